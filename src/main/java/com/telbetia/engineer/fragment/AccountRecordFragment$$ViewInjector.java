/*
 * Binds the view with id recycle in the source to the fragment's mRefreshRecyclerView. Injection
 * fails through findRequiredView if the view is missing, or through castView if its type differs.
 */
package com.telbetia.engineer.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetia.R;
import com.telbetia.widget.RefreshRecyclerView;

public class AccountRecordFragment$$ViewInjector<T extends AccountRecordFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'mRefreshRecyclerView'");
    target.mRefreshRecyclerView = finder.castView(view, R.id.recycle, "field 'mRefreshRecyclerView'");
  }

  /**
   * Called through ButterKnife.reset; the fragment's request callbacks test this field for null to
   * skip work after the view is gone.
   */
  @Override public void reset(T target) {
    target.mRefreshRecyclerView = null;
  }
}
