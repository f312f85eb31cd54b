/*
 * Binds PayFragment's seven views by id: the title and price labels, the WeChat and Alipay rows
 * with their check boxes, and the pay button. Each lookup goes through findRequiredView, so a
 * layout missing any of these ids fails at injection instead of leaving a null field, and castView
 * checks the found view against the field's declared type. reset, reached through
 * ButterKnife.reset in PayFragment.onDestroyView, nulls all seven fields so the fragment stops
 * holding its views.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class PayFragment$$ViewInjector<T extends PayFragment>
    implements ButterKnife.Injector<T>
{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = (View)finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
        target.mTitle = (TextView)finder.castView(view, R.id.tv_title, "field 'mTitle'");
        view = (View)finder.findRequiredView(source, R.id.tv_price, "field 'mPrice'");
        target.mPrice = (TextView)finder.castView(view, R.id.tv_price, "field 'mPrice'");
        view = (View)finder.findRequiredView(source, R.id.ll_wx, "field 'mWxll'");
        target.mWxll = (LinearLayout)finder.castView(view, R.id.ll_wx, "field 'mWxll'");
        view = (View)finder.findRequiredView(source, R.id.ll_ali, "field 'mAlill'");
        target.mAlill = (LinearLayout)finder.castView(view, R.id.ll_ali, "field 'mAlill'");
        view = (View)finder.findRequiredView(source, R.id.cb_wx, "field 'mCbWx'");
        target.mCbWx = (CheckBox)finder.castView(view, R.id.cb_wx, "field 'mCbWx'");
        view = (View)finder.findRequiredView(source, R.id.cb_ali, "field 'mCbAli'");
        target.mCbAli = (CheckBox)finder.castView(view, R.id.cb_ali, "field 'mCbAli'");
        view = (View)finder.findRequiredView(source, R.id.tv_pay, "field 'mPay'");
        target.mPay = (TextView)finder.castView(view, R.id.tv_pay, "field 'mPay'");
    }

    @Override
    public void reset(T target)
    {
        target.mTitle = null;
        target.mPrice = null;
        target.mWxll = null;
        target.mAlill = null;
        target.mCbWx = null;
        target.mCbAli = null;
        target.mPay = null;
    }
}
