/*
 * Gives the base activity a FreeAskFragment as its content, with the toolbar titled "免费提问" (free
 * question).
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.FreeAskFragment;

/**
 * 免费提问页
 */

public class FreeAskActivity extends BaseFragmentActivity {


    @Override
    protected Fragment getFragment() {
        return new FreeAskFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "免费提问";
    }


}
