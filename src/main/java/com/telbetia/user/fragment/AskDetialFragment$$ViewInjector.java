/*
 * Binds the ask-detail fragment's view fields to views in its inflated layout, and clears them
 * again. ButterKnife.inject in the fragment's onCreateView runs inject, and ButterKnife.reset in
 * its onDestroyView runs reset. inject looks up each id with findRequiredView, which throws if the
 * layout lacks that id, then casts the view to the field's declared type with castView. The quoted
 * field name is only the description used in that error message. reset nulls the same fields that
 * inject sets, so the fragment must not touch any of them after its onDestroyView.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class AskDetialFragment$$ViewInjector<T extends com.telbetia.user.fragment.AskDetialFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is first looked up as a plain View and then cast to the target field's type, so an
   * id bound to the wrong widget class fails here rather than later in the fragment.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_head_ask, "field 'mQuestionHead'");
    target.mQuestionHead = finder.castView(view, R.id.iv_head_ask, "field 'mQuestionHead'");
    view = (View) finder.findRequiredView(source, R.id.tv_ask_name, "field 'mAskName'");
    target.mAskName = finder.castView(view, R.id.tv_ask_name, "field 'mAskName'");
    view = (View) finder.findRequiredView(source, R.id.tv_ask_time, "field 'mAskTime'");
    target.mAskTime = finder.castView(view, R.id.tv_ask_time, "field 'mAskTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_question, "field 'mQuestion'");
    target.mQuestion = finder.castView(view, R.id.tv_question, "field 'mQuestion'");
    view = (View) finder.findRequiredView(source, R.id.iv_answer_head, "field 'mAnswerHead'");
    target.mAnswerHead = finder.castView(view, R.id.iv_answer_head, "field 'mAnswerHead'");
    view = (View) finder.findRequiredView(source, R.id.tv_answer_name, "field 'mAnswerName'");
    target.mAnswerName = finder.castView(view, R.id.tv_answer_name, "field 'mAnswerName'");
    view = (View) finder.findRequiredView(source, R.id.tv_answer_tag1, "field 'mAnswerTag1'");
    target.mAnswerTag1 = finder.castView(view, R.id.tv_answer_tag1, "field 'mAnswerTag1'");
    view = (View) finder.findRequiredView(source, R.id.tv_answer_tag2, "field 'mAnswerTag2'");
    target.mAnswerTag2 = finder.castView(view, R.id.tv_answer_tag2, "field 'mAnswerTag2'");
    view = (View) finder.findRequiredView(source, R.id.tv_answer, "field 'mAnswer'");
    target.mAnswer = finder.castView(view, R.id.tv_answer, "field 'mAnswer'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_answer, "field 'mNoAnswer'");
    target.mNoAnswer = finder.castView(view, R.id.tv_no_answer, "field 'mNoAnswer'");
    view = (View) finder.findRequiredView(source, R.id.tv_read_number, "field 'mReadNumber'");
    target.mReadNumber = finder.castView(view, R.id.tv_read_number, "field 'mReadNumber'");
    view = (View) finder.findRequiredView(source, R.id.tv_zan, "field 'mLike'");
    target.mLike = finder.castView(view, R.id.tv_zan, "field 'mLike'");
    view = (View) finder.findRequiredView(source, R.id.ll_has_answer, "field 'mHasAnswerUI'");
    target.mHasAnswerUI = finder.castView(view, R.id.ll_has_answer, "field 'mHasAnswerUI'");
    view = (View) finder.findRequiredView(source, R.id.ll_has_answer_display, "field 'mDisplay'");
    target.mDisplay = finder.castView(view, R.id.ll_has_answer_display, "field 'mDisplay'");
    // The whole answer row, id item, lands in mSkipToDetail; setUI puts the click handler on it
    // that opens the answerer's detail.
    view = (View) finder.findRequiredView(source, R.id.item, "field 'mSkipToDetail'");
    target.mSkipToDetail = finder.castView(view, R.id.item, "field 'mSkipToDetail'");
  }

  /**
   * Dropping these references after the view is destroyed stops the fragment from holding onto the
   * old view tree.
   */
  @Override public void reset(T target) {
    target.mQuestionHead = null;
    target.mAskName = null;
    target.mAskTime = null;
    target.mQuestion = null;
    target.mAnswerHead = null;
    target.mAnswerName = null;
    target.mAnswerTag1 = null;
    target.mAnswerTag2 = null;
    target.mAnswer = null;
    target.mNoAnswer = null;
    target.mReadNumber = null;
    target.mLike = null;
    target.mHasAnswerUI = null;
    target.mDisplay = null;
    target.mSkipToDetail = null;
  }
}
