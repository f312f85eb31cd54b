/*
 * Gives BaseFragmentActivity a new RevisePwdFragment through getFragment and a fixed toolbar title
 * through getToolbarTitle; the class has no state or other code.
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.RevisePwdFragment;

/**
 * Shows one RevisePwdFragment.
 */
public class RevisePwdActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new RevisePwdFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "修改密码";
    }
}
