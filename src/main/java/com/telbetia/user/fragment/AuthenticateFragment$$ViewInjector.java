/*
 * Binds the certification form's view fields to views in the inflated layout, and clears them
 * again. The fragment's ButterKnife.inject call runs inject, which finds each id with
 * findRequiredView and casts it to the field's type; a missing id throws. The fragment's
 * ButterKnife.reset call runs reset, which nulls the same fields.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class AuthenticateFragment$$ViewInjector<T extends com.telbetia.user.fragment.AuthenticateFragment> implements ButterKnife.Injector<T> {
  /**
   * Text inputs are cast to EditText, while the sex picker and the next button are cast to
   * TextView, matching the field types the fragment declares.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_auth_name, "field 'mNameEt'");
    target.mNameEt = finder.castView(view, R.id.et_auth_name, "field 'mNameEt'");
    view = (View) finder.findRequiredView(source, R.id.tv_auth_sex, "field 'mSexTv'");
    target.mSexTv = finder.castView(view, R.id.tv_auth_sex, "field 'mSexTv'");
    view = (View) finder.findRequiredView(source, R.id.et_auth_ID_card, "field 'mIDCardEt'");
    target.mIDCardEt = finder.castView(view, R.id.et_auth_ID_card, "field 'mIDCardEt'");
    view = (View) finder.findRequiredView(source, R.id.et_auth_company, "field 'mCompanyEt'");
    target.mCompanyEt = finder.castView(view, R.id.et_auth_company, "field 'mCompanyEt'");
    view = (View) finder.findRequiredView(source, R.id.et_auth_job, "field 'mJobEt'");
    target.mJobEt = finder.castView(view, R.id.et_auth_job, "field 'mJobEt'");
    view = (View) finder.findRequiredView(source, R.id.et_auth_strong_point, "field 'mStrongPointEt'");
    target.mStrongPointEt = finder.castView(view, R.id.et_auth_strong_point, "field 'mStrongPointEt'");
    view = (View) finder.findRequiredView(source, R.id.et_auth_introduction, "field 'mSelfIntroduciton'");
    target.mSelfIntroduciton = finder.castView(view, R.id.et_auth_introduction, "field 'mSelfIntroduciton'");
    view = (View) finder.findRequiredView(source, R.id.tv_auth_next, "field 'mNextStep'");
    target.mNextStep = finder.castView(view, R.id.tv_auth_next, "field 'mNextStep'");
  }

  /**
   * After reset the fragment must not touch these fields, because each one is now null.
   */
  @Override public void reset(T target) {
    target.mNameEt = null;
    target.mSexTv = null;
    target.mIDCardEt = null;
    target.mCompanyEt = null;
    target.mJobEt = null;
    target.mStrongPointEt = null;
    target.mSelfIntroduciton = null;
    target.mNextStep = null;
  }
}
