/*
 * Links a phone number to the account whose id comes from the host activity's intent extra
 * "userid". The send-code control checks the number and requests a verification code. After that
 * succeeds, a 60-second countdown keeps the control unclickable. The commit control requires both
 * fields to be filled, then posts phone, code and userid to bindPhone. A successful bind writes
 * the returned user's id, role, name, avatar, password and phone into preferences and replaces the
 * activity with MainActivity.
 */
package com.telbetia.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields are package-visible rather than private because the generated injector assigns
 * them directly.
 */
public class BindAccountFragment extends BaseFragment {
    @InjectView(R.id.et_phone)
    EditText mPhone;
    @InjectView(R.id.et_code)
    EditText mCode;
    @InjectView(R.id.tv_send_code)
    TextView mSendCode;
    @InjectView(R.id.tv_commit)
    TextView mCommit;
    /**
     * Created once in initView and started only after a code request succeeds.
     */
    private TimeCount mTimeCount;
    /**
     * Read from the activity intent and sent unchanged in the bind request; it is null if the
     * extra is absent.
     */
    private String userid;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The tree is inflated without attaching to the container (attachToRoot false) and
        // injected here. This fills the four view fields before the tree is passed to the base
        // implementation.
        ViewGroup container1 = (ViewGroup) inflater.inflate(R.layout.fragment_bind_account, container, false);
        ButterKnife.inject(this, container1);
        return super.onCreateView(inflater, container1, savedInstanceState);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected fields; this is why the countdown callbacks check mSendCode for
        // null.
        ButterKnife.reset(this);
    }
    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        userid= getActivity().getIntent().getStringExtra("userid");
        // Both controls call this fragment's onClick, which dispatches on view id.
        mSendCode.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        // A 60000 ms window with a tick every 1000 ms, which gives one label update per second.
        mTimeCount = new TimeCount(60000, 1000);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch handles only the two ids registered in
        // initView.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_send_code:
                // Only emptiness is checked here; the phone number's format is checked inside
                // sendCode.
                String phone = mPhone.getText().toString().trim();
                if (Util.isEmpty(phone)) {
                    showTost("请输入手机号码", 1);
                } else {
                    sendCode(phone);
                }
                break;
            case R.id.tv_commit:
                // The phone is checked before the code, so at most one prompt shows per click.
                if (Util.isEmpty(mPhone.getText().toString().trim())) {
                    showTost("请输入手机号码", 1);
                } else if (Util.isEmpty(mCode.getText().toString().trim())) {
                    showTost("请输入验证码", 1);
                } else onBind();
                break;
        }
    }

    /**
     * Sends is_existence as 0 along with the trimmed phone, the trimmed code and the intent's
     * userid. Progress is shown before enqueueing, and each callback dismisses it first.
     */
    private void onBind() {
        final String phone = mPhone.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        Apiservice iService = ApiUtil.getInstance().create();

        Map<String, Object> params = new HashMap<>();
        params.put("is_existence", 0);
        params.put("phone", phone);
        params.put("code", code);
        params.put("userid", userid);

        showProgress(getClass().getSimpleName());
        Call<ApiResponseBody<RegisterVo>> responseBodyCall = iService.bindPhone(params);

        responseBodyCall.enqueue(new Callback<ApiResponseBody<RegisterVo>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<RegisterVo>> call, final Response<ApiResponseBody<RegisterVo>> response) {
                dismissProgress();
                // The response can arrive after the fragment has left its activity. With no
                // activity there is nothing to store preferences in or to finish, so the result is
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                // Only the HTTP status decides success here, not any field inside ApiResponseBody.
                if (response.isSuccessful()) {
                    showTost("绑定成功", 0);
                    RegisterVo bean = response.body().getResult();
                    PreferencesUtil.putString(getActivity(), PreferencesUtil.USER_ID, bean.getId());
                    // An engineer account (getIsEngineer()==1) also stores getHuanxinId() and uses
                    // the real name. Any other value stores the username as the name.
                    if(bean.getIsEngineer()==1){
                        PreferencesUtil.putBoolean(getActivity(), PreferencesUtil.KEY_IS_ENGINEER, true);
                        PreferencesUtil.putString(getActivity(), PreferencesUtil.KEY_HX_ID, bean.getHuanxinId());
                        // Concatenating with an empty string stores the text "null" when the name
                        // is missing.
                        PreferencesUtil.putString(getActivity(), PreferencesUtil.KEY_NAME, ""+bean.getRealname());
                    }else {
                        PreferencesUtil.putBoolean(getActivity(), PreferencesUtil.KEY_IS_ENGINEER, false);
                        PreferencesUtil.putString(getActivity(), PreferencesUtil.KEY_NAME, ""+bean.getUsername());
                    }
                    PreferencesUtil.putString(getActivity(), PreferencesUtil.HEAD_IMG, bean.getUserPic());
                    PreferencesUtil.putString(getActivity(),PreferencesUtil.KEY_PASSWORD,bean.getPassword());
                    PreferencesUtil.putString(getActivity(),PreferencesUtil.KEY_PHONE,bean.getPhone());
                    // Starting MainActivity and finishing the host takes the binding screen off
                    // the back stack.
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                } else {
                    showTost(response.raw().message(), 0);
                    // On an HTTP error the stored user id is set to an empty string.
                    PreferencesUtil.putString(getActivity(), PreferencesUtil.USER_ID, "");
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<RegisterVo>> call, Throwable t) {
                dismissProgress();
                // The throwable is mapped to an ApiException and checked in order. An invalid
                // token clears the stored user id and shows the login snackbar. If
                // isNetConnected() is true, the network-settings snackbar is shown. Anything else
                // shows the exception message.
                ApiException exception = ExceptionHandle.handleException(t);
                if (exception.isTokenInvalid()) {
                    PreferencesUtil.putString(getActivity(), PreferencesUtil.USER_ID, "");
                    showUnLoginSnackbar();
                } else if (exception.isNetConnected()) {
                    showSetNetworkSnackbar();
                } else {
                    showTost(exception.getMessage(), 0);
                }
            }
        });

    }

    /*
      * 获取验证码
      */
    private void sendCode(String phone) {
        // Hides the keyboard, then rejects a number that fails Util.isMobileNO before any request
        // is made. Otherwise it sends the phone with type 1.
        hideSoftKeyboard();
        Apiservice iService = ApiUtil.getInstance().create();

        Map<String, Object> params = new HashMap<>();
        if (!Util.isMobileNO(phone)) {
            showTost("手机号码格式错误", 0);
            return;
        }
        params.put("phone", phone);
        params.put("type", 1);

        Call<ApiResponseBody<CodeVO>> responseBodyCall = iService.sendCode(params);

        showProgress(getClass().getSimpleName());
        responseBodyCall.enqueue(new Callback<ApiResponseBody<CodeVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<CodeVO>> call, Response<ApiResponseBody<CodeVO>> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    CodeVO bean = response.body().getResult();
                    showTost("验证码已发送", 1);
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the control clickable.
                    mTimeCount.start();
                } else {
                    showTost(response.raw().message(), 0);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<CodeVO>> call, Throwable t) {
                dismissProgress();
                ApiException exception = ExceptionHandle.handleException(t);
                showTost(exception.getMessage(), 0);
            }
        });
    }


    /**
     * Sends the stored user id and MyApplication.UmengToken to updatePushToken. An HTTP success
     * opens MainActivity and finishes the host. An HTTP error shows the raw message, and a
     * transport failure is only logged.
     */
    private void upToken(){
        Apiservice iService = ApiUtil.getInstance().create();

        Map<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        params.put("ymToken", MyApplication.UmengToken);
        Call<ApiResponseBody> responseBodyCall = iService.updatePushToken(params);

        responseBodyCall.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {

                if (response.isSuccessful()) {
                    Log.i("login","token上传成功！");
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                } else {
                    showTost(response.raw().message(), 0);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                Log.i("login","token上传失败！");
            }
        });
    }
    /**
     * Drives the send-code control's label and clickability from the countdown. A tick can arrive
     * after onDestroyView has nulled mSendCode, so each callback checks it first.
     */
    class TimeCount extends MCountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the original label and makes the control clickable again.
            if (mSendCode != null) {
                mSendCode.setText("获取验证码");
                mSendCode.setClickable(true);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (mSendCode != null) {
                mSendCode.setClickable(false);
                // Whole seconds left, by integer division: 45999 ms remaining shows 45.
                mSendCode.setText(millisUntilFinished / 1000 + "秒后重发");
            }
        }
    }
}
