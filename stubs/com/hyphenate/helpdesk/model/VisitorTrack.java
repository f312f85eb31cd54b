// Stand-in for the Easemob helpdesk SDK: the visitor-track card (a product the visitor looked at) of a message.
package com.hyphenate.helpdesk.model;

public class VisitorTrack extends Content {
    @Override
    public String getParentName() {
        return "track";
    }

    public VisitorTrack title(String title) {
        fields.put("title", title);
        return this;
    }

    public VisitorTrack price(String price) {
        fields.put("price", price);
        return this;
    }

    public VisitorTrack desc(String desc) {
        fields.put("desc", desc);
        return this;
    }

    public VisitorTrack imageUrl(String imageUrl) {
        fields.put("img_url", imageUrl);
        return this;
    }

    public VisitorTrack itemUrl(String itemUrl) {
        fields.put("item_url", itemUrl);
        return this;
    }
}
