/*
 * Overrides BaseFragmentActivity's two hooks: a new MyFollowFragment without arguments on each
 * call, and a fixed toolbar title.
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.MyFollowFragment;

/**
 * Shows one MyFollowFragment.
 */
public class MyFollowActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new MyFollowFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "我的关注";
    }
}
