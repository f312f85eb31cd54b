/*
 * The account calls post a form through post, which tags the request with this presenter and adds
 * the phone as mobile. The login-type calls share loginCallback. On status 0 it stores the
 * returned LoginBean, starts the chat login with its credentials and tells the view. Otherwise it
 * shows the server message. Network failures are turned into text by Util.handleError and go to
 * view.showError. savePassword and sendCode use their own callbacks because their replies are read
 * as a raw BaseResponse without a user.
 */
package com.telbetia.presenter;

import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.LoginBean;
import com.telbetia.contact.LoginContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.Util;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import javax.inject.Inject;

/**
 * Logins by SMS code or password, registration, password reset and change, and the chat login
 * that follows each of them. Passwords come Base64-encoded from the screens.
 */
public class LoginPresenter extends RxPresenter<LoginContact.View> implements LoginContact.presenter {

    @Inject
    public LoginPresenter() {
    }

    /**
     * SMS-code login: the second argument goes out as the code field, not as a password.
     */
    @Override
    public void login(String userName, String passWord) {
        this.<BaseResponse<LoginBean>>post("https://service.example/Login/mobileLogin", userName)
                .params("code", passWord)
                .execute(loginCallback());
    }

    /**
     * Password login through the same shared reply handling as the code login.
     */
    @Override
    public void passLogin(String userPhone, String passWord) {
        this.<BaseResponse<LoginBean>>post("https://service.example/Login/passwordLogin", userPhone)
                .params("password", passWord)
                .execute(loginCallback());
    }

    /**
     * Called by the reset screen in change mode with the phone, the new password and the code.
     */
    @Override
    public void savePassword(String userPhone, String pass, String code) {
        // Unlike the other calls, this one also sends the stored token. Success reports
        // loginSuccess, but nothing is stored, since the reply is read as a raw BaseResponse with
        // no LoginBean.
        this.<BaseResponse>post("https://service.example/Login/savePassword", userPhone)
                .params("token", PreferenceManager.getInstance().getToken())
                .params("password", pass)
                .params("code", code)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        super.onVerifySuccess(response);
                        if (response.body().getStatus() == 0) {
                            view.loginSuccess();
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        view.showError(Util.handleError(response.getException()));
                    }
                });
    }

    /**
     * Called by the reset screen with the phone, the new password and the code; logs in.
     */
    @Override
    public void forgetLogin(String userPhone, String pass, String code) {
        // The reply is handled like a login, so a successful reset leaves the user signed in
        // without a separate login call.
        this.<BaseResponse<LoginBean>>post("https://service.example/Login/forgetPassword", userPhone)
                .params("password", pass)
                .params("code", code)
                .execute(loginCallback());
    }

    /**
     * Called by the register screen with the phone, the password and the code; logs in.
     */
    @Override
    public void register(String userName, String pass, String code) {
        // The same reply handling as forgetLogin, so a successful registration also signs the user
        // in.
        this.<BaseResponse<LoginBean>>post("https://service.example/Login/registers", userName)
                .params("password", pass)
                .params("code", code)
                .execute(loginCallback());
    }

    @Override
    public void hxLogin(String username, String password) {
        // This call is asynchronous, and its result never reaches the view. A failure is only
        // logged, so the app login counts as done even when the chat login fails.
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Loads the locally stored conversations into memory once the chat session exists.
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onError(int code, String error) {
                LogUtil.d(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * type: -1 login, 1 register, 2 password reset.
     */
    @Override
    public void sendCode(String code, int type) {
        // Here the first argument is the phone number, sent as mobile. Only failures reach the
        // view; a status-0 reply is silent.
        this.<BaseResponse>post("https://service.example/Login/sendCode", code)
                .params("type", type)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        super.onVerifySuccess(response);
                        if (response.body().getStatus() != 0) {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        view.showError(Util.handleError(response.getException()));
                    }
                });
    }

    /**
     * Every request carries this presenter as its tag, so they can be cancelled together by tag.
     * The type parameter lets each caller choose its reply type through this.<T>post, and callers
     * add only their own fields.
     */
    private <T> PostRequest<T> post(String url, String mobile) {
        return OkGo.<T>post(url).tag(this).params("mobile", mobile);
    }

    /**
     * A fresh callback is built per request. On success the order is: store the bean, start the
     * chat login, then notify the view. A screen that reacts to loginSuccess therefore already
     * finds the user in PreferenceManager.
     */
    private JsonCallback<BaseResponse<LoginBean>> loginCallback() {
        return new JsonCallback<BaseResponse<LoginBean>>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse<LoginBean>> response) {
                super.onVerifySuccess(response);
                if (response.body().getStatus() == 0) {
                    LoginBean bean = response.body().getResult();
                    PreferenceManager.getInstance().setLoginBean(bean);
                    hxLogin(bean.getHx_username(), bean.getHx_password());
                    view.loginSuccess();
                } else {
                    view.showError(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseResponse<LoginBean>> response) {
                super.onError(response);
                // The same error path as the other requests: the exception becomes display text
                // for showError.
                view.showError(Util.handleError(response.getException()));
            }
        };
    }
}
