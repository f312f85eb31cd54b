/*
 * Binds a phone number to a user through a form with four fields: phone, password, confirmed
 * password and SMS code. The send-code tap checks the phone, requests a code and starts a
 * 60-second countdown on the button. The submit tap checks the inputs in order, then posts them
 * with the userid taken from the host activity's intent. A successful reply is saved to
 * preferences and opens MainActivity. The two eye icons switch their password fields between
 * masked and visible, and the isHide flags track which state each field is in.
 */
package com.telbetia.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.application.MyApplication;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.model.CodeVO;
import com.telbetia.model.RegisterVo;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.MainActivity;
import com.telbetia.utils.MCountDownTimer;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *   登记
 */
public class RegisterNowFragment extends BaseFragment{
    /**
     * Inflates the layout and injects the view fields before the base class receives the view, so
     * the fields are set by the time initView uses them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup=(ViewGroup)inflater.inflate(R.layout.fragment_find_password,container,false);
        ButterKnife.inject(this,viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    /**
     * Set by ButterKnife.inject in onCreateView and set back to null by ButterKnife.reset in
     * onDestroyView.
     */
    @InjectView(R.id.et_phone)
    EditText mPhone;
    @InjectView(R.id.et_pwd)
    EditText mPwdET;
    @InjectView(R.id.et_pwd_)
    EditText mPwdET_;
    @InjectView(R.id.et_code)
    EditText mCodeET;
    @InjectView(R.id.iv_eye1)
    ImageView mEye;
    @InjectView(R.id.iv_eye2)
    ImageView mEye_;
    @InjectView(R.id.tv_send_code)
    TextView mSendCodeTV;
    @InjectView(R.id.tv_commit)
    TextView mCommit;
    /**
     * True means the matching password field is masked, so the first tap on an eye icon reveals
     * the text.
     */
    private boolean isHide = true;
    private boolean isHide_ = true;
    private TimeCount time;//获得验证码

