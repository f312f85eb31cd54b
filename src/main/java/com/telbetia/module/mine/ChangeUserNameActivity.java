/*
 * Lets the user edit their nickname. The field is pre-filled from the "u_name" intent extra. On
 * submit, the trimmed text is rejected if it is empty or contains any character from a symbol
 * class; otherwise it is posted with the stored user id. A status of 0 returns RESULT_OK with the
 * new name under the same "u_name" key so the caller can update its display. Any other status or a
 * network error shows a toast and keeps the screen open.
 */
package com.telbetia.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telbetia.R;
import com.telbetia.base.BaseResponse;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangeUserNameActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText name;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        initView();
    }

    private void initView() {
        findViewById(R.id.submit).setOnClickListener(this);
        name = findViewById(R.id.name);
        // The caller passes the current nickname here; if the extra is absent, getStringExtra
        // returns null and the field starts empty.
        String stringExtra = getIntent().getStringExtra("u_name");
        name.setText(stringExtra);
        loadingDialog = new LoadingDialog(this,"");
    }

    private void submit() {
        // Declared final so the anonymous callback below can put the same trimmed value into the
        // result intent.
        final String nameString = name.getText().toString().trim();
        if (TextUtils.isEmpty(nameString)) {
            Toast.makeText(this, "请输入您的昵称", Toast.LENGTH_SHORT).show();
            return;
        }

        // A single character class, so find() succeeds if any one listed symbol appears anywhere.
        // For example, "Tom!" is rejected while "Tom Li" passes, because spaces are not in the
        // class.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@①#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(nameString);

        boolean result = m.find();

        // Reject nicknames containing special characters
        if (result) {
            ToastUtil.showText("不能输入特殊字符");
            return;
        } else {
            // Both callbacks below dismiss this dialog, so success, server failure and network
            // error all close it.
            loadingDialog.show();
            OkGo.<BaseResponse>post("https://api.demo-host.example/Selfsetting/nickName").params("u_name", nameString).params("u_id", PreferenceManager.getInstance().getUid()).execute(new JsonCallback<BaseResponse>() {
                @Override
                protected void onVerifySuccess(Response<BaseResponse> response) {
                    loadingDialog.dismiss();
                    // Status 0 is treated as success; any other status keeps the screen open and
                    // shows the server's message.
                    if (response.body().getStatus() == 0) {
                        ToastUtil.showText("修改成功");
                        Intent data = new Intent();
                        data.putExtra("u_name", nameString);
                        // setResult must come before finish, or the caller would not receive the
                        // new name.
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        ToastUtil.showText(response.body().getMsg());
                    }
                }

                @Override
                public void onError(Response<BaseResponse> response) {
                    super.onError(response);
                    loadingDialog.dismiss();
                    // handleError is inherited from JsonCallback and turns the exception into text
                    // for the toast.
                    ToastUtil.showText(handleError(response.getException()));
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        submit();
    }
}
