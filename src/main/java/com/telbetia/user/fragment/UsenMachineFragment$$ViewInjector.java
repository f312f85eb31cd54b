/*
 * Binds the views that UsenMachineFragment needs from an inflated layout into its package-visible
 * fields, and clears them again. inject fills all six fields, and reset sets the same six back to
 * null.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;
import com.telbetia.widget.RefreshRecyclerView;

public class UsenMachineFragment$$ViewInjector<T extends com.telbetia.user.fragment.UsenMachineFragment>
    implements ButterKnife.Injector<T> {

  /**
   * Each view is looked up by resource id and then cast to the field's type. The description
   * string only names the field in the error thrown when the view is missing or has the wrong
   * type, so a layout without one of these ids fails here at injection time.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycle, "field 'mRefreshRecyclerView'");
    target.mRefreshRecyclerView = (RefreshRecyclerView) finder.castView(view, R.id.recycle, "field 'mRefreshRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.rd_type, "field 'mTypeButton'");
    target.mTypeButton = (RadioButton) finder.castView(view, R.id.rd_type, "field 'mTypeButton'");
    view = (View) finder.findRequiredView(source, R.id.rd_brand, "field 'mBrandButton'");
    target.mBrandButton = (RadioButton) finder.castView(view, R.id.rd_brand, "field 'mBrandButton'");
    view = (View) finder.findRequiredView(source, R.id.rd_city, "field 'mCityButton'");
    target.mCityButton = (RadioButton) finder.castView(view, R.id.rd_city, "field 'mCityButton'");
    view = (View) finder.findRequiredView(source, R.id.rd_select, "field 'mSelectButton'");
    target.mSelectButton = (RadioButton) finder.castView(view, R.id.rd_select, "field 'mSelectButton'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_data, "field 'noDataTV'");
    target.noDataTV = (TextView) finder.castView(view, R.id.tv_no_data, "field 'noDataTV'");
  }

  /**
   * Called through ButterKnife.reset from the fragment's onDestroyView. After it runs,
   * mRefreshRecyclerView is null, and the fragment's network callbacks test for that null.
   */
  @Override public void reset(T target) {
    target.mRefreshRecyclerView = null;
    target.mTypeButton = null;
    target.mBrandButton = null;
    target.mCityButton = null;
    target.mSelectButton = null;
    target.noDataTV = null;
  }
}
