/*
 * Binds the six views of the search screen's layout to the matching fields of a SearchBaseActivity
 * and later clears them. inject looks up each id through the finder as a required view and casts
 * it to the field's widget type, and reset sets those same fields back to null.
 */
package com.telbetia.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class SearchBaseActivity$$ViewInjector<T extends com.telbetia.base.SearchBaseActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps: findRequiredView fails, with the quoted field name in its message,
   * when the id is absent from the source, and castView converts the found view to the field's
   * declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mBackIcon'");
    target.mBackIcon = (ImageView) finder.castView(view, R.id.iv_back, "field 'mBackIcon'");
    view = (View) finder.findRequiredView(source, R.id.et_search, "field 'mSearchEt'");
    target.mSearchEt = (EditText) finder.castView(view, R.id.et_search, "field 'mSearchEt'");
    view = (View) finder.findRequiredView(source, R.id.tv_search, "field 'mSearchTv'");
    target.mSearchTv = (TextView) finder.castView(view, R.id.tv_search, "field 'mSearchTv'");
    view = (View) finder.findRequiredView(source, R.id.iv_delete, "field 'delete'");
    target.delete = (ImageView) finder.castView(view, R.id.iv_delete, "field 'delete'");
    view = (View) finder.findRequiredView(source, R.id.recycle, "field 'mRecyclerview'");
    target.mRecyclerview = (RecyclerView) finder.castView(view, R.id.recycle, "field 'mRecyclerview'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_data, "field 'mNoData'");
    target.mNoData = (TextView) finder.castView(view, R.id.tv_no_data, "field 'mNoData'");
  }

  /**
   * Reached through ButterKnife.reset, which the activity calls in onDestroy, so the destroyed
   * views are no longer held through these six fields.
   */
  @Override public void reset(T target) {
    target.mBackIcon = null;
    target.mSearchEt = null;
    target.mSearchTv = null;
    target.delete = null;
    target.mRecyclerview = null;
    target.mNoData = null;
  }
}
