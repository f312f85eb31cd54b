/*
 * Verifies the user with an ID-card number and an SMS code, then moves on to
 * SetWithDrawPwdActivity. The send-code button asks the server for a code for the phone number
 * stored in preferences; on success it starts a one-minute countdown that keeps the button
 * disabled. The next button validates both inputs and posts them with the stored user id; on
 * success it starts the next activity and finishes the host. The injected views are bound in
 * onCreateView and nulled in onDestroyView. timeCount is created in initView and started only from
 * sendCode's success callback.
 */
package com.telbetia.engineer.fragment;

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

import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.engineer.activity.SetWithDrawPwdActivity;
import com.telbetia.model.CodeVO;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.utils.MCountDownTimer;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IDVerificationFragment extends BaseFragment {
    @InjectView(R.id.et_varification_id)
    EditText mIDCardEt;
    @InjectView(R.id.et_varification_code)
    EditText mCodeEt;
    @InjectView(R.id.tv_varification_send_code)
    TextView mSendCodeTv;
    @InjectView(R.id.tv_varification_send_next)
    TextView mNextTv;

    /**
     * Shared between initView, which builds it, and the sendCode callback, which starts it.
     */
    private TimeCount timeCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup inflate = (ViewGroup) inflater.inflate(R.layout.fragment_id_varification, container, false);
        // Fills the four @InjectView fields from the inflated root through the generated injector;
        // a missing id fails here rather than later in initView.
        ButterKnife.inject(this, inflate);
        return super.onCreateView(inflater, inflate, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        // The fragment itself is the listener; onClick routes on the clicked view's id.
        mSendCodeTv.setOnClickListener(this);
        mNextTv.setOnClickListener(this);
        // 60000 ms in total with a 1000 ms interval, which gives one tick per second for a minute.
        timeCount = new TimeCount(60000, 1000);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views; the timer callbacks test mSendCodeTv for null, so a countdown
        // still running after this skips its updates.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_varification_send_code:
                sendCode();
                break;
            case R.id.tv_varification_send_next: {
                // Both inputs are trimmed before validation, so surrounding spaces never reach the
                // request.
                String id = mIDCardEt.getText().toString().trim();
                String code = mCodeEt.getText().toString().trim();
                doNext(id, code);
            }
            break;
        }
    }

    /**
     * Checks run in order: id present, id accepted by Util.doAuthentication, code present. The
     * first check that fails shows a toast and returns before any request is made.
     */
    private void doNext(String id, String code) {
        if (Util.isEmpty(id)) {
            showTost("请输入身份证号码！", Toast.LENGTH_SHORT);
            return;
        }
        if (!Util.doAuthentication(id)) {
            showTost("请输入合法的身份证格式！", Toast.LENGTH_SHORT);
            return;
        }
        if (Util.isEmpty(code)) {
            showTost("请输入验证码!", Toast.LENGTH_SHORT);
            return;
        }
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> map = new HashMap<>();
        // The request carries the stored user id, the fixed type 3, and the trimmed card number
        // and code.
        map.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        map.put("type", 3);
        map.put("cardNo", id);
        map.put("code", code);
        // Both callbacks dismiss the progress first, so it is removed however the call ends.
        showProgress(getClass().getSimpleName());
        Call<ApiResponseBody> call = apiservice.updateNick(map);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    // The response can arrive after the fragment has left its activity; with no
                    // activity there is nothing to start or finish.
                    if (getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), SetWithDrawPwdActivity.class);
                    intent.putExtra("flag", 2);
                    startActivity(intent);
                    // Finishing the host activity removes this screen from the back stack once the
                    // next one is started.
                    getActivity().finish();
                } else {
                    // Retrofit treats only 2xx codes as successful; other codes show the HTTP
                    // status message from the raw response, not the body.
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                dismissProgress();
                // Tried in order: isTokenInvalid shows the login snackbar, then isNetConnected
                // shows the network snackbar, each returning at once; anything else falls through
                // to a toast with the exception message.
                ApiException exception = ExceptionHandle.handleException(t);
                if (exception.isTokenInvalid()) {
                    showUnLoginSnackbar();
                    return;
                }
                if (exception.isNetConnected()) {
                    showSetNetworkSnackbar();
                    return;
                }
                showTost(exception.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Hides the keyboard and requests a code of type 1 for the phone number stored in preferences.
     */
    private void sendCode() {
        hideSoftKeyboard();
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", PreferencesUtil.getString(getActivity(), PreferencesUtil.KEY_PHONE));
        map.put("type", 1);
        showProgress(getClass().getSimpleName());
        Call<ApiResponseBody<CodeVO>> call = apiservice.sendCode(map);
        call.enqueue(new Callback<ApiResponseBody<CodeVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<CodeVO>> call, Response<ApiResponseBody<CodeVO>> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    CodeVO vo = response.body().getResult();
                    showTost("验证码已发送", Toast.LENGTH_LONG);
                    // The countdown starts only after a successful send, so a failed send leaves
                    // the button clickable for an immediate retry.
                    timeCount.start();
                } else {
                    showTost(response.raw().message(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<CodeVO>> call, Throwable t) {
                dismissProgress();
                ApiException exception = ExceptionHandle.handleException(t);
                // Unlike doNext, every failure here goes straight to a toast, with no token or
                // network snackbar.
                showTost(exception.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    /*
      * 验证码计时器
      */
    class TimeCount extends MCountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时器结束
            // Restores the label and makes the button clickable again when the minute ends; this
            // is skipped if the view has already been reset.
            if (mSendCodeTv != null) {
                mSendCodeTv.setText("发送验证码");
                mSendCodeTv.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计数
            if (mSendCodeTv != null) {
                // Disabled again on every tick, so the button stays unclickable for the whole
                // countdown.
                mSendCodeTv.setClickable(false);
                // Integer division floors the seconds, so 59400 ms left shows as 59.
                mSendCodeTv.setText(millisUntilFinished / 1000 + "秒后重发");
            }
        }
    }
}
