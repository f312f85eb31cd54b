/*
 * LinearLayout that works as one checkable collect toggle: its background switches between two
 * resources read from attributes, and its first two children, if they are CheckBoxes, mirror the
 * checked state. The second check box also shows a label that changes with the state. Because
 * every touch is intercepted, taps are handled by the layout itself and never by the check boxes.
 */
package com.telbetia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.telbetia.R;

public class CustomCollectView extends LinearLayout implements Checkable {

    private boolean isChecked;
    private CheckBox ic_checkBox,tv_checkBox;

    private int unchecked_resourceId;
    private int checked_resourceId;

    public CustomCollectView(Context context) {
        this(context,null);
    }

    public CustomCollectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomCollectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomCollectView);
        // Index 1 is the unchecked background and index 0 the checked one; a missing attribute
        // gives 0.
        unchecked_resourceId = typedArray.getResourceId(1,0);
        checked_resourceId = typedArray.getResourceId(0,0);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are only known after inflation, so the check boxes are looked up here by
        // position and kept only if they are CheckBoxes.
        if (ic_checkBox == null){
            View childAt = getChildAt(0);
            if (childAt instanceof CheckBox){
                ic_checkBox = (CheckBox) childAt;
            }
        }
        if (tv_checkBox == null){
            View childAt = getChildAt(1);
            if (childAt instanceof CheckBox){
                tv_checkBox = (CheckBox) childAt;
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;//设置是否选中
        // A resource id of 0 leaves the layout with no background.
        setBackgroundResource(checked ?checked_resourceId:unchecked_resourceId );
        if (ic_checkBox != null) {
            ic_checkBox.setChecked(checked);
            ic_checkBox.invalidate();
        }
        tv_checkBox.setChecked(checked);
        // The label switches between the collected and not-collected texts.
        tv_checkBox.setText(checked ?"已收藏":"收藏问题");
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }

    // 拦截所有触摸事件，子控件不单独响应点击
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
