package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.RentDetailFragment;

/**
 * Shows one rental offer; the fragment reads the String extra "id".
 */
public class RentDetailActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new RentDetailFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "出租详情";
    }
}
