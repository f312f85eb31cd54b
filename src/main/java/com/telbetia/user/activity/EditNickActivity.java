package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.EditNickFragment;

/**
 * Edits the nickname in the "nick" extra; the fragment returns the new one as "nick".
 */
public class EditNickActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new EditNickFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "修改昵称";
    }
}
