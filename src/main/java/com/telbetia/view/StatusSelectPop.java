/*
 * A bottom popup that offers two status choices plus cancel and dims the Activity window while
 * open. show opens it only if it is not already showing, and the dismiss listener from init
 * restores full alpha. Any tap dismisses first and then reports the choice. setStatusText can
 * relabel the two options, and the listener gets the labels as they read at tap time.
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
import android.widget.TextView;

import com.telbetia.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class StatusSelectPop implements View.OnClickListener {
    private PopupWindow popupWindow;
    private ClickListener clickListener;
    private TextView status1;
    private TextView status2;
    private Activity context;

    public StatusSelectPop(ClickListener clickListener, Activity context) {
        this.clickListener = clickListener;
        this.context = context;
        init();
    }

    private void init() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.status_pop, null);
        inflate.findViewById(R.id.cancel).setOnClickListener(this);
        status1 = inflate.findViewById(R.id.status1);
        status1.setOnClickListener(this);
        status2 = inflate.findViewById(R.id.status2);
        status2.setOnClickListener(this);
        // Full width, with a fixed height of 153dp converted to pixels by AutoSizeUtils.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(context, 153));

        popupWindow.setOutsideTouchable(true);
        // The transparent background, outside touch and focus let an outside tap or the back key
        // dismiss it, which also runs the alpha reset.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1.0f);
            }
        });
    }

    public void show(View anchor) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            setAlpha(0.5f);
        }
    }

    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        switch (v.getId()) {
            case R.id.cancel:
                break;
            case R.id.status1:
                // Reports 1 for the first option and 2 for the second, with the text now shown on
                // that option; with a null listener the tap only dismisses.
                if (clickListener != null)
                    clickListener.click(1,status1.getText().toString());
                break;
            case R.id.status2:
                if (clickListener != null)
                    clickListener.click(2,status2.getText().toString());
                break;
        }
    }

    /**
     * Can be called any time after construction, because the views are created in the constructor;
     * calling it while the popup is showing updates the visible labels.
     */
    public void setStatusText(String status1, String status2) {
        this.status1.setText(status1);
        this.status2.setText(status2);
    }

    public interface ClickListener {
        void click(int status,String status_name);
    }
}
