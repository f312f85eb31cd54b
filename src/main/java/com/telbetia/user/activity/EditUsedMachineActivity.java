package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.EditUsedMachineFragment;

/**
 * Edits one used machine; the fragment reads the int extra "deviceid".
 */
public class EditUsedMachineActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new EditUsedMachineFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "编辑二手设备";
    }
}
