/*
 * Shows a drop-down list of equipment types below an anchor view and reports one pick, or a
 * cleared pick, to a ClickListener. init builds the list, adapter and popup once; setData fills
 * the list, and show sizes and places the popup on each call. checkPosiotion is shared by setData
 * and the row click handler to remember the selected row. On a row tap the listener's click runs
 * first, then the popup closes, which fires the listener's dismiss.
 */
package com.telbetia.view;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.telbetia.R;
import com.telbetia.bean.EquipmentTypeBean;
import com.telbetia.utils.SpaceItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.utils.StatusBarUtil;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class GoodTypePop {
    private PopupWindow popupWindow;
    private Activity context;
    private ClickListener clickListener;
    private BaseQuickAdapter<EquipmentTypeBean, BaseViewHolder> typeAdapter;
    /**
     * Adapter position of the selected row, or -1 when none is selected.
     */
    private int checkPosiotion=-1;

    public GoodTypePop(ClickListener clickListener, Activity activity) {
        this.context = activity;
        this.clickListener = clickListener;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.good_type_pop, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Returning false leaves the touch unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching below the list closes the popup
                if(motionEvent.getY()>recyclerView.getBottom()){
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        recyclerView.addItemDecoration(new SpaceItemDecoration(AutoSizeUtils.dp2px(context,3)));
        typeAdapter=new BaseQuickAdapter<EquipmentTypeBean, BaseViewHolder>(R.layout.item_good_check_type){
            @Override
            protected void convert(BaseViewHolder helper, EquipmentTypeBean item) {
                helper.setText(R.id.pinpai,item.getEt_name());
            }
        };
        // The old row's CheckBox is cleared first; getViewByPosition returns null when that row
        // has no bound view, for example after it scrolled off. Example: row 2 selected, tap row
        // 5: row 2 is unchecked, click gets bean 5, and checkPosiotion becomes 5.
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(checkPosiotion!=-1){
                    CheckBox pinpai = (CheckBox) typeAdapter.getViewByPosition(recyclerView,checkPosiotion,R.id.pinpai);
                    if(pinpai!=null){
                        pinpai.setChecked(false);
                    }
                    // Clicking the selected item again clears the selection
                    if(checkPosiotion==position){
                        checkPosiotion=-1;
                        clickListener.click(null);
                    }else{
                        clickListener.click(typeAdapter.getData().get(position));
                        checkPosiotion=position;
                    }
                }else{
                    clickListener.click(typeAdapter.getData().get(position));
                    checkPosiotion=position;
                }
              popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(typeAdapter);
        int[] screenSize = ScreenUtils.getScreenSize(context);
        // This first height, screen height minus 90dp, is replaced by show before each display.
        popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT, screenSize[1] - AutoSizeUtils.dp2px(context,90));
        // With a background set, the focusable popup closes on outside touches and on the back
        // key.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);
        // Clipping is off so the popup may extend past the screen edges, since the height from
        // show can include the navigation bar.
        popupWindow.setClippingEnabled(false);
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
      * checkPosiotion is reset, so the new list starts with nothing selected.
      */
     public void setData(List<EquipmentTypeBean> data){
        checkPosiotion=-1;
        typeAdapter.setNewData(data);
     }

    public void show(View anchorView) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            Rect r=new Rect();
            anchorView.getGlobalVisibleRect(r);
            // Despite its name, this is the distance from the anchor's visible bottom to the
            // bottom of the display metrics height.
            int navigationBarHeight =
                    anchorView.getResources().getDisplayMetrics().heightPixels - r.bottom;
            int h;
            // A reported navigation bar height is added, less 43dp when StatusBarUtil reports the
            // bar exists. Example: display 1920px and anchor bottom 300px give 1620; a 126px bar
            // that exists, with 43dp as 129px, gives 1620 + (126 - 129) = 1617.
            if (ScreenUtils.getHeightOfNavigationBar(context) != 0) {
                if (StatusBarUtil.isNavigationBarExist(context)) {
                    h = ScreenUtils.getHeightOfNavigationBar(context) - AutoSizeUtils.dp2px(context,43);
                } else {
                    h = ScreenUtils.getHeightOfNavigationBar(context);
                }
                h = navigationBarHeight + h;
            } else {
                h = navigationBarHeight;
            }
            popupWindow.setHeight(h);
            popupWindow.showAsDropDown(anchorView, 0, 0,Gravity.BOTTOM);
        }
    }

    private void setAlpha(float i) {
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        layoutParams.alpha = i;
        context.getWindow().setAttributes(layoutParams);
    }


    /**
     * click gets the picked bean, or null when the selected row is tapped again; dismiss runs on
     * every close.
     */
    public interface ClickListener {
        void click(EquipmentTypeBean data);

        void dismiss();
    }
}
