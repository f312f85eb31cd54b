/*
 * Loads issue lists for a user profile and marks an issue as collected. getIssue and
 * getNormalIssue send the same parameters to different endpoints, and both pass the result through
 * Util.convertData before calling Success. collect reports success with no payload. A body status
 * of 0 is success in all three methods. Other statuses and transport errors become a message for
 * showError.
 */
package com.telbetia.presenter;

import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.IssueBean;
import com.telbetia.contact.PersonIssueContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import javax.inject.Inject;

public class PersonIssuePresenter extends RxPresenter<PersonIssueContact.View> implements PersonIssueContact.presenter {
    @Inject
    public PersonIssuePresenter() {
    }

    @Override
    public void getIssue(int uid, int page) {
        // u_id is the signed-in uid from PreferenceManager and to_uid is the uid argument. Pages
        // hold 20 items, and the request is tagged with this presenter for cancellation.
        OkGo.<BaseListResponse<IssueBean>>post("https://api.example/EngineerPage/problemSolving")
                .params("u_id", PreferenceManager.getInstance().getUid())
                .params("to_uid", uid)
                .params("page", page)
                .params("size", 20)
                .tag(this)
                .execute(new JsonCallback<BaseListResponse<IssueBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<IssueBean>> response) {
                        if (response.body().getStatus() == 0) {
                            // The raw IssueBean list is converted by Util.convertData before it
                            // reaches Success.
                            view.Success(Util.convertData(response.body().getResult()));
                        } else
                            view.showError(response.body().getMsg());
                    }

                    @Override
                    public void onError(Response<BaseListResponse<IssueBean>> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void collect(int num, int type) {
        // Sends the token, num as pm_id and type unchanged. On success only collectSuccess is
        // called, with no data.
        OkGo.<BaseResponse>post("https://api.example/Problem/collect")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("pm_id", num)
                .params("type", type)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        if (response.body().getStatus() == 0)
                            view.collectSuccess();
                        else
                            view.showError(response.body().getMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void getNormalIssue(int userId, int page) {
        // Same parameters and paging as getIssue, sent to the Selfsetting endpoint instead of the
        // EngineerPage one.
        OkGo.<BaseListResponse<IssueBean>>post("https://api.example/Selfsetting/problemSolving")
                .params("u_id", PreferenceManager.getInstance().getUid())
                .params("to_uid", userId)
                .params("page", page)
                .params("size", 20)
                .tag(this)
                .execute(new JsonCallback<BaseListResponse<IssueBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<IssueBean>> response) {
                        // Uses the same conversion and Success callback as getIssue, so the view
                        // cannot tell which endpoint the list came from.
                        if (response.body().getStatus() == 0)
                            view.Success(Util.convertData(response.body().getResult()));
                        else
                            view.showError(response.body().getMsg());
                    }

                    @Override
                    public void onError(Response<BaseListResponse<IssueBean>> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }
}
