/*
 * Overrides BaseFragmentActivity's hooks: a new MessageCenterFragment with no arguments on each
 * call, and a fixed toolbar title string.
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.MessageCenterFragment;

/**
 * Shows one MessageCenterFragment.
 */
public class MessageCenterActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new MessageCenterFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "消息中心";
    }
}
