/*
 * Shows PayFragment through the base fragment activity, with the toolbar titled "咨询工程师" (consult
 * an engineer).
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.PayFragment;

public class PayActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new PayFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "咨询工程师";
    }
}
