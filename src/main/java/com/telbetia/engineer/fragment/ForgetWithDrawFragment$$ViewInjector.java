/*
 * Binds the title, code entry, send and next views of ForgetWithDrawFragment from source by id,
 * and the finder rejects any that is missing. reset nulls the same four fields.
 */
package com.telbetia.engineer.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class ForgetWithDrawFragment$$ViewInjector<T extends ForgetWithDrawFragment> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up with findRequiredView and cast with castView to the type of the target
   * field. The quoted names appear only in the finder's error messages.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_forget_withdraw_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_forget_withdraw_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.et_forget_withdraw_code, "field 'mCodeEt'");
    target.mCodeEt = finder.castView(view, R.id.et_forget_withdraw_code, "field 'mCodeEt'");
    view = finder.findRequiredView(source, R.id.tv_forget_withdraw_send_code, "field 'mSendTv'");
    target.mSendTv = finder.castView(view, R.id.tv_forget_withdraw_send_code, "field 'mSendTv'");
    view = finder.findRequiredView(source, R.id.tv_forget_withdraw_next, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.tv_forget_withdraw_next, "field 'mNext'");
  }

  @Override public void reset(T target) {
    target.mTitle = null;
    target.mCodeEt = null;
    target.mSendTv = null;
    target.mNext = null;
  }
}
