package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.IndustryInformationFragment;

/**
 * Host of IndustryInformationFragment; the older code names none, so it is started by intent.
 */
public class IndustryInformationActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new IndustryInformationFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "行业资讯";
    }
}
