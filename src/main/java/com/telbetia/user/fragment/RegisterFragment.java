/*
 * Drives a phone-number registration screen. onCreateView inflates the layout and injects views,
 * and initView makes this fragment the click listener of four views; onClick then validates input
 * and either requests an SMS code or submits registration. A successful registration stores the
 * returned user data in preferences, then upToken posts the push token, and only when that
 * succeeds is MainActivity started and the host activity finished. The progress indicator shown in
 * commit stays visible across both calls and is dismissed on registration failure or in upToken's
 * callbacks.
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

import com.telbetia.JGTool.Utils;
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

public class RegisterFragment extends BaseFragment {
    /**
     * Besides its use as a name, TAG also labels the progress indicator shown in commit.
     */
    private final String TAG=getClass().getSimpleName();
    @InjectView(R.id.et_phone)
    EditText mPhone;
    @InjectView(R.id.et_password)
    EditText mPassWord;
    @InjectView(R.id.et_code)
    EditText mCode;
    @InjectView(R.id.et_confirm)
    EditText mComfirm;
    @InjectView(R.id.iv_confirm_eye)
    ImageView mConfirmEye;
    @InjectView(R.id.iv_password_eye)
    ImageView mPassWordEye;
    @InjectView(R.id.tv_send_code)
    TextView mSendCode;
    @InjectView(R.id.tv_commit)
    TextView mCommit;
    /**
     * Created in initView and started only after a successful send-code response.
     */
    private TimeCount      time;


    /**
     * Both flags start true, meaning the field is masked; each flips on every eye click made while
     * its field holds text.
     */
    private boolean isHideConfirm=true;
    private boolean isHidePwd=true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching to the container, and injection runs before it is
        // handed to super.onCreateView, whose returned view is what this method returns.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.inject(this,viewGroup);

        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        mSendCode.setOnClickListener(this);
        mConfirmEye.setOnClickListener(this);
        mPassWordEye.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        // A 60000 ms total with 1000 ms intervals gives about sixty ticks, one per second.
        time = new TimeCount(60000, 1000);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected fields after the base teardown; TimeCount checks mSendCode for null
        // because the timer can keep ticking after this point.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // All four fields are read and trimmed on every click, whichever view was clicked, so
        // whitespace-only input counts as empty.
        String phone = mPhone.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        String pwd = mPassWord.getText().toString().trim();
        String confirm = mComfirm.getText().toString().trim();
        switch (v.getId()){
            // Checks run in order: phone, code, password, confirmation, then match. The first
            // failure shows a toast and returns before anything is sent.
            case R.id.tv_commit:
                if (Util.isEmpty(phone)) {
                    showTost("请输入手机号",Toast.LENGTH_SHORT);
                    return;
                }
                if (Util.isEmpty(code)) {
                    showTost("请输入验证码",Toast.LENGTH_SHORT);
                    return;
                }
                if (Util.isEmpty(pwd)) {
                    showTost("请输入密码",Toast.LENGTH_SHORT);
                    return;
                }
                if (Util.isEmpty(confirm)) {
                    showTost("请确认密码",Toast.LENGTH_SHORT);
                    return;
                }
                // On a mismatch both password fields are cleared, so the user retypes both.
                if (!pwd.equals(confirm)) {
                    showTost("两次输入的密码不一致,请重新输入",Toast.LENGTH_SHORT);
                    mPassWord.setText("");
                    mComfirm.setText("");
                    return;
                }
                HashMap params = new HashMap();
                params.put("phone",phone);
                params.put("code",code);
                // Only the MD5 digest is put in the request; confirm equals pwd at this point, so
                // hashing either gives the same value.
                params.put("pwd", Util.encodeMD5(confirm));
                //判断是否有表情符号，弹出提示
                if(!Utils.noContainsEmoji(phone, code,confirm)){
                    showTost("不能输入emoji表情",Toast.LENGTH_SHORT);
                    return;
                }
                commit(params);
                break;
            case R.id.tv_send_code:
                // Only emptiness is checked here; the number format is checked in sendCode.
                if (Util.isEmpty(phone)) {
                    showTost("请输入手机号",Toast.LENGTH_SHORT);
                    return;
                }
                sendCode(phone);
                break;
            case R.id.iv_password_eye:
                // While the field is empty the click does nothing, so the flag and icon stay
                // unchanged.
                if (!Util.isEmpty(pwd)) {
                    if (isHidePwd) {
                        //显示密码
                        mPassWord.setInputType(
                                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mPassWordEye.setImageResource(R.mipmap.ico_zhengyan);
                    } else {
                        mPassWord.setInputType(
                                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        mPassWordEye.setImageResource(R.mipmap.ico_biiyan);
                    }
                    // Places the cursor after the last character, for example at position 6 for a
                    // six-character password.
                    mPassWord.setSelection(pwd.length());
                    isHidePwd = !isHidePwd;
                }
                break;
            case R.id.iv_confirm_eye:
                // Same toggle as the password eye, applied to the confirmation field with its own
                // flag.
                if (!Util.isEmpty(confirm)) {
                    if (isHideConfirm) {
                        //显示密码
                        mComfirm.setInputType(
                                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mConfirmEye.setImageResource(R.mipmap.ico_zhengyan);
                    } else {
                        mComfirm.setInputType(
                                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        mConfirmEye.setImageResource(R.mipmap.ico_biiyan);
                    }
                    mComfirm.setSelection(confirm.length());
                    isHideConfirm = !isHideConfirm;
                }
                break;
        }
    }



    /**
     * Hides the keyboard and shows progress before the asynchronous call. On success it stores the
     * result and chains to upToken, leaving progress visible until upToken's callback dismisses
     * it.
     */
    private void commit(final HashMap params) {
        hideSoftKeyboard();
        Apiservice apiservice = ApiUtil.getInstance().create();
        final Call<ApiResponseBody<RegisterVo>> call = apiservice.register(params);
        showProgress(TAG);

        call.enqueue(new Callback<ApiResponseBody<RegisterVo>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<RegisterVo>> call, Response<ApiResponseBody<RegisterVo>> response) {
                if(response.isSuccessful()){
                    RegisterVo bean = response.body().getResult();
                    PreferencesUtil.putString(getActivity(),PreferencesUtil.USER_ID,bean.getId());
                    PreferencesUtil.putInt(getActivity(),PreferencesUtil.IS_SHOW_AUTH_DOOR,bean.getIsShow());
                    // An isEngineer value of 1 stores the engineer flag as true with the real
                    // name; any other value stores false with the username. Appending "" turns a
                    // null name into the text "null".
                    if (bean.getIsEngineer()==1)
                    {
                        PreferencesUtil.putBoolean(getActivity(),PreferencesUtil.KEY_IS_ENGINEER,true);
                        PreferencesUtil.putString(getActivity(),PreferencesUtil.KEY_NAME,bean.getRealname()+"");
                    }else{
                        PreferencesUtil.putBoolean(getActivity(),PreferencesUtil.KEY_IS_ENGINEER,false);
                        PreferencesUtil.putString(getActivity(),PreferencesUtil.KEY_NAME,bean.getUsername()+"");
                    }
                    PreferencesUtil.putString(getActivity(),PreferencesUtil.HEAD_IMG,bean.getUserPic());
                    upToken();
                }else{
                    // Only this branch and onFailure dismiss progress here, because the success
                    // branch hands it on to upToken.
                    dismissProgress();
                    showTost(response.raw().message(),Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onFailure(Call<ApiResponseBody<RegisterVo>> call, Throwable t) {
                dismissProgress();
                ApiException apiException = ExceptionHandle.handleException(t);
                // When isNetConnected is true the network settings snackbar is shown; otherwise
                // the exception message is toasted.
                if(apiException.isNetConnected()){
                    showSetNetworkSnackbar();
                }else{
                    showTost(apiException.getMessage(),Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Sends the stored user id with the push token held in MyApplication. It reads USER_ID from
     * preferences, so it must run after commit has stored it.
     */
    private void upToken() {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String,Object> params = new HashMap<>();
        params.put("userid",PreferencesUtil.getString(getActivity(),PreferencesUtil.USER_ID));
        params.put("ymToken", MyApplication.UmengToken);
        Call<ApiResponseBody> call = apiservice.updatePushToken(params);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                if(response.isSuccessful()){
                    Log.i("login", "token上传成功！");
                    // The callback can arrive after the fragment is detached; then getActivity is
                    // null and navigation is skipped.
                    if (getActivity() == null) {
                        return;
                    }

                    // Starting MainActivity and finishing the host activity removes the
                    // registration screen from the back stack.
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                }else{
                    showTost(response.raw().message(),Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                dismissProgress();
                ApiException apiException = ExceptionHandle.handleException(t);
                if(apiException.isNetConnected()){
                    showSetNetworkSnackbar();
                }else{
                    showTost(apiException.getMessage(),Toast.LENGTH_SHORT);
                }
                // Logged on every failure, after the user has been shown the error.
                Log.i("login", "token上传失败！");
            }
        });

    }

    /** 发送验证码
     */
    private void sendCode(String phone) {
        hideSoftKeyboard();
        // An invalid number stops here, without showing progress or calling the server.
        if (!Util.isMobileNO(phone)) {
            showTost("手机号码格式错误",Toast.LENGTH_SHORT);
        } else {
            Apiservice apiservice = ApiUtil.getInstance().create();
            HashMap<String ,Object> params = new HashMap<>();
            params.put("phone",phone);
            params.put("type",0);
            showProgress(getClass().getSimpleName());

            Call<ApiResponseBody<CodeVO>> call = apiservice.sendCode(params);

            call.enqueue(new Callback<ApiResponseBody<CodeVO>>() {
                @Override
                public void onResponse(Call<ApiResponseBody<CodeVO>> call, Response<ApiResponseBody<CodeVO>> response) {
                    dismissProgress();
                    if(response.isSuccessful()){
                        CodeVO result = response.body().getResult();
                        showTost("验证码已发送",Toast.LENGTH_LONG);
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button clickable.
                        time.start();
                    }else{
                        showTost(response.raw().message(),Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponseBody<CodeVO>> call, Throwable t) {
                    dismissProgress();
                    ApiException apiException = ExceptionHandle.handleException(t);
                    showTost(apiException.getMessage(), Toast.LENGTH_LONG);
                }
            });
        }
    }
    /**
     * 倒计时类
     */
    class TimeCount extends MCountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The null check covers ticks after onDestroyView has cleared the field; onFinish
            // restores the label and makes the view clickable again.
            if (mSendCode != null) {
                mSendCode.setText("发送验证码");
                mSendCode.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mSendCode != null) {
                // Clickability is turned off on every tick, so the send view stays disabled for
                // the whole countdown.
                mSendCode.setClickable(false);
                // Integer division gives whole seconds: 59500 ms shows 59, while 999 ms shows the
                // original send label instead of a zero count.
                if (millisUntilFinished < 1000) {//剩余时间小于1秒
                    mSendCode.setText("发送验证码");
                } else {
                    mSendCode.setText((millisUntilFinished / 1000) + "秒后重发");
                }
            }
        }
    }
}
