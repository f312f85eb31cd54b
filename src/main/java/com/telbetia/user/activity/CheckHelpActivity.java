/*
 * Overrides the two BaseFragmentActivity hooks. The toolbar title is read with getString from a
 * string resource rather than a literal, so it follows the app's localized resources.
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.R;
import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.HelpCheckFragment;

/**
 * Shows one HelpCheckFragment, titled like UsedCheckActivity from a string resource.
 */
public class CheckHelpActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new HelpCheckFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.homePage_problem_check);
    }
}
