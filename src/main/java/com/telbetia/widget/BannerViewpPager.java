/*
 * Shows a list of banners as an auto-advancing ViewPager carousel with one dot per banner beneath
 * it. loadBannerData builds the dots and installs an adapter that also listens for page changes to
 * move the selected dot. It then starts a handler that moves one page forward every
 * scrollTimeOffset milliseconds and re-posts itself. With more than one banner the adapter reports
 * an effectively endless page count and maps positions back by modulo, so scrolling never has to
 * wrap. onBannerPause and onBannerResume stop the loop and restart it at the remembered page,
 * sharing currentPage and preDotPositionBanner with the handler and adapter.
 */
package com.telbetia.widget;

import android.content.Context;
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
import android.widget.Toast;

import com.telbetia.JGTool.Utils;
import com.telbetia.R;
import com.telbetia.model.IndexVO;
import com.telbetia.utils.ImageDisplayUtil;

import java.util.List;

public class BannerViewpPager extends FrameLayout {
    private ViewPager bannerViewPager;
    private LinearLayout ll_dot_group_banner;
    /**
     * Index of the dot now shown as selected, kept in 0..banner count - 1; onPageSelected clears
     * this dot before selecting the next.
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
    public BannerViewpPager(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BannerViewpPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BannerViewpPager(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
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
     * Rebuilds everything for a new list: one 6dp square dot per banner with a 10px left margin, a
     * fresh adapter, dot 0 selected at page 0, and a new handler. The list must hold at least one
     * banner, because dot 0 is selected without a check.
     */
    public void loadBannerData(List<IndexVO.BannerListBean> banners){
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
        // moving dots.
        bannerViewPager.clearOnPageChangeListeners();
        bannerViewPager.addOnPageChangeListener(bannerAdapter);
        preDotPositionBanner = 0;
        ll_dot_group_banner.getChildAt(0).setSelected(true);
        bannerViewPager.setCurrentItem(0);
        // Queued ticks of the old handler are dropped before it is replaced; otherwise they would
        // keep advancing the same pager alongside the new loop.
        if (mHandler!=null)mHandler.removeCallbacksAndMessages(null);
        mHandler = new MyHandler(bannerViewPager);
        startBanner();
    }
    /**
     * Removing queued ticks first means only one scroll message is ever pending.
     */
    private void startBanner() {
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(AUTO_CHANGE_VIEWPAGER, scrollTimeOffset);
        }
    }

    /**
     * Returns to the page saved by onBannerPause and schedules the next tick 4000 ms later. The
     * dot index is derived from the raw page: for example, page 7 with 3 dots gives dot 1.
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
    /**
     * One instance serves both as the page source and as the page-change listener that moves the
     * dots.
     */
    private class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private LinearLayout llDotGroup;
        private List<IndexVO.BannerListBean> banners;
        public BannerAdapter(LinearLayout llDotGroup,List<IndexVO.BannerListBean> banners) {
            this.llDotGroup = llDotGroup;
            this.banners = banners;
        }
        @Override
        public int getCount() {
            // For example, 3 banners give Integer.MAX_VALUE pages, and position 7 shows banner 7 %
            // 3 = 1. A single banner gives one page, which also stops the handler's loop.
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
                    Toast.makeText(context,person.getTitle(),Toast.LENGTH_SHORT).show();
                }
            }
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {
            // Relies on llDotGroup holding one child per banner, as loadBannerData builds it, so
            // the modulo index always names an existing dot.
            int newPositon = position % banners.size();
            llDotGroup.getChildAt(preDotPositionBanner).setSelected(false);
            llDotGroup.getChildAt(newPositon).setSelected(true);
            preDotPositionBanner = newPositon;
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    /**
     * The no-argument Handler constructor binds it to the Looper of the constructing thread, so
     * ticks run there. Each tick advances one page with smooth scrolling and re-queues itself. The
     * loop ends only when messages are removed or the adapter has a single page.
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

}
