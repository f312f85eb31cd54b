/*
 * Overrides BaseFragmentActivity's two hooks: a new PaySuccessFragment without arguments on each
 * call, and a fixed toolbar title.
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.PaySuccessFragment;

/**
 * Shows one PaySuccessFragment.
 */
public class PaySuccessActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new PaySuccessFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "支付成功";
    }
}
