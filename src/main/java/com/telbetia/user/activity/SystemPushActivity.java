package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.SystemPushFragment;

/**
 * A notice or a certification result; the fragment reads the "id", "type" and "content" extras.
 */
public class SystemPushActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new SystemPushFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "系统通知";
    }
}
