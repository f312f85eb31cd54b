/*
 * Sends the reply-to-message screen's requests: replying to message leId, editing that reply, and
 * loading the message detail. The reply and edit requests send the text as le_reply together with
 * the stored token, while the detail request sends only le_id. Status 0 means success, any other
 * status shows the server's msg, and failures become text through Util.handleError. Every request
 * is tagged with this presenter.
 */
package com.telbetia.presenter;

import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.MessageBean;
import com.telbetia.contact.ReplyMsgContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import javax.inject.Inject;

public class ReplyMsgPresenter extends RxPresenter<ReplyMsgContact.View> implements ReplyMsgContact.Presenter{

    @Inject
    public ReplyMsgPresenter() {
    }

    /**
     * Posts the first reply to message leId; on success the view gets the plain success() signal.
     */
    @Override
    public void replyMsg(String content, int leId) {

        OkGo.<BaseResponse>post("https://apis.example/Msg/replyLeave")
                .params("le_reply", content)
                .params("le_id", leId)
                .tag(this)
                .params("token", PreferenceManager.getInstance().getToken())
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        if(response.body().getStatus() == 0){
                            view.success();
                        }else{
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        // The base error handling runs first, then the exception is turned into
                        // text for the view.
                        view.showError(Util.handleError(response.getException()));
                    }
                });

    }



    /**
     * Uses the same parameters as replyMsg on the edit endpoint and ends in the same success()
     * call, so the view has to track which action it started.
     */
    @Override
    public void editReplyMsg(String content, int leId) {
        OkGo.<BaseResponse>post("https://apis.example/Msg/editLeaveReply")
                .params("le_reply", content)
                .params("le_id", leId)
                .tag(this)
                .params("token", PreferenceManager.getInstance().getToken())
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        if(response.body().getStatus() == 0){
                            view.success();
                        }else{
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
     * Loads the message without a token; when the status is 0, the parsed MessageBean goes to
     * showMsgDetail.
     */
    @Override
    public void getMsgDetail(int leId) {

        OkGo.<BaseResponse<MessageBean>>post("https://apis.example/Msg/leaveDetails")
                .params("le_id", leId)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<MessageBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<MessageBean>> response) {
                        if(response.body().getStatus() == 0){
                            view.showMsgDetail(response.body().getResult());
                        }else{
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<MessageBean>> response) {
                        super.onError(response);
                        view.showError(Util.handleError(response.getException()));
                    }
                });

    }


}
