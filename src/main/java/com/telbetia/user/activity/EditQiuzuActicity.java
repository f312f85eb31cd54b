package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.EditQiuzuFragment;

/**
 * Edits one rental request; the fragment reads the int extra "deviceid".
 */
public class EditQiuzuActicity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new EditQiuzuFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "编辑求租";
    }
}
