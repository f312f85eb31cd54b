/*
 * Builds one reusable, centred AlertDialog that shows a single panel out of four, chosen by the
 * type passed to show: HONGBAO, SHOUYI, TOUSU or TUIKUAN. show stores type, price, name and time
 * in fields and reveals the matching panel. The click handlers read those same fields later to
 * start PayMsgDetailActivity or show a toast. The back key and outside taps cannot close it, so it
 * closes only through cancel, the TOUSU panel, or the SHOUYI panel when its details are complete.
 */
package com.telbetia.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telbetia.CustomApp;
import com.telbetia.R;
import com.telbetia.module.message.PayMsgDetailActivity;
import com.telbetia.utils.ToastUtil;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SystemDialog implements View.OnClickListener {
    private Context context;
    private AlertDialog alertDialog;
    private View view_hongbao;
    private View view_shouyi;
    private View view_tuikuan;
    private View view_tousu;
    private TextView tv_hongbao;
    private TextView tv_shouyi;

    private String price;
    private String name;
    private String time;
    public static final int HONGBAO = 1;
    public static final int SHOUYI = 2;
    public static final int TOUSU = 3;
    public static final int TUIKUAN = 4;
    private int type;

    public SystemDialog(Context context) {
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.LoadingDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.system_dialog, null);
        view_hongbao = view.findViewById(R.id.view_hongbao);
        view_shouyi = view.findViewById(R.id.view_shouyi);
        view_tuikuan = view.findViewById(R.id.view_tuikuan);
        view_tousu = view.findViewById(R.id.view_tousu);
        tv_hongbao = view.findViewById(R.id.tv_hongbao);
        tv_shouyi = view.findViewById(R.id.tv_shouyi);
        view_hongbao.setOnClickListener(this);
        view_shouyi.setOnClickListener(this);
        view_tuikuan.setOnClickListener(this);
        view_tousu.setOnClickListener(this);
        // Gives the SHOUYI text a formatted zero before any show call supplies a real amount.
        setShouyi("0.00");
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // For TOUSU dialogs, cancel repeats the complaint toast, but only when a name was
                // given.
                if (type == TOUSU && !TextUtils.isEmpty(name)) {
                    ToastUtil.showText("收到" + name + "用户投诉消息，请您及时处理");
                }
            }
        });

        // Non-cancelable, so the back key and outside taps leave the dialog open.
        alertDialog = builder.setCancelable(false)
                .setView(view)
                .create();
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        alertDialog.getWindow().setAttributes(lp);
    }

    /**
     * The ¥ sign and the decimals are 20sp and the integer digits 46sp, all in red. For "12.50"
     * the text is "¥12.50": ¥ spans 0–1, "12" spans 1–3 at 46sp, and ".50" spans 3–6 at 20sp. For
     * "100" the 46sp span covers 1–4 and no decimal span is added.
     */
    private void setShouyi(String price) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("¥");
        buffer.append(price);
        SpannableString spannableString = new SpannableString(buffer);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F66262"));
        AbsoluteSizeSpan sp12 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(CustomApp.getApp(), 20));
        AbsoluteSizeSpan sp14 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(CustomApp.getApp(), 46));
        // 整数部分的结束位置，没有小数点时到末尾
        int integerEnd = price.contains(".") ? buffer.indexOf(".") : buffer.length();

        if (price.contains(".")) {
            spannableString.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.sp2px(CustomApp.getApp(), 20)), buffer.indexOf("."), buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(foregroundColorSpan, 0, buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sp12, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sp14, 1, integerEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_shouyi.setText(spannableString);
    }

    /**
     * 是否显示
     */
    public boolean isShowing() {
        return alertDialog.isShowing();
    }

    /**
     * Hides all four panels first so that only the one matching type stays visible; an unknown
     * type shows the dialog with no panel. Each call overwrites the fields that the click handlers
     * read later.
     */
    public void show(int type, String price, String name, String time) {
        this.type = type;
        this.price = price;

        this.name = name;
        this.time = time;
        view_hongbao.setVisibility(View.GONE);
        view_shouyi.setVisibility(View.GONE);
        view_tousu.setVisibility(View.GONE);
        view_tuikuan.setVisibility(View.GONE);


        switch (type) {
            case HONGBAO:
                // HONGBAO shows the price text as given, while SHOUYI goes through the ¥
                // formatting of setShouyi.
                tv_hongbao.setText(price);
                view_hongbao.setVisibility(View.VISIBLE);
                break;
            case SHOUYI:
                setShouyi(price);
                view_shouyi.setVisibility(View.VISIBLE);
                break;
            case TUIKUAN:
                view_tuikuan.setVisibility(View.VISIBLE);
                break;
            case TOUSU:
                view_tousu.setVisibility(View.VISIBLE);
                break;
        }
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        // The TUIKUAN panel has no case here, so tapping it does nothing; only cancel closes a
        // TUIKUAN dialog.
        switch (v.getId()) {
            case R.id.view_hongbao:
                // Opens the detail screen only when name, time and price are all non-empty; unlike
                // the SHOUYI branch, it leaves the dialog open.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(time) && !TextUtils.isEmpty(price)) {

                    Intent intent = new Intent(context, PayMsgDetailActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("type", type);
                    intent.putExtra("time", time);
                    intent.putExtra("price", price);
                    context.startActivity(intent);
                }
                break;
            case R.id.view_tousu:
                // Closes the dialog and shows the toast without checking name, unlike the cancel
                // button.
                alertDialog.dismiss();
                ToastUtil.showText("收到" + name + "用户投诉消息，请您及时处理");
                break;
            case R.id.view_shouyi:
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(time) && !TextUtils.isEmpty(price)) {

                    Intent intent = new Intent(context, PayMsgDetailActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("type", type);
                    intent.putExtra("time", time);
                    intent.putExtra("price", price);
                    context.startActivity(intent);
                    alertDialog.dismiss();
                }
                break;
        }
    }
}
