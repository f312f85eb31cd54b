package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.LoginFragment;

/**
 * Shows one LoginFragment; with the "reload" extra 1 it only finishes after the login.
 */
public class LoginActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new LoginFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "登录";
    }
}
