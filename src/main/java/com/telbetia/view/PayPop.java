/*
 * Shows a bottom popup that confirms a payment. It displays an amount, a single-choice list of two
 * payment methods and, unless hidden, an agreement checkbox with a link. The constructor inflates
 * the layout and builds the window. show fills in the amount and dims the activity window, and any
 * dismissal restores full opacity. onClick reports cancel, or pay with the chosen list position,
 * to the PayClickListener given by the caller.
 */
package com.telbetia.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.adapter.SingleChoiceAdapter;
import com.telbetia.module.login.XieYiActivity;
import com.telbetia.utils.ToastUtil;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PayPop implements View.OnClickListener {
    private Activity context;
    private PopupWindow popupWindow;
    private PayClickListener clickListener;
    private ListView payList;
    /**
     * WX and ALIPAY equal positions 0 and 1 of the list built in init, which are the values passed
     * to pay.
     */
    public static final int WX = 0;
    public static final int ALIPAY = 1;
    private TextView payMoney;
    private View to_pay;
    private View tv_xieyi;
    private CheckBox checkBox;

    public PayPop(Activity context, PayClickListener clickListener) {
        this.clickListener = clickListener;
        this.context = context;
        init();
    }

    private void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.pay_sure_pop, null);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        to_pay = view.findViewById(R.id.to_pay);
        to_pay.setOnClickListener(this);
        checkBox = view.findViewById(R.id.check);
        tv_xieyi = view.findViewById(R.id.xieyi);
        tv_xieyi.setOnClickListener(this);
        payMoney = view.findViewById(R.id.pay_money);
        // Width fills the parent; height is fixed at 374 dp converted to pixels.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(context, 374));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Focusable with outside touch and a background set, so touching outside or pressing back
        // dismisses the popup.
        popupWindow.setFocusable(true);
        // Every dismissal path restores the window alpha that show lowered.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
            }
        });
        payList = view.findViewById(R.id.payList);
        payList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        String[] names = {"微信", "支付宝"};
        int[] images = {R.mipmap.ic_pay_wx, R.mipmap.ic_aipay};
        SingleChoiceAdapter singleChoiceAdapter = new SingleChoiceAdapter(names, images, context);
        payList.setAdapter(singleChoiceAdapter);
        // The first entry is checked by default, so pay gets 0 if the user changes nothing.
        payList.setItemChecked(0, true);
    }



    public void upPayColor() {
        to_pay.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Changes the whole activity window's alpha, dimming everything behind the popup.
     */
    private void setAlpha(float alpha) {
        Window window = context.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }

    public void show(View view, String pay) {
        // Ignored while already showing, so the amount is not replaced and the dim is not
        // reapplied.
        if (popupWindow != null && !popupWindow.isShowing()) {
            payMoney.setText(pay);
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

            setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.cancel:
                popupWindow.dismiss();
                // cancel fires only from this button; outside touch or back dismisses without
                // telling the listener.
                clickListener.cancel();
                break;
            case R.id.to_pay:
                // The agreement check blocks payment only while the checkbox is visible, so after
                // setCheckGone pay goes straight through.
                if ((checkBox.getVisibility() == View.VISIBLE) && !checkBox.isChecked()) {
                    ToastUtil.showText("请先阅读并同意《支付协议》");
                    return;
                }
                popupWindow.dismiss();
                clickListener.pay(payList.getCheckedItemPosition());
                break;
            case R.id.xieyi:
                Intent intent = new Intent(context, XieYiActivity.class);
                intent.putExtra("type", 5);
                // Request code 1001 identifies this launch in the host activity's
                // onActivityResult.
                context.startActivityForResult(intent, 1001);
                break;
        }
    }

    public void setCheck() {
        checkBox.setChecked(true);
    }

    public void setCheckGone() {
        checkBox.setVisibility(View.GONE);
        tv_xieyi.setVisibility(View.GONE);
    }

    public interface PayClickListener {
        void pay(int i);

        void cancel();
    }
}
