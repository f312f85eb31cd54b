/*
 * Shows a bottom popup with a text box and cancel / sure buttons, and dims the activity window
 * while it is open. show dims the window to half alpha, and the dismiss listener restores full
 * alpha however the popup closes. onClick closes the popup for either button. Only sure passes the
 * typed text to the listener and then clears the box.
 */
package com.telbetia.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbetia.R;

/**
 * Bottom popup asking for the reason of a complaint about a consultation. Sure passes the typed
 * reason to ClickListener.sure().
 */
public class ComplainPop implements View.OnClickListener {
    private Activity context;
    private PopupWindow popupWindow;
    private ClickListener clickListener;
    private EditText reason_content;

    public ComplainPop(ClickListener clickListener, Activity mContext) {
        this(clickListener, mContext, "投诉");
    }

    /**
     * Protected so a subclass can reuse the same form with its own title; the public constructor
     * passes a fixed title.
     */
    protected ComplainPop(ClickListener clickListener, Activity mContext, String title) {
        this.clickListener = clickListener;
        this.context = mContext;
        View view = LayoutInflater.from(context).inflate(R.layout.reason_pop, null);
        ((TextView) view.findViewById(R.id.reason_title)).setText(title);
        reason_content = view.findViewById(R.id.reason_content);
        view.findViewById(R.id.reason_cancel).setOnClickListener(this);
        view.findViewById(R.id.reason_sure).setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // A transparent background keeps only the inflated layout visible around the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        // The window alpha is reset here rather than in onClick, so the dimming is also undone
        // when the popup closes through an outside touch or the back key.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
            }
        });
    }

    /**
     * Showing only when not already shown keeps a second call from dimming the window again over
     * an open popup.
     */
    public void show(View v) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            setAlpha(0.5f);
        }
    }

    /**
     * Dims the whole activity window through its alpha attribute: 0.5 while the popup is open, 1
     * after dismiss.
     */
    private void setAlpha(float a) {
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        layoutParams.alpha = a;
        context.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
        if (view.getId() == R.id.reason_sure && clickListener != null) {
            clickListener.sure(reason_content.getText().toString());
            // The box is cleared only after sure, so the next show starts empty; cancel leaves the
            // typed text in place.
            reason_content.setText("");
        }
    }

    public interface ClickListener {
        void sure(String reason);
    }
}
