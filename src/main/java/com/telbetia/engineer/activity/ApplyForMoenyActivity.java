/*
 * Fills BaseFragmentActivity's two hooks: the content is a fresh ApplyForMoenyFragment and the
 * toolbar reads 提现 (withdraw).
 */
package com.telbetia.engineer.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.engineer.fragment.ApplyForMoenyFragment;

/**
 * Shows one ApplyForMoenyFragment, the withdrawal form.
 */
public class ApplyForMoenyActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        // Each call builds a new fragment, with no arguments set on it.
        return new ApplyForMoenyFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "提现";
    }
}
