/*
 * Fills BaseFragmentActivity's two hooks: the content is a fresh AccountRecordFragment and the
 * toolbar reads 账户明细 (account details).
 */
package com.telbetia.engineer.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.engineer.fragment.AccountRecordFragment;

/**
 * Shows one AccountRecordFragment, the balance records.
 */
public class AccountRecordActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        // Each call builds a new fragment instance.
        return new AccountRecordFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "账户明细";
    }
}
