/*
 * A looping image banner. loadBannerData builds one indicator dot per image URL and a pager
 * adapter with an effectively unbounded page count, so pages wrap by index modulo the list size.
 * The same adapter listens for page changes and moves the selected dot, whose index is kept in
 * preDotPositionBanner. A Handler advances the pager by one page every scrollTimeOffset
 * milliseconds and reschedules itself while there is more than one image. onBannerPause stops it
 * and records the page; onBannerResume restores that page and restarts the timer.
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

import com.telbetia.JGTool.Utils;
import com.telbetia.R;
import com.telbetia.user.activity.PhotoViewActivity;
import com.telbetia.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页 自定义banner
 * 用于 使用机器详情 页的图片 banner 的设置
 */

public class UseMachinDetailBanner extends FrameLayout {

    private ViewPager bannerViewPager;
    private Context context;
    private LinearLayout ll_dot_group_banner;
    private MyHandler mHandler;
    private int preDotPositionBanner = 0;
    /**
     * Delay in milliseconds between automatic page changes, used by startBanner and by the Handler
     * when it reschedules itself.
     */
    private long scrollTimeOffset = 4000;
    private static final int AUTO_CHANGE_VIEWPAGER = 100;
    public UseMachinDetailBanner(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public UseMachinDetailBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public UseMachinDetailBanner(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_adapters, null, false);
        bannerViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        ll_dot_group_banner = (LinearLayout) view.findViewById(R.id.ll_dot_group_banner);
        addView(view);
    }


    /**
     * A null or empty list returns early and leaves any earlier banner running. The list must be
     * an ArrayList, because BannerAdapter casts it to one and passes it to the photo viewer as an
     * ArrayList extra.
     */
    public void loadBannerData(List<String> banners) {
        if (banners == null || banners.isEmpty()) {
            return;
        }
        int size = banners.size();
        ll_dot_group_banner.removeAllViews();
        for (int i = 0; i < size; i++) {
            View dot = new View(context);
            dot.setBackgroundResource(R.drawable.selector_banner_dot);
            // Each dot is 6dp square with a left margin of 10 raw pixels, and it starts
            // unselected; onPageSelected later toggles the selected state by dot index.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dp2px(context, 6), Utils.dp2px(context, 6));
            params.leftMargin = 10;
            dot.setEnabled(false);
            dot.setLayoutParams(params);
            ll_dot_group_banner.addView(dot);
        }
        BannerAdapter bannerAdapter = new BannerAdapter(ll_dot_group_banner, banners);
        bannerViewPager.setAdapter(bannerAdapter);
        // Old listeners are removed so that an adapter from an earlier load cannot touch dots that
        // were just rebuilt, possibly for a list of a different size.
        bannerViewPager.clearOnPageChangeListeners();
        bannerViewPager.addOnPageChangeListener(bannerAdapter);
        // Dot 0 and preDotPositionBanner are reset together, because onPageSelected deselects the
        // dot at preDotPositionBanner before it selects the new one.
        ll_dot_group_banner.getChildAt(0).setSelected(true);
        preDotPositionBanner = 0;
        bannerViewPager.setCurrentItem(0);
        // The previous handler's messages are cleared before it is replaced; otherwise its pending
        // message would keep advancing the pager alongside the new handler.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // The no-argument Handler constructor binds to the looper of the calling thread, so the
        // timer runs on the thread that calls this method, and that thread needs a Looper.
        mHandler = new MyHandler(bannerViewPager);
        startBanner();
    }

    private void startBanner() {
        if (mHandler != null) {
            // Clearing first keeps at most one advance message pending.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(AUTO_CHANGE_VIEWPAGER, scrollTimeOffset);
        }
    }

    /**
     * 恢复
     */
    public void onBannerResume() {
        if (mHandler != null) {
            // Restores the item saved by onBannerPause, or the last automatic page if there was no
            // pause, and restarts the timer with a fixed 4000 ms delay. The dot index is reduced
            // modulo the dot count, so page 7 with 3 dots gives dot 1.
            mHandler.getmViewPager().setCurrentItem(currentPage);
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(AUTO_CHANGE_VIEWPAGER, 4000);
            preDotPositionBanner = currentPage % ll_dot_group_banner.getChildCount();
        }
    }
    private int currentPage = 0;
    /**
     * 暂停滑动
     */
    public void onBannerPause() {
        if (mHandler != null) {
            // Reads the pager directly, since manual swipes do not update currentPage; only the
            // handler does.
            currentPage = mHandler.getmViewPager().getCurrentItem();
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private LinearLayout llDotGroup;
        private ArrayList<String> banners;

        public BannerAdapter(LinearLayout llDotGroup, List<String> banners) {
            this.llDotGroup = llDotGroup;
            this.banners = (ArrayList<String>) banners;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the large virtual position back into the list, so with 3 URLs position 7 shows
            // index 1.
            int index = position % banners.size();
            View view = View.inflate(context, R.layout.item_banner, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_banner);
            String url = banners.get(index);
            ImageDisplayUtil.LoadNetImageWithUrl(imageView, context, url);
            view.setOnClickListener(new MbanOnclickListener(url, index));
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // More than one image gives Integer.MAX_VALUE pages, so paging forward never ends. A
            // single image gives one page, and the handler then does not advance.
            return banners.size() > 1 ? Integer.MAX_VALUE : 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // For example, with 3 images, selecting position 5 gives dot 2: the previous dot is
            // cleared, then dot 2 is selected and remembered.
            int newPositon = position % banners.size();
            //把上个点变为默认
            llDotGroup.getChildAt(preDotPositionBanner).setSelected(false);
            //把当前的变成选中
            llDotGroup.getChildAt(newPositon).setSelected(true);
            preDotPositionBanner = newPositon;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        public class MbanOnclickListener implements View.OnClickListener {
            String url;
            private int position;

            public MbanOnclickListener(String url, int position) {
                this.url = url;
                this.position = position;
            }

            @Override
            public void onClick(View v) {

                if (url != null) {
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    // Passes the wrapped list index under "position" and the whole list under
                    // "imgs".
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("imgs", BannerAdapter.this.banners);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * 定时切换到下一页
     */
    private class MyHandler extends Handler {
        private ViewPager mViewPager;

        public MyHandler(ViewPager viewPager) {
            mViewPager = viewPager;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUTO_CHANGE_VIEWPAGER:
                    // With a single page the message is dropped without rescheduling, which ends
                    // the automatic loop until startBanner or onBannerResume sends a new one.
                    if (mViewPager.getAdapter().getCount() > 1) {
                        int newIndex = mViewPager.getCurrentItem() + 1;
                        mViewPager.setCurrentItem(newIndex, true);
                        currentPage = newIndex;
                        sendEmptyMessageDelayed(AUTO_CHANGE_VIEWPAGER, scrollTimeOffset);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        public ViewPager getmViewPager() {
            return mViewPager;
        }
    }
}
