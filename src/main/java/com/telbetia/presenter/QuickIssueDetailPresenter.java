/*
 * Shows one issue's detail and deletes an issue through two tagged OkGo POST calls. Both report
 * through the inherited view. Status 0 sends the detail to showDetail, or calls deleteSuccess. Any
 * other status, or a transport error turned into text by handleError, goes to showError.
 */
package com.telbetia.presenter;

import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.IssueDetailBean;
import com.telbetia.contact.QuickIssueDetailContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import javax.inject.Inject;

public class QuickIssueDetailPresenter extends RxPresenter<QuickIssueDetailContact.View> implements QuickIssueDetailContact.Presenter {
    @Inject
    public QuickIssueDetailPresenter() {
    }

    @Override
    public void getIssueDetail(int issueId) {
        // Sends only pm_id, with no token, and tags the request with this presenter.
        OkGo.<BaseResponse<IssueDetailBean>>post("https://api.example/Selfsetting/engProblemDetails")
                .params("pm_id", issueId)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<IssueDetailBean>>() {
                    // Both callbacks in this class override onSuccess directly and do not call
                    // super.
                    @Override
                    public void onSuccess(Response<BaseResponse<IssueDetailBean>> response) {

                        if (response.body().getStatus() == 0) {
                            view.showDetail(response.body().getResult());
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

    @Override
    public void deleteIssue(int id) {
        // Deletes the issue with the given id using the user's token. deleteSuccess takes no
        // argument, so the id is not passed back to the view.
        OkGo.<BaseResponse>post("https://api.example/Selfsetting/delProblem")
                .params("pm_id",id)
                .params("token", PreferenceManager.getInstance().getToken())
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {

                        if (response.body().getStatus() == 0) {
                            view.deleteSuccess();
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        // A transport failure during delete reaches the same showError as a
                        // rejected status.
                        view.showError(handleError(response.getException()));
                    }
                });
    }
}
