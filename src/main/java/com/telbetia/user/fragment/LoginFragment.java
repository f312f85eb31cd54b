/*
 * Runs the login screen: password login, plus QQ and WEIXIN login through the Umeng socialize
 * library, then saves profile values and uploads the push token. onClick validates the two fields
 * and calls doLogin, which posts type 0 with an MD5 password. The social buttons call getPer and
 * then getPlatformInfo, whose result reaches authListener.onComplete and then doOtherLogin with
 * type 1 or 2. Both login paths store the LoginVO in bean, which upToken, upTokenWithOutSkip,
 * doRigister and onBindAccount read, so those must run only after a login has succeeded. upToken
 * then either just finishes the activity or opens MainActivity first, depending on the reload
 * extra.
 */
package com.telbetia.user.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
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
import com.telbetia.dialog.BindAccountDialog;
import com.telbetia.model.LoginVO;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.BindAccountActivity;
import com.telbetia.user.activity.FindPwdActivity;
import com.telbetia.user.activity.MainActivity;
import com.telbetia.user.activity.RegisterNowActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends BaseFragment {

    /**
     * 账号
     */
    @InjectView(R.id.et_name)
    EditText mNameEt;
    /**
     * 密码
     */
    @InjectView(R.id.et_password)
    EditText mPassWordEt;
    /**
     * 忘记密码
     */
    @InjectView(R.id.tv_forget)
    TextView mForgetTv;
    /**
     * 密码显示/隐藏
     */
    @InjectView(R.id.iv_eye)
    ImageView mEye;
    /**
     * 登录
     */
    @InjectView(R.id.tv_login)
    TextView mLogin;

    /**
     * Image buttons for the WEIXIN and QQ logins, bound by the injector like the fields above.
     */
    @InjectView(R.id.iv_wx)
    ImageView mWx;
    @InjectView(R.id.iv_qq)
    ImageView mQQ;
    /**
     * True while the password is masked. It flips only when the eye is clicked with a non-empty
     * field, so the icon and the input type change together.
     */
    private boolean isHide = true;
    /**
     * Result of the latest successful login. It is null until then and is read by the token
     * upload, bind and register steps.
     */
    private LoginVO bean;
    /**
     * Read from the launching intent's "reload" extra, default 0. The value 1 makes upToken just
     * finish the activity instead of opening MainActivity.
     */
    private int reload;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching and its fields are bound before it is passed to
        // BaseFragment.onCreateView, so the injected fields are already set at that point.
        ViewGroup contextView = (ViewGroup) inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.inject(this, contextView);
        return super.onCreateView(inflater, contextView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        // When the extra is absent getIntExtra returns 0, which takes the MainActivity branch in
        // upToken.
        reload = getActivity().getIntent().getIntExtra("reload", 0);
        mEye.setOnClickListener(this);
        mForgetTv.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mWx.setOnClickListener(this);
        mQQ.setOnClickListener(this);

        // Applies a config with isNeedAuthOnGetUserInfo set to true to the host activity's
        // UMShareAPI before any social button can call getPlatformInfo.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(getActivity()).setShareConfig(config);
    }


    /**
     * Nothing is fetched up front; the screen only reacts to clicks.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the seven injected view fields through the injector's reset after the base class
        // has torn down its view.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // Both values are trimmed, so whitespace-only input counts as empty, and " ab " is
                // sent as "ab".
                String name = mNameEt.getText().toString().trim();
                String password = mPassWordEt.getText().toString().trim();
                // The name is checked before the password, so one click shows at most one toast,
                // and it returns before any request or progress indicator.
                if (Util.isEmpty(name)) {
                    showTost("请输入用户名", Toast.LENGTH_SHORT);
                    return;
                }
                if (Util.isEmpty(password)) {
                    showTost("请输入密码", Toast.LENGTH_SHORT);
                    return;
                }
                doLogin(name, password);
                break;
            case R.id.tv_forget:
                startActivity(new Intent(getActivity(), FindPwdActivity.class));
                break;
            case R.id.iv_eye:
                // With an empty field nothing changes, so isHide and the eye icon keep their
                // current state.
                String pwd = mPassWordEt.getText().toString().trim();
                if (!Util.isEmpty(pwd)) {
                    if (isHide) {
                        mPassWordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mEye.setImageResource(R.mipmap.ico_zhengyan);
                    } else {
                        mPassWordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        mEye.setImageResource(R.mipmap.ico_biiyan);
                    }
                    // After the input type changes, the caret is put back at the trimmed text's
                    // length, for example 3 for "abc".
                    mPassWordEt.setSelection(pwd.length());
                    isHide = !isHide;
                }
                break;
            case R.id.iv_wx:
                doWXlogin();
                break;
            case R.id.iv_qq:
                doQQLogin();
                break;
            default:
                break;
        }
    }


    /**
     * Permissions are requested and platform info is asked for at once, without waiting for the
     * permission result. The outcome arrives in authListener.
     */
    private void doQQLogin() {
        getPer();
        MyApplication.ShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, authListener);
    }

    private void doWXlogin() {
        getPer();
        MyApplication.ShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * Builds type 0 with the name sent as "phone" and the MD5 of the trimmed password. The emoji
     * check then returns with a toast before the progress indicator is shown, so there is nothing
     * to dismiss.
     */
    private void doLogin(String name, String pwd) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 0);
        params.put("phone", name);
        params.put("password", Util.encodeMD5(pwd));
        if (!Utils.noContainsEmoji(name, pwd)) {
            showTost("不能输入emoji表情", Toast.LENGTH_SHORT);
            return;
        }
        Apiservice apiservice = ApiUtil.getInstance().create();
        // On success the progress indicator stays up until upToken's callbacks dismiss it. Here it
        // is dismissed only on an HTTP error or a failure.
        showProgress(getClass().getSimpleName());
        Call<ApiResponseBody<LoginVO>> call = apiservice.Login(params);
        call.enqueue(new Callback<ApiResponseBody<LoginVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<LoginVO>> call, Response<ApiResponseBody<LoginVO>> response) {
                // A 2xx response stores the profile values. KEY_NAME gets the real name when
                // getIsEngineer() is 1 and the username for any other value. Then upToken
                // continues the flow.
                if (response.isSuccessful()) {
                    Log.i("login", "登录成功！");
                    bean = response.body().getResult();
                    PreferencesUtil.putString(getActivity(), PreferencesUtil.KEY_HX_ID, bean.getHuanxinId());
                    PreferencesUtil.putString(getActivity(), PreferencesUtil.USER_ID, bean.getId());
                    PreferencesUtil.putInt(getActivity(),PreferencesUtil.IS_SHOW_AUTH_DOOR,bean.getIsShow());

                    if (bean.getIsEngineer() == 1) {
                        PreferencesUtil.putBoolean(getActivity(), PreferencesUtil.KEY_IS_ENGINEER, true);
                        PreferencesUtil.putString(getActivity(), PreferencesUtil.KEY_NAME, "" + bean.getRealname());
                    } else {
                        PreferencesUtil.putBoolean(getActivity(), PreferencesUtil.KEY_IS_ENGINEER, false);
                        PreferencesUtil.putString(getActivity(), PreferencesUtil.KEY_NAME, "" + bean.getUsername());
                    }
                    PreferencesUtil.putString(getActivity(), PreferencesUtil.HEAD_IMG, bean.getUserPic());
                    PreferencesUtil.putString(getActivity(), PreferencesUtil.KEY_PHONE, bean.getPhone());

                    Log.i("userid", bean.getId());
                    upToken();
                } else {
                    dismissProgress();
                    // For a non-2xx response the raw HTTP response's message is shown.
                    showTost(response.raw().message(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<LoginVO>> call, Throwable t) {
                dismissProgress();
                // ExceptionHandle turns the throwable into an ApiException. Error code 1023 gets a
                // long toast with a fixed text, and any other code gets a short toast with the
                // exception's message.
                ApiException apiException = ExceptionHandle.handleException(t);
                if (apiException.getErrorCode() == 1023) {
                    showTost("您已被封号，暂时不能登录！", Toast.LENGTH_LONG);
                } else {
                    showTost(apiException.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /**
     * The type is sent as a string, unlike the int 0 in doLogin. Type 1 (QQ) sends the id under
     * "openid", and any other type, such as 2 for WEIXIN, sends the same openid value under
     * "code".
     */
    private void doOtherLogin(int type, String openid, String username, String pic) {
        showProgress(getClass().getSimpleName());
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        if (type == 1) {
            params.put("openid", openid);
        } else {
            params.put("code", openid);
        }
        params.put("username", username);
        params.put("user_pic", pic);
        Apiservice apiservice = ApiUtil.getInstance().create();
        Call<ApiResponseBody<LoginVO>> call = apiservice.Login(params);
        call.enqueue(new Callback<ApiResponseBody<LoginVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<LoginVO>> call, Response<ApiResponseBody<LoginVO>> response) {
                // The progress indicator is dismissed as soon as any response arrives. On the
                // upToken path it is shown again by nothing, so only upToken's own dismiss
                // remains.
                dismissProgress();
                if (response.isSuccessful()) {
                    Log.i("login", "登录成功！");
                    bean = response.body().getResult();
                    PreferencesUtil.putString(getActivity(), PreferencesUtil.KEY_HX_ID, bean.getHuanxinId());
                    PreferencesUtil.putInt(getActivity(),PreferencesUtil.IS_SHOW_AUTH_DOOR,bean.getIsShow());
                    if (bean.getIsEngineer() == 1) {
                        PreferencesUtil.putBoolean(getActivity(), PreferencesUtil.KEY_IS_ENGINEER, true);
                        PreferencesUtil.putString(getActivity(), PreferencesUtil.KEY_NAME, "" + bean.getRealname());
                    } else {
                        PreferencesUtil.putBoolean(getActivity(), PreferencesUtil.KEY_IS_ENGINEER, false);
                        PreferencesUtil.putString(getActivity(), PreferencesUtil.KEY_NAME, "" + bean.getUsername());
                    }
                    PreferencesUtil.putString(getActivity(), PreferencesUtil.HEAD_IMG, bean.getUserPic());
                    // KEY_PASSWORD is stored from the server result here, while USER_ID is not
                    // written on this path. Only upToken's success branch writes it.
                    PreferencesUtil.putString(getActivity(), PreferencesUtil.KEY_PASSWORD, bean.getPassword());
                    PreferencesUtil.putString(getActivity(), PreferencesUtil.KEY_PHONE, bean.getPhone());


                    Log.i("login", "userid:" + bean.getId());
                    // A body key of 10001 uploads the token without leaving the screen and then
                    // shows BindAccountDialog, whose callbacks lead to onBindAccount or
                    // doRigister. Any other key goes to upToken, which closes the screen on
                    // success.
                    if (response.body().getKey() == 10001) {

                        upTokenWithOutSkip();

                        BindAccountDialog bindAccountDialog = new BindAccountDialog(new BindAccountDialog.onResultCallBack() {
                            @Override
                            public void onBind() {
                                onBindAccount();
                            }

                            @Override
                            public void onRegister() {
                                doRigister();
                            }
                        });
                        bindAccountDialog.show(getFragmentManager(), "BindAccountDialog");
                    } else {
                        upToken();
                    }
                } else {
                    showTost(response.raw().message(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<LoginVO>> call, Throwable t) {
                dismissProgress();
                ApiException apiException = ExceptionHandle.handleException(t);
                if (apiException.getErrorCode() == 1023) {
                    showTost("您已被封号，暂时不能登录！", Toast.LENGTH_LONG);
                } else {
                    showTost(apiException.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Passes the logged-in id as "userid" and keeps this activity open, unlike onBindAccount,
     * which finishes it.
     */
    private void doRigister() {
        Intent intent = new Intent(getActivity(), RegisterNowActivity.class);
        intent.putExtra("userid", bean.getId());
        startActivity(intent);
    }

    private void onBindAccount() {
        Intent intent = new Intent(getActivity(), BindAccountActivity.class);
        intent.putExtra("userid", bean.getId());
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Sends the logged-in id and MyApplication.UmengToken. On success it writes USER_ID and leaves
     * the screen. On an HTTP error or failure it only shows a toast, so the user stays on the
     * login screen.
     */
    private void upToken() {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", bean.getId());
        params.put("ymToken", MyApplication.UmengToken);
        Call<ApiResponseBody> call = apiservice.updatePushToken(params);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    Log.i("login", "token上传成功！");
                    // For example, launched with reload 1 it only finishes and returns to the
                    // caller. With the extra absent (0) it opens MainActivity and then finishes.
                    if (reload == 1) {
                        PreferencesUtil.putString(getActivity(), PreferencesUtil.USER_ID, bean.getId());
                        Log.i("type", "是否是重新登录= 是");
                        getActivity().finish();

                    } else {
                        PreferencesUtil.putString(getActivity(), PreferencesUtil.USER_ID, bean.getId());
                        Log.i("type", "是否是重新登录= 不是，打开到MainA");
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        getActivity().finish();
                    }
                } else {
                    showTost(response.raw().message(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                dismissProgress();
                ApiException apiException = ExceptionHandle.handleException(t);
                if (apiException.getErrorCode() == 1023) {
                    showTost("您已被封号，暂时不能登录！", Toast.LENGTH_LONG);
                } else {
                    showTost(apiException.getMessage(), Toast.LENGTH_SHORT);
                }
                Log.i("login", "token上传失败！");
            }
        });
    }

    /**
     * Sends the same request as upToken but neither dismisses progress nor navigates. Failures are
     * only logged, because the bind dialog stays on screen meanwhile.
     */
    private void upTokenWithOutSkip() {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", bean.getId());
        params.put("ymToken", MyApplication.UmengToken);
        Call<ApiResponseBody> call = apiservice.updatePushToken(params);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.i("login", "token上传成功！");

                } else {
                    showTost(response.raw().message(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                Log.i("login", "token上传失败！");

            }
        });
    }

    /**
     * Shared by both social buttons. onStart shows the progress indicator, and every other
     * callback dismisses it before doing its own work.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        public void onStart(SHARE_MEDIA platform) {
            showProgress(getClass().getSimpleName());
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            dismissProgress();
            // Two separate platform checks, so a platform other than QQ or WEIXIN only dismisses
            // the progress indicator. The "openid", "name" and "iconurl" entries map onto
            // doOtherLogin's id, username and picture arguments.
            if (platform == SHARE_MEDIA.QQ) {
                Log.i("wx_qq", data.get("openid"));
                Log.i("wx_qq", data.keySet().toString());
                doOtherLogin(1, data.get("openid"), data.get("name"), data.get("iconurl"));
            }
            if (platform == SHARE_MEDIA.WEIXIN) {
                Log.i("wx_wx", data.get("openid"));
                Log.i("wx_wx", data.keySet().toString());
                doOtherLogin(2, data.get("openid"), data.get("name"), data.get("iconurl"));
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dismissProgress();
            // Shows the error's message after a fixed prefix in a long toast. No login request is
            // made.
            Toast.makeText(getActivity(), "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissProgress();
            Toast.makeText(getActivity(), "取消了授权", Toast.LENGTH_LONG).show();
        }
    };


    //android 6.0 及以上请求运行时权限
    public void getPer() {
        // Runtime permissions are requested only on API 23 and above. On older versions the method
        // does nothing, and login goes ahead either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(getActivity(), mPermissionList, 123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only delegates to the base class, so the grant results do not affect the login flow.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
