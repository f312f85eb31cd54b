/*
 * Settings screen that opens the password, withdraw-password and update screens, toggles push
 * notifications and logs the user out. onCreateView inflates the layout and injects the view
 * fields. initView then wires the text rows to this fragment's onClick and seeds the push checkbox
 * from stored preferences, and onDestroyView clears the injected fields. Preferences act as the
 * shared state: the push flag mirrors the checkbox, the engineer flag decides whether the withdraw
 * row shows, and logout wipes the session keys before restarting at the login screen.
 */
package com.telbetia.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.R;
import com.telbetia.application.MyApplication;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.engineer.activity.EditWithDrawPwdActivity;
import com.telbetia.engineer.activity.IDVerificationActivity;
import com.telbetia.hxsg.BiuEaseHelper;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.user.activity.LoginActivity;
import com.telbetia.user.activity.RevisePwdActivity;
import com.telbetia.user.activity.UpdateActivty;
import com.umeng.message.IUmengCallback;

/**
 * des：设置
 */

public class SettingFragment extends BaseFragment {
    @InjectView(R.id.tv_setting_find_pwd)
    TextView findPwdTv;
    @InjectView(R.id.tv_setting_find_withdraw)
    TextView findWithDrawTv;
    @InjectView(R.id.tv_setting_update)
    TextView updateTv;
    @InjectView(R.id.chk_setting_message_remind)
    CheckBox messageRemindChk;
    @InjectView(R.id.tv_setting_logout)
    TextView logOut;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_setting,container,false);
        // Injection has to happen before initView runs, because initView dereferences every
        // injected field.
        ButterKnife.inject(this,rootView);
        return super.onCreateView(inflater,rootView,savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        findPwdTv.setOnClickListener(this);
        findWithDrawTv.setOnClickListener(this);
        updateTv.setOnClickListener(this);
        logOut.setOnClickListener(this);
        // The checked state is set before the change listener is attached, so restoring the stored
        // value does not itself call enable or disable.
        if(PreferencesUtil.getBoolean2(getActivity(),PreferencesUtil.KEY_PUSH)){
            messageRemindChk.setChecked(true);
        }else{
            messageRemindChk.setChecked(false);
        }
        messageRemindChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The stored flag changes only when the push agent reports success; the failure
                // callbacks do nothing, so the preference keeps its old value.
                if(b){
                    MyApplication.mPushAgent.enable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            PreferencesUtil.putBoolean(getActivity(), PreferencesUtil.KEY_PUSH,true);
                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });
                }else {
                    MyApplication.mPushAgent.disable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            PreferencesUtil.putBoolean(getActivity(), PreferencesUtil.KEY_PUSH,false);
                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });
                }
            }
        });

        // The withdraw-password row is shown only for accounts flagged as engineers; GONE also
        // removes its space from the layout.
        boolean isEngineer = PreferencesUtil.getBoolean(getActivity(), PreferencesUtil.KEY_IS_ENGINEER);
        if (isEngineer) {
            findWithDrawTv.setVisibility(View.VISIBLE);
        } else {
            findWithDrawTv.setVisibility(View.GONE);
        }

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields so the fragment keeps no references to the destroyed view
        // hierarchy.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_setting_find_pwd:
                startActivity(new Intent(getActivity(), RevisePwdActivity.class));
                break;
            case R.id.tv_setting_find_withdraw:
                // Without a stored withdraw password, the user goes through identity verification
                // first; otherwise the user goes straight to editing the existing one.
                boolean haSetTxPwd =PreferencesUtil.getBoolean(getActivity(),PreferencesUtil.KEY_HAS_TX_PWD);
                if(!haSetTxPwd)
                startActivity(new Intent(getActivity(), IDVerificationActivity.class));
                else
                    startActivity(new Intent(getActivity(), EditWithDrawPwdActivity.class));
                break;
            case R.id.tv_setting_update:
                startActivity(new Intent(getActivity(), UpdateActivty.class));
                break;
            case R.id.tv_setting_logout:
                logout();
                break;
        }
    }

    /**
     * Clears the stored session and returns to login. The user id, token and engineer flag are
     * reset, the messaging helper logs out, and its id and the push-token flag are then cleared
     * before the login screen opens.
     */
    private void logout() {
        PreferencesUtil.putString(getActivity(), PreferencesUtil.USER_ID,"");
        PreferencesUtil.putString(getActivity(),PreferencesUtil.KEY_TOKEN,"");
        PreferencesUtil.putBoolean(getActivity(), PreferencesUtil.KEY_IS_ENGINEER,false);
        BiuEaseHelper.loginOut();
        PreferencesUtil.putString(getActivity(), PreferencesUtil.KEY_HX_ID,"");
        PreferencesUtil.putBoolean(getActivity(), PreferencesUtil.KEY_UMENG_TOKEN,false);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Together these two flags start LoginActivity in a fresh task and discard the existing
        // back stack, so Back cannot return to signed-in screens; finish then closes the current
        // activity as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);//清空之前的Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//作为新的任务启动
        startActivity(intent);
        getActivity().finish();
    }
}
