package com.telbetia.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * One preset reward amount; checked while it is the chosen amount. Behaves as CustomPraiseView.
 */
public class CustomRewardView extends CustomPraiseView {

    public CustomRewardView(Context context) {
        super(context);
    }

    public CustomRewardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
