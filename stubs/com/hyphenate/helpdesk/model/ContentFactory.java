// Stand-in for the Easemob helpdesk SDK: makes the message contents.
package com.hyphenate.helpdesk.model;

public class ContentFactory {
    public static OrderInfo createOrderInfo(Object object) {
        return new OrderInfo();
    }

    public static VisitorTrack createVisitorTrack(Object object) {
        return new VisitorTrack();
    }

    public static VisitorInfo createVisitorInfo(Object object) {
        return new VisitorInfo();
    }
}
