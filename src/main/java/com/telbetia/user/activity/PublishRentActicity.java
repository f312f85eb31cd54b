/*
 * Overrides BaseFragmentActivity's two hooks: a new PublishRentFragment without arguments on each
 * call, and a fixed toolbar title.
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.PublishRentFragment;

/**
 * Shows one PublishRentFragment.
 */
public class PublishRentActicity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new PublishRentFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "发布租赁";
    }
}
