/*
 * Gives BaseFragmentActivity a new SystemMessageFragment through getFragment and a fixed toolbar
 * title through getToolbarTitle; the class holds no state and no other code.
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.SystemMessageFragment;

/**
 * Shows one SystemMessageFragment.
 */
public class SystemMessageActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new SystemMessageFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "系统消息";
    }
}
