/*
 * Binds two TextViews from the fragment's layout onto the target's fields when injected, and sets
 * both fields back to null on reset.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class MessageCenterFragment$$ViewInjector<T extends com.telbetia.user.fragment.MessageCenterFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.tv_msg_center_message, "field 'mSystemMessage'");
    target.mSystemMessage = finder.castView(view, R.id.tv_msg_center_message, "field 'mSystemMessage'");
    view = finder.findRequiredView(source, R.id.tv_msg_center_consume, "field 'mCoustomRecord'");
    target.mCoustomRecord = finder.castView(view, R.id.tv_msg_center_consume, "field 'mCoustomRecord'");
  }

  @Override public void reset(T target) {
    target.mSystemMessage = null;
    target.mCoustomRecord = null;
  }
}
