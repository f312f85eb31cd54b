/*
 * Binds RevisePwdFragment's three password fields, their three eye toggles and the submit button
 * to their views, and clears those fields again in reset.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class RevisePwdFragment$$ViewInjector<T extends com.telbetia.user.fragment.RevisePwdFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws with the quoted field name when an id is missing. castView does
   * likewise when the view is not the declared widget type. A mismatched layout therefore fails at
   * bind time.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_eye, "field 'mEye'");
    target.mEye = (ImageView) finder.castView(view, R.id.iv_eye, "field 'mEye'");
    view = finder.findRequiredView(source, R.id.iv_eye1, "field 'mEye1'");
    target.mEye1 = (ImageView) finder.castView(view, R.id.iv_eye1, "field 'mEye1'");
    view = finder.findRequiredView(source, R.id.iv_eye2, "field 'mEye2'");
    target.mEye2 = (ImageView) finder.castView(view, R.id.iv_eye2, "field 'mEye2'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mPwdET'");
    target.mPwdET = (EditText) finder.castView(view, R.id.et_pwd, "field 'mPwdET'");
    view = finder.findRequiredView(source, R.id.et_pwd1, "field 'mPwdET1'");
    target.mPwdET1 = (EditText) finder.castView(view, R.id.et_pwd1, "field 'mPwdET1'");
    view = finder.findRequiredView(source, R.id.et_pwd2, "field 'mPwdET2'");
    target.mPwdET2 = (EditText) finder.castView(view, R.id.et_pwd2, "field 'mPwdET2'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mCommit'");
    target.mCommit = (TextView) finder.castView(view, R.id.tv_commit, "field 'mCommit'");
  }

  /**
   * Nulls the same seven fields that inject sets; a field added to one method must be added to the
   * other.
   */
  @Override public void reset(T target) {
    target.mEye = null;
    target.mEye1 = null;
    target.mEye2 = null;
    target.mPwdET = null;
    target.mPwdET1 = null;
    target.mPwdET2 = null;
    target.mCommit = null;
  }
}
