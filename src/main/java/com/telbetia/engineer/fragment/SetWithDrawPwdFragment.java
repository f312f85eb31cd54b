/*
 * Collects a new withdrawal password typed twice into two InputView widgets and submits it.
 * initView picks the titles from the flag argument and stores each widget's finished input in pwd1
 * and pwd2 through callbacks. The confirm button checks that both are non-empty and equal before
 * setPassWord sends the MD5 hash of the password. Eye icons toggle each widget's plain-text
 * display. On success the fragment opens FindWithDrawSuccessActivity and finishes its host
 * activity.
 */
package com.telbetia.engineer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.engineer.activity.FindWithDrawSuccessActivity;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.widget.InputView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetWithDrawPwdFragment extends BaseFragment {

    @InjectView(R.id.tv_title1)
    TextView mTitle1;
    @InjectView(R.id.input_first)
    InputView mFirstInputView;
    @InjectView(R.id.iv_first_eye)
    ImageView mFisrtEyeImg;
    @InjectView(R.id.tv_title2)
    TextView mTitle2;
    @InjectView(R.id.input_sencond)
    InputView mSencondInputView;
    @InjectView(R.id.iv_sencond_eye)
    ImageView mSencondEyeImg;
    @InjectView(R.id.tv_sure)
    TextView mSure;

    /**
     * Read from the arguments in initView and used only to choose between two pairs of titles: one
     * for flag 1, the other for any other value.
     */
    private int flag;

    /**
     * Both values start empty and change only through the widgets' onInputFinish callbacks, so
     * tapping confirm before both inputs are finished shows the "incomplete" toast.
     */
    private String pwd1 = "";
    private String pwd2 = "";

    public static SetWithDrawPwdFragment newInstance(int flag) {
        SetWithDrawPwdFragment fragment = new SetWithDrawPwdFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_setpwd, container, false);
        ButterKnife.inject(this, viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        flag = getArguments().getInt("flag");
        if (flag == 1) {
            mTitle1.setText("输入新的提现密码");
            mTitle2.setText("确认新的提现密码");
        } else {
            mTitle1.setText("输入六位提现密码");
            mTitle2.setText("确认六位提现密码");
        }

        // The fragment itself is the click listener, and onClick dispatches by view id.
        mFisrtEyeImg.setOnClickListener(this);
        mSencondEyeImg.setOnClickListener(this);
        mSure.setOnClickListener(this);

        mFirstInputView.setInputCallBack(new InputView.InputCallBack() {
            @Override
            public void onInputFinish(String pwd) {
                pwd1 = pwd;
            }
        });

        mSencondInputView.setInputCallBack(new InputView.InputCallBack() {
            @Override
            public void onInputFinish(String pwd) {
                pwd2 = pwd;
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_sure:
                if (Util.isEmpty(pwd1) || Util.isEmpty(pwd2)) {
                    showTost("请完善密码！", Toast.LENGTH_LONG);
                } else {
                    // Only an exact match is submitted; pwd1 is sent because it equals pwd2.
                    if (pwd1.equals(pwd2)) {
                        setPassWord(pwd1);
                    } else {
                        showTost("两次设置的密码不一致！", Toast.LENGTH_LONG);
                        // On a mismatch the stored values are cleared at once, and both widgets
                        // are cleared after 100 ms. A second confirm tap before new input
                        // therefore hits the empty check.
                        pwd1 = "";
                        pwd2 = "";
                        mFirstInputView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mFirstInputView.clearResult();
                            }
                        }, 100);
                        mSencondInputView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSencondInputView.clearResult();
                            }
                        }, 100);
                    }
                }
                break;
            case R.id.iv_first_eye:
                // The icon is chosen from the state before changeShow flips it. When the password
                // is currently shown, ico_biiyan is set and the display then switches to hidden.
                if (mFirstInputView.getShowPassword()) {
                    mFisrtEyeImg.setImageResource(R.mipmap.ico_biiyan);
                } else {
                    mFisrtEyeImg.setImageResource(R.mipmap.ico_zhengyan);
                }
                mFirstInputView.changeShow();
                break;
            case R.id.iv_sencond_eye:
                if (mSencondInputView.getShowPassword()) {
                    mSencondEyeImg.setImageResource(R.mipmap.ico_biiyan);
                } else {
                    mSencondEyeImg.setImageResource(R.mipmap.ico_zhengyan);
                }
                mSencondInputView.changeShow();
                break;
        }
    }

    /**
     * The parameter shadows the field pwd1. The request sends the stored user id, type 1 and the
     * MD5 of the password through updateNick, and a progress indicator keyed by the class's simple
     * name is shown until a callback dismisses it.
     */
    private void setPassWord(String pwd1) {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        params.put("type", 1);
        params.put("newPwd", Util.encodeMD5(pwd1));
        showProgress(this.getClass().getSimpleName());
        Call<ApiResponseBody> call = apiservice.updateNick(params);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    // A response arriving after the fragment has left its activity only dismisses
                    // the progress indicator.
                    if (getActivity() == null) {
                        return;
                    }
                    startActivity(new Intent(getActivity(), FindWithDrawSuccessActivity.class));
                    getActivity().finish();
                } else {
                    // For a non-successful HTTP status, the raw response's status message is
                    // toasted.
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                dismissProgress();
                // The throwable is mapped to an ApiException. An invalid token shows the login
                // snackbar, a true isNetConnected shows the network settings snackbar, and
                // anything else is toasted.
                ApiException apiException = ExceptionHandle.handleException(t);
                if (apiException.isTokenInvalid()) {
                    showUnLoginSnackbar();
                } else if (apiException.isNetConnected()) {
                    showSetNetworkSnackbar();
                } else {
                    showTost(apiException.getMessage(), Toast.LENGTH_LONG);
                }
            }
        });
    }

}
