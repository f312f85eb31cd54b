/*
 * Runs the phone-number and verification-code sign-in screen. initView wires the views, the
 * injected LoginPresenter is asked to send a code or log in, and the outcome comes back through
 * showError or loginSuccess. The countdown timer and the countFinished flag are shared by the
 * send-code click, the phone watcher, showError, the timer callbacks and onDestroy. Because of
 * that, a new code can be requested only after the 60-second countdown ends or a send error resets
 * it. The isExit extra decides between opening MainActivity and returning RESULT_OK after a
 * successful login.
 */
package com.telbetia.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.LoginContact;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.mine.HelpActivityActivity;
import com.telbetia.presenter.LoginPresenter;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.ClearEditText;
import com.telbetia.view.LoadingDialog;

import java.util.Locale;

import javax.inject.Inject;

import me.jessyan.autosize.internal.CustomAdapt;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContact.View, CustomAdapt {

    private ClearEditText phone;
    private EditText password;
    private TextView send_verify;
    private CheckBox xieyi;
    private Button login;
    private LoadingDialog loadingDialog;
    private TimeCount timeCount;
    /**
     * True while no countdown runs. It starts true so the first send-code tap is allowed, becomes
     * false when the timer starts, and goes back to true in onFinish or after a send-code error.
     */
    private boolean countFinished = true;
    @Inject LoginPresenter presenter;

    /**
     * Builds the activity component from the app component and injects this instance, which fills
     * presenter. initView and onDestroy dereference presenter, so injection has to happen before
     * either of them.
     */
    @Override protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override protected void onDestroy() {
        presenter.detachView();
        // Only a running countdown is cancelled, so its ticks stop touching this activity's views.
        // While countFinished is true, timeCount may still be null, and this guard skips it.
        if (!countFinished) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override protected void initData() {

    }

    @Override protected void initView() {
        presenter.attachView(this);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        send_verify = findViewById(R.id.send_verify);
        xieyi = findViewById(R.id.xieyi);
        login = findViewById(R.id.login);
        password.addTextChangedListener(new LoginTextWatcher());
        // The anonymous subclass keeps the shared login-button update through super and adds the
        // send-code button state. With a non-empty number the button turns blue, but it is
        // clickable only when no countdown runs, so editing the number mid-countdown cannot
        // re-enable it.
        phone.addTextChangedListener(new LoginTextWatcher() {
            @Override public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (!TextUtils.isEmpty(editable)) {
                    send_verify.setBackgroundResource(R.drawable.send_verify_blue_bg);
                    if (timeCount == null || countFinished) {
                        send_verify.setClickable(true);
                    } else {
                        send_verify.setClickable(false);
                    }
                } else {
                    send_verify.setBackgroundResource(R.drawable.send_verify_bg);
                    send_verify.setClickable(false);
                }
            }
        });
        // Applies the same rule as LoginTextWatcher, so the login background stays right whichever
        // of the checkbox, phone or code changes.
        xieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b && !TextUtils.isEmpty(phone.getText()) && !TextUtils.isEmpty(password.getText())) {
                    login.setBackgroundResource(R.drawable.login_bt_blue_bg);
                } else {
                    login.setBackgroundResource(R.drawable.login_bt_bg);
                }
            }
        });
        TextView login_issue = findViewById(R.id.login_issue);
        SpannableString string = new SpannableString("登录不上去？常见问题");
        // Colors the characters from index 6 to the end of the ten-character text, leaving the
        // first six in the default color.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#60A4DA")), 6, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        login_issue.setText(string);
        send_verify.setOnClickListener(this);
        login_issue.setOnClickListener(this);
        findViewById(R.id.xieyi_).setOnClickListener(this);
        login.setOnClickListener(this);
        findViewById(R.id.login_other).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        loadingDialog = new LoadingDialog(this, "登录中...");
    }

    @Override public int setLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Back leaves the sign-in flow the same way the cancel button does: it opens MainActivity with
     * toHome set and finishes this screen.
     */
    @Override public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("toHome", true);
        startActivity(intent);
        finish();
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel: {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("toHome", true);
                startActivity(intent);
                finish();
            }
            break;
            // An empty number only shows a toast. Otherwise the code request goes out and the
            // button is disabled. The 60000 ms timer with 1000 ms ticks is created once and
            // reused, and countFinished guards the start so a running countdown is never
            // restarted.
            case R.id.send_verify:
                if (TextUtils.isEmpty(phone.getText())) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.sendCode(phone.getText().toString(), -1);
                send_verify.setClickable(false);
                if (timeCount == null) {
                    timeCount = new TimeCount(60000, 1000);
                }
                if (countFinished) {
                    timeCount.start();
                    countFinished = false;
                }
                break;
            // Switches to the password screen and forwards isExit, so the post-login destination
            // survives the switch.
            case R.id.login_other: {
                Intent intent = new Intent(this, PassLoginActivity.class);
                intent.putExtra("isExit", getIntent().getBooleanExtra("isExit", false));
                startActivity(intent);
                finish();
            }
            break;
            case R.id.login_issue:
                startActivity(new Intent(this, HelpActivityActivity.class));
                break;
            // Opens the agreement screen with request code 1001. onActivityResult checks the box
            // when that screen returns result 1002.
            case R.id.xieyi_:
                Intent xieyi = new Intent(this, XieYiActivity.class);
                xieyi.putExtra("type", 1);
                startActivityForResult(xieyi, 1001);
                break;
            case R.id.login:
                submit();
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // setChecked fires the checkbox listener, so the login background is refreshed as well.
        if (requestCode == 1001 && resultCode == 1002) {
            xieyi.setChecked(true);
        }
    }

    /**
     * Checks the trimmed phone number, then the trimmed code, then the agreement box, stopping at
     * the first failure with a toast. Only after all three pass does it show the loading dialog
     * and pass the trimmed values to presenter.login.
     */
    private void submit() {
        String account = phone.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String pwd = password.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!xieyi.isChecked()) {
            Toast.makeText(this, "请先阅读并同意《剪工用户协议》", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        hindSoft();
        presenter.login(account, pwd);
    }

    /**
     * The loading dialog is up only during a login request, so an error while it shows just
     * dismisses it. Any other error is handled as a failed code request: the countdown stops and
     * the send button becomes usable again at once.
     */
    @Override public void showError(String error) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            timeCount.cancel();
            countFinished = true;
            send_verify.setText("重新获取验证码");
            send_verify.setClickable(true);
        }
        ToastUtil.showText(error);
    }

    /**
     * When isExit is true the main screen is started; otherwise RESULT_OK goes back to the
     * activity that started this one. The activity finishes in both cases.
     */
    @Override public void loginSuccess() {
        loadingDialog.dismiss();
        JPushInterface.resumePush(this);
        ToastUtil.showText("登录成功");
        if (getIntent().getBooleanExtra("isExit", false)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Shared rule for both fields: the login background is blue only when the agreement is checked
     * and both phone and code are non-empty. It changes only the background, and submit still
     * validates on its own.
     */
    class LoginTextWatcher implements TextWatcher {
        @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override public void afterTextChanged(Editable editable) {
            if (xieyi.isChecked() && !TextUtils.isEmpty(phone.getText()) && !TextUtils.isEmpty(password.getText())) {
                login.setBackgroundResource(R.drawable.login_bt_blue_bg);
            } else {
                login.setBackgroundResource(R.drawable.login_bt_bg);
            }
        }
    }

    /**
     * Drives the resend countdown shown on the send-code button and sets countFinished back to
     * true when it ends.
     */
    class TimeCount extends CountDownTimer {

        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        //计时完毕时触发
        @Override public void onFinish() {
            countFinished = true;
            send_verify.setText("重新获取验证码");
            send_verify.setClickable(true);//重新获得点击
        }

        //计时过程显示
        @Override public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left followed by the send_retry string. For example, 59400
            // ms remaining shows 59, because the division truncates.
            send_verify.setText(String.format(Locale.CHINA, "%d%s", millisUntilFinished / 1000, getString(R.string.send_retry)));
        }
    }

    /**
     * With isBaseOnWidth false, AndroidAutoSize scales this screen against a design height of 640
     * dp rather than a width.
     */
    @Override public float getSizeInDp() {
        return 640;
    }

    @Override public boolean isBaseOnWidth() {
        return false;
    }
}
