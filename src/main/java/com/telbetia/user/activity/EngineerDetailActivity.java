/*
 * Screen that opens EngineerDetailFragment inside the shared single-fragment base activity, with
 * the toolbar title set to engineer details.
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.EngineerDetailFragment;

public class EngineerDetailActivity extends BaseFragmentActivity {


    @Override
    protected Fragment getFragment() {
        return new EngineerDetailFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "工程师详情";
    }
}
