/*
 * Binds the nine view fields of SubQulificationPicFragment to views looked up by id in a given
 * source, and clears them again. inject finds each id as a required view and then casts it to the
 * field's declared type. reset sets the same nine fields back to null.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class SubQulificationPicFragment$$ViewInjector<T extends SubQulificationPicFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView raises an error when source has no view with this id, and the quoted
        // field name is there so that error can say which binding failed.
        View view1 = (View) finder.findRequiredView(source, R.id.iv_pic1, "field 'mPic1'");
        // castView checks the found view against the field's type, so a layout whose iv_pic1 is
        // not an ImageView fails at this step instead of assigning a wrong type.
        target.mPic1 = (ImageView) finder.castView(view1, R.id.iv_pic1, "field 'mPic1'");
        View view2 = (View) finder.findRequiredView(source, R.id.iv_pic2, "field 'mPic2'");
        target.mPic2 = (ImageView) finder.castView(view2, R.id.iv_pic2, "field 'mPic2'");
        View view3 = (View) finder.findRequiredView(source, R.id.iv_pic3, "field 'mPic3'");
        target.mPic3 = (ImageView) finder.castView(view3, R.id.iv_pic3, "field 'mPic3'");
        View view4 = (View) finder.findRequiredView(source, R.id.ll_tip, "field 'mTip'");
        target.mTip = (LinearLayout) finder.castView(view4, R.id.ll_tip, "field 'mTip'");
        View view5 = (View) finder.findRequiredView(source, R.id.iv_tianjia, "field 'mAdd'");
        target.mAdd = (ImageView) finder.castView(view5, R.id.iv_tianjia, "field 'mAdd'");
        View view6 = (View) finder.findRequiredView(source, R.id.tv_skip, "field 'mSkip'");
        target.mSkip = (TextView) finder.castView(view6, R.id.tv_skip, "field 'mSkip'");
        View view7 = (View) finder.findRequiredView(source, R.id.fl2, "field 'mFl2'");
        target.mFl2 = (FrameLayout) finder.castView(view7, R.id.fl2, "field 'mFl2'");
        View view8 = (View) finder.findRequiredView(source, R.id.fl3, "field 'mFl3'");
        target.mFl3 = (FrameLayout) finder.castView(view8, R.id.fl3, "field 'mFl3'");
        View view9 = (View) finder.findRequiredView(source, R.id.tv_commit, "field 'mCommit'");
        target.mCommit = (TextView) finder.castView(view9, R.id.tv_commit, "field 'mCommit'");
    }
    @Override
    public void reset(T target) {
        // Only the injected view references are dropped here, so the target stops holding views
        // from the layout it was bound to; no other state on the target is touched.
        target.mPic1 = null;
        target.mPic2 = null;
        target.mPic3 = null;
        target.mTip = null;
        target.mAdd = null;
        target.mSkip = null;
        target.mFl2 = null;
        target.mFl3 = null;
        target.mCommit = null;
    }
}
