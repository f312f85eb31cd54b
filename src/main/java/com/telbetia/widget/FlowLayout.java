package com.telbetia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays its children left to right and starts a new row when the next child doesn't fit, as the
 * tag library's FlowLayout does. Child margins are kept.
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
