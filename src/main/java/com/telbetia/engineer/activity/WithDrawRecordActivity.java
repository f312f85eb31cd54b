/*
 * Fills BaseFragmentActivity's two hooks: a fresh WithDrawRecordFragment as content and the
 * toolbar title 提现记录 (withdraw records).
 */
package com.telbetia.engineer.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.engineer.fragment.WithDrawRecordFragment;

/**
 * Shows one WithDrawRecordFragment.
 */
public class WithDrawRecordActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        // A new instance per call.
        return new WithDrawRecordFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "提现记录";
    }
}
