/*
 * Binds the fifteen view fields of EditRentFragment to views found by resource id in a source, and
 * clears them again. inject looks up each id through the finder, casts the view to the field's
 * declared type and assigns it; reset nulls exactly the same fields. inject has to run once the
 * fragment's layout exists, and reset pairs with it when the views are torn down, so the fragment
 * stops holding them.
 */
package com.telbetia.user.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

/**
 * The type bound lets one injector serve EditRentFragment or a subclass; it writes the
 * package-private fields directly, so it has to sit in the same package.
 */
public class EditRentFragment$$ViewInjector<T extends com.telbetia.user.fragment.EditRentFragment> implements ButterKnife.Injector<T> {

  /**
   * The single local view is reused for each lookup, and every pair first requires the view, then
   * casts it; the quoted field name only goes into the error text when a view is missing or of the
   * wrong type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so a layout lacking any of these ids
    // makes inject fail before the fragment can use a half-bound set of fields.
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'mPublish'");
    target.mPublish = (TextView) finder.castView(view, R.id.tv_publish, "field 'mPublish'");
    view = finder.findRequiredView(source, R.id.recycle_photo, "field 'mPhotoRecyclerView'");
    target.mPhotoRecyclerView = (RecyclerView) finder.castView(view, R.id.recycle_photo, "field 'mPhotoRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_machine_type, "field 'mChooseTypeTv'");
    target.mChooseTypeTv = (TextView) finder.castView(view, R.id.tv_machine_type, "field 'mChooseTypeTv'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'mChooseBrandTv'");
    target.mChooseBrandTv = (TextView) finder.castView(view, R.id.tv_brand, "field 'mChooseBrandTv'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mChooseAddress'");
    target.mChooseAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'mChooseAddress'");
    view = finder.findRequiredView(source, R.id.tv_made_date, "field 'mMadeDate'");
    target.mMadeDate = (TextView) finder.castView(view, R.id.tv_made_date, "field 'mMadeDate'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'mStateTV'");
    target.mStateTV = (TextView) finder.castView(view, R.id.tv_state, "field 'mStateTV'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mRemarkET'");
    target.mRemarkET = (EditText) finder.castView(view, R.id.et_remark, "field 'mRemarkET'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'mLinkNameET'");
    target.mLinkNameET = (EditText) finder.castView(view, R.id.et_name, "field 'mLinkNameET'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mLinkPhoneET'");
    target.mLinkPhoneET = (EditText) finder.castView(view, R.id.et_phone, "field 'mLinkPhoneET'");
    view = finder.findRequiredView(source, R.id.cb_law, "field 'lawCb'");
    target.lawCb = (CheckBox) finder.castView(view, R.id.cb_law, "field 'lawCb'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'mPriceET'");
    target.mPriceET = (EditText) finder.castView(view, R.id.et_price, "field 'mPriceET'");
    view = finder.findRequiredView(source, R.id.et_version, "field 'mVersionET'");
    target.mVersionET = (EditText) finder.castView(view, R.id.et_version, "field 'mVersionET'");
    view = finder.findRequiredView(source, R.id.et_weight, "field 'mWeightET'");
    target.mWeightET = (EditText) finder.castView(view, R.id.et_weight, "field 'mWeightET'");
    view = finder.findRequiredView(source, R.id.tv_law_fb, "field 'mLawtv'");
    target.mLawtv = (TextView) finder.castView(view, R.id.tv_law_fb, "field 'mLawtv'");
  }

  /**
   * Clears the same set inject fills, which is what lets the fragment's callbacks spot a destroyed
   * view by checking a field for null.
   */
  @Override public void reset(T target) {
    target.mPublish = null;
    target.mPhotoRecyclerView = null;
    target.mChooseTypeTv = null;
    target.mChooseBrandTv = null;
    target.mChooseAddress = null;
    target.mMadeDate = null;
    target.mStateTV = null;
    target.mRemarkET = null;
    target.mLinkNameET = null;
    target.mLinkPhoneET = null;
    target.lawCb = null;
    target.mPriceET = null;
    target.mVersionET = null;
    target.mWeightET = null;
    target.mLawtv = null;
  }
}
