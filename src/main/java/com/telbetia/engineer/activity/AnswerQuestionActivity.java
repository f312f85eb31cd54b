package com.telbetia.engineer.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.engineer.fragment.AnswerQuestionFragment;

/**
 * Answers one question; the fragment reads the int extra "id".
 */
public class AnswerQuestionActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new AnswerQuestionFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "回答问题";
    }
}
