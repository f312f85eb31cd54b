/*
 * Backs the order-confirmation and payment screens. Each method posts one OkGo form request, and
 * its callback sends the parsed result to the view when the status is 0, or the server message to
 * showError otherwise. Requests that need a user read the token from PreferenceManager when they
 * are built. Payment takes two steps: AliPayInfo and weChatPayInfo first fetch signed payment data
 * from the server, then aliPay runs the Alipay SDK on a worker thread and weChatPay hands a PayReq
 * to the WeChat app. aliPay and weChatPay cast the view to Activity, so the view must be an
 * Activity for either payment path to work.
 */
package com.telbetia.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.AddressBean;
import com.telbetia.bean.CreateOrderBean;
import com.telbetia.bean.FwDetailBean;
import com.telbetia.bean.KeFuOrderBean;
import com.telbetia.bean.SingleGoodBean;
import com.telbetia.bean.UserFWDetailBean;
import com.telbetia.bean.WxBean;
import com.telbetia.contact.MakeSureOrderContact;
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

/**
 * view is inherited from RxPresenter. Every callback below calls it with no null check, so it has
 * to be attached before any response arrives.
 */
public class MakeSureOrderPresenter extends RxPresenter<MakeSureOrderContact.View> implements MakeSureOrderContact.Presenter {
    @Inject
    public MakeSureOrderPresenter() {

    }


