/*
 * Collects an engineer-certification form, checks it and passes it on to SubIDCardActivity. Sex is
 * chosen from a two-option dialog rather than typed. doNext runs the checks in order and, once all
 * pass, packs the values into a Bundle and finishes the host activity. loadData is empty because
 * nothing is fetched from the server.
 */
package com.telbetia.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.JGTool.Utils;
import com.telbetia.R;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.dialog.ChoosePayWayFragment;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.SubIDCardActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 工程师认证
 */

public class AuthenticateFragment extends BaseFragment {
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_authenticate, container, false);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @InjectView(R.id.et_auth_name)
    EditText mNameEt;
    @InjectView(R.id.tv_auth_sex)
    TextView mSexTv;
    @InjectView(R.id.et_auth_ID_card)
    EditText mIDCardEt;
    @InjectView(R.id.et_auth_company)
    EditText mCompanyEt;
    @InjectView(R.id.et_auth_job)
    EditText mJobEt;
    @InjectView(R.id.et_auth_strong_point)
    EditText mStrongPointEt;
    @InjectView(R.id.et_auth_introduction)
    EditText mSelfIntroduciton;
    @InjectView(R.id.tv_auth_next)
    TextView mNextStep;

    private List<String> list;

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doNext();
            }
        });
        // The same strings the dialog offers are written into mSexTv, and doNext later compares
        // against the first one.
        list = new ArrayList<>();
        list.add("男");
        list.add("女");
        mSexTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ChoosePayWayFragment serves here as a generic list picker; only the first
                // selected value is used.
                ChoosePayWayFragment choosePayWayFragment = new ChoosePayWayFragment(new ChoosePayWayFragment.Callback() {
                    @Override
                    public void onSelect(String... objects) {
                        mSexTv.setText(objects[0]);
                    }
                }, list, "请选择性别");
                choosePayWayFragment.show(getFragmentManager(), "choosePayWayFragment");
            }
        });
    }

    /**
     * Checks in this order: six required fields, then the ID-card format via
     * Util.doAuthentication, then the emoji check. Sex is not among the required fields.
     */
    private void doNext() {
        String realName = mNameEt.getText().toString().trim();
        String sex = mSexTv.getText().toString().trim();
        String userCard = mIDCardEt.getText().toString().trim();
        String company = mCompanyEt.getText().toString().trim();
        String goodFeild = mStrongPointEt.getText().toString().trim();
        String description = mSelfIntroduciton.getText().toString().trim();
        String position = mJobEt.getText().toString().trim();
        if (Util.isEmpty(realName) || Util.isEmpty(userCard) || Util.isEmpty(company) || Util.isEmpty(goodFeild) || Util.isEmpty(description) || Util.isEmpty(position)) {
            showTost("请完善信息！", Toast.LENGTH_LONG);
        } else if (!Util.doAuthentication(userCard)) {
            showTost("请输入合法格式的身份证号码", Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(getActivity(), SubIDCardActivity.class);
            Bundle bundle = new Bundle();
            if(Utils.noContainsEmoji(realName,company,userCard,goodFeild,description,position)){
                bundle.putString("realname", realName);
                // gender is 0 only for an exact match with the first option; anything else,
                // including an unpicked empty value, gives 1.
                if (sex.equals("男")) {
                    bundle.putInt("gender", 0);
                } else {
                    bundle.putInt("gender", 1);
                }
                bundle.putString("company", company);
                bundle.putString("cardNo", userCard);
                bundle.putString("goodFeild", goodFeild);
                bundle.putString("description", description);
                bundle.putString("position", position);
                // The values are nested under the single extra "info", so the receiving activity
                // must read that Bundle first.
                intent.putExtra("info", bundle);
                startActivity(intent);
                // Finishing the host activity takes the form off the back stack once the next step
                // has started.
                getActivity().finish();
            }else{
                showTost("不支持输入enmoji表情",Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
