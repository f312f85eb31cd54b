package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.QiuZuDetailFragment;

/**
 * Shows one rental request; the fragment reads the String extra "id".
 */
public class QiuZuDetailActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new QiuZuDetailFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "求租详情";
    }
}
