/*
 * Binds six views from RentMachineFragment's layout to its fields and clears them again, through
 * Butter Knife's Injector interface. inject looks each view up by id as a required view and casts
 * it to the field's declared type. reset nulls the same six fields.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;
import com.telbetia.widget.RefreshRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class RentMachineFragment$$ViewInjector<T extends com.telbetia.user.fragment.RentMachineFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout that lacks any of these ids stops injection with an error
   * naming the quoted field, rather than leaving that field null.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'mRefreshRecyclerView'");
    target.mRefreshRecyclerView = finder.castView(view, R.id.recycle, "field 'mRefreshRecyclerView'");
    view = finder.findRequiredView(source, R.id.rd_type, "field 'mTypeButton'");
    target.mTypeButton = finder.castView(view, R.id.rd_type, "field 'mTypeButton'");
    view = finder.findRequiredView(source, R.id.rd_brand, "field 'mBrandButton'");
    target.mBrandButton = finder.castView(view, R.id.rd_brand, "field 'mBrandButton'");
    view = finder.findRequiredView(source, R.id.rd_city, "field 'mCityButton'");
    target.mCityButton = finder.castView(view, R.id.rd_city, "field 'mCityButton'");
    view = finder.findRequiredView(source, R.id.rd_select, "field 'mSelectButton'");
    target.mSelectButton = finder.castView(view, R.id.rd_select, "field 'mSelectButton'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'noDataTV'");
    target.noDataTV = finder.castView(view, R.id.tv_no_data, "field 'noDataTV'");
  }

  /**
   * Runs through ButterKnife.reset in the fragment's onDestroyView; the fragment's network
   * callbacks test mRefreshRecyclerView for null to notice that this has happened.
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
