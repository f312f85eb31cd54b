/*
 * Binds the view fields of PersnolCenterFragment to views in an inflated layout and later clears
 * them. ButterKnife calls inject with a Finder and a source, which for this fragment is its root
 * view. Each field is filled by finding its ID and casting the view to the field's declared type.
 * reset sets the same 22 fields back to null. The fragment needs inject to have run before it
 * touches any field, and relies on reset to drop the references when its view is destroyed.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

/**
 * Generic over T, so the same injector serves the fragment or any subclass of it. Fields are
 * assigned directly, so they must be non-private and in the same package.
 */
public class PersnolCenterFragment$$ViewInjector<T extends com.telbetia.user.fragment.PersnolCenterFragment> implements ButterKnife.Injector<T> {
  /**
   * Finds the views in field declaration order. A missing ID or a wrong view type makes
   * ButterKnife throw at that field, which leaves the later fields unset. The quoted field name in
   * each call is used only in that exception message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder for each lookup before it is cast into its target field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mHeadIMG'");
    target.mHeadIMG = (ImageView) finder.castView(view, R.id.iv_head, "field 'mHeadIMG'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'mInfo'");
    target.mInfo = (TextView) finder.castView(view, R.id.tv_info, "field 'mInfo'");
    view = finder.findRequiredView(source, R.id.tv_auth, "field 'mAuth'");
    target.mAuth = (TextView) finder.castView(view, R.id.tv_auth, "field 'mAuth'");
    view = finder.findRequiredView(source, R.id.iv_engineer, "field 'mEngineerHeadImg'");
    target.mEngineerHeadImg = (ImageView) finder.castView(view, R.id.iv_engineer, "field 'mEngineerHeadImg'");
    view = finder.findRequiredView(source, R.id.tv_engineer_name, "field 'mEngineerNametv'");
    target.mEngineerNametv = (TextView) finder.castView(view, R.id.tv_engineer_name, "field 'mEngineerNametv'");
    view = finder.findRequiredView(source, R.id.tv_personal_attention, "field 'mAttention'");
    target.mAttention = (TextView) finder.castView(view, R.id.tv_personal_attention, "field 'mAttention'");
    view = finder.findRequiredView(source, R.id.tv_personal_collection, "field 'mCollection'");
    target.mCollection = (TextView) finder.castView(view, R.id.tv_personal_collection, "field 'mCollection'");
    view = finder.findRequiredView(source, R.id.tv_personal_message, "field 'mMessage'");
    target.mMessage = (TextView) finder.castView(view, R.id.tv_personal_message, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.tv_personal_opinion, "field 'mOpinion'");
    target.mOpinion = (TextView) finder.castView(view, R.id.tv_personal_opinion, "field 'mOpinion'");
    view = finder.findRequiredView(source, R.id.tv_personal_aboutus, "field 'mAboutUS'");
    target.mAboutUS = (TextView) finder.castView(view, R.id.tv_personal_aboutus, "field 'mAboutUS'");
    view = finder.findRequiredView(source, R.id.tv_personal_setting, "field 'mSetting'");
    target.mSetting = (TextView) finder.castView(view, R.id.tv_personal_setting, "field 'mSetting'");
    view = finder.findRequiredView(source, R.id.tv_personal_money, "field 'mBalance'");
    target.mBalance = (TextView) finder.castView(view, R.id.tv_personal_money, "field 'mBalance'");
    view = finder.findRequiredView(source, R.id.tv_personal_phone, "field 'mPhone'");
    target.mPhone = (TextView) finder.castView(view, R.id.tv_personal_phone, "field 'mPhone'");
    // The two RelativeLayout rows and the two LinearLayout headers below are cast to container
    // types rather than TextView, so the views behind these IDs must be of those classes or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.rl_personal_money, "field 'mEngineerBalance'");
    target.mEngineerBalance = (RelativeLayout) finder.castView(view, R.id.rl_personal_money, "field 'mEngineerBalance'");
    view = finder.findRequiredView(source, R.id.rl_personal_phone, "field 'mEngineerPhone'");
    target.mEngineerPhone = (RelativeLayout) finder.castView(view, R.id.rl_personal_phone, "field 'mEngineerPhone'");
    view = finder.findRequiredView(source, R.id.ll_head_engineer, "field 'mEngineerHead'");
    target.mEngineerHead = (LinearLayout) finder.castView(view, R.id.ll_head_engineer, "field 'mEngineerHead'");
    view = finder.findRequiredView(source, R.id.ll_head_normal, "field 'mNormalHead'");
    target.mNormalHead = (LinearLayout) finder.castView(view, R.id.ll_head_normal, "field 'mNormalHead'");
    // Tag and score views are required here for every user, even though the fragment fills them
    // only in its engineer branch, so the layout must always contain them.
    view = finder.findRequiredView(source, R.id.tv_engineer_tag1, "field 'mTag1'");
    target.mTag1 = (TextView) finder.castView(view, R.id.tv_engineer_tag1, "field 'mTag1'");
    view = finder.findRequiredView(source, R.id.tv_engineer_tag2, "field 'mTag2'");
    target.mTag2 = (TextView) finder.castView(view, R.id.tv_engineer_tag2, "field 'mTag2'");
    view = finder.findRequiredView(source, R.id.tv_fenshu1, "field 'mFenshu1'");
    target.mFenshu1 = (TextView) finder.castView(view, R.id.tv_fenshu1, "field 'mFenshu1'");
    view = finder.findRequiredView(source, R.id.tv_fenshu2, "field 'mFenshu2'");
    target.mFenshu2 = (TextView) finder.castView(view, R.id.tv_fenshu2, "field 'mFenshu2'");
    view = finder.findRequiredView(source, R.id.tv_fenshu3, "field 'mFenshu3'");
    target.mFenshu3 = (TextView) finder.castView(view, R.id.tv_fenshu3, "field 'mFenshu3'");
  }

  /**
   * Clears each field assigned in inject so the fragment holds no references to a destroyed view
   * hierarchy. A late callback that touched these fields afterwards would hit null, which the
   * fragment's callbacks avoid by checking getView() first.
   */
  @Override public void reset(T target) {
    target.mHeadIMG = null;
    target.mInfo = null;
    target.mAuth = null;
    target.mEngineerHeadImg = null;
    target.mEngineerNametv = null;
    target.mAttention = null;
    target.mCollection = null;
    target.mMessage = null;
    target.mOpinion = null;
    target.mAboutUS = null;
    target.mSetting = null;
    target.mBalance = null;
    target.mPhone = null;
    target.mEngineerBalance = null;
    target.mEngineerPhone = null;
    target.mEngineerHead = null;
    target.mNormalHead = null;
    target.mTag1 = null;
    target.mTag2 = null;
    target.mFenshu1 = null;
    target.mFenshu2 = null;
    target.mFenshu3 = null;
  }
}
