/*
 * Binds the QiuZuDetailFragment layout's views to that fragment's fields by resource id, and later
 * clears them. inject looks up each of the seventeen ids in the source through the Finder and
 * casts the view to the field's type. reset sets the same seventeen fields back to null. The
 * fragment calls inject in onCreateView, after the layout is inflated, and calls reset in
 * onDestroyView. Its network callbacks test for those nulls before they touch any view.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

/**
 * The type bound T lets the injector assign the fragment's package-private view fields directly.
 */
public class QiuZuDetailFragment$$ViewInjector<T extends com.telbetia.user.fragment.QiuZuDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * Each binding is two steps: findRequiredView fails, naming the field in its description, if the
   * id is absent from source; castView then converts the result to the field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted description string is used only in error messages; it should name the field that
    // is being filled.
    view = finder.findRequiredView(source, R.id.tv_used_machine_name, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_used_machine_name, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.tv_price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.tv_add_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_add_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_model, "field 'mModel'");
    target.mModel = finder.castView(view, R.id.tv_model, "field 'mModel'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.tv_address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.tv_count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.tv_work_time, "field 'mTimeLimit'");
    target.mTimeLimit = finder.castView(view, R.id.tv_work_time, "field 'mTimeLimit'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'mPayType'");
    target.mPayType = finder.castView(view, R.id.tv_pay_type, "field 'mPayType'");
    view = finder.findRequiredView(source, R.id.tv_time_arived, "field 'mTimeArrived'");
    target.mTimeArrived = finder.castView(view, R.id.tv_time_arived, "field 'mTimeArrived'");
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
    // These two ids are cast to FrameLayout, not TextView, so the layout must declare them as
    // FrameLayout (or a subclass) or castView fails.
    view = finder.findRequiredView(source, R.id.ff_sendSMS, "field 'mSendSMS'");
    target.mSendSMS = finder.castView(view, R.id.ff_sendSMS, "field 'mSendSMS'");
    view = finder.findRequiredView(source, R.id.ff_callPhone, "field 'mCallPhone'");
    target.mCallPhone = finder.castView(view, R.id.ff_callPhone, "field 'mCallPhone'");
    view = finder.findRequiredView(source, R.id.tv_guanzhu, "field 'mGuanzhu'");
    target.mGuanzhu = finder.castView(view, R.id.tv_guanzhu, "field 'mGuanzhu'");
  }

  /**
   * It nulls every field that inject set, so no view outlives the fragment's view hierarchy;
   * callers can test any of these fields for null to tell whether the views are still bound.
   */
  @Override public void reset(T target) {
    target.mTitle = null;
    target.mPrice = null;
    target.mTime = null;
    target.mModel = null;
    target.mAddress = null;
    target.mCount = null;
    target.mTimeLimit = null;
    target.mPayType = null;
    target.mTimeArrived = null;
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
