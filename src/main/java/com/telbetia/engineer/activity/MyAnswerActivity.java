/*
 * Shows a screen whose only fragment is QuestionItemFragment built with the argument 5, under the
 * toolbar title 我的回答.
 */
package com.telbetia.engineer.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.engineer.fragment.QuestionItemFragment;

public class MyAnswerActivity extends BaseFragmentActivity {


    @Override
    protected Fragment getFragment() {
        return QuestionItemFragment.newInstance(5);
    }

    @Override
    protected String getToolbarTitle() {
        return "我的回答";
    }
}
