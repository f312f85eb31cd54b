/*
 * Subclasses the Banner widget and forwards all three standard view constructors unchanged, so it
 * can be built in code or inflated from XML.
 */
package com.telbetia.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telbetia.R;
import com.youth.banner.Banner;

public class MyBanner extends Banner {
    private int mIndicatorSelectedResId = R.drawable.green_radius;
    public MyBanner(Context context) {
        super(context);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
