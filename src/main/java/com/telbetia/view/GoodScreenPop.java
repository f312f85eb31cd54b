/*
 * Shows a filter popup of radio groups for hour, year, weight, price, status and type; setData
 * fills the first four from a ScreenBean, one button per entry. The isZu flag, fixed at
 * construction, hides the type section, relabels two status buttons, fills price from the Price2
 * list and reports through sureZu instead of sure. Cancel clears every group and keeps the popup
 * open. Sure closes it and maps each checked button back to its bean by child index, reporting
 * null or -1 for any group left unchecked.
 */
package com.telbetia.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telbetia.R;
import com.telbetia.bean.ScreenBean;
import com.hyphenate.easeui.utils.StatusBarUtil;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class GoodScreenPop implements View.OnClickListener {

    private Activity context;
    private PopupWindow popupWindow;
    private ClickListener clickListener;
    private RadioGroup radio_hour;
    private RadioGroup radio_year;
    private RadioGroup radio_weight;
    private RadioGroup radio_price;
    private RadioGroup radio_status;
    private ScreenBean screenBean;
    private View view;
    private RadioGroup radioType;
    /**
     * Set only in the constructor, and read by init, setData and onClick, so the popup stays in
     * one mode for its whole life.
     */
    private boolean isZu;

    public GoodScreenPop(ClickListener clickListener, Activity context, boolean isZu) {
        this.context = context;
        this.clickListener = clickListener;
        this.isZu = isZu;
        init();
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.good_screen_pop, null);
        view.findViewById(R.id.sure).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        // In isZu mode both the type label and its group are hidden, and sureZu carries no type
        // value.
        view.findViewById(R.id.tv_type).setVisibility(isZu?View.GONE:View.VISIBLE);
        radioType = view.findViewById(R.id.goodType);
        radioType.setVisibility(isZu?View.GONE:View.VISIBLE);
        radio_hour = view.findViewById(R.id.hour);
        radio_year = view.findViewById(R.id.year);
        radio_weight = view.findViewById(R.id.weight);
        radio_price = view.findViewById(R.id.price);
        radio_status = view.findViewById(R.id.status);
        if (isZu) {
            RadioButton status1 = view.findViewById(R.id.status1);
            RadioButton status2 = view.findViewById(R.id.status2);
            // Only the button texts change in isZu mode; status is still reported as the checked
            // button's index within the status group.
            status1.setText("空闲");
            status2.setText("忙碌");
        }

        int h = ScreenUtils.getScreenSize(context)[1];
        int height = h - AutoSizeUtils.dp2px(context, 90);
        popupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, height);
        popupWindow.setOutsideTouchable(true);
        // With a transparent background set, outside touches dismiss the popup without dimming
        // what lies behind.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置弹窗是否可点击
        popupWindow.setFocusable(true);
        // With clipping off, the window may extend past the screen edges.
        popupWindow.setClippingEnabled(false);
        //设置dismiss监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (clickListener != null) {
                    clickListener.dismiss();
                }
            }
        });
    }

    /**
     * Must be called before sure is tapped, because onClick reads this bean's lists. Buttons are
     * appended, so list entry i matches child i of its group only if the group was empty before
     * this call.
     */
    public void setData(ScreenBean screenBean) {
        this.screenBean = screenBean;
        // Hour buttons are added in both modes, though only sure reports an hour.
        setHour(screenBean.getHour());
        setYear(screenBean.getYear());
        if (isZu){
            setPrice2(screenBean.getPrice2());
        }else {
            setPrice(screenBean.getPrice());
        }
        setTon(screenBean.getTon());
    }

    private void setPrice2(List<ScreenBean.Price2Bean> price) {
        for (ScreenBean.Price2Bean priceBean : price) {
            // The hour group only supplies layout params during inflation. attachToRoot is false,
            // and the button is added to the price group below.
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_screen, radio_hour, false);
            radioButton.setText(priceBean.getTitle());

            // RadioGroup gives an added button without an id a generated one, which is what
            // getCheckedRadioButtonId later returns.
            radio_price.addView(radioButton, radio_price.getChildCount());
        }
    }

    private void setHour(List<ScreenBean.HourBean> hour) {
        for (ScreenBean.HourBean hourBean : hour) {
            // One button per hour entry, appended in list order, so button index equals list
            // index.
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_screen, radio_hour, false);
            radioButton.setText(hourBean.getTitle());

            radio_hour.addView(radioButton, radio_hour.getChildCount());
        }
    }

    private void setYear(List<ScreenBean.YearBean> year) {
        for (ScreenBean.YearBean yearBean : year) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_screen, radio_hour, false);
            radioButton.setText(yearBean.getTitle());

            // Year buttons are appended in list order, and onClick maps them back by the same
            // index.
            radio_year.addView(radioButton, radio_year.getChildCount());
        }
    }

    private void setTon(List<ScreenBean.TonBean> ton) {
        for (ScreenBean.TonBean tonBean : ton) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_screen, radio_hour, false);
            radioButton.setText(tonBean.getTitle());

            // The ton list fills the weight group. onClick reads this group back through getTon().
            radio_weight.addView(radioButton, radio_weight.getChildCount());
        }
    }

    private void setPrice(List<ScreenBean.PriceBean> price) {
        for (ScreenBean.PriceBean priceBean : price) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_screen, radio_hour, false);
            radioButton.setText(priceBean.getTitle());

            // Normal-mode price entries. In isZu mode this group is filled from getPrice2()
            // instead.
            radio_price.addView(radioButton, radio_price.getChildCount());
        }
    }


    public void show(View parent) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            // Height runs from the anchor's visible bottom to the display bottom. For example, a
            // 1920 px display with an anchor ending at 400 px gives 1520 px.
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            //有虚拟按键
            if (ScreenUtils.getHeightOfNavigationBar(context) != 0) {
                // When a navigation bar height is reported, it is added back, minus 43 dp if
                // StatusBarUtil reports the bar as present. For example, a 144 px bar at density 3
                // adds 15 px in that case and 144 px otherwise.
                height += StatusBarUtil.isNavigationBarExist(context) ? ScreenUtils.getHeightOfNavigationBar(context) - AutoSizeUtils.dp2px(context, 43) : ScreenUtils.getHeightOfNavigationBar(context);
            }
            popupWindow.setHeight(height);
            // 控制popupWindow出现的位置
            popupWindow.showAsDropDown(parent, 0, 0,Gravity.BOTTOM);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel only resets the selections, including the type and status groups that
                // come from the layout, and leaves the popup open.
                radioType.clearCheck();
                radio_hour.clearCheck();
                radio_year.clearCheck();
                radio_weight.clearCheck();
                radio_status.clearCheck();
                radio_price.clearCheck();
                break;
            case R.id.sure:
                // The popup is asked to close before sure or sureZu delivers the filters.
                popupWindow.dismiss();
                ScreenBean.HourBean hour = null;
                ScreenBean.YearBean year = null;
                ScreenBean.TonBean ton = null;
                ScreenBean.PriceBean price = null;
                // -1 means no choice for status and type. A checked button gives its child index,
                // so the second status button gives 1.
                int status = -1;
                int type = -1;
                if (radio_year.getCheckedRadioButtonId() != -1) {
                    // Goes from checked id to button to child index to list entry. For example,
                    // checking the second year button gives index 1 and year = getYear().get(1).
                    year = screenBean.getYear().get(radio_year.indexOfChild(radio_year.findViewById(radio_year.getCheckedRadioButtonId())));
                }
                if (radio_weight.getCheckedRadioButtonId() != -1) {
                    ton = screenBean.getTon().get(radio_weight.indexOfChild(radio_weight.findViewById(radio_weight.getCheckedRadioButtonId())));
                }
                if (radio_status.getCheckedRadioButtonId() != -1) {
                    status = radio_status.indexOfChild(radio_status.findViewById(radio_status.getCheckedRadioButtonId()));
                }
                // In isZu mode hour and type are neither read nor reported, even though setData
                // filled the hour group.
                if (isZu){
                    ScreenBean.Price2Bean price2 = null;
                    if (radio_price.getCheckedRadioButtonId() != -1) {
                        // Price2 is indexed the same way that setData filled the price group in
                        // this mode.
                        price2 = screenBean.getPrice2().get(radio_price.indexOfChild(radio_price.findViewById(radio_price.getCheckedRadioButtonId())));
                    }
                    clickListener.sureZu(year,ton,price2,status);
                }else {
                    if (radio_hour.getCheckedRadioButtonId() != -1) {
                        hour = screenBean.getHour().get(radio_hour.indexOfChild(radio_hour.findViewById(radio_hour.getCheckedRadioButtonId())));
                    }
                    if (radio_price.getCheckedRadioButtonId() != -1) {
                        price = screenBean.getPrice().get(radio_price.indexOfChild(radio_price.findViewById(radio_price.getCheckedRadioButtonId())));
                    }
                    if (radioType.getCheckedRadioButtonId()!=-1){
                        type = radioType.indexOfChild(radioType.findViewById(radioType.getCheckedRadioButtonId()));
                    }
                    // Passes null for each unchecked bean group and -1 for an unchecked type or
                    // status.
                    clickListener.sure(hour,year,ton,price,type,status);
                }
                break;
        }
    }

    /**
     * sure serves the normal mode with six filters, and sureZu serves isZu mode without hour and
     * type. dismiss follows every close, including the one that sure triggers.
     */
    public interface ClickListener {
        void dismiss();

        void sure(ScreenBean.HourBean hourBean, ScreenBean.YearBean yearBean, ScreenBean.TonBean tonBean, ScreenBean.PriceBean priceBean, int type, int status);
        void sureZu(ScreenBean.YearBean yearBean, ScreenBean.TonBean tonBean, ScreenBean.Price2Bean priceBean, int status);
    }
}
