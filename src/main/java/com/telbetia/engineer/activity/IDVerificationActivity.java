package com.telbetia.engineer.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.engineer.fragment.IDVerificationFragment;

/**
 * Shows one IDVerificationFragment, the first step of setting the withdraw password.
 */
public class IDVerificationActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new IDVerificationFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "身份验证";
    }
}
