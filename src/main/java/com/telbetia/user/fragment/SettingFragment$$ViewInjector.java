/*
 * Binds the five annotated views of SettingFragment from the inflated layout and clears them
 * again. inject looks up each id in the source, casts it to the field's declared type and stores
 * it on the target. reset nulls the same five fields, so it pairs with inject and is called when
 * the fragment's view is destroyed.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class SettingFragment$$ViewInjector<T extends com.telbetia.user.fragment.SettingFragment> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is required, so a layout lacking any of these ids, or holding a view of another
     * type there, makes injection fail rather than leave a field null.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_setting_find_pwd, "field 'findPwdTv'");
        target.findPwdTv = (TextView) finder.castView(view, R.id.tv_setting_find_pwd, "field 'findPwdTv'");
        view = finder.findRequiredView(source, R.id.tv_setting_find_withdraw, "field 'findWithDrawTv'");
        target.findWithDrawTv = (TextView) finder.castView(view, R.id.tv_setting_find_withdraw, "field 'findWithDrawTv'");
        view = finder.findRequiredView(source, R.id.tv_setting_update, "field 'updateTv'");
        target.updateTv = (TextView) finder.castView(view, R.id.tv_setting_update, "field 'updateTv'");
        view = finder.findRequiredView(source, R.id.chk_setting_message_remind, "field 'messageRemindChk'");
        target.messageRemindChk = (CheckBox) finder.castView(view, R.id.chk_setting_message_remind, "field 'messageRemindChk'");
        view = finder.findRequiredView(source, R.id.tv_setting_logout, "field 'logOut'");
        target.logOut = (TextView) finder.castView(view, R.id.tv_setting_logout, "field 'logOut'");
    }

    @Override public void reset(T target) {
        target.findPwdTv = null;
        target.findWithDrawTv = null;
        target.updateTv = null;
        target.messageRemindChk = null;
        target.logOut = null;
    }
}
