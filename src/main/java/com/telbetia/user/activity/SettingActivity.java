/*
 * Gives BaseFragmentActivity a new SettingFragment through getFragment and a fixed toolbar title
 * through getToolbarTitle; the class has no state or other code.
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.SettingFragment;

/**
 * Shows one SettingFragment.
 */
public class SettingActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new SettingFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "设置";
    }
}
