package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.QuestionFragment;

/**
 * The Q&A lists; the fragment reads the int extra "positon" for the first page.
 */
public class QuestionActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new QuestionFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "问答";
    }
}
