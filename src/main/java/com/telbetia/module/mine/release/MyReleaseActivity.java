/*
 * Hosts five tabs of the user's posted content in a ViewPager driven by a MagicIndicator, plus a
 * manage bar that switches the visible tab's fragment into multi-select mode. The manage, delete
 * and cancel buttons forward to the fragment at the ViewPager's current index through
 * BaseFragment's showCheck, delete and cancel. Both tab clicks and swipes end the selection mode
 * of the tab being left, tracked in currentIndex, and hide the manage bar on the fifth tab.
 */
package com.telbetia.module.mine.release;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telbetia.R;
import com.telbetia.adapter.CustomTabAdapter;
import com.telbetia.adapter.HomePageAdapter;
import com.telbetia.adapter.TabAdapter;
import com.telbetia.base.BaseActivity;
import com.telbetia.base.BaseFragment;
import com.telbetia.component.AppComponent;
import com.telbetia.module.article.MyReleaseArticleFragment;
import com.telbetia.module.issue.IssueStatusFragment;
import com.telbetia.module.zx.releasefw.ReleasedFwFragment;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MyReleaseActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ArrayList<BaseFragment> fragments;
    private View managerView;
    private View tv_manager;
    private View deleteView;
    /**
     * Tab currently shown, whether picked through the indicator or swiped to. Its selection mode
     * is ended when another tab is shown.
     */
    private int currentIndex = 0;

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_release;
    }

    @Override
    protected void initView() {
        MagicIndicator magicIndicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setEnabled(false);
        fragments = new ArrayList<>(4);
        List<String> titles = new ArrayList<>();
        titles.add("快速提问");
        titles.add("技术论谈");
        titles.add("二手设备");
        titles.add("出租找活");
        titles.add("上门服务");

        // Order must match titles, since both lists are indexed by the same tab position; index 4
        // is the tab without a manage bar.
        fragments.add(new IssueStatusFragment());
        fragments.add(new MyReleaseArticleFragment());
        fragments.add(new MyOldGoodFragment());
        fragments.add(new MyGoodZuFragment());
        fragments.add(new ReleasedFwFragment());

        CommonNavigator commonNavigator = new CommonNavigator(this);
        CustomTabAdapter adapter = new CustomTabAdapter(titles, magicIndicator);
        adapter.setIndicatorWidth(AutoSizeUtils.dp2px(this, 33))
                .setSelectColor(getResources().getColor(R.color.colorPrimary))
                .setUnSelectColor(Color.parseColor("#666666"))
                .setTextSize(14)
                .setIndicatorHeight(AutoSizeUtils.dp2px(this, 1));
        adapter.setItemClickListener(new TabAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                // The manage bar is hidden only for the tab at index 4.
                if (position == 4) {
                    managerView.setVisibility(View.GONE);
                } else {
                    managerView.setVisibility(View.VISIBLE);
                }
                // Leaving a tab ends its selection mode and restores the manage button before the
                // new tab shows.
                if (currentIndex != position) {
                    cancel(currentIndex);
                }
                currentIndex = position;
                viewPager.setCurrentItem(position);
            }
        });
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        HomePageAdapter homePageAdapter = new HomePageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(homePageAdapter);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Handles swipes the same way as tab clicks. After a click has already set currentIndex,
        // the page change that follows sees an equal index and does not call cancel again.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                managerView.setVisibility(position == 4 ? View.GONE : View.VISIBLE);
                if (currentIndex != position) {
                    cancel(currentIndex);
                }
                currentIndex = position;
            }
        });

        // These views are looked up after the listeners above are set up; the listeners only run
        // on later user input, by which time the fields are filled.
        managerView = findViewById(R.id.managerView);
        tv_manager = findViewById(R.id.tv_manager);
        deleteView = findViewById(R.id.deleteView);
        View tv_delete = findViewById(R.id.tv_delete);
        View tv_cancel = findViewById(R.id.tv_cancel);
        tv_manager.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Ends selection on whichever page is currently shown.
                cancel(viewPager.getCurrentItem());
                break;
            case R.id.tv_delete:
                delete();
                break;
            case R.id.tv_manager:
                // Swaps the manage button for the delete/cancel bar before the fragment shows its
                // checkboxes.
                tv_manager.setVisibility(View.GONE);
                deleteView.setVisibility(View.VISIBLE);
                showCheck();
                break;
        }
    }

    private void showCheck() {
        fragments.get(viewPager.getCurrentItem()).showCheck();
    }

    private void delete() {
        fragments.get(viewPager.getCurrentItem()).delete();
    }

    public void cancel(int position) {
        // Restores the manage button and hides the delete bar, then has the fragment at position
        // leave selection mode; position may differ from the page now showing.
        tv_manager.setVisibility(View.VISIBLE);
        deleteView.setVisibility(View.GONE);
        fragments.get(position).cancel();
    }
}
