/*
 * Overrides the two BaseFragmentActivity hooks: getFragment returns a new AuthenticateFragment
 * with no arguments on each call, and getToolbarTitle returns a fixed title.
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.AuthenticateFragment;

/**
 * First step of the engineer certification: the AuthenticateFragment form.
 */
public class AuthenticateActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new AuthenticateFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "工程师认证";
    }
}
