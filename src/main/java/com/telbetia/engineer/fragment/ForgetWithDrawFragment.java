/*
 * Runs the verification-code step of recovering a withdrawal password. loadData sends a code to
 * the phone number stored in preferences, and the send link can request another. Each successful
 * send starts a 60-second TimeCount that keeps the link unclickable and shows the seconds left.
 * Next checks that a code was typed and submits it with the user id; on success it opens
 * SetWithDrawPwdActivity with flag 1 and finishes the host activity. timeCount is created in
 * initView, so initView must run before any send succeeds.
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

public class ForgetWithDrawFragment extends BaseFragment
{

    @InjectView(R.id.tv_forget_withdraw_title)
    TextView mTitle;
    @InjectView(R.id.et_forget_withdraw_code)
    EditText mCodeEt;
    @InjectView(R.id.tv_forget_withdraw_send_code)
    TextView mSendTv;
    @InjectView(R.id.tv_forget_withdraw_next)
    TextView mNext;

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_forget_withdraw,container,false);
        ButterKnife.inject(this,viewGroup);
        return super.onCreateView(inflater,viewGroup,savedInstanceState);
    }

    @Override protected void initView(View rootView)
    {
        // The stored phone also builds the title below, which keeps characters 0 to 2 and 7 to 10.
        // It must therefore be at least 11 characters long, or substring throws.
        String phone = PreferencesUtil.getString(getActivity(), PreferencesUtil.KEY_PHONE);
        getBaseActivity().setBackNavigationIcon();
        // The timer runs for 60 000 ms with a 1 000 ms tick, so the send link stays disabled for
        // about a minute after each successful send.
        timeCount = new TimeCount(1000 * 60, 1000);
        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sendCode();
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                doNext();
            }
        });
        // Show the bound phone number with its middle four digits masked
        mTitle.setText("已向您的绑定手机"+phone.substring(0,3)+"****"+phone.substring(7,11)+"发送了一条验证码，请注意查收");
    }

    /**
     * The input is trimmed first, so a code made only of spaces counts as empty and no request is
     * made.
     */
    private void doNext(){
        String code = mCodeEt.getText().toString().trim();
        if(Util.isEmpty(code)){
            showTost("请输入验证码！", 0);
            return;
        }
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String,Object> param = new HashMap<>();
        param.put("userid",PreferencesUtil.getString(getActivity(),PreferencesUtil.USER_ID));
        param.put("type",3);
        param.put("code",code);
        showProgress(getClass().getSimpleName());
        Call<ApiResponseBody> call = apiservice.updateNick(param);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override public void onResponse(Call<ApiResponseBody> call,
                    Response<ApiResponseBody> response){
                dismissProgress();
                // Progress is dismissed before the detached check. A null getActivity() ends the
                // callback, since both the next Intent and finish() need the activity.
                if (getActivity() == null) return;
                if(response.isSuccessful()){
                    Intent intent = new Intent(getActivity(),SetWithDrawPwdActivity.class);
                    intent.putExtra("flag",1);
                    startActivity(intent);
                    getActivity().finish();
                }else{
                    showTost(response.raw().message(), 1);
                }
            }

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

    /**
     * Hides the keyboard, then requests a code for the stored phone with type 1. The countdown
     * starts only when the HTTP call succeeds, so a failed send does not start it.
     */
    private void sendCode(){
        hideSoftKeyboard();

        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String,Object> param = new HashMap<>();
        param.put("phone",PreferencesUtil.getString(getActivity(),PreferencesUtil.KEY_PHONE));
        param.put("type",1);
        showProgress(getClass().getSimpleName());
        Call<ApiResponseBody<CodeVO>> codeVOCall = apiservice.sendCode(param);
        codeVOCall.enqueue(new Callback<ApiResponseBody<CodeVO>>() {
            @Override public void onResponse(Call<ApiResponseBody<CodeVO>> call,
                    Response<ApiResponseBody<CodeVO>> response){
                dismissProgress();
                if(response.isSuccessful()){
                    CodeVO codeVO = response.body().getResult();
                    showTost("验证码已发送", 1);
                    timeCount.start();
                }else{
                    showTost(response.raw().message(), 0);
                }
            }

            // Unlike doNext, every failure here ends in a toast with the mapped exception message.
            @Override public void onFailure(Call<ApiResponseBody<CodeVO>> call, Throwable t){
                dismissProgress();
                ApiException apiException = ExceptionHandle.handleException(t);
                showTost(apiException.getMessage(), 1);
            }
        });
    }

    /**
     * Both callbacks check mSendTv for null because the timer can keep running after
     * onDestroyView, when ButterKnife.reset has already nulled the bound views.
     */
    class TimeCount extends MCountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the original label and makes the link clickable again once the full period has
         * elapsed.
         */
        @Override
        public void onFinish() {
            if (mSendTv!=null){
                mSendTv.setText("发送验证码");
                mSendTv.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mSendTv!=null){
                mSendTv.setClickable(false);
                // Integer division drops the fraction, so 59 500 ms remaining shows as 59.
                String rest=String.valueOf(millisUntilFinished / 1000);
                mSendTv.setText(rest+"秒后重发");
            }
        }
    }
    private TimeCount timeCount;

    /**
     * Sends the first code automatically, which is what the title text announces.
     */
    @Override public void loadData(){
        sendCode();
    }

    @Override public void onDestroyView(){
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
