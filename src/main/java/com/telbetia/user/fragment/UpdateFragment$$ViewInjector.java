/*
 * Binds the tv_check_update view into the fragment's checkUpdate field for ButterKnife, and sets
 * that field back to null on reset.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class UpdateFragment$$ViewInjector<T extends UpdateFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, so the field is not silently
    // left null.
    view = finder.findRequiredView(source, R.id.tv_check_update, "field 'checkUpdate'");
    target.checkUpdate = finder.castView(view, R.id.tv_check_update, "field 'checkUpdate'");
  }

  @Override public void reset(T target) {
    target.checkUpdate = null;
  }
}
