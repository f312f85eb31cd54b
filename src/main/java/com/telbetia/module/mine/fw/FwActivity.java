/*
 * Hosts three FwFragment pages, one for each order type 1, 2 and 3, under a tab indicator whose
 * titles are listed in the same order. Clicking a tab moves the pager through the tab adapter's
 * click listener. ViewPagerHelper.bind feeds the pager's scrolling and selection back to the
 * indicator, so the tabs and pages stay in step whichever one the user touches.
 */
package com.telbetia.module.mine.fw;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.telbetia.R;
import com.telbetia.adapter.CustomTabAdapter;
import com.telbetia.adapter.HomePageAdapter;
import com.telbetia.adapter.TabAdapter;
import com.telbetia.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class FwActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fw);
        initView();
    }

    private void initView() {
        MagicIndicator indicator = (MagicIndicator) findViewById(R.id.indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        ArrayList<BaseFragment> list = new ArrayList<>(4);
        List<String> s = new ArrayList<>();
        // The title at index i must match the fragment at index i, because tab clicks pass their
        // index straight to setCurrentItem.
        s.add("待报价");
        s.add("未支付");s.add("已支付");
        list.add(FwFragment.newInstance(1));
        list.add(FwFragment.newInstance(2));
        list.add(FwFragment.newInstance(3));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three tabs across the navigator's width instead of making them
        // scroll.
        commonNavigator.setAdjustMode(true);
        CustomTabAdapter adapter = new CustomTabAdapter(s, indicator);
        // Indicator width and height go through dp2px so they scale with screen density.
        adapter.setIndicatorWidth(AutoSizeUtils.dp2px(this, 86))
                .setSelectColor(getResources().getColor(R.color.colorPrimary))
                .setUnSelectColor(Color.parseColor("#666666"))
                .setTextSize(14)
                .setIndicatorHeight(AutoSizeUtils.dp2px(this, 1));
        adapter.setItemClickListener(new TabAdapter.ItemClickListener() {
            @Override
            public void itemClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        commonNavigator.setAdapter(adapter);
        indicator.setNavigator(commonNavigator);
        viewPager.setAdapter(new HomePageAdapter(getSupportFragmentManager(), list));

        ViewPagerHelper.bind(indicator, viewPager);
    }
}
