// Stand-in for the Easemob helpdesk SDK: the order card of a message.
package com.hyphenate.helpdesk.model;

public class OrderInfo extends Content {
    @Override
    public String getParentName() {
        return "order";
    }

    public OrderInfo title(String title) {
        fields.put("title", title);
        return this;
    }

    public OrderInfo orderTitle(String orderTitle) {
        fields.put("order_title", orderTitle);
        return this;
    }

    public OrderInfo price(String price) {
        fields.put("price", price);
        return this;
    }

    public OrderInfo desc(String desc) {
        fields.put("desc", desc);
        return this;
    }

    public OrderInfo imageUrl(String imageUrl) {
        fields.put("img_url", imageUrl);
        return this;
    }

    public OrderInfo itemUrl(String itemUrl) {
        fields.put("item_url", itemUrl);
        return this;
    }

    public String getTitle() {
        return get("title");
    }

    public String getOrderTitle() {
        return get("order_title");
    }

    public String getPrice() {
        return get("price");
    }

    public String getDesc() {
        return get("desc");
    }

    public String getImageUrl() {
        return get("img_url");
    }

    public String getItemUrl() {
        return get("item_url");
    }
}
