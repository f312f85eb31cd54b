package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.SubIDCardFragment;

/**
 * Second step of the certification; the fragment reads the Bundle extra "info".
 */
public class SubIDCardActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new SubIDCardFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "上传身份证";
    }
}
