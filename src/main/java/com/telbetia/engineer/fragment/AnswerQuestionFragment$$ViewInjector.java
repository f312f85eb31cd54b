/*
 * Binds six views from the source to AnswerQuestionFragment's fields: the asker's head image, name
 * and time, the question text, the answer EditText and the commit button. Each lookup goes through
 * findRequiredView and then castView, so a missing id or a mismatched view type makes injection
 * fail. reset sets all six fields back to null.
 */
package com.telbetia.engineer.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetia.R;

public class AnswerQuestionFragment$$ViewInjector<T extends AnswerQuestionFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_ask, "field 'mQuestionHead'");
    target.mQuestionHead = finder.castView(view, R.id.iv_head_ask, "field 'mQuestionHead'");
    view = finder.findRequiredView(source, R.id.tv_ask_name, "field 'mAskName'");
    target.mAskName = finder.castView(view, R.id.tv_ask_name, "field 'mAskName'");
    view = finder.findRequiredView(source, R.id.tv_ask_time, "field 'mAskTime'");
    target.mAskTime = finder.castView(view, R.id.tv_ask_time, "field 'mAskTime'");
    view = finder.findRequiredView(source, R.id.tv_question, "field 'mQuestion'");
    target.mQuestion = finder.castView(view, R.id.tv_question, "field 'mQuestion'");
    view = finder.findRequiredView(source, R.id.et_answer, "field 'mAnser'");
    target.mAnser = finder.castView(view, R.id.et_answer, "field 'mAnser'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mCommit'");
    target.mCommit = finder.castView(view, R.id.tv_commit, "field 'mCommit'");
  }

  @Override public void reset(T target) {
    target.mQuestionHead = null;
    target.mAskName = null;
    target.mAskTime = null;
    target.mQuestion = null;
    target.mAnser = null;
    target.mCommit = null;
  }
}
