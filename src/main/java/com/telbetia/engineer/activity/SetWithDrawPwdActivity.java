/*
 * Hosts SetWithDrawPwdFragment and passes it the intent's int extra "flag", which is 0 when
 * absent. A flag of exactly 1 selects the title 输入新密码, and any other value selects 设置密码.
 */
package com.telbetia.engineer.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.engineer.fragment.SetWithDrawPwdFragment;

public class SetWithDrawPwdActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        int flag = getIntent().getIntExtra("flag", 0);
        return SetWithDrawPwdFragment.newInstance(flag);
    }

    @Override
    protected String getToolbarTitle() {
        return getIntent().getIntExtra("flag", 0) == 1 ? "输入新密码" : "设置密码";
    }
}
