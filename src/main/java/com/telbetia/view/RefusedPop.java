package com.telbetia.view;

import android.app.Activity;

/**
 * Bottom popup asking for the reason of a consultation refund; the same form as ComplainPop.
 */
public class RefusedPop extends ComplainPop {

    public RefusedPop(ClickListener clickListener, Activity mContext) {
        super(clickListener, mContext, "申请退款");
    }
}
