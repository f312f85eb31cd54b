/*
 * Connects RegisterNowFragment's eight annotated view fields to the views in its inflated layout,
 * and detaches them again. ButterKnife.inject in the fragment's onCreateView reaches inject here,
 * which looks up each view id in the source view and casts the view into its field.
 * ButterKnife.reset in onDestroyView reaches reset here, which sets those same fields back to
 * null.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class RegisterNowFragment$$ViewInjector<T extends com.telbetia.user.fragment.RegisterNowFragment> implements ButterKnife.Injector<T> {
  /**
   * Each id goes through findRequiredView and then castView, so a missing view or a wrong type
   * fails at inject time. The quoted field name is used to describe that failure.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
   * Setting the fields to null means callbacks that outlive the view must null-check them, as
   * TimeCount does with mSendCodeTV.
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
