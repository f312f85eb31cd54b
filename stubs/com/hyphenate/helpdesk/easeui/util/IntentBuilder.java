// Stand-in for the helpdesk UI kit: builds the Intent that opens a helpdesk chat screen.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.helpdesk.model.VisitorInfo;

public class IntentBuilder {
    private final Context context;
    private Class<?> targetClass;
    private VisitorInfo visitorInfo;
    private String serviceIMNumber;
    private String titleName;
    private boolean showUserNick;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        this.visitorInfo = visitorInfo;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("extra_service_im_number", serviceIMNumber);
        intent.putExtra("extra_title_name", titleName);
        intent.putExtra("extra_show_nick", showUserNick);
        intent.putExtra("extra_visitor_info", visitorInfo);
        return intent;
    }
}
