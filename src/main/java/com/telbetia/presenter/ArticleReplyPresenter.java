/*
 * Sends the article-reply screen's actions as OkGo form POSTs and reports each outcome to the view
 * inherited from RxPresenter: praising comments or replies, sharing, collecting, paging reply
 * lists and posting replies. Every handler treats a body status of 0 as success and otherwise
 * shows the server's msg, while transport failures go through handleError. Most requests carry the
 * stored token, but the reply list sends the user id instead. Errors go to different view
 * callbacks (showError, showCommentError, showReplyError), so the view can tell which kind of
 * action failed.
 */
package com.telbetia.presenter;

import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.CommentBean;
import com.telbetia.contact.ArticleReplyContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import javax.inject.Inject;

public class ArticleReplyPresenter extends RxPresenter<ArticleReplyContact.View> implements ArticleReplyContact.Presenter{
    @Inject
    public ArticleReplyPresenter() {
    }

    @Override
    public void replyPraise(int tcId,int type){
        // Tagging with this presenter lets OkGo look up or cancel these requests by tag; the token
        // is read when the request is built, so a later login or logout affects only new requests.
        OkGo.<BaseResponse<Object>>post("https://apis.app-service.example/Tpapers/commentPraise")
                .tag(this)
                .params("tc_id", tcId)
                .params("type", type)
                .params("token", PreferenceManager.getInstance().getToken())
                .execute(new JsonCallback<BaseResponse<Object>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<Object>> response) {
                        // Status 0 is the success code checked throughout this class; any other
                        // value shows the body's msg instead.
                        if (response.body().getStatus() == 0){
                            view.replyPraiseSuccess();
                        }else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Object>> response) {
                        super.onError(response);
                        // super.onError runs before the view is told, keeping JsonCallback's own
                        // error handling.
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void share(int tpId){
        // Sends no token and ignores the reply: the success handler is empty and onError is not
        // overridden, so the view never hears the outcome.
        OkGo.<BaseResponse>post("https://apis.app-service.example/Tpapers/shareCallback")
                .params("tp_id",tpId)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                    }
                });
    }


    @Override
    public void collect(int tpId,int type) {
        // type is passed through unchanged, and success always calls collectSuccess whatever its
        // value.
        OkGo.<BaseResponse>post("https://apis.app-service.example/Tpapers/collect")
                .params("tp_id",tpId)
                .params("type",type)
                .params("token", PreferenceManager.getInstance().getToken())
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        if (response.body().getStatus() == 0){
                            view.collectSuccess();
                        }else {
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
    public void getReplyComment(int tcId, int page) {
        // Page size is fixed at 20, so callers step page to fetch more; the user id, not the
        // token, identifies the caller.
        OkGo.<BaseListResponse<CommentBean>>post("https://apis.app-service.example/Tpapers/replyList")
                .tag(this)
                .params("u_id",PreferenceManager.getInstance().getUid())
                .params("tc_id",tcId)
                .params("page",page)
                .params("size",20)
                .execute(new JsonCallback<BaseListResponse<CommentBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<CommentBean>> response) {
                        // Calls the parent success hook before reading status, which the praise
                        // and collect handlers do not do.
                        super.onVerifySuccess(response);
                        if (response.body().getStatus() == 0){
                            view.showReplyComment(response.body().getResult());
                        }else {
                            // showCommentError keeps a failed list load apart from errors in the
                            // other actions.
                            view.showCommentError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<CommentBean>> response) {
                        super.onError(response);
                        view.showCommentError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void replyComment(int tc_type, int toUid, int tcId, String content, int replyTcId) {
        // tc_type goes out as type and replyTcId as tc_id1; tc_type is also passed to
        // addReplyCommentSuccess so the view knows which kind of reply was added.
        OkGo.<BaseResponse>post("https://apis.app-service.example/Tpapers/commentReply")
                .tag(this)
                .params("token", PreferenceManager.getInstance().getToken())
                .params("tc_id",tcId)
                .params("type",tc_type)
                .params("to_uid",toUid)
                .params("reply_contents",content)
                .params("tc_id1",replyTcId)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        super.onVerifySuccess(response);
                        if (response.body().getStatus() == 0){
                            view.addReplyCommentSuccess(tc_type);
                        }else {
                            view.showReplyError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        view.showReplyError(handleError(response.getException()));
                    }
                });

    }

    @Override
    public void addpraise(int tcId, int type) {
        // Uses the same commentPraise endpoint and fields as replyPraise; only the success
        // callback differs, praiseSuccess here instead of replyPraiseSuccess.
        OkGo.<BaseResponse<Object>>post("https://apis.app-service.example/Tpapers/commentPraise")
                .tag(this)
                .params("tc_id",tcId)
                .params("type",type)
                .params("token",PreferenceManager.getInstance().getToken())
                .execute(new JsonCallback<BaseResponse<Object>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<Object>> response) {
                        if (response.body().getStatus() == 0){
                            view.praiseSuccess();
                        }else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Object>> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }
}
