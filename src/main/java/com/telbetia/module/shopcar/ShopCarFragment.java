/*
 * Hosts four order tabs in a ViewPager with a MagicIndicator strip: quote history, unpaid, paid
 * and after-sales. onResume builds the tabs lazily the first time it runs while the user is logged
 * in. After that, one-shot preference flags can jump straight to the unpaid or paid tab. toHome is
 * set when login returns cancelled, and it makes onResume skip all of this while the app goes back
 * to MainActivity. onStop clears it again.
 */
package com.telbetia.module.shopcar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.adapter.CustomTabAdapter;
import com.telbetia.adapter.HomePageAdapter;
import com.telbetia.adapter.TabAdapter;
import com.telbetia.base.BaseFragment;
import com.telbetia.component.AppComponent;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.peijian.ShopActivity;
import com.telbetia.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ShopCarFragment extends BaseFragment {


    private MagicIndicator indicator;
    private ViewPager viewPager;
    private HomePageAdapter homePageAdapter;
    /**
     * True only between a cancelled login result and the next onStop.
     */
    private boolean toHome;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_shop_car;
    }

    @Override
    protected void initView() {
        indicator = ((MagicIndicator) rootView.findViewById(R.id.indicator));
        viewPager = ((ViewPager) rootView.findViewById(R.id.viewpager));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStop() {
        // Clearing the flag here limits the onResume skip to the single resume that follows the
        // cancelled login.
        toHome = false;
        super.onStop();
    }

    @Override
    protected void setupFragComponent(AppComponent appComponent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (toHome)return;
        if (isLogin()){
            // A null adapter means the tabs were never built, so they are created once and kept
            // across later resumes.
            if (viewPager.getAdapter()==null){
                initTab();
            }
            // Each flag is reset before switching, so each jump happens at most once per time the
            // flag is set. If both flags are set, the paid tab wins because it is applied last.
            if (PreferenceManager.getInstance().getBoolean("toCar1",false)){
                PreferenceManager.getInstance().putBoolean("toCar1",false);
                setCurrentItem(1);
            }
            if (PreferenceManager.getInstance().getBoolean("toCar2",false)){
                PreferenceManager.getInstance().putBoolean("toCar2",false);
                setCurrentItem(2);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.login){
            // 0 is Activity.RESULT_CANCELED, meaning the user backed out of login. MainActivity is
            // started with the toHome extra, and toHome is set before onResume runs.
            if (resultCode == 0){
                Intent intent = new Intent(getActivity(),MainActivity.class);
                toHome = true;
                intent.putExtra("toHome",true);
                startActivity(intent);
            }
            //登陆成功
            if (resultCode == Activity.RESULT_OK){
                toHome = false;
            }
        }
    }

    private void initTab() {
        // Titles and fragments are added in the same order, so tab index n shows fragments.get(n).
        ArrayList<BaseFragment> fragments = new ArrayList<>(4);
        fragments.clear();
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("历史报价");
        tabTitles.add("未付款");
        tabTitles.add("已付款");
        tabTitles.add("售后");
        fragments.add(new GoodHistoryFragment());
        fragments.add(new NoPayFragment());
        fragments.add(new PayedFragment());
        fragments.add(new ShouHouFragment());

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        CustomTabAdapter customTabAdapter = new CustomTabAdapter(tabTitles, indicator);
        customTabAdapter.setIndicatorWidth(AutoSizeUtils.dp2px(getActivity(), 47))
                .setSelectColor(getResources().getColor(R.color.colorPrimary))
                .setUnSelectColor(Color.parseColor("#666666"))
                .setTextSize(14)
                .setIndicatorHeight(AutoSizeUtils.dp2px(getActivity(), 1));
        // Tapping a tab moves the pager, and ViewPagerHelper.bind below carries swipes back to the
        // indicator.
        customTabAdapter.setItemClickListener(new TabAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        commonNavigator.setAdapter(customTabAdapter);
        indicator.setNavigator(commonNavigator);
        homePageAdapter = new HomePageAdapter(getChildFragmentManager(), fragments);
        // With four pages, a limit of 3 keeps every page alive once created instead of destroying
        // offscreen ones.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(homePageAdapter);
        ViewPagerHelper.bind(indicator, viewPager);

        rootView.findViewById(R.id.toShop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ShopActivity.class));
            }
        });
    }

    /**
     * Selects a tab and asks the matching page to reload; index 0 is only selected. The casts rely
     * on the index-to-class order set in initTab.
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        if (item==1){
            ((NoPayFragment)homePageAdapter.getItem(item)).fresh();
        }
        if (item==2){
            ((PayedFragment)homePageAdapter.getItem(item)).fresh();
        }
        if (item==3){
            ((ShouHouFragment)homePageAdapter.getItem(item)).fresh();
        }
    }
}
