/*
 * Sends the reply-to-issue screen's requests: posting or editing an answer to issue pmId, marking
 * the issue as read, and loading its detail. The answer, edit and read requests carry the stored
 * token, while the detail request sends only pm_id. Each handled reply treats status 0 as success
 * and otherwise shows the server's msg, and network or parse failures become text for showError.
 * All four requests are tagged with this presenter, so they can be cancelled together by tag.
 */
package com.telbetia.presenter;

import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.IssueDetailBean;
import com.telbetia.bean.PeijianCommentBean;
import com.telbetia.contact.ReplyIssueContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import javax.inject.Inject;

public class ReplyIssuePresenter extends RxPresenter<ReplyIssueContact.View> implements ReplyIssueContact.Presenter {

    @Inject
    public ReplyIssuePresenter() {
    }

    /**
     * Sends the answer text as pm_reply. The reply is parsed as a list of comment beans, but only
     * its status and msg are read, and success simply calls view.success().
     */
    @Override
    public void replyIssue(String content, int pmId) {

        OkGo.<BaseListResponse<PeijianCommentBean>>post("https://apis.example/Selfsetting/answerQuestion")
                .params("pm_reply", content)
                .params("pm_id", pmId)
                .tag(this)
                .params("token", PreferenceManager.getInstance().getToken())
                .execute(new JsonCallback<BaseListResponse<PeijianCommentBean>>() {
                    @Override
                    public void onSuccess(Response<BaseListResponse<PeijianCommentBean>> response) {
                        if (response.body().getStatus() == 0) {
                            view.success();
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<PeijianCommentBean>> response) {
                        super.onError(response);
                        view.showError(Util.handleError(response.getException()));
                    }
                });

    }

    /**
     * Sends the same parameters as replyIssue to the edit endpoint; both methods end in the same
     * view.success(), so the callback alone does not tell the view which one finished.
     */
    @Override
    public void editReplyIssue(String content, int pmId) {
        OkGo.<BaseResponse>post("https://apis.example/Selfsetting/upAnswerQuestion")
                .params("pm_reply", content)
                .params("pm_id", pmId)
                .tag(this)
                .params("token", PreferenceManager.getInstance().getToken())
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        if (response.body().getStatus() == 0) {
                            view.success();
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
     * Marks the issue as read and ignores the outcome: onSuccess is empty and onError is not
     * overridden, so the view hears nothing either way.
     */
    @Override
    public void setIssueRead(int pmId) {
        OkGo.<BaseResponse>post("https://apis.example/Selfsetting/engProblemRead")
                .params("pm_id", pmId)
                .tag(this)
                .params("token", PreferenceManager.getInstance().getToken())
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {

                    }

                });
    }

    /**
     * Requests the detail without a token; when the status is 0, the parsed IssueDetailBean goes
     * to showIssueDetail.
     */
    @Override
    public void getIssueDetail(int pmId) {

        OkGo.<BaseResponse<IssueDetailBean>>post("https://apis.example/Selfsetting/engProblemDetails")
                .params("pm_id", pmId)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<IssueDetailBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<IssueDetailBean>> response) {
                        if (response.body().getStatus() == 0) {
                            view.showIssueDetail(response.body().getResult());
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<IssueDetailBean>> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });

    }


}
