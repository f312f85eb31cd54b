/*
 * Binds and unbinds the withdrawal password fragment's views for ButterKnife. inject looks up
 * seven required views by resource id in the source and casts each into the matching fragment
 * field. reset sets all seven fields back to null so the fragment holds no views after its view is
 * destroyed.
 */
package com.telbetia.engineer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;
import com.telbetia.widget.InputView;

public class SetWithDrawPwdFragment$$ViewInjector<T extends SetWithDrawPwdFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, and the quoted field name identifies which binding is meant
   * when a view is missing or has the wrong type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_first_eye, "field 'mFisrtEyeImg'");
    target.mFisrtEyeImg = finder.castView(view, R.id.iv_first_eye, "field 'mFisrtEyeImg'");
    view = finder.findRequiredView(source, R.id.iv_sencond_eye, "field 'mSencondEyeImg'");
    target.mSencondEyeImg = finder.castView(view, R.id.iv_sencond_eye, "field 'mSencondEyeImg'");
    view = finder.findRequiredView(source, R.id.input_first, "field 'mFirstInputView'");
    target.mFirstInputView = finder.castView(view, R.id.input_first, "field 'mFirstInputView'");
    view = finder.findRequiredView(source, R.id.input_sencond, "field 'mSencondInputView'");
    target.mSencondInputView = finder.castView(view, R.id.input_sencond, "field 'mSencondInputView'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mSure'");
    target.mSure = finder.castView(view, R.id.tv_sure, "field 'mSure'");
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'mTitle1'");
    target.mTitle1 = finder.castView(view, R.id.tv_title1, "field 'mTitle1'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'mTitle2'");
    target.mTitle2 = finder.castView(view, R.id.tv_title2, "field 'mTitle2'");
  }

  /**
   * Called through ButterKnife.reset from the fragment's onDestroyView.
   */
  @Override public void reset(T target) {
    target.mFisrtEyeImg = null;
    target.mSencondEyeImg = null;
    target.mFirstInputView = null;
    target.mSencondInputView = null;
    target.mSure = null;
    target.mTitle1 = null;
    target.mTitle2 = null;
  }
}
