/*
 * Sends each screen request as an OkGo POST, taking the user id or token from PreferenceManager,
 * and routes the reply to the view field inherited from RxPresenter. In most handlers a body
 * status of 0 triggers the success callback, any other status shows the server message, and a
 * transport error shows the text from handleError. Payment takes two steps. weChatPayInfo fetches
 * signed parameters and opens WeChat through weChatPay. AliPayInfo fetches an order string that
 * goes to View.aliPay, and aliPay(handler, orderInfo) then performs the payment on a worker
 * thread. The view must be attached before replies arrive, and the payment paths cast it to
 * Activity.
 */
package com.telbetia.module.zx;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.CreateOrderBean;
import com.telbetia.bean.EngineerInfoBean;
import com.telbetia.bean.OtherUserInfoBean;
import com.telbetia.bean.WxBean;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import javax.inject.Inject;

public class EngineerPresenter extends RxPresenter<EngineerContact.View> implements EngineerContact.Presenter {

    @Inject
    public EngineerPresenter() {
    }

    /**
     * Not part of EngineerContact.Presenter. It posts the current user id, the target user id and
     * engInfo to the engineer details endpoint, and on success delivers an EngineerInfoBean
     * through showInfo.
     */
    public void getRelatviInfo(int toUid, String engInfo) {
        PostRequest<BaseResponse<EngineerInfoBean>> post = OkGo.<BaseResponse<EngineerInfoBean>>post("https://api.example/EngineerPage/engDetails");
        post.params("u_id", PreferenceManager.getInstance().getUid())
                .params("to_uid", toUid)
                .params("engInfo", engInfo)
                .execute(new JsonCallback<BaseResponse<EngineerInfoBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<EngineerInfoBean>> response) {
                        // Status 0 is success; any other status shows the server's msg through
                        // showError.
                        if (response.body().getStatus() == 0) {
                            view.showInfo(response.body().getResult());
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<EngineerInfoBean>> response) {
                        // The base JsonCallback handling runs first, then handleError turns the
                        // exception into the message shown.
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });

    }

