/*
 * Binds each view field of RentDetailFragment to its view in the inflated layout, and clears the
 * same fields again. inject looks up every id in source, casts the view to the field's declared
 * type and stores it on target. reset sets each of those fields back to null, so the two methods
 * must keep the same field list.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;
import com.telbetia.widget.UseMachinDetailBanner;

public class RentDetailFragment$$ViewInjector<T extends com.telbetia.user.fragment.RentDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, which throws instead of returning null when the id is
   * absent. A layout missing any of these ids therefore fails here, with the quoted field name in
   * the message, rather than later through a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view local is reused for every lookup. Each castView call passes the same id and
    // field text as its lookup, so a wrong widget type reports the field involved.
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = (UseMachinDetailBanner) finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.tv_used_machine_name, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_used_machine_name, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mPrice'");
    target.mPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_model, "field 'mModel'");
    target.mModel = (TextView) finder.castView(view, R.id.tv_model, "field 'mModel'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mAddress'");
    target.mAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.tv_made_date, "field 'mMadeDate'");
    target.mMadeDate = (TextView) finder.castView(view, R.id.tv_made_date, "field 'mMadeDate'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'mState'");
    target.mState = (TextView) finder.castView(view, R.id.tv_state, "field 'mState'");
    view = finder.findRequiredView(source, R.id.tv_link_name, "field 'mLinkName'");
    target.mLinkName = (TextView) finder.castView(view, R.id.tv_link_name, "field 'mLinkName'");
    view = finder.findRequiredView(source, R.id.tv_link_phone, "field 'mLinkPhone'");
    target.mLinkPhone = (TextView) finder.castView(view, R.id.tv_link_phone, "field 'mLinkPhone'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'mInfo'");
    target.mInfo = (TextView) finder.castView(view, R.id.tv_info, "field 'mInfo'");
    view = finder.findRequiredView(source, R.id.tv_tonnage, "field 'mTonnage'");
    target.mTonnage = (TextView) finder.castView(view, R.id.tv_tonnage, "field 'mTonnage'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'mBrand'");
    target.mBrand = (TextView) finder.castView(view, R.id.tv_brand, "field 'mBrand'");
    // The two contact buttons are bound as FrameLayout containers, not TextViews. Changing their
    // type in the layout requires changing the field type and this cast together.
    view = finder.findRequiredView(source, R.id.ff_sendSMS, "field 'mSendSMS'");
    target.mSendSMS = (FrameLayout) finder.castView(view, R.id.ff_sendSMS, "field 'mSendSMS'");
    view = finder.findRequiredView(source, R.id.ff_callPhone, "field 'mCallPhone'");
    target.mCallPhone = (FrameLayout) finder.castView(view, R.id.ff_callPhone, "field 'mCallPhone'");
    view = finder.findRequiredView(source, R.id.tv_guanzhu, "field 'mGuanzhu'");
    target.mGuanzhu = (TextView) finder.castView(view, R.id.tv_guanzhu, "field 'mGuanzhu'");
    view = finder.findRequiredView(source, R.id.tv_view_number, "field 'mViewNumber'");
    target.mViewNumber = (TextView) finder.castView(view, R.id.tv_view_number, "field 'mViewNumber'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mMachinType'");
    target.mMachinType = (TextView) finder.castView(view, R.id.tv_type, "field 'mMachinType'");
  }

  /**
   * Drops every reference that inject set, so the fragment holds no views after its view is
   * destroyed. The fragment's callbacks check mTitle and mGuanzhu for null to detect this state.
   */
  @Override public void reset(T target) {
    target.mBanner = null;
    target.mTitle = null;
    target.mPrice = null;
    target.mTime = null;
    target.mModel = null;
    target.mAddress = null;
    target.mMadeDate = null;
    target.mState = null;
    target.mLinkName = null;
    target.mLinkPhone = null;
    target.mInfo = null;
    target.mTonnage = null;
    target.mBrand = null;
    target.mSendSMS = null;
    target.mCallPhone = null;
    target.mGuanzhu = null;
    target.mViewNumber = null;
    target.mMachinType = null;
  }
}
