/*
 * EditText that puts a clear icon in its right compound-drawable slot while it holds text, and
 * empties itself when a touch is released over that icon. Its own focus listener and text watcher
 * keep the icon in step with the text. The first styleable attribute decides whether clearing also
 * hides the soft keyboard.
 */
package com.telbetia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telbetia.R;

public class ClearEditText extends AppCompatEditText implements
        View.OnFocusChangeListener, TextWatcher {

    private boolean isHideSoft;
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        // Index 0 of R.styleable.ClearEditText; false when the attribute is absent.
        isHideSoft = typedArray.getBoolean(0,false);
        typedArray.recycle();
        init();
    }

    private void init() {
        // A right drawable given in XML becomes the icon; otherwise the clear mipmap is used.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.mipmap.clear);
        }
        // Bounds must be set here because setCompoundDrawables draws with the drawable's existing
        // bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit area is the strip between the start of the right padding zone, which
                // includes the icon, and the inner edge of plain padding; e.g. width 500, total
                // right padding 60 and padding 10 accept x from 441 to 489.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    setText("");
                    if (isHideSoft){
                        hindSoft();
                    }
                }
            }
        }

        // The event still reaches the normal EditText handling, so cursor placement and focus
        // behave as usual.
        return super.onTouchEvent(event);
    }

    private void hindSoft() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getRootView().getWindowToken(), 0);
        }
    }

    private boolean hasFoucs;

    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        // Called on both gaining and losing focus, so the icon reflects the text either way.
        setClearIconVisible(getText().length() > 0);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Only the right slot changes; the other three compound drawables are kept.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void onTextChanged(CharSequence s, int start, int count,
                              int after) {
        // While the field is unfocused, typing-time changes skip this check, but afterTextChanged
        // still updates the icon.
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void afterTextChanged(Editable s) {
        setClearIconVisible(!TextUtils.isEmpty(s));
    }

}
