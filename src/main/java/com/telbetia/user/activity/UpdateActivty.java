/*
 * Gives BaseFragmentActivity a new UpdateFragment through getFragment and a fixed toolbar title
 * through getToolbarTitle; the class has no state or other code.
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.UpdateFragment;

/**
 * Shows one UpdateFragment.
 */
public class UpdateActivty extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new UpdateFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "检查更新";
    }
}