    /**
     * Looks up one order by id, which is sent as o_id. Unlike most methods here, it handles the
     * body in onSuccess rather than onVerifySuccess, and it sends no token.
     */
    @Override
    public void getKefuOrder(String orderId) {
        OkGo.<BaseResponse<KeFuOrderBean>>post("https://api.shop.example/CustomerCloud/getOrderInfo")
                .params("o_id", orderId)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<KeFuOrderBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<KeFuOrderBean>> response) {
                        super.onSuccess(response);
                        // Status 0 is the success code in every callback in this class. Any other
                        // value carries a message, and that message is what showError displays.
                        if (response.body().getStatus() == 0) {
                            view.showKeFuOrder(response.body().getResult());
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<KeFuOrderBean>> response) {
                        super.onError(response);
                        // Transport and parse failures reach onError instead of the status check.
                        // handleError maps the exception to the text that showError displays.
                        view.showError(handleError(response.getException()));
                    }
                });

    }

    /**
     * First step of an Alipay payment. It asks the server to sign order_num at price, and the
     * signed string goes to view.aliPay.
     */
    @Override
    public void AliPayInfo(String order_num, String price) {
        OkGo.<BaseResponse<String>>post("https://api.shop.example/Alipay/callPay")
                .cacheMode(CacheMode.NO_CACHE)
                .params("order_num", order_num)
                .params("price", price)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        if (response.body().getStatus() == 0) {
                            view.aliPay(response.body().getResult());
                        } else {
                            // Setup failures are reported as a failed payment through
                            // showPayResult(false), not through showError, so the screen takes its
                            // payment-failed path.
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

    /**
     * First step of a WeChat payment. Unlike AliPayInfo, the signed WxBean goes straight to
     * weChatPay here instead of back through the view.
     */
    @Override
    public void weChatPayInfo(String order_num, String price) {
        OkGo.<BaseResponse<WxBean>>post("https://api.shop.example/Wxpay/callPay")
                .cacheMode(CacheMode.NO_CACHE)
                .params("order_num", order_num)
                .params("price", price)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<WxBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<WxBean>> response) {
                        super.onSuccess(response);
                        if (response.body().getStatus() == 0) {
                            weChatPay(response.body().getResult());
                        } else {
                            // A non-zero status means there is nothing to sign with, so the
                            // payment is reported as failed.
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
     * carIdArr is sent as ca_id and caId as ua_id. The response is shown through showOrder, the
     * same as getOrder and createFwOrder.
     */
    @Override
    public void createOrder(String carIdArr, int caId) {
        OkGo.<BaseResponse<CreateOrderBean>>post("https://api.shop.example/Order/createOrder")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("ca_id", carIdArr)
                .params("ua_id", caId)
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
                        view.showError(handleError(response.getException()));
                    }
                });

    }

    /**
     * The handler's looper decides which thread receives the result. Pass a main-thread handler if
     * the result has to touch the UI.
     */
    @Override
    public void aliPay(Handler handler, final String orderInfo) {
        // PayTask blocks, so it runs off the main thread and reports back through the handler
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask needs an Activity, so the view is cast. If the view is not an Activity,
                // a ClassCastException is thrown on the worker thread, and no message is ever
                // sent.
                PayTask alipay = new PayTask((Activity) view);
                // payV2 blocks until the user finishes or leaves the Alipay flow. true is the
                // SDK's show-loading flag, and the returned map holds the SDK's raw result fields.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                // The receiving handler must check for what == 1 to recognise an Alipay result,
                // and then read the map from msg.obj.
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void weChatPay(WxBean wxBean) {

        // The third argument turns off the SDK's signature check for this app id. The app id comes
        // from the server's WxBean rather than being fixed in the app.
        IWXAPI api = WXAPIFactory.createWXAPI((Activity) view, wxBean.getAppid(), false);

        // Nothing can be sent without the WeChat app, so the payment is reported as failed and a
        // toast tells the user before returning.
        if (!api.isWXAppInstalled()) {
            view.showPayResult(false);
            ToastUtil.showText("未安装微信客户端");
            return;
        }

        // Every PayReq field is copied unchanged from the server-signed WxBean. Nothing is
        // computed on the device.
        PayReq request = new PayReq();
        request.appId = wxBean.getAppid();
        request.partnerId = wxBean.getPartnerid();
        request.prepayId = wxBean.getPrepayid();
        request.packageValue = wxBean.getPackages();
        request.nonceStr = wxBean.getNoncestr();
        // PayReq.timeStamp is a String, so the bean's timestamp is turned into text by string
        // concatenation.
        request.timeStamp = wxBean.getTimestamp() + "";
        request.sign = wxBean.getSign();
        // sendReq only reports whether the request was handed to WeChat, not how the payment
        // ended. So this method signals nothing on success and only calls showPayResult(false)
        // when sending fails.
        boolean isS = api.sendReq(request);

        if (!isS) {
            view.showPayResult(false);

        }
    }

    /**
     * Fetches the user's default address and passes it to showAddress. It has the same request and
     * handling as NoPayPresenter.getAddress.
     */
    @Override
    public void getAddress() {
        OkGo.<BaseResponse<AddressBean>>post("https://api.shop.example/Order/getDefaultAddress")
                .params("token", PreferenceManager.getInstance().getToken())
                .execute(new JsonCallback<BaseResponse<AddressBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<AddressBean>> response) {
                        super.onVerifySuccess(response);
                        if (response.body().getStatus() == 0) {
                            view.showAddress(response.body().getResult());
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<AddressBean>> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    /**
     * Fetches single-product data for confirmation: p_id and num are always sent, but ua_id only
     * when ad is not -1.
     */
    @Override
    public void getGoodInfo(int pId, int num, int ad) {
        // The request is kept in a variable so that the optional ua_id can be added before execute
        // is called.
        PostRequest postRequest = OkGo.<BaseResponse<SingleGoodBean>>
                post("https://api.shop.example/Order/partsConfirmOrder")
                .params("p_id", pId)
                .params("num", num);
        // -1 means no address is passed. For example, getGoodInfo(5, 2, -1) sends only p_id=5 and
        // num=2, while any other ad value, including 0, goes out as ua_id.
        if (ad != -1) {
            postRequest.params("ua_id", ad);
        }

        postRequest.execute(new JsonCallback<BaseResponse<SingleGoodBean>>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse<SingleGoodBean>> response) {
                super.onVerifySuccess(response);
                if (response.body().getStatus() == 0) {
                    view.showGood(response.body().getResult());
                } else {
                    view.showError(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseResponse<SingleGoodBean>> response) {
                super.onError(response);
                view.showError(handleError(response.getException()));
            }
        });

    }

    /**
     * Creates an order for one product rather than for cart entries. addressId is always sent as
     * ua_id, with no -1 check as in getGoodInfo.
     */
    @Override
    public void getOrder(int pId, int num, int addressId) {
        OkGo.<BaseResponse<CreateOrderBean>>post("https://api.shop.example/Order/partsCreateOrder")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("p_id", pId)
                .params("num", num)
                .params("ua_id", addressId)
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
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    /**
     * Creates a payment order for a visit service, with id sent as u_id and price as price. The
     * result reaches the view through showOrder, like the other order-creating calls, so the view
     * gets a CreateOrderBean for every kind of order.
     */
    @Override
    public void createFwOrder(int id, String price) {
        OkGo.<BaseResponse<CreateOrderBean>>post("https://api.shop.example/VisitService/createPaymentOrder")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("u_id", id)
                .params("price", price)
                .tag(this)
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
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    /**
     * Loads the detail of a visit-service order by se_id into FwDetailBean. getUserFWDetail below
     * uses a different endpoint, bean and view method for the same id.
     */
    @Override
    public void getFWDetail(int se_id) {
        OkGo.<BaseResponse<FwDetailBean>>post("https://api.shop.example/VisitService/myOrderDetails")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("se_id", se_id)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<FwDetailBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<FwDetailBean>> response) {
                        super.onVerifySuccess(response);
                        if (response.body().getStatus() == 0) {
                            view.showFwDetail(response.body().getResult());
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<FwDetailBean>> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    /**
     * Loads a different detail record for the same se_id, shown through showUserFwDetail instead
     * of showFwDetail.
     */
    @Override
    public void getUserFWDetail(int se_id) {
        OkGo.<BaseResponse<UserFWDetailBean>>post("https://api.shop.example/VisitService/myIssueOrderDetails")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("se_id", se_id)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<UserFWDetailBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<UserFWDetailBean>> response) {
                        super.onVerifySuccess(response);
                        if (response.body().getStatus() == 0) {
                            view.showUserFwDetail(response.body().getResult());
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<UserFWDetailBean>> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    /**
     * Submits a quote, with ve_id sent as se_id and price as se_price. The raw BaseResponse
     * carries no typed result, so success only calls setPriceSuccess.
     */
    @Override
    public void setFwPrice(int ve_id, String price) {
        OkGo.<BaseResponse>post("https://api.shop.example/VisitService/orderQuote")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("se_id", ve_id)
                .params("se_price", price)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        super.onVerifySuccess(response);
                        if (response.body().getStatus() == 0) {
                            view.setPriceSuccess();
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
     * Fetches the existing payment order for a visit service by se_id, sending ve_id under that
     * key. It is delivered through showOrder exactly like a newly created order.
     */
    @Override
    public void getFwOrder(int ve_id) {
        OkGo.<BaseResponse<CreateOrderBean>>post("https://api.shop.example/VisitService/getOrderInfo")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("se_id", ve_id)
                .tag(this)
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
                        view.showError(handleError(response.getException()));
                    }
                });
    }



}
