/*
 * Binds the seven views of the login layout onto a LoginFragment's package-visible fields and
 * clears them again. inject looks each view up by id through the Finder, which fails with the
 * quoted field name when the id is missing, and then casts it to the field's type. reset nulls the
 * same seven fields. LoginFragment runs inject from onCreateView and reset from onDestroyView
 * through ButterKnife.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class LoginFragment$$ViewInjector<T extends LoginFragment> implements
        ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each findRequiredView must be followed directly
        // by the castView that stores its result.
        View view;
        view = finder.findRequiredView(source, R.id.et_name, "field 'mNameEt'");
        target.mNameEt = finder.castView(view, R.id.et_name, "field 'mNameEt'");
        view = finder.findRequiredView(source, R.id.et_password,
                "field 'mPassWordEt'");
        target.mPassWordEt = finder.castView(view, R.id.et_password,
                "field 'mPassWordEt'");
        view = finder.findRequiredView(source, R.id.tv_forget,
                "field 'mForgetTv'");
        target.mForgetTv = finder.castView(view, R.id.tv_forget,
                "field 'mForgetTv'");
        view = finder.findRequiredView(source, R.id.iv_eye, "field 'mEye'");
        target.mEye = finder.castView(view, R.id.iv_eye, "field 'mEye'");
        view = finder.findRequiredView(source, R.id.tv_login, "field 'mLogin'");
        target.mLogin = finder.castView(view, R.id.tv_login, "field 'mLogin'");

        // The two social-login image views are required like the rest, so a layout without either
        // id makes inject fail.
        view = finder.findRequiredView(source, R.id.iv_wx, "field 'mWx'");
        target.mWx = finder.castView(view, R.id.iv_wx, "field 'mWx'");

        view = finder.findRequiredView(source, R.id.iv_qq, "field 'mQQ'");
        target.mQQ = finder.castView(view, R.id.iv_qq, "field 'mQQ'");
    }

    @Override
    public void reset(T target) {
        target.mNameEt = null;
        target.mPassWordEt = null;
        target.mForgetTv = null;
        target.mEye = null;
        target.mLogin = null;
        target.mWx = null;
        target. mQQ = null;
    }

}
