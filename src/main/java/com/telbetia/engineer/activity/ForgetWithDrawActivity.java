/*
 * Fills BaseFragmentActivity's two hooks: a fresh ForgetWithDrawFragment as content and the
 * toolbar title 忘记提现密码 (forgot withdraw password).
 */
package com.telbetia.engineer.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.engineer.fragment.ForgetWithDrawFragment;

/**
 * Shows one ForgetWithDrawFragment.
 */
public class ForgetWithDrawActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        // A new instance per call.
        return new ForgetWithDrawFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "忘记提现密码";
    }
}
