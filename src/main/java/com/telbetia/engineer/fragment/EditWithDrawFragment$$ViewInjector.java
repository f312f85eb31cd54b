/*
 * Binds the eight view fields of EditWithDrawFragment to views in a layout, and clears them again
 * later. inject looks up each id under source through the finder, which rejects a missing view. It
 * then casts the view to the field's type and stores it on target. The quoted field names are used
 * only in the finder's error messages. reset sets the same eight fields to null, so afterwards the
 * fragment holds no references to the old view tree.
 */
package com.telbetia.engineer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;
import com.telbetia.widget.InputView;

public class EditWithDrawFragment$$ViewInjector<T extends EditWithDrawFragment> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls fills one field: findRequiredView resolves the id under source and castView
   * converts the result to the declared type. The local view variable is reused for all eight
   * pairs.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_first_eye, "field 'mFisrtEyeImg'");
    target.mFisrtEyeImg = finder.castView(view, R.id.iv_first_eye, "field 'mFisrtEyeImg'");
    view = finder.findRequiredView(source, R.id.iv_sencond_eye, "field 'mSencondEyeImg'");
    target.mSencondEyeImg = finder.castView(view, R.id.iv_sencond_eye, "field 'mSencondEyeImg'");
    view = finder.findRequiredView(source, R.id.iv_third_eye, "field 'mThirdEyeImg'");
    target.mThirdEyeImg = finder.castView(view, R.id.iv_third_eye, "field 'mThirdEyeImg'");
    view = finder.findRequiredView(source, R.id.input_first, "field 'mFirstInputView'");
    target.mFirstInputView = finder.castView(view, R.id.input_first, "field 'mFirstInputView'");
    view = finder.findRequiredView(source, R.id.input_sencond, "field 'mSencondInputView'");
    target.mSencondInputView = finder.castView(view, R.id.input_sencond, "field 'mSencondInputView'");
    view = finder.findRequiredView(source, R.id.input_third, "field 'mThirdInputView'");
    target.mThirdInputView = finder.castView(view, R.id.input_third, "field 'mThirdInputView'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mSure'");
    target.mSure = finder.castView(view, R.id.tv_sure, "field 'mSure'");
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'mForget'");
    target.mForget = finder.castView(view, R.id.tv_forget, "field 'mForget'");
  }

  /**
   * ButterKnife.reset reaches this method from the fragment's onDestroyView. Every field that
   * inject assigns is nulled here, so the two lists must be changed together.
   */
  @Override public void reset(T target) {
    target.mFisrtEyeImg = null;
    target.mSencondEyeImg = null;
    target.mThirdEyeImg = null;
    target.mFirstInputView = null;
    target.mSencondInputView = null;
    target.mThirdInputView = null;
    target.mSure = null;
    target.mForget = null;
  }
}
