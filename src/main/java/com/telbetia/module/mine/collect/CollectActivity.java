/*
 * Builds a screen of four swipeable pages, each a fragment listing one kind of saved item, under a
 * tab strip. initView pairs a title list with a fragment list by index and feeds the titles to a
 * CustomTabAdapter inside a CommonNavigator. It gives the fragments to the ViewPager and then
 * links the two, so tab taps and page swipes stay in step.
 */
package com.telbetia.module.mine.collect;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.telbetia.R;
import com.telbetia.adapter.CustomTabAdapter;
import com.telbetia.adapter.HomePageAdapter;
import com.telbetia.adapter.TabAdapter;
import com.telbetia.base.BaseActivity;
import com.telbetia.base.BaseFragment;
import com.telbetia.component.AppComponent;
import com.telbetia.module.good.GoodZuFragment;
import com.telbetia.module.good.OldGoodFragment;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class CollectActivity extends BaseActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initView() {

        MagicIndicator magicIndicator = findViewById(R.id.indicator);

        ViewPager viewPager = findViewById(R.id.viewpager);


        // Titles and fragments are matched by position, so both lists must keep the same order and
        // length. Index 0 is CollectArticleFragment and index 3 is CollectIssueFragment.
        ArrayList<BaseFragment> mTabsFragments = new ArrayList<>(4);


        List<String> titles = new ArrayList<>();

        titles.add("技术论文");
        titles.add("二手设备");
        titles.add("设备租赁");
        titles.add("快速提问");

        mTabsFragments.add(new CollectArticleFragment());

        mTabsFragments.add(new OldGoodFragment());

        mTabsFragments.add(new GoodZuFragment());

        mTabsFragments.add(new CollectIssueFragment());




        CommonNavigator commonNavigator = new CommonNavigator(this);

        commonNavigator.setAdjustMode(true);
        CustomTabAdapter adapter = new CustomTabAdapter(titles, magicIndicator);
        // The indicator sizes are given in dp and converted to pixels for this screen, giving a
        // bar 47dp wide and 1dp high.
        adapter.setIndicatorWidth(AutoSizeUtils.dp2px(this, 47))
                .setSelectColor(getResources().getColor(R.color.colorPrimary))
                .setUnSelectColor(Color.parseColor("#666666"))
                .setTextSize(14)
                .setIndicatorHeight(AutoSizeUtils.dp2px(this, 1));
        // Tapping a tab only moves the ViewPager; the indicator follows through the binding made
        // below.
        adapter.setItemClickListener(new TabAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);

        viewPager.setAdapter(new HomePageAdapter(getSupportFragmentManager(), mTabsFragments)); //设置Adapter
        // magicIndicator和ViewPager关联
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }



    @Override
    protected void initData() {

    }
}
