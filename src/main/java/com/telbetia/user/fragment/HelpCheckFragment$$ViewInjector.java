/*
 * Wires HelpCheckFragment's view fields to the views of an inflated layout and releases them
 * again. inject looks up each id in the source through the ButterKnife Finder, casts the view to
 * the field's declared type and stores it on the target, while reset sets the same fields back to
 * null. HelpCheckFragment calls ButterKnife.inject after inflating and ButterKnife.reset in
 * onDestroyView, so the fields hold views only between those two calls.
 */
package com.telbetia.user.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetia.R;

public class HelpCheckFragment$$ViewInjector<T extends HelpCheckFragment> implements ButterKnife.Injector<T> {
  /**
   * Each of the fifteen bindings takes the same two steps: findRequiredView fails with an error
   * naming the quoted field if the id is absent from source, and castView converts the found view
   * to the field's type, e.g. a TextView for mCheckDate or a CheckBox for mLawCheckBox. The local
   * view is reused for every lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_check_date, "field 'mCheckDate'");
    target.mCheckDate = finder.castView(view, R.id.tv_check_date, "field 'mCheckDate'");
    view = finder.findRequiredView(source, R.id.tv_machine_type, "field 'mMachineType'");
    target.mMachineType = finder.castView(view, R.id.tv_machine_type, "field 'mMachineType'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'mBrand'");
    target.mBrand = finder.castView(view, R.id.tv_brand, "field 'mBrand'");
    view = finder.findRequiredView(source, R.id.et_version, "field 'mVersion'");
    target.mVersion = finder.castView(view, R.id.et_version, "field 'mVersion'");
    view = finder.findRequiredView(source, R.id.et_weight, "field 'mWeight'");
    target.mWeight = finder.castView(view, R.id.et_weight, "field 'mWeight'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mMachineAddress'");
    target.mMachineAddress = finder.castView(view, R.id.tv_address, "field 'mMachineAddress'");
    view = finder.findRequiredView(source, R.id.tv_made_date, "field 'mMadeDate'");
    target.mMadeDate = finder.castView(view, R.id.tv_made_date, "field 'mMadeDate'");
    view = finder.findRequiredView(source, R.id.et_work_hour, "field 'mWorkHours'");
    target.mWorkHours = finder.castView(view, R.id.et_work_hour, "field 'mWorkHours'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mRemark'");
    target.mRemark = finder.castView(view, R.id.et_remark, "field 'mRemark'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.et_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.et_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.et_person_address, "field 'mPersonAddress'");
    target.mPersonAddress = finder.castView(view, R.id.et_person_address, "field 'mPersonAddress'");
    view = finder.findRequiredView(source, R.id.cb_law, "field 'mLawCheckBox'");
    target.mLawCheckBox = finder.castView(view, R.id.cb_law, "field 'mLawCheckBox'");
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'mPublish'");
    target.mPublish = finder.castView(view, R.id.tv_publish, "field 'mPublish'");
    view = finder.findRequiredView(source, R.id.tv_law_mz, "field 'mLawMZ'");
    target.mLawMZ = finder.castView(view, R.id.tv_law_mz, "field 'mLawMZ'");
  }

  /**
   * Clears exactly the fifteen fields that inject fills, so the fragment stops referencing the
   * destroyed view hierarchy.
   */
  @Override public void reset(T target) {
    target.mCheckDate = null;
    target.mMachineType = null;
    target.mBrand = null;
    target.mVersion = null;
    target.mWeight = null;
    target.mMachineAddress = null;
    target.mMadeDate = null;
    target.mWorkHours = null;
    target.mRemark = null;
    target.mName = null;
    target.mPhone = null;
    target.mPersonAddress = null;
    target.mLawCheckBox = null;
    target.mPublish = null;
    target.mLawMZ = null;
  }
}
