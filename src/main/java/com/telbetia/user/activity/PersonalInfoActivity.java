package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.PersonalInfoFragment;

/**
 * Shows one PersonalInfoFragment; the fragment reads the "name" and "head" extras.
 */
public class PersonalInfoActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new PersonalInfoFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "个人信息";
    }
}
