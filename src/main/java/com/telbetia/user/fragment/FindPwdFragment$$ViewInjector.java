/*
 * Connects each @InjectView field of FindPwdFragment to its view in the inflated layout, and
 * clears those fields again. ButterKnife.inject finds this class by name and calls inject, and
 * ButterKnife.reset calls reset from onDestroyView.
 */
package com.telbetia.user.fragment;

import android.view.View;

import com.telbetia.R;

public class FindPwdFragment$$ViewInjector<T extends com.telbetia.user.fragment.FindPwdFragment> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks the id up in source and fails with the quoted field description if it
    // is absent. castView then casts the view to the field's type, so every field below is set or
    // injection stops.
    view = finder.findRequiredView(source, R.id.iv_eye1, "field 'mEye'");
    target.mEye = finder.castView(view, R.id.iv_eye1, "field 'mEye'");
    view = finder.findRequiredView(source, R.id.iv_eye2, "field 'mEye_'");
    target.mEye_ = finder.castView(view, R.id.iv_eye2, "field 'mEye_'");
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'mSendCodeTV'");
    target.mSendCodeTV = finder.castView(view, R.id.tv_send_code, "field 'mSendCodeTV'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.et_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mPwdET'");
    target.mPwdET = finder.castView(view, R.id.et_pwd, "field 'mPwdET'");
    view = finder.findRequiredView(source, R.id.et_pwd_, "field 'mPwdET_'");
    target.mPwdET_ = finder.castView(view, R.id.et_pwd_, "field 'mPwdET_'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mCodeET'");
    target.mCodeET = finder.castView(view, R.id.et_code, "field 'mCodeET'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mCommit'");
    target.mCommit = finder.castView(view, R.id.tv_commit, "field 'mCommit'");
  }

  /**
   * Nulling the fields releases the destroyed view hierarchy; the countdown timer relies on
   * mSendCodeTV becoming null here.
   */
  @Override public void reset(T target) {
    target.mEye = null;
    target.mEye_ = null;
    target.mSendCodeTV = null;
    target.mPhone = null;
    target.mPwdET = null;
    target.mPwdET_ = null;
    target.mCodeET = null;
    target.mCommit = null;
  }
}
