/*
 * Binds BalanceFragment's balance and withdraw text views from source through ButterKnife, failing
 * if either id is absent. reset clears both, which BalanceFragment's callback detects as a
 * destroyed view.
 */
package com.telbetia.engineer.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class BalanceFragment$$ViewInjector<T extends BalanceFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_balance_balance, "field 'mBalance'");
    target.mBalance = finder.castView(view, R.id.tv_balance_balance, "field 'mBalance'");
    view = finder.findRequiredView(source, R.id.tv_balance_withdraw, "field 'mWithDraw'");
    target.mWithDraw = finder.castView(view, R.id.tv_balance_withdraw, "field 'mWithDraw'");
  }

  @Override public void reset(T target) {
    target.mBalance = null;
    target.mWithDraw = null;
  }
}
