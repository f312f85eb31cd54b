/*
 * Binds the four views of BindAccountFragment's layout to its fields. inject looks up each view by
 * id and casts it to the field's type. reset sets the same four fields back to null.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class BindAccountFragment$$ViewInjector<T extends BindAccountFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a missing id makes the finder throw instead of leaving a null
   * field. The quoted string names the field for that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.et_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.et_code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'mSendCode'");
    target.mSendCode = finder.castView(view, R.id.tv_send_code, "field 'mSendCode'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mCommit'");
    target.mCommit = finder.castView(view, R.id.tv_commit, "field 'mCommit'");
  }

  /**
   * The fragment calls this from onDestroyView, so it keeps no references to views that have been
   * destroyed.
   */
  @Override public void reset(T target) {
    target.mPhone = null;
    target.mCode = null;
    target.mSendCode = null;
    target.mCommit = null;
  }
}
