/*
 * Collects a typed message in a bottom popup with confirm and cancel buttons and hands the text to
 * a ClickListener. show dims the activity window to half alpha; the dismiss listener restores it
 * on any close.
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

import com.telbetia.R;

public class LiuYanPop implements View.OnClickListener {
    private Activity context;
    private PopupWindow popupWindow;
    private ClickListener clickListener;
    private EditText liuyan_content;

    public LiuYanPop(ClickListener clickListener, Activity mContext) {
        this.clickListener = clickListener;
        this.context = mContext;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.liu_yan_pop, null);
        view.findViewById(R.id.sure).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        liuyan_content = view.findViewById(R.id.liuyan_content);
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

    public void show(View v) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            setAlpha(0.5f);
        }
    }

    /**
     * Sets alpha on the activity window, not on the popup.
     */
    private void setAlpha(float a) {
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        layoutParams.alpha = a;
        context.getWindow().setAttributes(layoutParams);
    }


    @Override
    public void onClick(View view) {
        // Closing first means both buttons close the popup even when no listener is set.
        popupWindow.dismiss();
        switch (view.getId()) {

            case R.id.cancel:

                // Cancel leaves the typed text in place, so it reappears at the next show.
                break;
            case R.id.sure:
                if (clickListener != null) {
                    // The text is passed as typed, empty or not; it is cleared only after the
                    // listener returns, so the next show starts blank.
                    clickListener.sure(liuyan_content.getText().toString());
                }
                liuyan_content.setText("");
                break;
        }
    }


    public interface ClickListener {
        /**
         * content is never null but may be empty.
         */
        void sure(String content);
    }
}
