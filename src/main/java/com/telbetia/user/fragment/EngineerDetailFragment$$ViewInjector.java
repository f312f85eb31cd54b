/*
 * Binds the three view fields of EngineerDetailFragment to the views with ids recycle1, tv_like
 * and tv_ask. inject looks up each id in source, fails if the view is missing, and casts it into
 * the matching field. reset sets the same three fields back to null.
 */
package com.telbetia.user.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class EngineerDetailFragment$$ViewInjector<T extends com.telbetia.user.fragment.EngineerDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle1, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycle1, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'mHeartLike'");
    target.mHeartLike = finder.castView(view, R.id.tv_like, "field 'mHeartLike'");
    view = finder.findRequiredView(source, R.id.tv_ask, "field 'mAsk'");
    target.mAsk = finder.castView(view, R.id.tv_ask, "field 'mAsk'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mHeartLike = null;
    target.mAsk = null;
  }
}
