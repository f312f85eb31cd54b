/*
 * Runs the launch screen's network steps. Each is a tagged OkGo post whose reply goes to the view
 * or to PreferenceManager. login tries the stored token and, whether it works or fails, ends in
 * toMain, which opens MainActivity and closes this screen. getVisitor stores a visitor identity
 * and logs it into customer service. getGuideImg always calls toAdActivity, with an empty list on
 * failure.
 */
package com.telbetia.presenter;

import android.app.Activity;
import android.content.Intent;

import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.LoginBean;
import com.telbetia.bean.VisitorBean;
import com.telbetia.contact.SplashContact;
import com.telbetia.module.main.MainActivity;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.PreferenceManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Launch: the guide images of a first run, the visitor identity for customer service, and the
 * automatic login with a stored token.
 */
public class SplashPresenter extends RxPresenter<SplashContact.View> implements SplashContact.presenter {

    @Inject
    public SplashPresenter() {
    }

    @Override
    public void login() {
        // Sent whatever token is stored; every outcome moves on to the main screen.
        OkGo.<BaseResponse<LoginBean>>post("https://api.app.example/Login/autoLogin")
                .tag(this)
                .params("token", PreferenceManager.getInstance().getToken())
                .execute(new JsonCallback<BaseResponse<LoginBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<LoginBean>> response) {
                        super.onVerifySuccess(response);
                        if (response.body().getStatus() == 0) {
                            LoginBean bean = response.body().getResult();
                            // Stored before toMain so the main screen sees the signed-in user when
                            // it opens.
                            PreferenceManager.getInstance().setLoginBean(bean);
                            hxLogin(bean.getHx_username(), bean.getHx_password());
                        } else {
                            // The token is no longer valid: go on as a visitor.
                            PreferenceManager.getInstance().setLoginBean(null);
                        }
                        // Reached from both branches, so a rejected token still leads to the main
                        // screen. The chat login started by hxLogin goes on in the background.
                        toMain();
                    }

                    @Override
                    public void onError(Response<BaseResponse<LoginBean>> response) {
                        super.onError(response);
                        // A network failure also proceeds to the main screen. Unlike the
                        // rejected-token case, the stored user is left as it was.
                        toMain();
                    }
                });
    }

    private void toMain() {
        // Precondition: the view is an Activity. Any other view type throws ClassCastException
        // here.
        Activity activity = (Activity) view;
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing removes the splash screen from the back stack, so Back from MainActivity does
        // not return to it.
        activity.finish();
    }

    @Override
    public void getVisitor() {
        OkGo.<BaseResponse<VisitorBean>>post("https://api.app.example/CustomerCloud/getVisitorIdentify")
                .tag(this)
                .execute(new JsonCallback<BaseResponse<VisitorBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<VisitorBean>> response) {
                        super.onVerifySuccess(response);
                        // Only status 0 acts here. Other replies change nothing, and this callback
                        // has no onError override.
                        if (response.body().getStatus() == 0) {
                            VisitorBean visitor = response.body().getResult();
                            PreferenceManager.getInstance().setVisitor(visitor);
                            // The visitor's u_id serves as the customer-service user name.
                            kefuLogin(visitor.getU_id(), "<KEFU_PASSWORD>");
                        }
                    }
                });
    }

    @Override
    public void getGuideImg() {
        OkGo.<BaseListResponse<String>>post("https://api.app.example/Common/getGuideImg")
                .tag(this)
                .execute(new JsonCallback<BaseListResponse<String>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<String>> response) {
                        super.onVerifySuccess(response);
                        // There is no status check: the result list is passed on as returned,
                        // copied into a new ArrayList.
                        view.toAdActivity(new ArrayList<>(response.body().getResult()));
                    }

                    @Override
                    public void onError(Response<BaseListResponse<String>> response) {
                        super.onError(response);
                        // A failure gives an empty list instead of stopping, so the next screen is
                        // still reached.
                        view.toAdActivity(new ArrayList<String>());
                    }
                });
    }

    @Override
    public void hxLogin(String username, String password) {
        // The same chat login as in LoginPresenter: conversations are loaded on success, and
        // failures are only logged.
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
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
     * Logs the visitor in to customer service.
     */
    public void kefuLogin(String username, String password) {
        // Success does nothing and failure is only logged, so the launch flow never waits on the
        // customer-service login.
        ChatClient.getInstance().login(username, password, new Callback() {
            @Override
            public void onSuccess() {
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
}