    /**
     * Reads the target userid from the host activity's intent, which commit later sends with the
     * form. It also builds one 60-second timer that ticks each second and is reused for every code
     * request.
     */
    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        userid=getActivity().getIntent().getStringExtra("userid");
        mSendCodeTV.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        mEye.setOnClickListener(this);
        mEye_.setOnClickListener(this);
        time = new TimeCount(60000, 1000);
    }

    @Override
    public void loadData() {

    }

    /**
     * After reset the view fields are null, while a countdown that is still running keeps calling
     * back, so TimeCount checks mSendCodeTV before using it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * All four clickable views share this fragment as their listener, and the view id picks the
     * action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_send_code://验证码
                sendCode();
            break;
            case R.id.tv_commit://提交
            commit();
            break;
            case R.id.iv_eye1://查看密码
                // The toggle does nothing while the trimmed password is empty, so the icon and the
                // flag change together only when there is text. A tap on a masked field sets the
                // visible-password type and the open-eye icon, and the next tap masks it again.
                String pwd=mPwdET.getText().toString().trim();
                if(!Util.isEmpty(pwd)){
                    if (isHide) {
                        mPwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mEye.setImageResource(R.mipmap.ico_zhengyan);
                    }else{
                        mPwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        mEye.setImageResource(R.mipmap.ico_biiyan);
                    }
                    // Changing the input type moves the caret, so it is put back at the trimmed
                    // text length.
                    mPwdET.setSelection(pwd.length());
                    isHide = !isHide;
                }
            break;
            // Same toggle as above, for the confirm-password field with its own flag and icon.
            case R.id.iv_eye2://查看密码
                String pwd_=mPwdET_.getText().toString().trim();
                if(!Util.isEmpty(pwd_)){
                    if (isHide_) {
                        mPwdET_.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mEye_.setImageResource(R.mipmap.ico_zhengyan);
                    }else{
                        mPwdET_.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        mEye_.setImageResource(R.mipmap.ico_biiyan);
                    }
                    mPwdET_.setSelection(pwd_.length());
                    isHide_ = !isHide_;
                }
            break;
        }
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        // The phone number is trimmed, and only an empty one is rejected here; its format is
        // checked in sendCode(String).
        String phone = mPhone.getText().toString().trim();
        if(Util.isEmpty(phone)){
            showTost("请输入电话号码",Toast.LENGTH_SHORT);
        }else{
            sendCode(phone);
        }
    }

    /**
     * Checks run in a fixed order, and the first one that fails shows a toast and returns without
     * any request. The order is phone, password, confirmation, match and code, so with a blank
     * phone and a blank code only the phone message appears.
     */
    private void commit() {
        String phone= mPhone.getText().toString().trim();
        String pwd = mPwdET.getText().toString().trim();
        String pwd_=mPwdET_.getText().toString().trim();
        String code = mCodeET.getText().toString().trim();
        if(Util.isEmpty(phone)){
            showTost("请输入电话号码",Toast.LENGTH_SHORT);
            return;
        }
        if(Util.isEmpty(pwd)){
            showTost("请输入密码",Toast.LENGTH_SHORT);
            return;
        }
        if(Util.isEmpty(pwd_)){
            showTost("请确认密码",Toast.LENGTH_SHORT);
            return;
        }
        // The comparison uses the trimmed values, so "abc" and "abc " count as equal, while "abc"
        // and "abd" give the long toast.
        if(!pwd.equals(pwd_)){
            showTost("两次输入的密码不一致",Toast.LENGTH_LONG);
            return;
        }
        if(Util.isEmpty(code)){
            showTost("请输入验证码",Toast.LENGTH_SHORT);
            return;
        }

        // The userid read in initView goes out with the form fields. The progress indicator shown
        // here is dismissed in both callbacks.
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();

        params.put("is_existence",1);
        params.put("phone",phone);
        params.put("password",pwd);
        params.put("code",code);
        params.put("userid",userid);
        showProgress(getClass().getSimpleName());
        Call<ApiResponseBody<RegisterVo>> call = apiservice.bindPhone(params);
        call.enqueue(new Callback<ApiResponseBody<RegisterVo>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<RegisterVo>> call, Response<ApiResponseBody<RegisterVo>> response) {
                // The progress indicator is dismissed before the detach check, so it does not stay
                // up if the fragment lost its activity during the request.
                dismissProgress();
                if (getActivity() == null) {
                    return;
                }
                // On an HTTP success, the result's id, show flag, engineer flag, display name,
                // avatar, password and phone are written to preferences, and then MainActivity
                // replaces this screen.
                if (response.isSuccessful()) {
                    RegisterVo bean = response.body().getResult();
                    PreferencesUtil.putString(getActivity(),PreferencesUtil.USER_ID,bean.getId());
                    PreferencesUtil.putInt(getActivity(),PreferencesUtil.IS_SHOW_AUTH_DOOR,bean.getIsShow());
                    //判断是否是工程师
                    if(bean.getIsEngineer()==1){//用的环信
                        PreferencesUtil.putBoolean(getActivity(),PreferencesUtil.KEY_IS_ENGINEER, true);
                        PreferencesUtil.putString(getActivity(),PreferencesUtil.KEY_HX_ID,bean.getHuanxinId());
                        PreferencesUtil.putString(getActivity(),PreferencesUtil.KEY_NAME, bean.getRealname()+"");
                    }else{
                        PreferencesUtil.putBoolean(getActivity(),PreferencesUtil.KEY_IS_ENGINEER, false);
                        PreferencesUtil.putString(getActivity(),PreferencesUtil.KEY_NAME, bean.getUsername()+"");
                    }
                    PreferencesUtil.putString(getActivity(),PreferencesUtil.HEAD_IMG,bean.getUserPic());
                    PreferencesUtil.putString(getActivity(),PreferencesUtil.KEY_PASSWORD,bean.getPassword());
                    PreferencesUtil.putString(getActivity(),PreferencesUtil.KEY_PHONE,bean.getPhone());
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                } else {
                    // On an HTTP error the status message is shown and the stored user id is
                    // cleared.
                    showTost(response.raw().message(), Toast.LENGTH_SHORT);
                    PreferencesUtil.putString(getActivity(),PreferencesUtil.USER_ID,"");
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<RegisterVo>> call, Throwable t) {
                dismissProgress();
               // ExceptionHandle turns the throwable into an ApiException. An invalid token shows
               // the login snackbar and clears the stored user id, the network case shows the
               // network-settings snackbar, and any other error shows its message.
               ApiException apiException= ExceptionHandle.handleException(t);
               if(apiException.isTokenInvalid()){
                   showUnLoginSnackbar();
                   PreferencesUtil.putString(getActivity(),PreferencesUtil.USER_ID,"");
               } else if(apiException.isNetConnected()) {
                   showSetNetworkSnackbar();
               }else {
                   showTost(apiException.getMessage(), Toast.LENGTH_SHORT);
               }
            }
        });
    }

    /**
     * 发送验证码
     * @param phone
     */
    private void sendCode( String phone) {
        // The keyboard is hidden first, so the toast or progress indicator that follows is not
        // covered. A number that fails Util.isMobileNO stops here with no request.
        hideSoftKeyboard();
        if (!Util.isMobileNO(phone)) {
            showTost("手机号码格式错误", Toast.LENGTH_SHORT);
        } else {
            Apiservice apiservice = ApiUtil.getInstance().create();
            HashMap<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            params.put("type", 0);
            showProgress(getClass().getSimpleName());
            Call<ApiResponseBody<CodeVO>> call = apiservice.sendCode(params);
            call.enqueue(new Callback<ApiResponseBody<CodeVO>>() {

                @Override
                public void onResponse(Call<ApiResponseBody<CodeVO>> call, Response<ApiResponseBody<CodeVO>> response) {
                    dismissProgress();
                    if (response.isSuccessful()) {
                        CodeVO result = response.body().getResult();
                        showTost("验证码已发送", Toast.LENGTH_LONG);
                        // The countdown starts only after the server accepts the request, so a
                        // failed request leaves the button clickable.
                        time.start();
                    } else {
                        showTost(response.raw().message(), Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponseBody<CodeVO>> call, Throwable t) {
                    dismissProgress();
                    ApiException apiException= ExceptionHandle.handleException(t);
                    showTost(apiException.getMessage(), Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * An inner class, so it reads the fragment's current mSendCodeTV each time. Ticks disable the
     * button and show the seconds left, and onFinish restores the label and makes it clickable
     * again.
     */
    class TimeCount extends MCountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if(mSendCodeTV!=null){
                mSendCodeTV.setText("发送验证码");
                mSendCodeTV.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if(mSendCodeTV!=null) {
                mSendCodeTV.setClickable(false);
                // Whole seconds come from integer division. With 59,400 ms left, the button reads
                // 59 plus the resend suffix. Below 1,000 ms the division gives 0, so the send
                // label appears a tick early.
                if (millisUntilFinished / 1000 < 1) {
                    mSendCodeTV.setText("发送验证码");
                } else {
                    mSendCodeTV.setText((millisUntilFinished / 1000) + "秒后重发");
                }
            }
        }
    }

    /**
     * Sends the stored user id with the push token held in MyApplication. On success it logs and
     * opens MainActivity in place of this screen, on an HTTP error it shows the status message,
     * and on a failure it only logs.
     */
    private void upToken() {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(),PreferencesUtil.USER_ID));
        params.put("ymToken", MyApplication.UmengToken);
        Call<ApiResponseBody> call = apiservice.updatePushToken(params);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.i("login","token上传成功！");
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                } else {
                    showTost(response.raw().message(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                    Log.i("login","token上传失败！");
            }
        });
    }

    /**
     * Filled from the host activity's intent in initView, and sent as the userid parameter by
     * commit.
     */
    private String userid;
}
