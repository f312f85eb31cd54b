/*
 * Gives CustomToolBrBaseActivity a UsenMachineFragment to show, plus the two toolbar title texts
 * it asks for: "个人" (individual) and "商家" (merchant).
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.CustomToolBrBaseActivity;
import com.telbetia.user.fragment.UsenMachineFragment;

public class UsedMachineActivity extends CustomToolBrBaseActivity {

    @Override
    protected Fragment getFragment() {
        return new UsenMachineFragment();
    }

    @Override
    protected String getToolTitle100() {
        return "个人";
    }

    @Override
    protected String getToolTitle200() {
        return "商家";
    }

}
