/*
 * Overrides BaseFragmentActivity's hooks: a new CollectionFragment with no arguments on every
 * call, and a fixed toolbar title.
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.CollectionFragment;

/**
 * Shows one CollectionFragment, the collected articles.
 */
public class CollectionActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new CollectionFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "我的收藏";
    }
}
