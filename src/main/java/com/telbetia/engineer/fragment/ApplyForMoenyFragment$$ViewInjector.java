/*
 * Binds the ten view fields of ApplyForMoenyFragment to views found in a given source, and clears
 * them again, through ButterKnife's Injector contract. inject needs the inflated layout, because
 * every lookup is required. reset is the matching teardown. Once it runs, the fragment's null
 * checks on mMoeny and mTXFee treat the view as gone.
 */
package com.telbetia.engineer.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class ApplyForMoenyFragment$$ViewInjector<T extends ApplyForMoenyFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field takes the same two steps. findRequiredView looks up the id in source and fails,
   * quoting the field name, if the id is absent. castView then converts the view to the field's
   * declared type, again naming the field if the type does not match.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_moeny, "field 'mMoeny'");
    target.mMoeny = finder.castView(view, R.id.et_moeny, "field 'mMoeny'");
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'mAlipayRl'");
    target.mAlipayRl = finder.castView(view, R.id.rl_alipay, "field 'mAlipayRl'");
    view = finder.findRequiredView(source, R.id.rl_unionpay, "field 'mUnionpayRl'");
    target.mUnionpayRl = finder.castView(view, R.id.rl_unionpay, "field 'mUnionpayRl'");
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'mAlipayCb'");
    target.mAlipayCb = finder.castView(view, R.id.cb_alipay, "field 'mAlipayCb'");
    view = finder.findRequiredView(source, R.id.cb_unionpay, "field 'mUnionpayCb'");
    target.mUnionpayCb = finder.castView(view, R.id.cb_unionpay, "field 'mUnionpayCb'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'mAccount'");
    target.mAccount = finder.castView(view, R.id.et_account, "field 'mAccount'");
    view = finder.findRequiredView(source, R.id.ll_back_type, "field 'mBankTypeLl'");
    target.mBankTypeLl = finder.castView(view, R.id.ll_back_type, "field 'mBankTypeLl'");
    view = finder.findRequiredView(source, R.id.tv_bank_type, "field 'mBankTypeChoose'");
    target.mBankTypeChoose = finder.castView(view, R.id.tv_bank_type, "field 'mBankTypeChoose'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mCommit'");
    target.mCommit = finder.castView(view, R.id.tv_commit, "field 'mCommit'");
    view = finder.findRequiredView(source, R.id.tv_tx_fee, "field 'mTXFee'");
    target.mTXFee = finder.castView(view, R.id.tv_tx_fee, "field 'mTXFee'");
  }

  /**
   * Sets every injected field back to null, so the target holds no views after its hierarchy is
   * torn down.
   */
  @Override public void reset(T target) {
    target.mMoeny = null;
    target.mAlipayRl = null;
    target.mUnionpayRl = null;
    target.mAlipayCb = null;
    target.mUnionpayCb = null;
    target.mAccount = null;
    target.mBankTypeLl = null;
    target.mBankTypeChoose = null;
    target.mCommit = null;
    target.mTXFee = null;
  }
}
