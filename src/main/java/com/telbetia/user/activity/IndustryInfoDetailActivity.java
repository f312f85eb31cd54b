package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.IndustryInfoDetailFragment;

/**
 * Shows one article; the fragment reads the String extra "id".
 */
public class IndustryInfoDetailActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new IndustryInfoDetailFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "资讯详情";
    }
}
