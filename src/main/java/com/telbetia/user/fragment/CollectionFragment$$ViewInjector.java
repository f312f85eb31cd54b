/*
 * On inject, binds the view with id recycle into the fragment's mRefreshRecyclerView, failing if
 * that view is absent or has the wrong type. On reset, clears the field so the fragment no longer
 * holds the view.
 */
package com.telbetia.user.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetia.R;
import com.telbetia.widget.RefreshRecyclerView;

public class CollectionFragment$$ViewInjector<T extends CollectionFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'mRefreshRecyclerView'");
    target.mRefreshRecyclerView = (RefreshRecyclerView) finder.castView(view, R.id.recycle, "field 'mRefreshRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mRefreshRecyclerView = null;
  }
}
