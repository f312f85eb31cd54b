/*
 * Lets the user replace a withdrawal password by entering the old one once and the new one twice
 * in three InputView entries. Each entry's callback stores its finished text in pwd1, pwd2 or
 * pwd3, and one onClick handles the confirm, forget and three eye-icon taps. Confirming validates
 * the stored strings, then sends both passwords through Util.encodeMD5 in one asynchronous
 * request. A successful response opens FindWithDrawSuccessActivity and finishes the host activity.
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
import com.telbetia.engineer.activity.ForgetWithDrawActivity;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.widget.InputView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditWithDrawFragment extends BaseFragment
{

    @InjectView(R.id.iv_first_eye)
    ImageView mFisrtEyeImg;
    @InjectView(R.id.iv_sencond_eye)
    ImageView mSencondEyeImg;
    @InjectView(R.id.iv_third_eye)
    ImageView mThirdEyeImg;
    @InjectView(R.id.input_first)
    InputView mFirstInputView;
    @InjectView(R.id.input_sencond)
    InputView mSencondInputView;
    @InjectView(R.id.input_third)
    InputView mThirdInputView;
    @InjectView(R.id.tv_sure)
    TextView mSure;
    @InjectView(R.id.tv_forget)
    TextView mForget;

    /**
     * These hold the last text each InputView reported. Because they start empty, setPassWord
     * refuses the form until the needed onInputFinish callbacks have fired.
     */
    private String pwd1 = "";
    private String pwd2 = "";
    private String pwd3 = "";

    /**
     * The layout is inflated unattached and bound, then handed to BaseFragment.onCreateView in
     * place of the container. The view returned is whatever the base class builds from it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_edit_withdraw,container,false);
        ButterKnife.inject(this,viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    /**
     * The fragment itself listens for clicks on the eye icons and the sure and forget views, so
     * those taps reach onClick. The input callbacks only store text and leave validation to
     * setPassWord.
     */
    @Override
    protected void initView(View rootView)
    {
        getBaseActivity().setBackNavigationIcon();
        mFisrtEyeImg.setOnClickListener(this);
        mSencondEyeImg.setOnClickListener(this);
        mThirdEyeImg.setOnClickListener(this);
        mSure.setOnClickListener(this);
        mFirstInputView.setInputCallBack(new InputView.InputCallBack()
        {
            @Override
            public void onInputFinish(String s)
            {
                pwd1 = s;
            }
        });
        mSencondInputView.setInputCallBack(new InputView.InputCallBack()
        {
            @Override
            public void onInputFinish(String s)
            {
                pwd2 = s;
            }
        });
        mThirdInputView.setInputCallBack(new InputView.InputCallBack()
        {
            @Override
            public void onInputFinish(String s)
            {
                pwd3 = s;
            }
        });
        mForget.setOnClickListener(this);
    }

    @Override public void loadData(){

    }

    /**
     * ButterKnife.reset nulls all eight bound fields after the base class has torn down the view.
     */
    @Override public void onDestroyView(){
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override public void onClick(View v){
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_sure:
                setPassWord();
                break;
            case R.id.iv_first_eye:
                // The icon comes from the show state read before changeShow() runs: ico_biiyan
                // when getShowPassword() is true, ico_zhengyan otherwise. The other two eye icons
                // follow the same pattern.
                if (mFirstInputView.getShowPassword()) {
                    mFisrtEyeImg.setImageResource(R.mipmap.ico_biiyan);
                }else {
                    mFisrtEyeImg.setImageResource(R.mipmap.ico_zhengyan);
                }
                mFirstInputView.changeShow();
                break;
            case R.id.iv_sencond_eye:
                if (mSencondInputView.getShowPassword()) {
                    mSencondEyeImg.setImageResource(R.mipmap.ico_biiyan);
                }else {
                    mSencondEyeImg.setImageResource(R.mipmap.ico_zhengyan);
                }
                mSencondInputView.changeShow();
                break;
            case R.id.iv_third_eye:
                if (mThirdInputView.getShowPassword()) {
                    mThirdEyeImg.setImageResource(R.mipmap.ico_biiyan);
                }else {
                    mThirdEyeImg.setImageResource(R.mipmap.ico_zhengyan);
                }
                mThirdInputView.changeShow();
                break;
            case R.id.tv_forget:
                startActivity(new Intent(getActivity(),ForgetWithDrawActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: the old password first, then both new entries, then whether they match.
     * Only a form that passes all three reaches doRequest, with pwd1 and pwd2.
     */
    private void setPassWord(){
        if(Util.isEmpty(pwd1)){
            showTost("请输入原来的提现密码！", 1);
            return;
        }
        if(Util.isEmpty(pwd3) || Util.isEmpty(pwd2)){
            showTost("请完善密码！", 1);
            return;
        }
        // A mismatch drops both new entries, so another confirm stops at the missing-password
        // check until they are typed again.
        if(!pwd3.equals(pwd2)){
            showTost("两次设置的密码不一致！", 1);
            pwd2 = "";
            pwd3 = "";
            // Clearing is posted to each view's message queue, the second entry at once and the
            // third 200 ms later.
            mSencondInputView.postDelayed(new Runnable() {
                @Override public void run() {
                    mSencondInputView.clearResult();
                }
            },0);
            mThirdInputView.postDelayed(new Runnable() {
                @Override public void run() {
                    mThirdInputView.clearResult();
                }
            },200);
            return;
        }
        doRequest(pwd1,pwd2);
    }

    /**
     * The progress shown before enqueue is dismissed first in both callbacks, whatever the
     * outcome.
     */
    private void doRequest(String oldPwd,String newPwd){
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String,Object> param = new HashMap<>();
        param.put("type",2);
        param.put("newPwd", Util.encodeMD5(newPwd));
        param.put("oldPwd",Util.encodeMD5(oldPwd));
        param.put("userid",PreferencesUtil.getString(getActivity(),PreferencesUtil.USER_ID));
        showProgress(getClass().getSimpleName());
        Call<ApiResponseBody> call = apiservice.updateNick(param);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override public void onResponse(Call<ApiResponseBody> call,
                    Response<ApiResponseBody> response){
                dismissProgress();
                // The response may arrive after the fragment is detached. getActivity() is then
                // null, and building the Intent or calling finish() would fail, so the callback
                // returns early.
                if (getActivity() == null) return;
                if(response.isSuccessful()){
                    startActivity(new Intent(getActivity(),FindWithDrawSuccessActivity.class));
                    getActivity().finish();
                }else{
                    showTost(response.raw().message(), 0);
                }
            }

            // ExceptionHandle.handleException maps the failure. An invalid token shows the login
            // snackbar, isNetConnected() shows the network snackbar, and anything else shows a
            // toast with the exception message.
            @Override public void onFailure(Call<ApiResponseBody> call, Throwable t){
                dismissProgress();
                ApiException apiException = ExceptionHandle.handleException(t);
                if (apiException.isTokenInvalid()){
                    showUnLoginSnackbar();
                }else if (apiException.isNetConnected()){
                    showSetNetworkSnackbar();
                }else{
                    showTost(apiException.getMessage(), 1);
                }
            }
        });
    }
}
