/*
 * Withdrawal screen that receives the current balance as a string extra and checks the entered
 * amount, name, account and verification code. It then posts them with the stored token to the
 * withdraw endpoint. A separate request sends a code to the entered account, and a 60-second
 * TimeCount keeps the send button disabled until it finishes; countFinished tracks whether a
 * countdown is running. Requests are tagged with the activity, so onDestroy cancels those still
 * pending, along with a running countdown.
 */
package com.telbetia.module.mine.wallet;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.base.BaseResponse;
import com.telbetia.callback.CustomTextWatcher;
import com.telbetia.component.AppComponent;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Locale;

public class TixianActivity extends BaseActivity implements View.OnClickListener{


    private EditText money,account,verify_code;
    private TextView name,balance,send_code;
    /**
     * Raw balance text from the "balance" extra, compared numerically against the entered amount
     * in submit().
     */
    private String balanceStr;
    private LoadingDialog loadingDialog;
    /**
     * True while no countdown runs. It is cleared when the timer starts and set again in
     * TimeCount.onFinish, and onDestroy cancels the timer only while it is false.
     */
    private boolean countFinished=true;
    private TimeCount timeCount;

    @Override
    protected void initData() {
        loadingDialog=new LoadingDialog(this,"");
        balanceStr=getIntent().getStringExtra("balance");
        balance.setText(String.format("账户余额 %s",balanceStr));
    }

    @Override
    protected void initView() {
        money=findViewById(R.id.money);
        name=findViewById(R.id.name);
        money.addTextChangedListener(new CustomTextWatcher(money));
        balance=findViewById(R.id.balance);
        account=findViewById(R.id.account);
        send_code=findViewById(R.id.send_code);
        verify_code=findViewById(R.id.verify_code);
        TextView submit=findViewById(R.id.submit);
        send_code.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_ti_xian;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }
    /**
     * Checks run in order and stop at the first failure. With a balance of 150, an amount of 200
     * reports insufficient balance, 80 reports the 100 minimum, and 120 goes on to the name,
     * account and code checks. The loading dialog only appears once every check passes.
     */
    private void submit(){
        String money_=money.getText().toString().trim();
        if (TextUtils.isEmpty(money_)){
            Toast.makeText(this,"提现金额不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else if (Double.valueOf(money_)>Double.valueOf(balanceStr)){
            Toast.makeText(this,"余额不足"+money_,Toast.LENGTH_SHORT).show();
            return;
        } else if (Double.valueOf(money_) < 100) {
            Toast.makeText(this, "满100元才能提现", Toast.LENGTH_SHORT).show();
            return;
        }
        String name_=name.getText().toString().trim();
        if (TextUtils.isEmpty(name_)){
            Toast.makeText(this,"请输入支付宝姓名",Toast.LENGTH_SHORT).show();
            return;
        }
        String account_=account.getText().toString().trim();
        if (TextUtils.isEmpty(account_)){
            Toast.makeText(this,"请输入支付宝账号",Toast.LENGTH_SHORT).show();
            return;
        }
        String verify=verify_code.getText().toString().trim();
        if (TextUtils.isEmpty(verify)){
            Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        // Arguments go in the order account, code, amount, name, to match the network overload's
        // parameters.
        submit(account_,verify,money_,name_);
    }

    private void submit(String account,String verify,String money,String name) {
        OkGo.<BaseResponse>post("https://api.wallet-app.example/MyWallet/applyWithdraw")
                .params("mobile",account)
                .params("code",verify)
                .params("price",money)
                .params("u_name",name)
                .params("token", PreferenceManager.getInstance().getToken())
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        loadingDialog.dismiss();
                        // A status of 0 means success and closes the screen. Any other status
                        // shows the server message and leaves the form open for another try. The
                        // dialog is dismissed first here and in onError.
                        if (response.body().getStatus() != 0) {
                            ToastUtil.showText( response.body().getMsg());
                        } else {
                            ToastUtil.showText("申请提现成功");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        loadingDialog.dismiss();
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.submit:
                submit();
                break;
            case R.id.send_code:
                // A code can only be requested once the account field has text; that same text is
                // sent as the "mobile" parameter.
                if (TextUtils.isEmpty(account.getText())){
                    Toast.makeText(this,"请输入支付宝账号",Toast.LENGTH_SHORT).show();
                    return;
                }
                sendCode(account.getText().toString());
                // The button is disabled at once and is enabled again only by TimeCount.onFinish.
                send_code.setClickable(false);
                // The timer is created once and reused, and the countFinished check stops a second
                // start while a countdown is still running.
                if (timeCount == null) {
                    timeCount = new TimeCount(60000, 1000);
                }
                if (countFinished){
                    timeCount.start();
                    countFinished=false;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (!countFinished){
           timeCount.cancel();
        }
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void sendCode(String phone){
        OkGo.<BaseResponse>post("https://api.wallet-app.example/MyWallet/sendWithdrawVerifyCode")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("mobile",phone)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        // Only failures give feedback; on success the running countdown is the
                        // only visible sign.
                        if(response.body().getStatus() != 0)
                            ToastUtil.showText( response.body().getMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }

    /**
     * Inner class, so it can update send_code and countFinished of the enclosing activity.
     */
    class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds: 59500 ms left appears as 59 followed by the
            // send_retry string. Locale.CHINA fixes the number formatting.
            send_code.setText(String.format(Locale.CHINA,"%d%s", millisUntilFinished / 1000,getString(R.string.send_retry)));
        }

        @Override
        public void onFinish() {
            countFinished=true;
            send_code.setText("重新获取验证码");
            send_code.setClickable(true);
        }
    }
}
