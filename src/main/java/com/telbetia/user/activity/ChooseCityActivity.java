package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.ChooseCityFragment;

/**
 * Area picker; the fragment returns city, cityId, area and areaId.
 */
public class ChooseCityActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new ChooseCityFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "选择地区";
    }
}
