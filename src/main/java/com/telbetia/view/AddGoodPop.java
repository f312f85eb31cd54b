/*
 * Shows a bottom popup for picking how many units of one item to add, with the item's name, price
 * and first image filled in by setGoodInfo. The add and reduce buttons change the count kept in
 * goodNum, and show resets it to 1 each time the popup opens. The confirm button closes the popup
 * and hands the count to the ClickListener. While the popup is open the host activity's window is
 * dimmed to half alpha, and the dismiss listener restores full alpha.
 */
package com.telbetia.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.bean.PeiJianInfoBean;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.Util;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class AddGoodPop implements View.OnClickListener {



    private Activity context;
    private PopupWindow popupWindow;
    private TextView tv_good_num;
    /**
     * Quantity mirrored in tv_good_num; the reduce button never takes it below 1.
     */
    private int goodNum = 1;
    private ClickListener clickListener;
    private ImageView good_img;
    private TextView good_name;
    private TextView good_price;
    public AddGoodPop(ClickListener clickListener,Activity activity){
        this.clickListener = clickListener;
        this.context = activity;
        init();
    }
    private void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.add_good_pop,null);
        view.findViewById(R.id.sure).setOnClickListener(this);
        view.findViewById(R.id.reduce).setOnClickListener(this);
        view.findViewById(R.id.add).setOnClickListener(this);
        good_img = view.findViewById(R.id.good_img);
        good_name = view.findViewById(R.id.good_name);
        good_price = view.findViewById(R.id.good_price);
        tv_good_num = view.findViewById(R.id.good_num);
        // Full width, and a fixed height of 272 dp converted to pixels for the current screen.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(context,272));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from confirm, an outside tap or back, so the
                // dim set in show is always undone.
                setAlpha(1.0f);
            }
        });
    }
    public void show(View parent){
        // Opening resets the count so an earlier choice does not carry over; calling show while
        // already open does nothing.
        if (popupWindow!=null&&!popupWindow.isShowing()){
            popupWindow.showAtLocation(parent, Gravity.BOTTOM,0,0);
            goodNum = 1;
            tv_good_num.setText("1");
            setAlpha(0.5f);
        }
    }
    /**
     * Changes the alpha of the whole activity window, not of the popup, which gives the dim-behind
     * effect.
     */
    private void setAlpha(float alpha){
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }

    public void setGoodInfo(PeiJianInfoBean bean){
        good_name.setText(bean.getP_name());
        good_price.setText(String.format("￥%s",bean.getP_money()));
        // p_imgs holds a comma-separated list and only the first entry is shown, so for
        // "a.jpg,b.jpg" the image loaded is a.jpg after Util.convertImagePath.
        String[]strings= bean.getP_imgs().split(",");
        GlideApp.with(context)
                .load(Util.convertImagePath((strings[0])))
                .placeholder(R.mipmap.no_data)
                .centerCrop()
                .into(good_img);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add:
                goodNum += 1;
                tv_good_num.setText(String.valueOf(goodNum));
                break;
            case R.id.reduce:
                if (goodNum<=1) return;
                goodNum -= 1;
                tv_good_num.setText(String.valueOf(goodNum));
                break;
            case R.id.sure:
                // The popup closes before the listener runs, and the listener gets the current
                // count, e.g. 3 after two taps on add.
                popupWindow.dismiss();
                if (clickListener!=null)clickListener.click(goodNum);
                break;
        }
    }
    public interface ClickListener{
        void click(int num);
    }
}
