package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.UsedMachineDetailFragment;

/**
 * Shows one used machine; the fragment reads the String extra "id".
 */
public class UsedMachineDetailActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new UsedMachineDetailFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "设备详情";
    }
}
