// Stand-in for the Easemob helpdesk SDK: who the visitor is, passed to the helpdesk chat screen.
package com.hyphenate.helpdesk.model;

public class VisitorInfo extends Content {
    @Override
    public String getParentName() {
        return "visitor";
    }

    public VisitorInfo name(String name) {
        fields.put("trueName", name);
        return this;
    }

    public VisitorInfo nickName(String nickName) {
        fields.put("userNickname", nickName);
        return this;
    }

    public VisitorInfo phone(String phone) {
        fields.put("phone", phone);
        return this;
    }

    public String getNickName() {
        return get("userNickname");
    }
}
