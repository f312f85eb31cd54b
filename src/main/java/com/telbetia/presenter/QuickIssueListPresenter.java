/*
 * Builds the quick-issue screen's HTTP POST requests and turns each JSON reply into a call on the
 * attached view. getIssue fetches one page of issues, optionally filtered by a keyword. praise,
 * unPraise, collect and follow each send one action, authenticated with the stored token. Every
 * handled reply follows the same pattern: a status of 0 in the body means success and passes a
 * result or a success signal to the view, any other status shows the server's msg, and a transport
 * or parse failure is turned into display text by handleError.
 */
package com.telbetia.presenter;

import android.text.TextUtils;

import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.QuickIssueBean;
import com.telbetia.contact.QuickIssueListContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import javax.inject.Inject;

/**
 * Keeps no request state of its own, so overlapping calls are independent of each other and their
 * replies reach the view in whatever order they arrive.
 */
public class QuickIssueListPresenter extends RxPresenter<QuickIssueListContact.View> implements QuickIssueListContact.Presenter {

    /**
     * The empty constructor is marked for injection so the factory can build the presenter without
     * arguments.
     */
    @Inject
    public QuickIssueListPresenter() {
    }

    /**
     * Loads one page for the user id held in PreferenceManager; page is sent as given and the page
     * size is always 20.
     */
    @Override
    public void getIssue(String order, int page) {

        // The request is kept in a variable rather than chained straight to execute, so that the
        // keyword parameter can be added conditionally.
        PostRequest request = OkGo.post("https://apis.example/Problem/lists")
                .params("u_id", PreferenceManager.getInstance().getUid())
                .params("page", page)
                .params("size", 20);
        // TextUtils.isEmpty is true for both null and "", so in either case no keyword is sent and
        // the list is unfiltered, while order = "pump" adds keyword=pump.
        if (!TextUtils.isEmpty(order)) {
            request.params("keyword", order);
        }
        // Tagging with this presenter lets OkGo cancel the request by tag; getIssue is the only
        // method in this class that sets a tag.
        request.tag(this)
                .execute(new JsonCallback<BaseListResponse<QuickIssueBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<QuickIssueBean>> response) {
                        // Any non-zero status sends the server's msg to showIssueError rather than
                        // showError, so list errors and action errors reach different view
                        // methods.
                        if (response.body().getStatus() == 0) {
                            view.showIssue(response.body().getResult());
                        } else {
                            view.showIssueError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<QuickIssueBean>> response) {
                        // The base callback's error handling runs before the view is told.
                        super.onError(response);
                        view.showIssueError(handleError(response.getException()));
                    }
                });

    }

    /**
     * Sends a praise for issue pmId using the token, not the user id that getIssue sends; type is
     * passed back in praiseSuccess(type) so the view can tell which kind changed.
     */
    @Override
    public void praise(int pmId, int type) {
        OkGo.<BaseResponse>post("https://apis.example/Problem/praise")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("pm_id", pmId)
                .params("type", type)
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

    /**
     * Has the same shape as praise but targets the unPraise endpoint; on success it calls
     * unPraiseSuccess(type), and failures go to the shared showError.
     */
    @Override
    public void unPraise(int pmId, int type) {
        OkGo.<BaseResponse>post("https://apis.example/Problem/unPraise")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("pm_id", pmId)
                .params("type", type)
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

    /**
     * Sends the same parameters as praise, but success calls collectSuccess() without arguments,
     * so the view has to remember which item and type it asked about.
     */
    @Override
    public void collect(int pmId, int type) {
        OkGo.<BaseResponse>post("https://apis.example/Problem/collect")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("pm_id", pmId)
                .params("type", type)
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
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    /**
     * Sends to_uid, a user id, instead of pm_id to a different endpoint; success calls
     * followSuccess() without the type.
     */
    @Override
    public void follow(int toUid, int type) {
        OkGo.<BaseResponse>post("https://apis.example/Selfsetting/atteUser")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("to_uid", toUid)
                .params("type", type)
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

}
