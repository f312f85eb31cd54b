// Stand-in for the helpdesk UI kit: one article (picture-and-text card) of a helpdesk message.
package com.hyphenate.helpdesk.easeui.util;

public class CustomArticleItem {
    private final String title;
    private final String description;
    private final String picurl;
    private final String url;
    private final String address;
    private final String payUrl;

    CustomArticleItem(String title, String description, String picurl, String url, String address, String payUrl) {
        this.title = title;
        this.description = description;
        this.picurl = picurl;
        this.url = url;
        this.address = address;
        this.payUrl = payUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getUrl() {
        return url;
    }

    public String getAddress() {
        return address;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