    /**
     * Loads another user's profile, sending the current uid as u_id and the target as other_u_id,
     * and passes the resulting OtherUserInfoBean to setEnginnerInfo.
     */
    @Override
    public void getEngineerInfo(int otherUid) {
        PostRequest<BaseResponse<OtherUserInfoBean>> post = OkGo.<BaseResponse<OtherUserInfoBean>>post("https://api.example/Selfsetting/otherUserInfo");
        post.params("u_id", PreferenceManager.getInstance().getUid())
                .params("other_u_id", otherUid)
                .execute(new JsonCallback<BaseResponse<OtherUserInfoBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<OtherUserInfoBean>> response) {
                        if (response.body().getStatus() == 0) {
                            view.setEnginnerInfo(response.body().getResult());
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<OtherUserInfoBean>> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void createOrder(int uid) {
        PostRequest<BaseResponse<CreateOrderBean>> post = OkGo.<BaseResponse<CreateOrderBean>>post("https://api.example/Homepage/consultingRecords");
        post.params("u_id", uid)
                .params("token", PreferenceManager.getInstance().getToken())
                .execute(new JsonCallback<BaseResponse<CreateOrderBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<CreateOrderBean>> response) {
                        if (response.body().getStatus() == 0) {
                            view.showOrder(response.body().getResult());
                        } else if (response.body().getStatus() == 1004) {
                            ToastUtil.showText("您的当前咨询尚未结束，无需重复付费，请在消息-咨询工程师中与工程师沟通。");
                            view.toZx();
                        }else{
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CreateOrderBean>> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void weChatPayInfo(String orderNum, String price) {
        // The tag(this) call ties the request to this presenter so OkGo can cancel it by tag.
        // NO_CACHE makes OkGo always fetch payment data from the server.
        PostRequest<BaseResponse<WxBean>> post =
                OkGo.<BaseResponse<WxBean>>post("https://api.example/Wxpay/callPay").tag(this)
                        .cacheMode(CacheMode.NO_CACHE);
        post.params("order_num", orderNum)
                .params("price", price)
                .execute(new JsonCallback<BaseResponse<WxBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<WxBean>> response) {
                        super.onSuccess(response);
                        if (response.body().getStatus() == 0) {
                            weChatPay(response.body().getResult());
                        } else {
                            view.showPayResult(false);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<WxBean>> response) {
                        super.onError(response);
                        view.showPayResult(false);
                    }
                });

    }

    /**
     * Builds a WeChat PayReq from the server's prepay data. The cast needs view to be an Activity.
     * A true result from sendReq only means the request was handed to WeChat; this method reports
     * failure but never success.
     */
    private void weChatPay(WxBean bean) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI((Activity) view, bean.getAppid(), false);
        if (iwxapi.isWXAppInstalled()) {
            PayReq req = new PayReq();
            req.appId = bean.getAppid();
            req.partnerId = bean.getPartnerid();
            req.prepayId = bean.getPrepayid();
            req.packageValue = bean.getPackages();
            req.nonceStr = bean.getNoncestr();
            // PayReq.timeStamp is a String, so the numeric timestamp is converted by
            // concatenation; for example, 1700000000 becomes "1700000000".
            req.timeStamp = bean.getTimestamp() + "";
            req.sign = bean.getSign();
            if (!iwxapi.sendReq(req)) {
                view.showPayResult(false);
            }
        } else {
            // Without the WeChat client the payment is reported as failed and a toast tells the
            // user WeChat is not installed.
            view.showPayResult(false);
            ToastUtil.showText("未安装微信客户端");
        }
    }

    @Override
    public void AliPayInfo(String orderNum, String price) {
        // The tag and no-cache settings match weChatPayInfo; here the result is a ready order
        // string rather than structured fields.
        PostRequest<BaseResponse<String>> post =
                OkGo.<BaseResponse<String>>post("https://api.example/Alipay/callPay").tag(this)
                        .cacheMode(CacheMode.NO_CACHE);
        post.params("order_num", orderNum)
                .params("price", price)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        if (response.body().getStatus() == 0) {
                            view.aliPay(response.body().getResult());
                        } else {
                            view.showPayResult(false);
                        }
                    }


                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);
                        view.showPayResult(false);
                    }
                });

    }

    @Override
    public void aliPay(final Handler handler, final String orderInfo) {
        // PayTask.payV2 blocks, so it runs off the main thread and reports back through the handler
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The cast needs view to be an Activity, and the Activity is handed to the Alipay
                // PayTask.
                PayTask alipay = new PayTask((Activity) view);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                // The value 1 in what is how the receiving handler can tell this message apart;
                // obj carries the result map returned by payV2.
                msg.what = 1;
                msg.obj = result;
                // Sending through the handler delivers the result on the handler's thread rather
                // than this worker thread.
                handler.sendMessage(msg);
            }
        };

        // Each call starts a new thread, and no reference to it is kept.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void follow(int toUid, int type) {
        PostRequest<BaseResponse> post = OkGo.<BaseResponse>post("https://api.example/Selfsetting/atteUser").tag(this);
        post.params("token", PreferenceManager.getInstance().getToken())
                .params("to_uid", toUid)
                .params("type", type)
                .execute(new JsonCallback<BaseResponse>() {

                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        if (response.body().getStatus() == 0) {
                            view.setFollow();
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
    public void addLiuYan(int toUid, String content) {
        PostRequest<BaseResponse> post = OkGo.<BaseResponse>post("https://api.example/EngineerPage/addLeave").tag(this);
        post.params("token", PreferenceManager.getInstance().getToken())
                .params("to_uid", toUid)
                .params("le_content", content)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        if (response.body().getStatus() == 0) {
                            view.liuYanSuccess();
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
    public void engEvaPraise(int ceId, int type, int position) {
        PostRequest<BaseResponse> post = OkGo.<BaseResponse>post("https://api.example/EngineerPage/engEvaPraise").tag(this);
        post.params("token", PreferenceManager.getInstance().getToken())
                .params("ce_id", ceId)
                .params("type", type)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        if (response.body().getStatus() == 0) {
                            view.praiseEvaluateSuccess(type, position);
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
    public void unPraise(int pmId, int type, int position) {
        PostRequest<BaseResponse> post = OkGo.<BaseResponse>post("https://api.example/Problem/unPraise");
        post.params("token", PreferenceManager.getInstance().getToken())
                .params("pm_id", pmId)
                .params("type", type)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        if (response.body().getStatus() == 0) {
                            view.unPraiseSuccess(type, position);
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
    public void praise(int type, int pmId, final int position) {
        PostRequest<BaseResponse> post = OkGo.<BaseResponse>post("https://api.example/Problem/praise");
        post.params("token", PreferenceManager.getInstance().getToken())
                .params("pm_id", pmId)
                .params("type", type)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        if (response.body().getStatus() == 0) {
                            view.praiseIssueSuccess(type, position);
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
