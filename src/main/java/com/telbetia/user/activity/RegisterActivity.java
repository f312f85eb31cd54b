package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.RegisterFragment;

/**
 * Host of RegisterFragment; the older code names none, so it is started by intent.
 */
public class RegisterActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new RegisterFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "注册";
    }
}
