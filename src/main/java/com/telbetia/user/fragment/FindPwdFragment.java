/*
 * Lets a user reset a forgotten password by entering a phone number, a new password twice and an
 * SMS verification code. Views are bound by ButterKnife in onCreateView, and initView registers
 * this fragment as the click listener for the send-code, commit and two show/hide-password views.
 * onClick dispatches to sendCode, which validates the number, requests a code and starts a
 * 60-second TimeCount that keeps the send button disabled. It also dispatches to commit, which
 * validates all fields and posts the reset. isHide and isHide_ track whether each password field
 * is currently masked.
 */
package com.telbetia.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.JGTool.Utils;
import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.model.CodeVO;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.utils.MCountDownTimer;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindPwdFragment extends BaseFragment {


    @InjectView(R.id.iv_eye1)
    ImageView mEye;
    @InjectView(R.id.iv_eye2)
    ImageView mEye_;
    @InjectView(R.id.tv_send_code)
    TextView mSendCodeTV;
    @InjectView(R.id.et_phone)
    EditText mPhone;
    @InjectView(R.id.et_pwd)
    EditText mPwdET;
    @InjectView(R.id.et_pwd_)
    EditText mPwdET_;
    @InjectView(R.id.et_code)
    EditText mCodeET;
    @InjectView(R.id.tv_commit)
    TextView mCommit;
    /**
     * Both start true because the password fields begin masked; each flips once per successful
     * toggle in onClick.
     */
    private boolean isHide = true;
    private boolean isHide_ = true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_find_password,container,false);
        // Binds the @InjectView fields to views in this layout before the view is handed to the
        // base class.
        ButterKnife.inject(this, viewGroup);
        return super.onCreateView(inflater,viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        mSendCodeTV.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        mEye.setOnClickListener(this);
        mEye_.setOnClickListener(this);
        // 60000 ms total with a 1000 ms tick, so the send-code button counts down from 59 seconds
        // once started.
        time = new TimeCount(60000, 1000);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the injected fields are null, which is why TimeCount checks mSendCodeTV
        // before touching it.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_commit:
                commit();
                break;
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.iv_eye1:
                String pwd = mPwdET.getText().toString().trim();
                // Toggling is ignored while the trimmed password is empty.
                if (!Util.isEmpty(pwd)){
                    // When masked, the field switches to visible-password input and the open-eye
                    // icon; otherwise it goes back to masked input and the closed-eye icon.
                    if (isHide) {
                        mPwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mEye.setImageResource(R.mipmap.ico_zhengyan);
                    } else {
                        mPwdET.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        mEye.setImageResource(R.mipmap.ico_biiyan);
                    }
                    // Changing the input type resets the cursor, so it is moved to the trimmed
                    // length. That length never exceeds the text length, so the index stays in
                    // range.
                    mPwdET.setSelection(pwd.length());
                    isHide = !isHide;
                }
                break;
            case R.id.iv_eye2:
                String pwd_ = mPwdET_.getText().toString().trim();
                if (!Util.isEmpty(pwd_)){
                    if (isHide_) {
                        mPwdET_.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mEye_.setImageResource(R.mipmap.ico_zhengyan);
                    } else {
                        mPwdET_.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        mEye_.setImageResource(R.mipmap.ico_biiyan);
                    }
                    mPwdET_.setSelection(pwd_.length());
                    isHide_ = !isHide_;
                }
                break;
        }
    }

    private void sendCode() {
        String phone = mPhone.getText().toString().trim();
        if (Util.isEmpty(phone)){
            showTost("请输入电话号码",Toast.LENGTH_SHORT);
        }else {
            sendCode(phone);
        }
    }

    private void commit() {
        String phone = mPhone.getText().toString().trim();
        String pwd = mPwdET.getText().toString().trim();
        String pwd_ = mPwdET_.getText().toString().trim();
        String code = mCodeET.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure: phone, password,
        // confirmation, the two passwords matching, then the code. Only the first problem is
        // reported.
        if (Util.isEmpty(phone)){
            showTost("请输入电话号码",Toast.LENGTH_SHORT);
        }else if (Util.isEmpty(pwd)){
            showTost("请输入密码",Toast.LENGTH_SHORT);
        }else if (Util.isEmpty(pwd_)){
            showTost("请确认密码",Toast.LENGTH_SHORT);
        }else if (!pwd.equals(pwd_)){
            showTost("两次输入的密码不一致",Toast.LENGTH_LONG);
        }else if (Util.isEmpty(code)){
            showTost("请输入验证码",Toast.LENGTH_SHORT);
        }else {
            Apiservice apiservice = ApiUtil.getInstance().create();
            HashMap<String, Object> params = new HashMap<>();
            params.put("phone",phone);
            params.put("newPwd",pwd);
            // The user id comes from stored preferences rather than from the form.
            params.put("userid", PreferencesUtil.getString(getActivity(),PreferencesUtil.USER_ID));
            params.put("code",code);
            // The emoji check runs after the params are built but before the progress dialog, so a
            // rejected input shows only a toast and sends nothing.
            if (!Utils.noContainsEmoji(phone,pwd,code)){
                showTost("不支持输入emoji表情符号", Toast.LENGTH_LONG);
                return;
            }
            showProgress(getClass().getSimpleName());
            Call<ApiResponseBody> call = apiservice.restPad(params);
            call.enqueue(new Callback<ApiResponseBody>() {
                @Override
                public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                    dismissProgress();
                    if (response.isSuccessful()) {
                        showTost("找回成功",Toast.LENGTH_SHORT);
                        // The response can arrive after the fragment has left its activity, so
                        // finishing is skipped when there is none.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        showTost(response.raw().message(),Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                    dismissProgress();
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

    /**
     *  发送验证码
     */
    private void sendCode(String phone) {
        hideSoftKeyboard();
        // Format is checked after the keyboard is hidden, so an invalid number shows its toast
        // with the keyboard already closed.
        boolean mobileNO = Util.isMobileNO(phone);
        if (!mobileNO) {
            showTost("手机号码格式错误",Toast.LENGTH_SHORT);
        } else {
            Apiservice apiservice = ApiUtil.getInstance().create();
            HashMap<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            params.put("type", 1);
            showProgress(getClass().getSimpleName());
            Call<ApiResponseBody<CodeVO>> call = apiservice.sendCode(params);
            call.enqueue(new Callback<ApiResponseBody<CodeVO>>() {
                @Override
                public void onResponse(Call<ApiResponseBody<CodeVO>> call, Response<ApiResponseBody<CodeVO>> response) {
                    dismissProgress();
                    if (response.isSuccessful()) {
                        ApiResponseBody<CodeVO> body = response.body();
                        CodeVO result = body.getResult();
                        showTost("验证码已发送", Toast.LENGTH_LONG);
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button usable immediately.
                        time.start();
                    } else {
                        showTost(response.raw().message(),Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponseBody<CodeVO>> call, Throwable t) {
                    dismissProgress();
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
    /**
     * Created in initView and started only from a successful sendCode response.
     */
    private TimeCount time;

    /**
     * Drives the resend countdown on mSendCodeTV: each tick disables the button and shows the
     * remaining seconds, and finishing re-enables it.
     */
    class TimeCount extends MCountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if (mSendCodeTV != null) {
                mSendCodeTV.setText("发送验证码");
                mSendCodeTV.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (mSendCodeTV != null) {
                // Clickability is reasserted on every tick, so the button stays disabled for the
                // whole countdown.
                mSendCodeTV.setClickable(false);
                // Seconds come from integer division, so 59500 ms shows 59; any value under 1000
                // ms would show 0, so the send text is shown instead.
                if (millisUntilFinished < 1000) {
                    mSendCodeTV.setText("发送验证码");
                } else {
                    mSendCodeTV.setText(millisUntilFinished / 1000 + "秒后重发");
                }
            }
        }
    }
}
