/*
 * Binds SystemMessageFragment's list: inject finds the required view with id recycle in the source
 * and casts it into mRefreshRecyclerView, and reset sets that field back to null.
 */
package com.telbetia.user.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetia.R;
import com.telbetia.widget.RefreshRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class SystemMessageFragment$$ViewInjector<T extends com.telbetia.user.fragment.SystemMessageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'mRefreshRecyclerView'");
    target.mRefreshRecyclerView = (RefreshRecyclerView) finder.castView(view, R.id.recycle, "field 'mRefreshRecyclerView'");
  }

  @Override public void reset(T target) {
    // Reached through ButterKnife.reset in the fragment's onDestroyView; the getData callbacks
    // test this field for null before using the list.
    target.mRefreshRecyclerView = null;
  }
}
