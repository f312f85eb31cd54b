/*
 * Lets a signed-in user change their password. The old password, a new one and its confirmation go
 * into three fields, each with an eye icon that toggles whether its text is shown. commit checks
 * the fields, sends both passwords through Util.encodeMD5 along with the stored user id, and
 * closes the activity when the server answers successfully. Each isHide flag tracks one field's
 * visibility and changes only when that field's eye is tapped while the field holds text.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RevisePwdFragment extends BaseFragment {
    @InjectView(R.id.iv_eye)
    ImageView mEye;
    @InjectView(R.id.iv_eye1)
    ImageView mEye1;
    @InjectView(R.id.iv_eye2)
    ImageView mEye2;
    @InjectView(R.id.et_pwd)
    EditText mPwdET;
    @InjectView(R.id.et_pwd1)
    EditText mPwdET1;
    @InjectView(R.id.et_pwd2)
    EditText mPwdET2;
    @InjectView(R.id.tv_commit)
    TextView mCommit;

    /**
     * True means the field is masked and the next tap on its eye reveals it. isHide pairs with
     * mPwdET and mEye; isHide1 and isHide2 pair with the field and eye of the same suffix.
     */
    private boolean isHide = true;
    private boolean isHide1 = true;
    private boolean isHide2 = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_revise_password, container, false);
        ButterKnife.inject(this, viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();

        // The fragment handles all four clicks itself and tells them apart by view id in onClick.
        mEye2.setOnClickListener(this);
        mEye.setOnClickListener(this);
        mEye1.setOnClickListener(this);
        mCommit.setOnClickListener(this);
    }

    /**
     * This screen fetches nothing.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                commit();
                break;
            case R.id.iv_eye1:
                // The check uses the trimmed text, so a tap on an eye is ignored while its field
                // is empty or holds only whitespace. The icon and flag then stay unchanged.
                String pwd1 = mPwdET1.getText().toString().trim();
                if (!Util.isEmpty(pwd1)) {
                    if (isHide1) {
                        // The visible-password variation shows the text and the password variation
                        // masks it again; the icon follows the new state.
                        mPwdET1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mEye1.setImageResource(R.mipmap.ico_zhengyan);
                    } else {
                        mPwdET1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                                InputType.TYPE_CLASS_TEXT);
                        mEye1.setImageResource(R.mipmap.ico_biiyan);
                    }
                    // Places the cursor after the trimmed text once the input type has changed.
                    // For "abc  " that is position 3, before the trailing spaces.
                    mPwdET1.setSelection(pwd1.length());
                    isHide1 = isHide1 ? false : true;
                }
                break;
            case R.id.iv_eye2:
                String pwd2 = mPwdET2.getText().toString().trim();
                if (!Util.isEmpty(pwd2)) {
                    if (isHide2) {
                        mPwdET2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mEye2.setImageResource(R.mipmap.ico_zhengyan);
                    } else {
                        mPwdET2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                                InputType.TYPE_CLASS_TEXT);
                        mEye2.setImageResource(R.mipmap.ico_biiyan);
                    }
                    mPwdET2.setSelection(pwd2.length());
                    isHide2 = isHide2 ? false : true;
                }
                break;
            case R.id.iv_eye:
                String pwd = mPwdET.getText().toString().trim();
                if (!Util.isEmpty(pwd)) {
                    if (isHide) {
                        mPwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mEye.setImageResource(R.mipmap.ico_zhengyan);
                    } else {
                        mPwdET.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                                InputType.TYPE_CLASS_TEXT);
                        mEye.setImageResource(R.mipmap.ico_biiyan);
                    }
                    mPwdET.setSelection(pwd.length());
                    isHide = isHide ? false : true;
                }
                break;
        }
    }

    private void commit() {
        // All three values are trimmed, so surrounding spaces are neither checked nor sent.
        String passWordOld = mPwdET.getText().toString().trim();
        String passWordNew = mPwdET1.getText().toString().trim();
        String passWordNewSecond = mPwdET2.getText().toString().trim();
        // Checks run in order and only the first failure is shown: old empty, new empty,
        // confirmation empty, then mismatch. For example, "abc " and "abc" count as matching after
        // trimming.
        if (Util.isEmpty(passWordOld)) {
            showTost("请输入旧密码", 0);
        } else if (Util.isEmpty(passWordNew)) {
            showTost("请输入新密码", 0);
        } else if (Util.isEmpty(passWordNewSecond)) {
            showTost("请确认新密码", 0);
        } else if (!passWordNew.equals(passWordNewSecond)) {
            showTost("两次输入的密码不一致", 1);
        } else {
            Apiservice apiservice = ApiUtil.getInstance().create();
            HashMap<String, Object> params = new HashMap<>();
            // Only the Util.encodeMD5 results of the old and new passwords go into the request to
            // apiservice.updateNick, with type fixed at 0.
            params.put("newPwd", Util.encodeMD5(passWordNew));
            params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
            params.put("type", 0);
            params.put("oldPwd", Util.encodeMD5(passWordOld));
            // Both callbacks dismiss this progress indicator before doing anything else.
            showProgress(getClass().getSimpleName());
            Call<ApiResponseBody> call = apiservice.updateNick(params);
            call.enqueue(new Callback<ApiResponseBody>() {
                @Override
                public void onResponse(Call<ApiResponseBody> call,
                                       Response<ApiResponseBody> response) {
                    dismissProgress();
                    if (response.isSuccessful()) {
                        showTost("密码修改成功", 1);
                        // The activity is finished only if the fragment is still attached when the
                        // response arrives.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        // A non-2xx status keeps the screen open and shows the raw HTTP message.
                        showTost(response.raw().message(), 1);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                    dismissProgress();
                    // Token-invalid failures prompt login, isNetConnected ones show the
                    // network-settings snackbar, and the rest show the exception message.
                    ApiException apiException = ExceptionHandle.handleException(t);
                    if (apiException.isTokenInvalid()) {
                        showUnLoginSnackbar();
                    } else if (apiException.isNetConnected()) {
                        showSetNetworkSnackbar();
                    } else {
                        showTost(apiException.getMessage(), 1);
                    }
                }
            });
        }
    }

}
