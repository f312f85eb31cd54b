package com.telbetia.bean;

/**
 * A stored part card the user sent to customer service (the sm_content JSON), under
 * ext.msgtype.order. item_url ends in the part id after Constant.goodUrl.
 */
public class SendKeFuGoodBean {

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
            private OrderBean order;

            public OrderBean getOrder() {
                return order;
            }

            public static class OrderBean {
                private String price;
                private String desc;
                private String img_url;
                private String item_url;

                public String getPrice() {
                    return price;
                }

                public String getDesc() {
                    return desc;
                }

                public String getImg_url() {
                    return img_url;
                }

                public String getItem_url() {
                    return item_url;
                }
            }
        }
    }
}
