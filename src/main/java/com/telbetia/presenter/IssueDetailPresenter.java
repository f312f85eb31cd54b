/*
 * Sends the issue-detail screen's requests and reports each outcome to an IssueDetailContact.View.
 * collect, follow, praise and unPraise post the stored token with an id and a type. They call the
 * matching success method when the status is 0, and otherwise show the server's message. getIssue
 * and getTuijian load by the stored user id and tag their requests with the presenter. Network
 * failures pass through handleError before reaching the view, and recommendation errors have their
 * own showRecIssueError.
 */
package com.telbetia.presenter;

import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.QuickIssueBean;
import com.telbetia.contact.IssueDetailContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import javax.inject.Inject;

public class IssueDetailPresenter extends RxPresenter<IssueDetailContact.View> implements IssueDetailContact.presenter {

    @Inject
    public IssueDetailPresenter() {
    }

    /**
     * Only status 0 counts as success. type is sent to the server but not passed back, so
     * collectSuccess receives no arguments.
     */
    @Override
    public void collect(int pmId, final int type) {

        OkGo.<BaseResponse>post("https://api.app.example/Problem/collect")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("pm_id",pmId)
                .params("type",type)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {

                        if (response.body().getStatus() == 0) {
                            view.collectSuccess();
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        // The superclass onError runs first. The view then gets handleError's
                        // result for the failure's exception, a pattern each request in this class
                        // repeats.
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void follow(int toUid, final int type) {
        OkGo.<BaseResponse>post("https://api.app.example/Selfsetting/atteUser")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("to_uid",toUid)
                .params("type",type)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {

                        if (response.body().getStatus() == 0) {
                            view.followSuccess();
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void unPraise(int pmId, final int type) {
        OkGo.<BaseResponse>post("https://api.app.example/Problem/unPraise")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("pm_id",pmId)
                .params("type",type)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {

                        if (response.body().getStatus() == 0) {
                            view.unPraiseSuccess(type);
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void praise(int pmId, final int type) {
        OkGo.<BaseResponse>post("https://api.app.example/Problem/praise")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("pm_id",pmId)
                .params("type",type)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {

                        if (response.body().getStatus() == 0) {
                            view.praiseSuccess(type);
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });

    }

    @Override
    public void getIssue(int pmId) {
        // Sends the stored user id rather than the token, and tags the request with this presenter
        // so OkGo can cancel it by that tag.
        OkGo.<BaseResponse<QuickIssueBean>>post("https://api.app.example/Problem/details")
                .params("pm_id",pmId)
                .params("u_id",PreferenceManager.getInstance().getUid())
                .tag(this)
                .execute(new JsonCallback<BaseResponse<QuickIssueBean>>() {
                    // Handles the reply in onSuccess instead of onVerifySuccess, so the inherited
                    // onSuccess is replaced rather than called.
                    @Override
                    public void onSuccess(Response<BaseResponse<QuickIssueBean>> response) {

                        if (response.body().getStatus() == 0) {
                            view.showIssue(response.body().getResult());
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<QuickIssueBean>> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void getTuijian(int page) {
        // page is passed through unchanged and size is fixed at 20, so page 3 asks for the third
        // block of 20.
        OkGo.<BaseListResponse<QuickIssueBean>>post("https://api.app.example/Problem/detailsRecomList")
                .params("u_id",PreferenceManager.getInstance().getUid())
                .params("page",page)
                .params("size",20)
                .tag(this)
                .execute(new JsonCallback<BaseListResponse<QuickIssueBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<QuickIssueBean>> response) {

                        if (response.body().getStatus() == 0) {
                            view.showRecIssue(response.body().getResult());
                        } else {
                            // A non-zero status goes to showRecIssueError rather than showError,
                            // as network failures below do, so the list's errors stay apart from
                            // the page's.
                            view.showRecIssueError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<QuickIssueBean>> response) {
                        super.onError(response);
                        view.showRecIssueError(handleError(response.getException()));
                    }
                });
    }
}
