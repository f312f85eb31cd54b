package com.telbetia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Password-dot input of the withdraw dialog; InputView with its PswInputView attributes.
 */
public class PswInputView extends InputView {

    public PswInputView(Context context) {
        super(context);
    }

    public PswInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PswInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
