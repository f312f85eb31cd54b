/*
 * Overrides BaseFragmentActivity's two hooks: a new FindPwdFragment without arguments on each
 * call, and a fixed toolbar title.
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.FindPwdFragment;

/**
 * Shows one FindPwdFragment.
 */
public class FindPwdActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new FindPwdFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "找回密码";
    }
}
