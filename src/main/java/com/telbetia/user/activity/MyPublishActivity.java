/*
 * Puts MyPublishFragment into the shared single-fragment base activity, with the toolbar titled
 * "我的发布" (my posts).
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.MyPublishFragment;

public class MyPublishActivity extends BaseFragmentActivity {


    @Override
    protected Fragment getFragment() {
        return new MyPublishFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "我的发布";
    }


}
