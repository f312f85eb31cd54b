package com.telbetia;

import android.content.Context;

import com.telbetia.bean.LoginBean;
import com.telbetia.utils.PreferenceManager;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.hyphenate.helpdesk.model.VisitorTrack;

/**
 * Builds the visitor info and the order and track cards sent to customer service.
 */
public class DemoMessageHelper {

    /**
     * The logged-in user's name and phone; an empty visitor when nobody is logged in.
     */
    public static VisitorInfo createVisitorInfo() {
        VisitorInfo info = ContentFactory.createVisitorInfo(null);
        LoginBean loginBean = PreferenceManager.getInstance().getLoginBean();
        if (loginBean != null) {
            info.nickName(loginBean.getU_name()).name(loginBean.getU_name()).phone(loginBean.getU_tel());
        }
        return info;
    }

    public static OrderInfo createOrderInfo(Context context, int type) {
        return ContentFactory.createOrderInfo(null)
                .title(context.getString(R.string.app_name))
                .orderTitle("订单 " + type);
    }

    public static VisitorTrack createVisitorTrack(Context context, int type) {
        return ContentFactory.createVisitorTrack(null)
                .title(context.getString(R.string.app_name))
                .desc("轨迹 " + type);
    }
}
