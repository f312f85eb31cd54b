/*
 * Overrides BaseFragmentActivity's two hooks: a new PublishQiuzuFragment with no arguments on each
 * call, and a fixed toolbar title.
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.PublishQiuzuFragment;

/**
 * Shows one PublishQiuzuFragment.
 */
public class PublishQiuzuActicity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new PublishQiuzuFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "发布求租";
    }
}
