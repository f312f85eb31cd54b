/*
 * Wraps UsedCheckFragment in the base fragment activity, taking the toolbar title from the
 * homePage_used_check string resource, so the title follows the app's locale.
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.R;
import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.UsedCheckFragment;

public class UsedCheckActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new UsedCheckFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.homePage_used_check);
    }

}
