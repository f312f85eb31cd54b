/*
 * Binds each of the sixteen view fields of the fragment to its view in the layout by id, and
 * clears them again. inject looks up every id in source through the finder, casts the found view
 * to the field's declared type and stores it on target. reset sets the same fields back to null.
 * The two methods must name the same fields, or a field would keep its view after reset or never
 * be bound.
 */
package com.telbetia.user.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetia.R;

public class PublishQiuzuFragment$$ViewInjector<T extends PublishQiuzuFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws, naming the field in its message, when an id is absent from the
   * layout. Binding stops at that field, so every field after it stays unset. The string argument
   * only labels the field in such a message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'mPublish'");
    // castView checks the found view against the field's type. For example, the view with id
    // cb_law must be a CheckBox for lawCb, and tv_publish must be a TextView for mPublish.
    target.mPublish = finder.castView(view, R.id.tv_publish, "field 'mPublish'");
    view = finder.findRequiredView(source, R.id.tv_machine_type, "field 'mChooseTypeTv'");
    target.mChooseTypeTv = finder.castView(view, R.id.tv_machine_type, "field 'mChooseTypeTv'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'mChooseBrandTv'");
    target.mChooseBrandTv = finder.castView(view, R.id.tv_brand, "field 'mChooseBrandTv'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mChooseAddress'");
    target.mChooseAddress = finder.castView(view, R.id.tv_address, "field 'mChooseAddress'");
    view = finder.findRequiredView(source, R.id.tv_time_arived, "field 'mArriveTimeTV'");
    target.mArriveTimeTV = finder.castView(view, R.id.tv_time_arived, "field 'mArriveTimeTV'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mRemarkET'");
    target.mRemarkET = finder.castView(view, R.id.et_remark, "field 'mRemarkET'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'mLinkNameET'");
    target.mLinkNameET = finder.castView(view, R.id.et_name, "field 'mLinkNameET'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mLinkPhoneET'");
    target.mLinkPhoneET = finder.castView(view, R.id.et_phone, "field 'mLinkPhoneET'");
    view = finder.findRequiredView(source, R.id.cb_law, "field 'lawCb'");
    target.lawCb = finder.castView(view, R.id.cb_law, "field 'lawCb'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'mPriceET'");
    target.mPriceET = finder.castView(view, R.id.et_price, "field 'mPriceET'");
    view = finder.findRequiredView(source, R.id.et_version, "field 'mVersionET'");
    target.mVersionET = finder.castView(view, R.id.et_version, "field 'mVersionET'");
    view = finder.findRequiredView(source, R.id.et_weight, "field 'mWeightET'");
    target.mWeightET = finder.castView(view, R.id.et_weight, "field 'mWeightET'");
    view = finder.findRequiredView(source, R.id.tv_pay_way, "field 'mPayWayTV'");
    target.mPayWayTV = finder.castView(view, R.id.tv_pay_way, "field 'mPayWayTV'");
    view = finder.findRequiredView(source, R.id.et_work_hour, "field 'mWorkDayET'");
    target.mWorkDayET = finder.castView(view, R.id.et_work_hour, "field 'mWorkDayET'");
    view = finder.findRequiredView(source, R.id.et_quantity, "field 'mQuantityET'");
    target.mQuantityET = finder.castView(view, R.id.et_quantity, "field 'mQuantityET'");
    view = finder.findRequiredView(source, R.id.tv_law_fb, "field 'mLawtv'");
    target.mLawtv = finder.castView(view, R.id.tv_law_fb, "field 'mLawtv'");
  }

  /**
   * The fragment reaches this through ButterKnife.reset in its onDestroyView. After it, every
   * bound field reads null until inject runs again on a new view tree.
   */
  @Override public void reset(T target) {
    target.mPublish = null;
    target.mChooseTypeTv = null;
    target.mChooseBrandTv = null;
    target.mChooseAddress = null;
    target.mArriveTimeTV = null;
    target.mRemarkET = null;
    target.mLinkNameET = null;
    target.mLinkPhoneET = null;
    target.lawCb = null;
    target.mPriceET = null;
    target.mVersionET = null;
    target.mWeightET = null;
    target.mPayWayTV = null;
    target.mWorkDayET = null;
    target.mQuantityET = null;
    target.mLawtv = null;
  }
}
