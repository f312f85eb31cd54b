package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.EditRentFragment;

/**
 * Edits one rental offer; the fragment reads the int extra "deviceid".
 */
public class EditRentActicity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new EditRentFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "编辑出租";
    }
}
