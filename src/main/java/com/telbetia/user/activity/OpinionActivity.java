/*
 * Overrides BaseFragmentActivity's two hooks: a new OpinionFragment without arguments on each
 * call, and a fixed toolbar title.
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.OpinionFragment;

/**
 * Shows one OpinionFragment.
 */
public class OpinionActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new OpinionFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "意见反馈";
    }
}
