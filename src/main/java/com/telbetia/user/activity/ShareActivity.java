package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.ShareFragment;

/**
 * Shares one listing; the fragment reads the int "type" and String "id" extras.
 */
public class ShareActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new ShareFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "分享";
    }
}
