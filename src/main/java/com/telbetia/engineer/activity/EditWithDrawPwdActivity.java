/*
 * Fills BaseFragmentActivity's two hooks: a fresh EditWithDrawFragment as content and the toolbar
 * title 修改提现密码 (change withdraw password).
 */
package com.telbetia.engineer.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.engineer.fragment.EditWithDrawFragment;

/**
 * Shows one EditWithDrawFragment.
 */
public class EditWithDrawPwdActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        // A new instance per call.
        return new EditWithDrawFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "修改提现密码";
    }
}
