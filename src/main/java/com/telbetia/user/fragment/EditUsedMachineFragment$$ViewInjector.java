/*
 * Binds the edit-listing fragment's layout views to its package-visible fields and clears them
 * again. inject looks up each resource id in the inflated source and assigns the view to the
 * matching field on the target. reset sets those same fields back to null. The fragment calls
 * ButterKnife.inject when its view is created and ButterKnife.reset in onDestroyView, which drives
 * these two methods.
 */
package com.telbetia.user.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class EditUsedMachineFragment$$ViewInjector<T extends EditUsedMachineFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'mPublish'");
    target.mPublish = finder.castView(view, R.id.tv_publish, "field 'mPublish'");
    view = finder.findRequiredView(source, R.id.recycle_photo, "field 'mPhotoRecyclerView'");
    target.mPhotoRecyclerView = finder.castView(view, R.id.recycle_photo, "field 'mPhotoRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_machine_type, "field 'mChooseTypeTv'");
    target.mChooseTypeTv = finder.castView(view, R.id.tv_machine_type, "field 'mChooseTypeTv'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'mChooseBrandTv'");
    target.mChooseBrandTv = finder.castView(view, R.id.tv_brand, "field 'mChooseBrandTv'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mChooseAddress'");
    target.mChooseAddress = finder.castView(view, R.id.tv_address, "field 'mChooseAddress'");
    view = finder.findRequiredView(source, R.id.tv_made_date, "field 'mMadeDate'");
    target.mMadeDate = finder.castView(view, R.id.tv_made_date, "field 'mMadeDate'");
    view = finder.findRequiredView(source, R.id.et_work_hour, "field 'mWorkHourET'");
    target.mWorkHourET = finder.castView(view, R.id.et_work_hour, "field 'mWorkHourET'");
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
    view = finder.findRequiredView(source, R.id.ll_status, "field 'statusLl'");
    target.statusLl = finder.castView(view, R.id.ll_status, "field 'statusLl'");
    view = finder.findRequiredView(source, R.id.tv_machine_status, "field 'mStatusTV'");
    target.mStatusTV = finder.castView(view, R.id.tv_machine_status, "field 'mStatusTV'");
    view = finder.findRequiredView(source, R.id.tv_law_fb, "field 'mLawtv'");
    target.mLawtv = finder.castView(view, R.id.tv_law_fb, "field 'mLawtv'");
  }

  /**
   * Nulls all 17 fields bound in inject so that no view references outlive the fragment's view. A
   * field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.mPublish = null;
    target.mPhotoRecyclerView = null;
    target.mChooseTypeTv = null;
    target.mChooseBrandTv = null;
    target.mChooseAddress = null;
    target.mMadeDate = null;
    target.mWorkHourET = null;
    target.mRemarkET = null;
    target.mLinkNameET = null;
    target.mLinkPhoneET = null;
    target.lawCb = null;
    target.mPriceET = null;
    target.mVersionET = null;
    target.mWeightET = null;
    target.statusLl = null;
    target.mStatusTV = null;
    target.mLawtv = null;
  }
}
