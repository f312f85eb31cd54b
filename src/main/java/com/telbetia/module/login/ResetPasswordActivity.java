/*
 * Runs the password-reset screen, which also serves as a forgot-password login when the caller
 * passes isLogin=true. The user enters a phone number, a new password twice and an SMS code. The
 * send button asks the presenter for a code (type 2) and runs the same 60-second countdown as the
 * sign-up screen. Submit sends the Base64-encoded password to forgetLogin or to savePassword,
 * depending on isLogin. The presenter answers through showError or loginSuccess. In login mode,
 * the title's cancel action and the back key both send the user to PassLoginActivity.
 */
package com.telbetia.module.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.base.BaseResponse;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.LoginContact;
import com.telbetia.module.main.MainActivity;
import com.telbetia.presenter.LoginPresenter;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.ClearEditText;
import com.telbetia.view.LoadingDialog;
import com.telbetia.view.TitleView;
import com.lzy.okgo.OkGo;

import java.util.Locale;

import javax.inject.Inject;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, LoginContact.View {

    private ClearEditText phone;
    private EditText new_password1, new_password2, verify_code;
    private TextView send_verify;
    private Button submit;
    private CheckedTextView new_password1_visible, new_password2_visible;

    private TimeCount timeCount;
    /**
     * countFinished is true whenever no countdown runs. isLogin is read once in initData and then
     * decides the back behaviour, which presenter call submit makes, and what loginSuccess does.
     */
    private boolean countFinished = true, isLogin;
    @Inject
    LoginPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    public int setLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        // Attached before the listeners below are set, so every presenter callback reaches this
        // view; onDestroy detaches it.
        presenter.attachView(this);
        phone = (ClearEditText) findViewById(R.id.phone);
        new_password1 = (EditText) findViewById(R.id.new_password1);
        new_password1_visible = (CheckedTextView) findViewById(R.id.new_password1_visible);
        new_password2 = (EditText) findViewById(R.id.new_password2);
        new_password2_visible = (CheckedTextView) findViewById(R.id.new_password2_visible);
        verify_code = (EditText) findViewById(R.id.verify_code);
        send_verify = (TextView) findViewById(R.id.send_verify);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        send_verify.setOnClickListener(this);
        new_password1_visible.setOnClickListener(this);
        new_password2_visible.setOnClickListener(this);
        // Its visibility is read by onBackPressed and by showError, not only shown during submit.
        loadingDialog = new LoadingDialog(this, "");
    }

    @Override
    protected void initData() {
        // Defaults to false when the caller gives no extra, which selects plain password-change
        // mode.
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        TitleView titleView = (TitleView) findViewById(R.id.title);
        if (isLogin) {
            // The title's cancel action is replaced only in login mode; otherwise TitleView keeps
            // whatever default it has.
            titleView.setCancleClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(ResetPasswordActivity.this, PassLoginActivity.class));
                            finish();
                        }
                    }
            );
        }
    }

    @Override
    public void onBackPressed() {
        // While the loading dialog is showing, no redirect happens. In login mode the password
        // login screen is opened and this one finished. super.onBackPressed runs in every case.
        if (!loadingDialog.isShowing() && isLogin) {
            startActivity(new Intent(this, PassLoginActivity.class));
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_password1_visible:
                // Same visibility toggle as on the sign-up screen: the checked state picks plain
                // or masked text, and the caret is moved back to the end afterwards.
                new_password1_visible.toggle();
                if (new_password1_visible.isChecked()) {
                    new_password1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    new_password1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                new_password1.setSelection(new_password1.length());
                break;
            case R.id.new_password2_visible:
                new_password2_visible.toggle();
                if (new_password2_visible.isChecked()) {
                    new_password2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    new_password2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                new_password2.setSelection(new_password2.length());
                break;
            case R.id.send_verify:
                // Checks the untrimmed text, so a field of only spaces passes here, while submit
                // rejects it after trimming.
                if (TextUtils.isEmpty(phone.getText())) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Requests the code with type 2, which differs from the 1 used on the sign-up
                // screen.
                presenter.sendCode(phone.getText().toString(), 2);
                // Disabled until onFinish or showError re-enables it; the countFinished guard
                // stops a running countdown from restarting.
                send_verify.setClickable(false);
                if (timeCount == null) {
                    timeCount = new TimeCount(60000, 1000);
                }
                if (countFinished) {
                    timeCount.start();
                    countFinished = false;
                }
                break;
            case R.id.submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void sendCode() {
        OkGo.<BaseResponse>post("https://service.example/Login/sendCode")
                .params("mobile", phone.getText().toString())
                .params("type", 2)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<BaseResponse> response) {
                        super.onError(response);
                        ToastUtil.showText(handleError(response.getException()));
                        if (!countFinished) {
                            timeCount.cancel();
                            send_verify.setText("重新获取验证码");
                            send_verify.setClickable(true);
                        }
                    }

                    @Override
                    protected void onVerifySuccess(com.lzy.okgo.model.Response<BaseResponse> response) {
                        if (response.body().getStatus() != 0) {
                            ToastUtil.showText(response.body().getMsg());
                            if (!countFinished) {
                                timeCount.cancel();
                                send_verify.setText("重新获取验证码");
                                send_verify.setClickable(true);
                            }
                        }
                    }
                });
    }

    /**
     * Shows the remaining seconds on the send button each second, for example 12,400 ms left shows
     * 12 followed by send_retry, and then makes the button clickable again when time is up.
     */
    class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            send_verify.setText(String.format(Locale.CHINA, "%d%s", millisUntilFinished / 1000, getString(R.string.send_retry)));
        }

        @Override
        public void onFinish() {
            // Marking the countdown finished lets the next send tap start the timer again and
            // stops onDestroy from cancelling it.
            countFinished = true;
            send_verify.setText("重新获取验证码");
            send_verify.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        // The cancel call is guarded because timeCount stays null until the first code request,
        // and countFinished is still true in that case.
        if (!countFinished)
            timeCount.cancel();
        super.onDestroy();
    }

    @Override
    public void showError(String msg) {
        // A showing dialog means submit's request failed, so only the dialog is closed. Otherwise
        // the failure is taken as a send-code failure and the countdown is reset so the button
        // works at once.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            timeCount.cancel();
            countFinished = true;
            send_verify.setText("重新获取验证码");
            send_verify.setClickable(true);
        }
        ToastUtil.showText(msg);
    }

    @Override
    public void loginSuccess() {
        loadingDialog.dismiss();
        // In login mode a success resumes JPush. It then opens MainActivity when isExit is true,
        // or else returns RESULT_OK with an intent carrying FLAG_ACTIVITY_CLEAR_TASK. In plain
        // mode it only confirms the change. Every branch then finishes the screen.
        if (isLogin) {
            JPushInterface.resumePush(this);
            ToastUtil.showText("登录成功");
            if (getIntent().getBooleanExtra("isExit", false)) {
                startActivity(new Intent(ResetPasswordActivity.this, MainActivity.class));
            } else {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                setResult(RESULT_OK, intent);
            }
        } else {
            ToastUtil.showText("修改成功");
        }
        finish();
    }

    /**
     * Same ordered checks as sign-up, but with no agreement box. Each field is trimmed, and the
     * first empty or mismatched value stops with a toast.
     */
    private void submit() {
        String phone_ = phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone_)) {
            Toast.makeText(this, "输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        String new_password = new_password1.getText().toString().trim();
        if (TextUtils.isEmpty(new_password)) {
            Toast.makeText(this, "输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        String new_password_2 = new_password2.getText().toString().trim();
        if (TextUtils.isEmpty(new_password_2)) {
            Toast.makeText(this, "请输入确认新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!new_password_2.equals(new_password)) {
            Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        String verify_code_ = verify_code.getText().toString().trim();
        if (TextUtils.isEmpty(verify_code_)) {
            Toast.makeText(this, "输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Base64.DEFAULT ends the output with a line break, so "abc" becomes "YWJj" followed by a
        // newline. getBytes uses the platform's default charset.
        String pwd = Base64.encodeToString(new_password.getBytes(), Base64.DEFAULT);
        loadingDialog.show();
        hindSoft();
        // isLogin picks forgetLogin, which is followed by the login handling in loginSuccess, or
        // savePassword for a plain change. Both receive the same three values.
        if (isLogin) {
            presenter.forgetLogin(phone_, pwd, verify_code_);
        } else {
            presenter.savePassword(phone_, pwd, verify_code_);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.new_password1_visible:
                if (b) {
                    new_password1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    new_password1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                new_password1.setSelection(new_password1.length());
                break;
            case R.id.new_password2_visible:
                if (b) {
                    new_password2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    new_password2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                new_password2.setSelection(new_password2.length());
                break;
        }
    }
}
