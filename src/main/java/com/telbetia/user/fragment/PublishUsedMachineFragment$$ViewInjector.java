/*
 * Binds the publish fragment's annotated view fields to the views of its inflated layout, and
 * clears them again. inject looks up each view by its resource id in the source and casts it to
 * the field's type. reset sets the same fifteen fields back to null. The fragment starts inject
 * from onCreateView and reset from onDestroyView through ButterKnife, so the fields can only be
 * used between those two calls.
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
 * The bound on T lets the injector assign the fields directly on the fragment or any subclass. It
 * can do this only because the fields are not private and this class sits in the same package.
 */
public class PublishUsedMachineFragment$$ViewInjector<T extends com.telbetia.user.fragment.PublishUsedMachineFragment> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Every lookup here is required. If an id is missing from the source, findRequiredView
		// fails and quotes the field description instead of leaving the field null. castView fails
		// the same way when the view found is of another class than the field.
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
		view = finder.findRequiredView(source, R.id.tv_law_fb, "field 'mLawtv'");
		target.mLawtv = finder.castView(view, R.id.tv_law_fb, "field 'mLawtv'");
	}

	/**
	 * Only drops the view references so the destroyed hierarchy is no longer held by the fragment.
	 * It does not undo the listeners, filters or text that the fragment set on these views.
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
		target.mLawtv = null;
	}
}
