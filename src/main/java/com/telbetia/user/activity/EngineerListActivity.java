package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.EngineerListFragment;

/**
 * Host of EngineerListFragment; the older code names none, so it is started by intent.
 */
public class EngineerListActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new EngineerListFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "工程师";
    }
}
