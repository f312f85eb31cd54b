/*
 * Shows a bottom popup that reports whether a payment succeeded, with a cancel button and an
 * operator button shown only on success. show sets text and image for the outcome, stores it for
 * isSuccess, displays the popup and dims the activity window; dismissal restores the alpha. Either
 * button dismisses first and then calls operator or cancel on the PayResultClickListener.
 */
package com.telbetia.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbetia.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PayResultPop implements View.OnClickListener {
    private PopupWindow popupWindow;
    private Activity context;
    PayResultClickListener clickListener;

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Outcome from the latest show call that actually displayed the popup; false before any.
     */
    private boolean isSuccess;

    /**
     * Returns the operator view itself, so a caller's changes persist across shows except
     * visibility, which show resets.
     */
    public TextView getOperator() {
        return operator;
    }

    private TextView operator;

    public PayResultPop(Activity context, PayResultClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.pay_result, null);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        operator = view.findViewById(R.id.operator);
        operator.setOnClickListener(this);
        ic_result = view.findViewById(R.id.ic_result);
        tv_payreuslt = view.findViewById(R.id.tv_payreuslt);
         // Width fills the parent; height is fixed at 374 dp converted to pixels.
         popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(context, 374));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        // Every dismissal path restores the window alpha that show lowered to 0.5.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
            }
        });
    }

    private void setAlpha(float alpha) {
        Window window = context.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }
    private ImageView ic_result;
    private TextView tv_payreuslt;

    public void show(View view, boolean is_success) {
        // Ignored while already showing, so isSuccess keeps the earlier outcome.
        if (popupWindow != null && !popupWindow.isShowing()) {
            isSuccess = is_success;
            if (is_success) {
                    operator.setVisibility(View.VISIBLE);
                    tv_payreuslt.setText("支付成功");
                    ic_result.setImageResource(R.mipmap.pay_success);
            }else {
                tv_payreuslt.setText("支付失败");
                operator.setVisibility(View.GONE);
                ic_result.setImageResource(R.mipmap.pay_fail);
            }
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

            setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss before the callback; any view other than operator reports cancel.
        popupWindow.dismiss();
        if (v.getId() == R.id.operator)
            clickListener.operator();
        else
            clickListener.cancel();
    }


    public interface PayResultClickListener {
        void operator();

        void cancel();
    }
}
