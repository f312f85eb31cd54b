/*
 * Overrides BaseFragmentActivity's two hooks: getFragment builds a new PublishUsedMachineFragment
 * with no arguments each time, and the toolbar title is a fixed string.
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.PublishUsedMachineFragment;

/**
 * Shows one PublishUsedMachineFragment.
 */
public class PublishUsedMachineActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new PublishUsedMachineFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "发布二手机";
    }
}
