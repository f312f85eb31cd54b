/*
 * Shows a two-level area picker in a popup: a left list of top-level areas and a right list of the
 * children of the tapped area. setData puts an "all" row with id -1 at the head of the top-level
 * list, and tapping that row reports null. Tapping any other area puts a matching "all" row at the
 * head of that area's child list and shows the list on the right. Tapping a child reports it,
 * including that "all" child, and closes the popup. Every dismissal, from a tap, an outside touch
 * or the back key, also calls the listener's dismiss().
 */
package com.telbetia.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telbetia.R;
import com.telbetia.adapter.SingleArearAdapter;
import com.telbetia.bean.LianDongBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.utils.StatusBarUtil;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class GoodAreaPop {

    private Activity context;
    private PopupWindow popupWindow;
    private ClickListener clickListener;
    private SingleArearAdapter singleArearAdapter;
    private BaseQuickAdapter<LianDongBean.ResultBean.ChileBeanX, BaseViewHolder> areaAdapter2;
    private int prePosition;

    public GoodAreaPop(ClickListener clickListener, Activity context) {
        this.context = context;
        this.clickListener = clickListener;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.good_area_pop, null);
        ListView listView = view.findViewById(R.id.list_view);
        singleArearAdapter  = new SingleArearAdapter(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(singleArearAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The -1 id marks the "all" row that setData put at position 0. Choosing it means
                // no area filter, so null is reported and the popup closes without showing
                // children.
                if (singleArearAdapter.getData().get(position).getR_id() == -1){
                    if (clickListener != null) {
                        clickListener.click(null);
                    }
                    popupWindow.dismiss();
                }else {
                    List<LianDongBean.ResultBean.ChileBeanX> chile = singleArearAdapter.getData().get(position).getChile();
                    // 只在列表头部还没有"全部"项时添加
                    if (chile.isEmpty() || chile.get(0).getR_id() != -1) {
                        LianDongBean.ResultBean.ChileBeanX chileBeanX = new LianDongBean.ResultBean.ChileBeanX();
                        chileBeanX.setR_id(-1);
                        // p_id carries the parent's r_id, so a listener that receives this "all"
                        // child can tell which area it stands for.
                        chileBeanX.setP_id(singleArearAdapter.getData().get(position).getR_id());
                        chileBeanX.setR_name("全部");
                        // The row is inserted into the list held by the parent bean itself, so it
                        // stays for later taps on the same area; the guard above stops repeated
                        // taps from stacking more rows.
                        chile.add(0,chileBeanX);
                    }
                    areaAdapter2.setNewData(chile);
                }
            }
        });

        RecyclerView recyclerView2 = view.findViewById(R.id.recyclerView2);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(context.getDrawable(R.drawable.item_thin_gray_divider));
        recyclerView2.addItemDecoration(dividerItemDecoration);
        // Right-hand list. Each row shows only the child's r_name.
        areaAdapter2 = new BaseQuickAdapter<LianDongBean.ResultBean.ChileBeanX, BaseViewHolder>(R.layout.item_good_area2) {
            @Override
            protected void convert(BaseViewHolder helper, LianDongBean.ResultBean.ChileBeanX item) {
                helper.setText(R.id.check,item.getR_name());
            }
        };

        areaAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (clickListener != null) {
                    // The listener gets the item before dismiss() is requested, so click() comes
                    // ahead of the dismiss() callback.
                    clickListener.click(areaAdapter2.getData().get(position));
                }
                popupWindow.dismiss();
            }
        });

        recyclerView2.setAdapter(areaAdapter2);
        int h = ScreenUtils.getScreenSize(context)[1];
        // Initial height is the screen height minus 90 dp. show() recomputes the height each time
        // it opens the popup.
        int height = h - AutoSizeUtils.dp2px(context, 90);
        popupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, height);
        // With a background drawable set, a touch outside the popup dismisses it. The drawable is
        // transparent, so nothing behind is dimmed.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置弹窗是否可点击
        popupWindow.setFocusable(true);
        // With clipping off, the window may extend past the screen edges instead of being pushed
        // inside them.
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
     * The id -1 "all" row goes into index 0 of the caller's own list, so that list must be
     * mutable. The adapter then shows the same list.
     */
    public void setData(List<LianDongBean.ResultBean> mList){
        LianDongBean.ResultBean resultBean = new LianDongBean.ResultBean();
        resultBean.setR_name("全部");
        resultBean.setR_id(-1);
        mList.add(0,resultBean);
        singleArearAdapter.setNewData(mList);
    }

    public void show(View parent) {
        // The call is ignored while the popup is already showing, so a second call cannot reopen
        // or resize it.
        if (popupWindow != null && !popupWindow.isShowing()) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            // Height runs from the anchor's visible bottom to the display's bottom. For example, a
            // 1920 px display with an anchor ending at 400 px gives 1520 px.
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            //有虚拟按键
            if (ScreenUtils.getHeightOfNavigationBar(context)!=0){
                // When a navigation bar height is reported, that height is added back, minus 43 dp
                // if StatusBarUtil reports the bar as present. For example, a 144 px bar at
                // density 3 adds 144 minus 129 = 15 px, and otherwise adds 144 px.
                height += StatusBarUtil.isNavigationBarExist(context)?ScreenUtils.getHeightOfNavigationBar(context)-AutoSizeUtils.dp2px(context,43) : ScreenUtils.getHeightOfNavigationBar(context);
            }
            popupWindow.setHeight(height);
            // 控制popupWindow出现的位置
            popupWindow.showAsDropDown(parent, 0, 0,Gravity.BOTTOM);
        }
    }

    public  interface ClickListener{
        void dismiss();
        void click(LianDongBean.ResultBean.ChileBeanX item);
    }
}
