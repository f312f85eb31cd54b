/*
 * Sends consultation chat actions as OkGo POSTs and reports the results to the inherited view:
 * loading evaluation labels, submitting an evaluation, requesting a refund and filing a complaint.
 * Its callbacks override onSuccess rather than onVerifySuccess, call super first, and then check
 * for status 0. Label loading reports failures with a toast, while the three submit actions report
 * through view.showError. Every request is tagged with this presenter so OkGo can find or cancel
 * it by tag.
 */
package com.telbetia.presenter;

import com.telbetia.base.BaseListResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.EvaluateLabBean;
import com.telbetia.contact.ChatContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import javax.inject.Inject;

public class ChatPresenter extends RxPresenter<ChatContact.View> implements ChatContact.Presenter {
    @Inject
    public ChatPresenter() {
    }

    @Override
    public void getEvaluate(int celType) {
        // Sends only cel_type, with no token; on status 0 the result list is passed unchanged to
        // showEvaluateLab.
        OkGo.<BaseListResponse<EvaluateLabBean>>post("https://apis.app-service.example/Consult/evaluateLabel")
                .params("cel_type", celType)
                .tag(this)
                .execute(new JsonCallback<BaseListResponse<EvaluateLabBean>>() {
                    @Override
                    public void onSuccess(Response<BaseListResponse<EvaluateLabBean>> response) {
                        super.onSuccess(response);
                        if (response.body().getStatus() == 0) {
                            view.showEvaluateLab(response.body().getResult());
                        } else {
                            // Failures here go to ToastUtil instead of the view, so the view gets
                            // no error callback when labels fail to load.
                            ToastUtil.showText(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<EvaluateLabBean>> response) {
                        super.onError(response);
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void evaluate(int ceType, int cnId, String content, String celId) {
        // celId is sent as the String given; the reply is typed as a label list, but only its
        // status and msg are read.
        OkGo.<BaseListResponse<EvaluateLabBean>>post("https://apis.app-service.example/Consult/evaluate")
                .params("ce_type", ceType)
                .params("cn_id", cnId)
                .params("ce_content", content)
                .params("cel_id", celId)
                .params("token", PreferenceManager.getInstance().getToken())
                .tag(this)
                .execute(new JsonCallback<BaseListResponse<EvaluateLabBean>>() {
                    @Override
                    public void onSuccess(Response<BaseListResponse<EvaluateLabBean>> response) {
                        super.onSuccess(response);
                        if (response.body().getStatus() == 0) {
                            view.evaluateSuccess();
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<EvaluateLabBean>> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void refuse(int cnId, String content) {
        // Sends the text as crd_content together with cnId and the token; success calls
        // refuseSuccess.
        OkGo.<BaseListResponse>post("https://apis.app-service.example/Consult/applyRefund")
                .params("cn_id", cnId)
                .params("crd_content", content)
                .params("token", PreferenceManager.getInstance().getToken())
                .tag(this)
                .execute(new JsonCallback<BaseListResponse>() {
                    @Override
                    public void onSuccess(Response<BaseListResponse> response) {
                        super.onSuccess(response);
                        // Raw BaseListResponse: only status and msg are read, so the untyped
                        // result is never used.
                        if (response.body().getStatus() == 0) {
                            view.refuseSuccess();
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void complain(int cnId, String content) {
        // Same flow as refuse, but it posts to the complaint endpoint with the text in
        // cct_content, and success calls complainSuccess.
        OkGo.<BaseListResponse>post("https://apis.app-service.example/Consult/complaint")
                .params("cn_id", cnId)
                .params("cct_content", content)
                .params("token", PreferenceManager.getInstance().getToken())
                .tag(this)
                .execute(new JsonCallback<BaseListResponse>() {
                    @Override
                    public void onSuccess(Response<BaseListResponse> response) {
                        super.onSuccess(response);
                        if (response.body().getStatus() == 0) {
                            view.complainSuccess();
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }
}
