/*
 * Binds the fragment's refresh list field to the view with id recycle on inject and sets it back
 * to null on reset, and findRequiredView reports the quoted field name if that view is missing.
 */
package com.telbetia.engineer.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetia.R;
import com.telbetia.widget.RefreshRecyclerView;

public class WithDrawRecordFragment$$ViewInjector<T extends com.telbetia.engineer.fragment.WithDrawRecordFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'mRefreshRecyclerView'");
    target.mRefreshRecyclerView = finder.castView(view, R.id.recycle, "field 'mRefreshRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mRefreshRecyclerView = null;
  }
}
