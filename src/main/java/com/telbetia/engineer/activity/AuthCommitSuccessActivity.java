/*
 * Fills BaseFragmentActivity's two hooks: the content is a fresh AuthCommitSuccessFragment and the
 * toolbar reads 提交成功 (submitted successfully).
 */
package com.telbetia.engineer.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.engineer.fragment.AuthCommitSuccessFragment;

/**
 * Shows one AuthCommitSuccessFragment after the certification is sent.
 */
public class AuthCommitSuccessActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        // Each call builds a new fragment instance.
        return new AuthCommitSuccessFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "提交成功";
    }
}
