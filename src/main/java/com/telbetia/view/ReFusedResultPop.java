/*
 * Shows a result popup at the bottom of the screen, with success or failure artwork, and dims the
 * host Activity window while it is open. The constructor inflates the layout and sets up the
 * PopupWindow once. show picks the content by status and lowers the window alpha, and the dismiss
 * listener restores it. Every tap on cancel or operator dismisses the popup first, and only an
 * operator tap then calls the listener.
 */
package com.telbetia.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbetia.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ReFusedResultPop implements View.OnClickListener {
    public static final int FAIL=1;
    public static final int SUCCESS=0;
    private PopupWindow popupWindow;
    private Activity context;
    /**
     * Gets the operator tap, which is delivered after the popup has already closed.
     */
    RefuseResultClickListener clickListener;
    private TextView operator;
    private View message;
    private ImageView ic_result;
    public ReFusedResultPop(Activity context,RefuseResultClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        init();
    }

    private void init() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.refuse_result, null);
        inflate.findViewById(R.id.cancel).setOnClickListener(this);
       operator= inflate.findViewById(R.id.operator);
        operator.setOnClickListener(this);
        message=inflate.findViewById(R.id.message);
        ic_result = inflate.findViewById(R.id.ic_result);
        // Full width, with a fixed height of 374dp converted to pixels for the current screen by
        // AutoSizeUtils.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(context, 374));
        popupWindow.setOutsideTouchable(true);
        // The transparent background, together with outside touch and focus, lets an outside tap
        // or the back key close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming from show, however the popup was closed.
                setAlpha(1.0f);
            }
        });
    }

    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }

    public void show(View anchor,int status) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Only SUCCESS (0) reveals the message and operator views; FAIL and any other value
            // hide both and show the failure image.
            if (status==SUCCESS){
                message.setVisibility(View.VISIBLE);
                operator.setVisibility(View.VISIBLE);
                ic_result.setImageResource(R.mipmap.pay_success);
            }else {
                message.setVisibility(View.GONE);
                operator.setVisibility(View.GONE);
                ic_result.setImageResource(R.mipmap.pay_fail);
            }
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the listener runs, so the listener sees it closed and the
        // window alpha already back at 1.
        popupWindow.dismiss();
        switch (v.getId()){
            case R.id.operator:
                clickListener.operator();
                break;
        }

    }


    public interface RefuseResultClickListener{
        void operator();
    }
}
