/*
 * Binds the seventeen annotated view fields of UsedMachineDetailFragment to views in the inflated
 * layout, and later clears them. ButterKnife.inject calls inject once the layout exists.
 * ButterKnife.reset calls reset when the view is torn down, so the fragment keeps no views from a
 * destroyed layout. The fields are package-visible so that this class, which sits in the same
 * package, can assign them directly.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;
import com.telbetia.widget.UseMachinDetailBanner;

public class UsedMachineDetailFragment$$ViewInjector<T extends com.telbetia.user.fragment.UsedMachineDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps: look the view up by id, then cast it to the field's declared type.
   * A missing id or a view of the wrong type fails with an error that includes the quoted field
   * description, so the layout must contain all seventeen ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local is reused for every lookup; each pair of lines must use the same id in both
    // calls.
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.tv_used_machine_name, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_used_machine_name, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.tv_price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_model, "field 'mModel'");
    target.mModel = finder.castView(view, R.id.tv_model, "field 'mModel'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.tv_address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.tv_made_date, "field 'mMadeDate'");
    target.mMadeDate = finder.castView(view, R.id.tv_made_date, "field 'mMadeDate'");
    view = finder.findRequiredView(source, R.id.tv_work_hour, "field 'mWorkHour'");
    target.mWorkHour = finder.castView(view, R.id.tv_work_hour, "field 'mWorkHour'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'mState'");
    target.mState = finder.castView(view, R.id.tv_state, "field 'mState'");
    view = finder.findRequiredView(source, R.id.tv_link_name, "field 'mLinkName'");
    target.mLinkName = finder.castView(view, R.id.tv_link_name, "field 'mLinkName'");
    view = finder.findRequiredView(source, R.id.tv_link_phone, "field 'mLinkPhone'");
    target.mLinkPhone = finder.castView(view, R.id.tv_link_phone, "field 'mLinkPhone'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.tv_info, "field 'mInfo'");
    view = finder.findRequiredView(source, R.id.tv_tonnage, "field 'mTonnage'");
    target.mTonnage = finder.castView(view, R.id.tv_tonnage, "field 'mTonnage'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'mBrand'");
    target.mBrand = finder.castView(view, R.id.tv_brand, "field 'mBrand'");
    view = finder.findRequiredView(source, R.id.tv_sendSMS, "field 'mSendSMS'");
    target.mSendSMS = finder.castView(view, R.id.tv_sendSMS, "field 'mSendSMS'");
    view = finder.findRequiredView(source, R.id.tv_callPhone, "field 'mCallPhone'");
    target.mCallPhone = finder.castView(view, R.id.tv_callPhone, "field 'mCallPhone'");
    view = finder.findRequiredView(source, R.id.tv_guanzhu, "field 'mGuanzhu'");
    target.mGuanzhu = finder.castView(view, R.id.tv_guanzhu, "field 'mGuanzhu'");
  }

  /**
   * Sets exactly the fields that inject assigned back to null. Any field added to inject must also
   * be cleared here, or it keeps a reference to the old view.
   */
  @Override public void reset(T target) {
    target.mBanner = null;
    target.mTitle = null;
    target.mPrice = null;
    target.mTime = null;
    target.mModel = null;
    target.mAddress = null;
    target.mMadeDate = null;
    target.mWorkHour = null;
    target.mState = null;
    target.mLinkName = null;
    target.mLinkPhone = null;
    target.mInfo = null;
    target.mTonnage = null;
    target.mBrand = null;
    target.mSendSMS = null;
    target.mCallPhone = null;
    target.mGuanzhu = null;
  }
}
