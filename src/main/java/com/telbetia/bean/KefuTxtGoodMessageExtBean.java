package com.telbetia.bean;

import java.util.List;

/**
 * A stored part card from customer service (the sm_content JSON), under ext.msgtype.articles.
 * The first article is written back with Gson as the "msgtype" attribute, which the chat rows
 * read through CommonUtils.parseOrder; url contains "type=2" and ends in "=p_id".
 */
public class KefuTxtGoodMessageExtBean {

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
            }
        }
    }
}
