/*
 * Drives the tip flow for a contract view. It loads the records of tips a user received, asks the
 * server to create a tip order, then gets payment parameters for that order from either the WeChat
 * or the Alipay endpoint. Every request is tagged with this presenter and reports back through the
 * view field, so a view must be attached before any call. WeChat parameters go straight into
 * weChatPay, which hands a signed request to the WeChat app. Alipay's order string goes to the
 * view's aliPay, and this class's aliPay runs the payment on a worker thread and posts the result
 * to a handler.
 */
package com.telbetia.module.zx.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.CreateOrderBean;
import com.telbetia.bean.RewardBean;
import com.telbetia.bean.WxBean;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import javax.inject.Inject;

/**
 * Tips: the list of those who tipped a user, the tip order, and paying it by WeChat or Alipay.
 */
public class RewardPresenter extends RxPresenter<RewardContact.View> implements RewardContact.Presenter {

    /**
     * Empty constructor for Dagger; the factory builds the presenter and then runs the members
     * injector on it.
     */
    @Inject
    public RewardPresenter() {
    }

    @Override
    public void getRewardList(int u_id) {
        OkGo.<BaseListResponse<RewardBean>>post("https://api.example/Reward/engRewardRecord")
                .tag(this)
                .params("u_id", u_id)
                .execute(new JsonCallback<BaseListResponse<RewardBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<RewardBean>> response) {
                        super.onVerifySuccess(response);
                        // Status 0 delivers the list. Any other status shows the server's msg, and
                        // a transport failure shows the text Util.handleError makes from the
                        // exception.
                        if (response.body().getStatus() == 0) {
                            view.showRewardList(response.body().getResult());
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<RewardBean>> response) {
                        super.onError(response);
                        view.showError(Util.handleError(response.getException()));
                    }
                });
    }

    @Override
    public void getRewardOrder(int firendid, String totalfee, int re_type, int obj_id) {
        OkGo.<BaseResponse<CreateOrderBean>>post("https://api.example/Reward/createOrder")
                .tag(this)
                .params("token", PreferenceManager.getInstance().getToken())
                .params("to_uid", firendid)
                .params("re_money", totalfee)
                .params("re_type", re_type)
                .params("re_rel", obj_id)
                .execute(new JsonCallback<BaseResponse<CreateOrderBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<CreateOrderBean>> response) {
                        super.onVerifySuccess(response);
                        if (response.body().getStatus() == 0) {
                            view.showOrder(response.body().getResult());
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CreateOrderBean>> response) {
                        super.onError(response);
                        view.showError(Util.handleError(response.getException()));
                    }
                });
    }

    @Override
    public void weChatPayInfo(String orderNum, String price) {
        // NO_CACHE makes OkGo send each call to the server rather than answer from its cache.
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

    @Override
    public void weChatPay(WxBean bean) {
        // The view is cast to Activity, so this works only while the attached view is an Activity.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI((Activity) view, bean.getAppid(), false);
        // Without the WeChat app the payment fails at once, and a toast says the WeChat client is
        // not installed.
        if (iwxapi.isWXAppInstalled()) {
            PayReq req = new PayReq();
            req.appId = bean.getAppid();
            req.partnerId = bean.getPartnerid();
            req.prepayId = bean.getPrepayid();
            req.packageValue = bean.getPackages();
            req.nonceStr = bean.getNoncestr();
            // PayReq takes the timestamp as a string, so the value is turned into its text form.
            req.timeStamp = bean.getTimestamp() + "";
            req.sign = bean.getSign();
            // sendReq returning false means the request never reached WeChat, so failure is shown;
            // when it returns true, nothing is reported here.
            if (!iwxapi.sendReq(req)) {
                view.showPayResult(false);
            }
        } else {
            view.showPayResult(false);
            ToastUtil.showText("未安装微信客户端");
        }
    }

    @Override
    public void AliPayInfo(String orderNum, String price) {
        PostRequest<BaseResponse<String>> post =
                OkGo.<BaseResponse<String>>post("https://api.example/Alipay/callPay").tag(this)
                        .cacheMode(CacheMode.NO_CACHE);
        post.params("order_num", orderNum)
                .params("price", price)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        // Status 0 hands the signed order string to the view's aliPay. Otherwise,
                        // as for WeChat, a failed payment is shown.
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
                PayTask alipay = new PayTask((Activity) view);
                // The result map goes to the handler as what 1 with obj set, for the handler's
                // thread to read.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // A new thread is started for each payment, and nothing here joins or cancels it.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
