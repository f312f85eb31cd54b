/*
 * Shows a brand picker popup over a translucent dark background: a grid of brands beside an index
 * strip of A to Z plus "#". Tapping or dragging across the strip scrolls the grid to the first
 * brand whose letter matches. Tapping a brand reports it and closes the popup. Tapping the brand
 * that is already selected reports null instead, which clears the choice. checkPosiotion keeps the
 * selected grid position between taps and setData resets it; every dismissal also calls the
 * listener's dismiss().
 */
package com.telbetia.view;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.telbetia.R;
import com.telbetia.adapter.PinPaiAdapter;
import com.telbetia.bean.PinpaiBean;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.SpaceItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.utils.StatusBarUtil;

import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class GoodPinpaiPop {
    public static final int pinpai = 0;
    public static final int title = 1;
    public static final int hot = 2;

    private Activity context;
    private ClickListener clickListener;
    private PopupWindow popupWindow;
    private PinPaiAdapter pinpaiadapter;
    private RecyclerView recyclerView;
    /**
     * Grid position of the selected brand, or -1 for none. It only has meaning for the list last
     * passed to setData.
     */
    private int checkPosiotion = -1;
    private BaseQuickAdapter<String, BaseViewHolder> letterAdapter;

    public GoodPinpaiPop(ClickListener clickListener, Activity context) {
        this.context = context;
        this.clickListener = clickListener;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.good_pinpai_pop, null);
        initLettters(view);
        recyclerView = view.findViewById(R.id.recyclerView);
        // A touch on the root view below the grid's bottom edge dismisses the popup, so the space
        // under the grid works as a close area. Returning false lets the touch go on to other
        // handlers.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y = event.getY();
                int bottom = recyclerView.getBottom();
                if (y>bottom){
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        recyclerView.addItemDecoration(new SpaceItemDecoration(AutoSizeUtils.dp2px(context, 6)));
        pinpaiadapter = new PinPaiAdapter();
        pinpaiadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // If a brand is already selected, its CheckBox is unchecked first.
                // getViewByPosition can return null when that row is not bound, and the null check
                // then skips the uncheck.
                if (checkPosiotion != -1) {
                    final CheckBox viewByPosition = (CheckBox) pinpaiadapter.getViewByPosition(recyclerView, checkPosiotion, R.id.pinpai);
                    if (viewByPosition != null) {
                        viewByPosition.setChecked(false);
                    }
                    // A tap on the selected brand toggles it off. For example, with 3 selected,
                    // tapping 3 stores -1 and calls click(null), while tapping 5 calls click with
                    // brand 5 and stores 5.
                    if (checkPosiotion == position) {
                        checkPosiotion = -1;
                        // clickListener is called here without a null check, so brand taps require
                        // a non-null listener.
                        clickListener.click(null);
                    } else {
                        clickListener.click(pinpaiadapter.getData().get(position));
                        checkPosiotion = position;
                    }
                } else {
                    clickListener.click(pinpaiadapter.getData().get(position));
                    checkPosiotion = position;
                }
                // Every brand tap closes the popup, after the listener has been told.
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(pinpaiadapter);
        int h = ScreenUtils.getScreenSize(context)[1];
        int height = h - AutoSizeUtils.dp2px(context, 90);
        popupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, height);
        popupWindow.setOutsideTouchable(true);
        // A translucent black background dims what lies behind. Because it is a set background, it
        // also lets outside touches dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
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


    private void initLettters(View view) {
        RecyclerView letters = view.findViewById(R.id.letters);
        // 27 index entries, A to Z and then "#". Each is matched by string equality against every
        // brand's getLetter().
        String[] title = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z","#"};
        letterAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_letter, Arrays.asList(title)) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.letter, item);
            }
        };
        letters.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Only move events are claimed. Taps still reach the strip's item-click listener,
                // while drags go to onTouchEvent below.
                return e.getAction() == MotionEvent.ACTION_MOVE;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rvv, @NonNull MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Each move looks up the index row under the finger and scrolls to its letter,
                    // so the grid follows the finger along the strip. A move between or outside
                    // rows finds no child and is ignored.
                    View child = rvv.findChildViewUnder(event.getX(), event.getY());
                    if (child == null) return;
                    RecyclerView.ViewHolder viewHolder = rvv.getChildViewHolder(child);
                    int position = viewHolder.getLayoutPosition();
                    LogUtil.d(position);
                    scrollToPosition(position);
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        letterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                scrollToPosition(position);
            }
        });
        letters.setAdapter(letterAdapter);
    }

    /**
     * Linear search for the first brand whose letter equals the index entry. For example, dragging
     * onto "C" (position 2) when brands 0 to 13 are "A" or "B" and the first "C" is at 14 puts
     * item 14 at the top with offset 0. If no brand has that letter, the grid does not move.
     */
    private void scrollToPosition(int position) {
        String l = letterAdapter.getItem(position);
        if (l == null) return;
        List<PinpaiBean> data = pinpaiadapter.getData();
        for (int i =0;i<data.size();i++){
            PinpaiBean pinpaiBean = data.get(i);
            if (l.equals(pinpaiBean.getLetter())){
                // The cast requires the grid to use a GridLayoutManager.
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(i,0);
                }
                break;
            }
        }
    }


    public void setData(List<PinpaiBean> mList) {
        pinpaiadapter.setNewData(mList);
        // Positions from the old list no longer apply, so the selection is cleared.
        checkPosiotion = -1;
    }

    public void show(View parent) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            // Height runs from the anchor's visible bottom to the display bottom. For example, a
            // 1920 px display with an anchor ending at 400 px gives 1520 px before the navigation
            // bar adjustment below.
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            //有虚拟按键
            if (ScreenUtils.getHeightOfNavigationBar(context) != 0) {
                // When a navigation bar height is reported, it is added back, minus 43 dp if
                // StatusBarUtil reports the bar as present. For example, a 144 px bar at density 3
                // adds 15 px in that case and 144 px otherwise.
                height += StatusBarUtil.isNavigationBarExist(context) ? ScreenUtils.getHeightOfNavigationBar(context) - AutoSizeUtils.dp2px(context, 43) : ScreenUtils.getHeightOfNavigationBar(context);
            }
            // The height is set on every show, so the popup ends at the screen bottom for the
            // anchor's current position.
            popupWindow.setHeight(height);
            // 控制popupWindow出现的位置
            popupWindow.showAsDropDown(parent, 0, 0);
        }
    }


    /**
     * click receives the chosen brand, or null when the selection is cleared. dismiss follows
     * every close, including the one after a brand tap.
     */
    public interface ClickListener {
        void dismiss();

        void click(PinpaiBean pinpaiBean);
    }
}
