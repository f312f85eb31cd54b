/*
 * Fills BaseFragmentActivity's two hooks: a fresh BalanceFragment as content and the toolbar title
 * 我的余额 (my balance).
 */
package com.telbetia.engineer.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.engineer.fragment.BalanceFragment;

/**
 * Shows one BalanceFragment.
 */
public class BalanceActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        // A new instance per call.
        return new BalanceFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "我的余额";
    }
}
