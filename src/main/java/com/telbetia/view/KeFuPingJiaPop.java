/*
 * Collects a satisfaction rating in a bottom popup and hands it, with a message id, to a
 * ClickListener. show dims the activity window to half alpha and the dismiss listener restores it.
 * setId must be called before confirming, since msgId is passed as stored and stays null
 * otherwise. isShowing and dismiss let the caller check and close the popup from outside.
 */
package com.telbetia.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telbetia.R;
import com.telbetia.bean.EvaluateLabBean;
import com.telbetia.utils.ToastUtil;

import java.util.List;

public class KeFuPingJiaPop implements View.OnClickListener {
    private Activity context;
    private PopupWindow popupWindow;
    private ClickListener clickListener;
    private List<EvaluateLabBean> data;
    private RadioGroup radioGroup;
    /**
     * Id of the message being rated; it carries over between showings until setId replaces it.
     */
    private String msgId;

    public KeFuPingJiaPop(ClickListener clickListener, Activity mContext) {
        this.clickListener = clickListener;
        this.context = mContext;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.kefu_pingjia_pop, null);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.sure).setOnClickListener(this);
        radioGroup = view.findViewById(R.id.pingjia_radio);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
            }
        });
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show(View v) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            setAlpha(0.5f);
        }
    }

    private void setAlpha(float a) {
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        layoutParams.alpha = a;
        context.getWindow().setAttributes(layoutParams);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The popup closes on cancel, or on confirm once a rating is checked. If nothing is
        // checked, the toast appears while it stays open.
        switch (view.getId()) {

            case R.id.cancel:
                popupWindow.dismiss();
                break;
            case R.id.sure:
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    ToastUtil.showText("请选择满意程度");
                    return;
                }
                popupWindow.dismiss();
                // A checked id exists here, because the -1 case returned above.
                RadioButton radioButton = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                // indexOfChild counts every child of the group, so the rating follows button order
                // only while buttons are its only children. Example: third button checked gives
                // index 2 and rating 3.
                int value = radioGroup.indexOfChild(radioButton);

                // Rating is the 1-based position of the checked button
                if (clickListener != null) {
                    // Also passes the button's text, so the caller gets the label shown next to
                    // the number.
                    clickListener.sure(value + 1, msgId, radioButton.getText().toString());
                }
                break;
        }
    }


    public interface ClickListener {
        void sure(int lable, String msgId, String s);
    }

    public void setId(String msgId) {
        this.msgId = msgId;
    }
}
