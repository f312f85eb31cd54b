package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.SubQulificationPicFragment;

/**
 * Last step of the certification; the fragment reads the Bundle extra "info".
 */
public class SubQulificationActicity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new SubQulificationPicFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "上传资质证书";
    }
}
