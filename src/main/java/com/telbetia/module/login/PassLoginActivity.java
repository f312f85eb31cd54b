/*
 * Runs the phone-number and password sign-in screen. initView wires the views, the injected
 * LoginPresenter performs passLogin, and the outcome comes back through showError or loginSuccess.
 * Cancel, the switch link and back all reopen LoginActivity with the isExit extra carried over, so
 * that flag decides the destination after success on either screen. A checked-text toggle switches
 * the password field between masked and visible input.
 */
package com.telbetia.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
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

import javax.inject.Inject;

import me.jessyan.autosize.internal.CustomAdapt;

public class PassLoginActivity extends BaseActivity implements View.OnClickListener, LoginContact.View, CustomAdapt {

    private ClearEditText phone;
    private EditText password;
    private CheckedTextView password_visible;
    private CheckBox xieyi;
    private Button login;
    private LoadingDialog loadingDialog;
    @Inject LoginPresenter presenter;

    /**
     * Injects presenter through the activity component. initView and onDestroy dereference
     * presenter, so injection has to run before them.
     */
    @Override protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override protected void initData() {

    }

    @Override protected void initView() {
        presenter.attachView(this);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        xieyi = findViewById(R.id.xieyi);
        login = findViewById(R.id.login);
        password_visible = findViewById(R.id.password_visible);
        password_visible.setOnClickListener(this);
        // One watcher instance can serve both fields because its rule reads both fields directly
        // instead of the edited text.
        LoginTextWatcher textWatcher = new LoginTextWatcher();
        phone.addTextChangedListener(textWatcher);
        password.addTextChangedListener(textWatcher);
        // The login background turns blue only when the box is checked and both phone and password
        // hold text, the same rule the watcher applies.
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
        login_issue.setOnClickListener(this);
        findViewById(R.id.xieyi_).setOnClickListener(this);
        login.setOnClickListener(this);
        findViewById(R.id.login_other).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.forget).setOnClickListener(this);
        findViewById(R.id.to_register).setOnClickListener(this);
        loadingDialog = new LoadingDialog(this, "登录中...");
    }

    @Override public int setLayoutId() {
        return R.layout.activity_pass_login;
    }

    /**
     * Back does not leave the sign-in flow. It returns to the code screen, forwarding isExit, and
     * finishes this one.
     */
    @Override public void onBackPressed() {
        Intent login = new Intent(this, LoginActivity.class);
        login.putExtra("isExit", getIntent().getBooleanExtra("isExit", false));
        startActivity(login);
        finish();
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            // Cancel falls through to the same handling as the switch link.
            case R.id.cancel:
            case R.id.login_other: {
                Intent login = new Intent(this, LoginActivity.class);
                login.putExtra("isExit", getIntent().getBooleanExtra("isExit", false));
                startActivity(login);
                finish();
            }
            break;
            case R.id.to_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.xieyi_: {
                Intent xieyi = new Intent(this, XieYiActivity.class);
                xieyi.putExtra("type", 1);
                startActivityForResult(xieyi, 1001);
            }
            break;
            // Opens password reset with isLogin set and finishes this screen, which removes it
            // from the back stack.
            case R.id.forget: {
                Intent forget = new Intent(this, ResetPasswordActivity.class);
                forget.putExtra("isLogin", true);
                startActivity(forget);
                finish();
            }
            break;
            case R.id.login_issue:
                startActivity(new Intent(this, HelpActivityActivity.class));
                break;
            case R.id.login:
                submit();
                break;
            // toggle flips the checked state first, so the branch reads the new state: checked
            // shows the text, unchecked masks it. Changing the input type can move the cursor, so
            // the selection is put back at the end.
            case R.id.password_visible:
                password_visible.toggle();
                if (password_visible.isChecked()) {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                password.setSelection(password.length());
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // setChecked also fires the checkbox listener, so the login background is refreshed.
        if (requestCode == 1001 && resultCode == 1002) {
            xieyi.setChecked(true);
        }
    }

    /**
     * Validates the trimmed phone, then the trimmed password, then the agreement box, stopping at
     * the first failure with a toast. The trimmed password is converted to bytes with the platform
     * default charset and Base64-encoded with the DEFAULT flags, which add line terminators. That
     * encoded text, not the typed password, is what passLogin receives.
     */
    private void submit() {
        String account = phone.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String pwd = password.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!xieyi.isChecked()) {
            Toast.makeText(this, "请先阅读并同意《剪工用户协议》", Toast.LENGTH_SHORT).show();
            return;
        }
        String encodeToString = Base64.encodeToString(pwd.getBytes(), Base64.DEFAULT);
        loadingDialog.show();
        hindSoft();
        presenter.passLogin(account, encodeToString);
    }

    /**
     * This screen only requests passLogin and has no countdown. An error just dismisses the dialog
     * if it is showing and toasts the message.
     */
    @Override public void showError(String error) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtil.showText(error);
    }

    /**
     * When isExit is true the main screen is started; otherwise RESULT_OK goes back to the
     * starting activity. The activity finishes in both cases.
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
     * The login background is blue only when the agreement is checked and both fields are
     * non-empty. It changes only the background, and submit still validates on its own.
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
