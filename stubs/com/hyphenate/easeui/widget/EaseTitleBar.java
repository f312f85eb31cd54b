// Stand-in for the EaseUI kit: the chat title bar (back on the left, title, text button on the right), built in code.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EaseTitleBar extends RelativeLayout {
    private final TextView left;
    private final TextView title;
    private final TextView right;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The children are made in code, and attrs only reaches the superclass, so a title or
        // images set in XML are ignored. The kit's title bar inflates a layout, reads its own
        // attributes and has image buttons on its sides.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        left = new TextView(context);
        left.setText("\u2039");
        left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        left.setGravity(Gravity.CENTER);
        left.setPadding(pad, 0, pad, 0);
        // Wrapped and centred: a match_parent child would stretch a wrap_content bar over the whole screen.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(left, leftParams);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setSingleLine();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(title, titleParams);
        right = new TextView(context);
        right.setGravity(Gravity.CENTER);
        right.setPadding(pad, 0, pad, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(right, rightParams);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setRight(String text) {
        right.setText(text);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        right.setOnClickListener(listener);
    }

    public void setRightLayoutVisibility(int visibility) {
        right.setVisibility(visibility);
    }
}
