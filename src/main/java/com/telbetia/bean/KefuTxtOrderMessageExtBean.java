package com.telbetia.bean;

import java.util.List;

/**
 * A stored order card from customer service (the sm_content JSON), under ext.msgtype.articles, one
 * article per part. The articles are written back with Gson as the "msgtype" attribute, which
 * CustomChatRowOrder reads through CommonUtils.parseOrder: address is "name phone address", url
 * ends in "=o_id", payUrl ends in "=p_id".
 */
public class KefuTxtOrderMessageExtBean {

    private ExtBean ext;

    public ExtBean getExt() {
        return ext;
    }

    public static class ExtBean {
        private MsgtypeBean msgtype;

        public MsgtypeBean getMsgtype() {
            return msgtype;
        }

        public static class MsgtypeBean {
            private List<ArticlesBean> articles;

            public List<ArticlesBean> getArticles() {
                return articles;
            }

            /**
             * Fields only: they are copied through Gson toJson, not read here.
             */
            public static class ArticlesBean {
                private String title;
                private String description;
                private String picurl;
                private String url;
                private String address;
                private String payUrl;
            }
        }
    }
}
