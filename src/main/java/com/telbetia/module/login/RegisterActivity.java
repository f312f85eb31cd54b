/*
 * Runs the sign-up screen. The user enters a phone number, a password twice and an SMS code, and
 * must tick the agreement box. Tapping send asks LoginPresenter for a code (type 1) and starts a
 * 60-second countdown that keeps the send button disabled. Submitting validates the fields,
 * Base64-encodes the password and calls presenter.register. The presenter answers through
 * showError or loginSuccess. The fields timeCount and countFinished are shared by the click
 * handler, the timer callbacks, showError and onDestroy, and the loading dialog's visibility tells
 * showError which request failed.
 */
package com.telbetia.module.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.LoginContact;
import com.telbetia.module.main.MainActivity;
import com.telbetia.presenter.LoginPresenter;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.ClearEditText;
import com.telbetia.view.LoadingDialog;

import java.util.Locale;

import javax.inject.Inject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, LoginContact.View {

    private ClearEditText phone;
    private EditText new_password1, new_password2, verify_code;
    private CheckedTextView new_password1_visible, new_password2_visible;
    private TextView send_verify, xieyi_;
    private Button register;

    private LinearLayout to_login;
    private ImageView cancel;

    /**
     * Created lazily on the first send tap and reused for every later countdown.
     */
    private TimeCount timeCount;
    /**
     * True whenever no countdown is running; it gates both starting the timer and cancelling it in
     * onDestroy.
     */
    private boolean countFinished = true;
    /**
     * Filled by the injection in setupActivityComponent; initView dereferences it straight away,
     * so that injection must already have happened.
     */
    @Inject
    LoginPresenter presenter;
    private LoadingDialog loadingDialog;
    private CheckBox xieyi;

    @Override
    public int setLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // The inject call assigns presenter through RegisterActivity_MembersInjector.
        DaggerActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        // Attached before any listener is set, so every later sendCode or register call can report
        // back to this view; onDestroy detaches it.
        presenter.attachView(this);
        phone = (ClearEditText) findViewById(R.id.phone);
        new_password1 = (EditText) findViewById(R.id.new_password1);
        new_password1_visible = (CheckedTextView) findViewById(R.id.new_password1_visible);
        new_password2 = (EditText) findViewById(R.id.new_password2);
        new_password2_visible = (CheckedTextView) findViewById(R.id.new_password2_visible);
        verify_code = (EditText) findViewById(R.id.verify_code);
        send_verify = (TextView) findViewById(R.id.send_verify);
        xieyi = (CheckBox) findViewById(R.id.xieyi);
        xieyi_ = (TextView) findViewById(R.id.xieyi_);
        register = (Button) findViewById(R.id.register);
        to_login = (LinearLayout) findViewById(R.id.to_login);
        cancel = (ImageView) findViewById(R.id.cancel);
        //提交
        register.setOnClickListener(this);
        //返回登录界面
        to_login.setOnClickListener(this);
        cancel.setOnClickListener(this);
        //发送验证码
        send_verify.setOnClickListener(this);
        //密码是否显示
        new_password1_visible.setOnClickListener(this);
        new_password2_visible.setOnClickListener(this);
        xieyi_.setOnClickListener(this);
        // Besides blocking the UI during registration, whether this dialog is showing is how
        // showError tells a register failure from a send-code failure.
        loadingDialog = new LoadingDialog(this, "");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the "back to login" row and the cancel icon simply close this screen.
            case R.id.to_login:
            case R.id.cancel:
                finish();
                break;
            case R.id.new_password1_visible:
                // Toggling flips the checked state first, so isChecked below already reflects the
                // new choice: checked shows the password as plain text, unchecked masks it.
                new_password1_visible.toggle();
                if (new_password1_visible.isChecked()) {
                    new_password1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    new_password1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the caret back at the end of the text after the input type changes.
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
                // Checks the raw text, not trimmed text, so a phone field holding only spaces gets
                // past this check, while submit would reject it.
                if (TextUtils.isEmpty(phone.getText())) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This screen requests codes with type 1; the reset screen uses 2.
                presenter.sendCode(phone.getText().toString(), 1);
                // The button stays disabled until TimeCount.onFinish or showError makes it
                // clickable again.
                send_verify.setClickable(false);
                if (timeCount == null) {
                    timeCount = new TimeCount(60000, 1000);
                }
                // If a countdown is already running, a second tap does not restart it;
                // countFinished returns to true in onFinish or showError.
                if (countFinished) {
                    timeCount.start();
                    countFinished = false;
                }
                break;
            case R.id.register:
                submit();
                break;
            case R.id.xieyi_:
                // The agreement screen is opened with type 1, and request code 1001 is what
                // onActivityResult checks for.
                Intent intent1 = new Intent(this, XieYiActivity.class);
                intent1.putExtra("type", 1);
                startActivityForResult(intent1, 1001);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1002 result for request 1001 ticks the agreement box; any other result leaves it
        // unchanged.
        if (requestCode == 1001 && resultCode == 1002) {
            xieyi.setChecked(true);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. Every field is
     * trimmed, so the passwords "abc " and "abc" count as matching. The agreement box must be
     * ticked last of all before the request goes out.
     */
    private void submit() {
        String phone_ = phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone_)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String new_password1_ = new_password1.getText().toString().trim();
        if (TextUtils.isEmpty(new_password1_)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        String new_password2_ = new_password2.getText().toString().trim();
        if (TextUtils.isEmpty(new_password2_)) {
            Toast.makeText(this, "请输入确认新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!new_password2_.equals(new_password1_)) {
            Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        String verify_code_ = verify_code.getText().toString().trim();
        if (TextUtils.isEmpty(verify_code_)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!xieyi.isChecked()){
            Toast.makeText(this, "请先阅读并同意《剪工用户协议》", Toast.LENGTH_SHORT).show();
            return;
        }

        //注册
        String pwd = Base64.encodeToString(new_password1_.getBytes(), Base64.DEFAULT);
        // The dialog is shown before the request, so a failure reaching showError finds it showing
        // and only dismisses it.
        loadingDialog.show();
        hindSoft();
        presenter.register(phone_, pwd, verify_code_);
    }

    /**
     * Updates the send button once per interval with the remaining seconds, then restores the
     * button when the time runs out.
     */
    class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 45,800 ms left shows 45, followed by the
            // send_retry string.
            send_verify.setText(String.format(Locale.CHINA, "%d%s", millisUntilFinished / 1000, getString(R.string.send_retry)));
        }

        @Override
        public void onFinish() {
            countFinished = true;
            send_verify.setText("重新获取验证码");
            send_verify.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        // Cancels only a running timer. If no code was ever requested, timeCount is still null but
        // countFinished is true, so cancel is never reached.
        if (!countFinished)
            timeCount.cancel();
        super.onDestroy();
    }

    @Override
    public void showError(String msg) {
        // A showing dialog means the register call failed, so only the dialog is closed. Otherwise
        // the failure is treated as a send-code failure, and the countdown and send button are
        // reset so the user can retry at once.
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
        JPushInterface.resumePush(this);
        ToastUtil.showText("登录成功");
        // With the isExit extra set to true, this screen opens MainActivity itself; otherwise it
        // returns RESULT_OK to the screen that started it. In both cases it then finishes.
        if (getIntent().getBooleanExtra("isExit", false)) {
            startActivity(new Intent(RegisterActivity.this, MainActivity.class));
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }
}
