/*
 * Wraps an AlertDialog that shows a payment result icon and text, with a close icon that dismisses
 * it. init inflates the layout once. show picks the image and, on failure, the text, then displays
 * the dialog centred and 250 dp wide. showReawrdTip reads the flag stored by show, so it gives a
 * meaningful result only after show.
 */
package com.telbetia.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PayResultDialog {
    private AlertDialog alertDialog;
    private TextView pay_result;
    private ImageView ic_pay_result;
    private TextView reward_tip;
    public static final int SUCCESS =1;
    public static final int FAIL = 1;
    private boolean isSuccess;

    public PayResultDialog(Context context) {
        init(context);
    }

    private void init(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.LoadingDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.pay_result_dialog, null);
        pay_result = view.findViewById(R.id.tv_pay_result);
        ic_pay_result = view.findViewById(R.id.ic_pay_result);
        reward_tip = view.findViewById(R.id.reward_tip);
        view.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
         alertDialog = builder.setCancelable(true).setView(view).setCancelable(true).create();
    }
    public boolean isShowing(){

        return alertDialog.isShowing();
    }
    public void show(boolean pay_type){
        isSuccess = pay_type;
        // On success the text is not set, so it keeps whatever the layout or a prior call left
        // there.
        if (pay_type) {
            ic_pay_result.setImageResource(R.mipmap.pay_success);
        }else {
            ic_pay_result.setImageResource(R.mipmap.pay_fail);
            pay_result.setText("支付失败");
        }
        alertDialog.show();
        // The window attributes are changed after show, with width 250 dp converted to pixels.
        WindowManager.LayoutParams layout = alertDialog.getWindow().getAttributes();
        layout.gravity = Gravity.CENTER;
        layout.width = AutoSizeUtils.dp2px(alertDialog.getContext(), 250);
        alertDialog.getWindow().setAttributes(layout);
    }

    public void setPay_result(String pay_result) {
        this.pay_result.setText(pay_result);
    }

    /**
     * Uses isSuccess from the latest show call; before any show it is false.
     */
    public void showReawrdTip(){
        reward_tip.setVisibility(View.VISIBLE);
        if (isSuccess) {
            reward_tip.setText("打赏成功");
        }else
            reward_tip.setText("打赏失败");
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener){
        alertDialog.setOnDismissListener(listener);
    }

}
