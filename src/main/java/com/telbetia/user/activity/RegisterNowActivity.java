package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.RegisterNowFragment;

/**
 * Registers a phone for a QQ/WeChat login; the fragment reads the "userid" extra.
 */
public class RegisterNowActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new RegisterNowFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "立即注册";
    }
}
