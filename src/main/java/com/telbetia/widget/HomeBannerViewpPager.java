/*
 * Shows a list of banners as an auto-advancing ViewPager carousel with a row of dots, and opens a
 * screen chosen by the banner's type when a page is tapped. loadBannerData builds one dot per
 * banner and installs an adapter that doubles as the page-change listener moving the selected dot.
 * It then starts a handler that advances one page every scrollTimeOffset milliseconds and re-posts
 * itself. With more than one banner the page count is Integer.MAX_VALUE, and positions map back to
 * banners by modulo. onBannerPause and onBannerResume stop the loop and restart it at the
 * remembered page, sharing currentPage and preDotPositionBanner with the handler and adapter.
 */
package com.telbetia.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telbetia.JGTool.Utils;
import com.telbetia.R;
import com.telbetia.model.IndexVO;
import com.telbetia.user.activity.EngineerDetailActivity;
import com.telbetia.user.activity.IndustryInfoDetailActivity;
import com.telbetia.user.activity.PhotoViewActivity;
import com.telbetia.user.activity.WebViewActivity;
import com.telbetia.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerViewpPager extends FrameLayout {
    private ViewPager bannerViewPager;
    private LinearLayout ll_dot_group_banner;
    /**
     * Index of the dot now shown as selected; onPageSelected clears it before selecting the next.
     */
    private int preDotPositionBanner = 0;

    private Context context;
    /**
     * Stays null until the first loadBannerData, so pause and resume do nothing before data is
     * loaded.
     */
    private MyHandler mHandler;
    private static final int AUTO_CHANGE_VIEWPAGER = 100;
    // 滚动时间间隔
    private long scrollTimeOffset = 4000;
    public HomeBannerViewpPager(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HomeBannerViewpPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HomeBannerViewpPager(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
       View view=LayoutInflater.from(context).inflate(R.layout.banner_adapter,null,false);
       bannerViewPager=(ViewPager) view.findViewById(R.id.viewpager);
       ll_dot_group_banner=(LinearLayout)view.findViewById(R.id.ll_dot_group_banner);
       addView(view);
    }
    /**
     * Rebuilds the dots (6dp squares with a 10px left margin), the adapter, the listener and the
     * handler for a new list. The list must not be empty, because dot 0 is selected without a
     * check.
     */
    public void loadBannerData(List<IndexVO.BannerListBean> banners){
        preDotPositionBanner = 0;
        int size = banners.size();
        ll_dot_group_banner.removeAllViews();
        for (int i = 0; i < size; i++) {
            View dot = new View(context);
            dot.setBackgroundResource(R.drawable.selector_banner_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dp2px(context,6),Utils.dp2px(context,6));
            params.leftMargin = 10;
            dot.setEnabled(false);
            dot.setLayoutParams(params);
            ll_dot_group_banner.addView(dot);
        }
        BannerAdapter bannerAdapter = new BannerAdapter(ll_dot_group_banner,banners);
        bannerViewPager.setAdapter(bannerAdapter);
        // Clearing first keeps an earlier adapter, still registered as a listener, from also
        // firing on page changes.
        bannerViewPager.clearOnPageChangeListeners();
        bannerViewPager.addOnPageChangeListener(bannerAdapter);
        ll_dot_group_banner.getChildAt(0).setSelected(true);
        bannerViewPager.setCurrentItem(0);
        // The old handler's queued tick is removed before replacement; otherwise it would keep
        // scrolling the same pager alongside the new loop.
        if (mHandler!=null)mHandler.removeCallbacksAndMessages(null);
        mHandler = new MyHandler(bannerViewPager);
        startBanner();
    }
    /**
     * Removing queued ticks first keeps a single scroll loop running, and the dot index is reset
     * to match page 0.
     */
    private void startBanner() {
        if (mHandler!=null){
            preDotPositionBanner = 0;
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(AUTO_CHANGE_VIEWPAGER, scrollTimeOffset);
        }
    }

    /**
     * Restores the page saved by onBannerPause and schedules the next tick in 4000 ms. The dot
     * index is derived from the raw page: for example, page 8 with 3 dots gives dot 2.
     */
    public void onBannerResume(){
        if (mHandler!=null){
            mHandler.getmViewPager().setCurrentItem(currentPage);
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(AUTO_CHANGE_VIEWPAGER, 4000);
            preDotPositionBanner = currentPage % ll_dot_group_banner.getChildCount();
        }
    }
    /**
     * Raw pager position, written by each handler tick and by onBannerPause, and read by
     * onBannerResume.
     */
    private int currentPage = 0;
    public void onBannerPause() {
        if (mHandler!=null){
            currentPage = mHandler.getmViewPager().getCurrentItem();
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    private class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private LinearLayout llDotGroup;
        private List<IndexVO.BannerListBean> banners;
        public BannerAdapter(LinearLayout llDotGroup,List<IndexVO.BannerListBean> banners) {
            this.llDotGroup = llDotGroup;
            this.banners = banners;
        }
        @Override
        public int getCount() {
            // For example, 3 banners give Integer.MAX_VALUE pages, and position 8 shows banner 8 %
            // 3 = 2. A single banner gives one page, and the handler's loop then stops after its
            // first tick.
            return banners.size() > 1 ? Integer.MAX_VALUE : 1;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int index = position % banners.size();
            View view = View.inflate(context, R.layout.item_banner, null);
            ImageView imageView=(ImageView)view.findViewById(R.id.iv_banner);
            IndexVO.BannerListBean person = banners.get(index);
            ImageDisplayUtil.LoadNetImageWithUrl(imageView, context, person.getPic());
            view.setOnClickListener(new MbanOnclickListener(person));
            container.addView(view);
            return view;
        }
        public class MbanOnclickListener implements OnClickListener {
            IndexVO.BannerListBean person;

            public MbanOnclickListener(IndexVO.BannerListBean person) {
                this.person = person;
            }

            @Override
            public void onClick(View v) {
                if (person!=null){
                    if (person.getType()==1){
                        Intent intent = new Intent(context,WebViewActivity.class);
                        intent.putExtra("url",person.getPath());
                        intent.putExtra("type",0);
                        context.startActivity(intent);
                    }else if (person.getType()==2){
                        ArrayList<String> list = new ArrayList<>();
                        list.add(person.getPic());
                        Intent intent = new Intent(context, PhotoViewActivity.class);
                        intent.putExtra("position", 0);
                        intent.putStringArrayListExtra("imgs", list);
                        context.startActivity(intent);
                    }else if (person.getType()==3){
                        if(person.getSkipType()==0){
                            Intent intent = new Intent(context, IndustryInfoDetailActivity.class);
                            // The industry screen receives the path converted with String.valueOf,
                            // while the engineer screen below receives it unchanged.
                            intent.putExtra("id", String.valueOf(person.getPath()));
                            context.startActivity(intent);
                        }else if(person.getSkipType()==1){
                            Intent intent = new Intent(context, EngineerDetailActivity.class);
                            intent.putExtra("id", person.getPath());
                            context.startActivity(intent);
                        }
                    }else if (person.getType()==5){
                        Intent intent = new Intent(context,WebViewActivity.class);
                        intent.putExtra("url",person.getPath());
                        intent.putExtra("type",1);
                        context.startActivity(intent);
                    }
                }
            }
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {
            int newPositon = position % banners.size();
            if (llDotGroup.getChildAt(preDotPositionBanner)!=null){
                llDotGroup.getChildAt(preDotPositionBanner).setSelected(false);
            }
            if (llDotGroup.getChildAt(newPositon)!=null){
                llDotGroup.getChildAt(newPositon).setSelected(true);
            }
            preDotPositionBanner = newPositon;
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    /**
     * Bound to the Looper of the constructing thread. Each tick advances one page and re-queues
     * itself until messages are removed or the adapter reports a single page.
     */
    private class MyHandler extends Handler {
        public MyHandler(ViewPager mViewPager) {
            this.mViewPager = mViewPager;
        }
        private ViewPager mViewPager;
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUTO_CHANGE_VIEWPAGER:
                    if (mViewPager.getAdapter().getCount() > 1) {
                        int newIndex = mViewPager.getCurrentItem() + 1;
                        mViewPager.setCurrentItem(newIndex, true);
                        currentPage = newIndex;
                        sendEmptyMessageDelayed(AUTO_CHANGE_VIEWPAGER, scrollTimeOffset);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
        public ViewPager getmViewPager(){
            return mViewPager;
        }
    }

    /**
     * Sets the pager height in pixels. The cast holds only if the pager's layout params are
     * RelativeLayout.LayoutParams, meaning its parent in banner_adapter is a RelativeLayout;
     * otherwise it throws ClassCastException.
     */
    public void setH(int h) {
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) bannerViewPager.getLayoutParams();
        params.height=h;
        bannerViewPager.setLayoutParams(params);
    }
}
