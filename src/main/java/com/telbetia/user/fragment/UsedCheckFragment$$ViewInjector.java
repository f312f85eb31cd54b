/*
 * Binds fifteen views of the UsedCheckFragment layout to its fields, and clears those fields
 * again. inject looks up each id in the source through the Finder, casts the view to the field's
 * widget type and assigns it. reset sets the same fields to null, so the fragment holds no view
 * references once its view is gone. inject needs a view hierarchy that contains every one of these
 * ids.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

/**
 * T is bounded by UsedCheckFragment so the body can write the fragment's fields directly. This
 * works because those fields have no access modifier and this class is in the same package.
 */
public class UsedCheckFragment$$ViewInjector<T extends com.telbetia.user.fragment.UsedCheckFragment> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView is the required lookup, so a missing id fails here instead of leaving a
     * null field. The quoted string names the field in that failure message. The single view
     * variable is reused for every lookup.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_check_date, "field 'mCheckDate'");
        // castView checks the found view against the field's type (TextView here), so a layout
        // mismatch is reported with both the id and the field name.
        target.mCheckDate = (TextView) finder.castView(view, R.id.tv_check_date, "field 'mCheckDate'");
        view = finder.findRequiredView(source, R.id.tv_machine_type, "field 'mMachineType'");
        target.mMachineType = (TextView) finder.castView(view, R.id.tv_machine_type, "field 'mMachineType'");
        view = finder.findRequiredView(source, R.id.tv_brand, "field 'mBrand'");
        target.mBrand = (TextView) finder.castView(view, R.id.tv_brand, "field 'mBrand'");
        view = finder.findRequiredView(source, R.id.et_version, "field 'mVersion'");
        target.mVersion = (EditText) finder.castView(view, R.id.et_version, "field 'mVersion'");
        view = finder.findRequiredView(source, R.id.et_weight, "field 'mWeight'");
        target.mWeight = (EditText) finder.castView(view, R.id.et_weight, "field 'mWeight'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'mMachineAddress'");
        target.mMachineAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'mMachineAddress'");
        view = finder.findRequiredView(source, R.id.tv_made_date, "field 'mMadeDate'");
        target.mMadeDate = (TextView) finder.castView(view, R.id.tv_made_date, "field 'mMadeDate'");
        view = finder.findRequiredView(source, R.id.et_work_hour, "field 'mWorkHours'");
        target.mWorkHours = (EditText) finder.castView(view, R.id.et_work_hour, "field 'mWorkHours'");
        view = finder.findRequiredView(source, R.id.et_remark, "field 'mRemark'");
        target.mRemark = (EditText) finder.castView(view, R.id.et_remark, "field 'mRemark'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'mName'");
        target.mName = (EditText) finder.castView(view, R.id.et_name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'mPhone'");
        target.mPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'mPhone'");
        view = finder.findRequiredView(source, R.id.et_person_address, "field 'mPersonAddress'");
        target.mPersonAddress = (EditText) finder.castView(view, R.id.et_person_address, "field 'mPersonAddress'");
        view = finder.findRequiredView(source, R.id.cb_law, "field 'mLawCheckBox'");
        // This is the only CheckBox field; doPublish reads its checked state as the last check
        // before sending.
        target.mLawCheckBox = (CheckBox) finder.castView(view, R.id.cb_law, "field 'mLawCheckBox'");
        view = finder.findRequiredView(source, R.id.tv_publish, "field 'mPublish'");
        target.mPublish = (TextView) finder.castView(view, R.id.tv_publish, "field 'mPublish'");
        view = finder.findRequiredView(source, R.id.tv_law_mz, "field 'mLawMZ'");
        target.mLawMZ = (TextView) finder.castView(view, R.id.tv_law_mz, "field 'mLawMZ'");
    }

    /**
     * Runs through ButterKnife.reset in the fragment's onDestroyView. After it, any use of these
     * fields before the next inject sees null.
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
