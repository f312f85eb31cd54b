package com.telbetia.engineer.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.QuestionFragment;

/**
 * The engineer's question screen after a free question: the same QuestionFragment, which reads the
 * int extra "positon" for its first page.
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
