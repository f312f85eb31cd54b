package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.AskDetialFragment;

/**
 * Shows one AskDetialFragment; the fragment reads the question id (String extra "id").
 */
public class AskDetialActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new AskDetialFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "问题详情";
    }
}
