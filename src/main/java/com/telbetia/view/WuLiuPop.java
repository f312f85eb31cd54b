/*
 * Shows an order's delivery tracking entries in a full-screen popup at the bottom of an activity
 * and dims the activity window while it is open. The constructor inflates the layout, makes the
 * cancel and tranView views dismiss the popup, and gives the recycler an adapter with an empty
 * list. show copies the given entries, appends a local shipped entry carrying the send time, and
 * hands the list to that adapter. However the popup closes, its dismiss listener restores full
 * window opacity.
 */
package com.telbetia.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telbetia.R;
import com.telbetia.adapter.WuLiuAdapter;
import com.telbetia.bean.ExpressBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WuLiuPop implements View.OnClickListener {

    private Activity context;
    private PopupWindow popupWindow;
    private WuLiuAdapter wuLiuAdapter;
    private BaseQuickAdapter<ExpressBean.ListsBean, BaseViewHolder> baseQuickAdapter ;
    public WuLiuPop(Activity context) {
        this.context = context;
        init();
    }

    private void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.order_wuliu, null);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        // Both views route to onClick, which dismisses the popup.
        view.findViewById(R.id.tranView).setOnClickListener(this);

        RecyclerView wuLiuRecycler = view.findViewById(R.id.wuliu_recycler);
        List<ExpressBean.ListsBean> lists = new ArrayList<>();
        wuLiuAdapter = new WuLiuAdapter(lists);
        wuLiuRecycler.setAdapter(wuLiuAdapter);

        baseQuickAdapter = new BaseQuickAdapter<ExpressBean.ListsBean, BaseViewHolder>(R.layout.item_wuliu) {
            @Override
            protected void convert(BaseViewHolder helper, ExpressBean.ListsBean item) {
                String status = item.getStatus();
                // A status text matching none of the cases keeps -1, which no case below handles,
                // so no view in that row is changed.
                int state = -1 ;
                switch (status) {
                    case "签收":
                        state = 0;
                        break;
                    case "派件":
                        state = 1;
                        break;
                    case "在途":
                        state = 2;
                        break;
                    case "揽收":
                        state = 3;
                        break;
                    case "已发货":
                        state = 4;
                        break;
                }
                // States 0 to 2 leave the row as inflated. Only the pickup and shipped states
                // toggle the two labels and hide the line.
                switch (state) {
                    case 0:
                    case 1:
                    case 2:
                        break;
                    case 3:
                        helper.setVisible(R.id.wuliu_tv_lanjian, true);
                        helper.setGone(R.id.wuliu_tv_fahuo, false);
                        helper.setGone(R.id.wuliu_line, false);
                        break;
                    case 4:
                        // 设置paddingTop = 6px
                        helper.getView(R.id.time_line).setPadding(0, 6, 0, 0);
                        helper.setGone(R.id.wuliu_line, false);
                        helper.setVisible(R.id.wuliu_tv_fahuo, true);
                        helper.setGone(R.id.wuliu_tv_lanjian, false);
                        break;
                }
            }
        };

        // Sized to fill the screen. The transparent background drawable lets outside touches and
        // the back key dismiss the focusable popup.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
            }
        });
    }

    public void show(View view, ExpressBean expressBean) {
        // Calls before the popup exists, or while it is showing, do nothing. This keeps the dim
        // from being applied twice and keeps the list from being replaced under an open popup.
        if (popupWindow == null || popupWindow.isShowing()) {
            return;
        }
        // getLists must not be null. The shipped entry is added at the end of a copy of this list,
        // after the server's entries.
        List<ExpressBean.ListsBean> lists = new ArrayList<>(expressBean.getLists());
        ExpressBean.ListsBean listsBean = new ExpressBean.ListsBean();
        listsBean.setStatus("已发货");
        listsBean.setTime(expressBean.getO_sendtime());
        lists.add(lists.size(), listsBean);
        wuLiuAdapter.setNewData(lists);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Dims the activity to half opacity. The dismiss listener sets it back to 1.
        setAlpha(0.5f);
    }

    private void setAlpha(float value) {
        // Alpha applies to the whole activity window, and the new value takes effect only once the
        // attributes are written back with setAttributes.
        WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
        attributes.alpha = value;
        context.getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
