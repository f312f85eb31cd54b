package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.BindAccountFragment;

/**
 * Binds a QQ/WeChat login to a phone; the fragment reads the "userid" extra.
 */
public class BindAccountActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new BindAccountFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "绑定手机";
    }
}
