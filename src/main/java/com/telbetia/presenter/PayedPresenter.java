/*
 * Loads the user's paid orders and acts on them through four form POST calls: a paged order list,
 * a delivery lookup, a refund request and a receipt confirmation. Each method starts an
 * asynchronous OkGo request and returns at once. The result reaches the inherited view only later,
 * from inside the callback. A body status of 0 counts as success and sends the payload to the
 * view. Any other status, or a transport error, sends a message to the matching failure method.
 * Every call except queryExpress also sends the token from PreferenceManager.
 */
package com.telbetia.presenter;

import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.ExpressBean;
import com.telbetia.bean.PayedBean;
import com.telbetia.contact.PayedCarContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import javax.inject.Inject;

public class PayedPresenter extends RxPresenter<PayedCarContact.View> implements PayedCarContact.Presenter {
    @Inject
    public PayedPresenter() {
    }

    @Override
    public void getPayedList(int page) {
        // Requests one page of orders. page is sent unchanged and the page size is fixed at 20.
        OkGo.<BaseListResponse<PayedBean>>post("https://api.example/Order/orderList")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("page", page)
                .params("size", 20)
                .execute(new JsonCallback<BaseListResponse<PayedBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<PayedBean>> response) {
                        super.onVerifySuccess(response);

                        // Status 0 sends the result list to showCarList. Otherwise the server's
                        // message goes to showError, so an empty list and a failed call reach
                        // different view methods.
                        if (response.body().getStatus() == 0)
                            view.showCarList(response.body().getResult());
                        else
                            view.showError(response.body().getMsg());
                    }

                    @Override
                    public void onError(Response<BaseListResponse<PayedBean>> response) {
                        super.onError(response);
                        // OkGo calls onError when the request or body conversion fails. The
                        // inherited handleError turns the exception into the message the view
                        // shows.
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void queryExpress(String orderNumber) {
        // The order number is sent as o_id with no token, unlike the other calls in this class.
        OkGo.<BaseResponse<ExpressBean>>post("https://api.example/Order/queryExpress")
                .params("o_id", orderNumber)
                .execute(new JsonCallback<BaseResponse<ExpressBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<ExpressBean>> response) {
                        super.onVerifySuccess(response);
                        // Status 0 passes the delivery result to showExpress. Any other status
                        // shows the server message instead.
                        if (response.body().getStatus() == 0)
                            view.showExpress(response.body().getResult());
                        else
                            view.showError(response.body().getMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponse<ExpressBean>> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void applyRefund(String reason, int num) {
        // num is sent as op_id and reason as content. Both a non-zero status and a transport error
        // end in refuseFail, so the view sees one failure path.
        OkGo.<BaseResponse>post("https://api.example/Order/applyRefund")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("op_id", num)
                .params("content", reason)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        super.onVerifySuccess(response);

                        if (response.body().getStatus() == 0)
                            view.refuseSuccess();
                        else
                            view.refuseFail(response.body().getMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        view.refuseFail(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void recevicerGood(int orderId) {
        // Confirms receipt of the order, sending orderId as o_id. The outcome goes to
        // recevicerSuccess or recevicerFail.
        OkGo.<BaseResponse>post("https://api.example/Order/orderSigning")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("o_id", orderId)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        super.onVerifySuccess(response);
                        if (response.body().getStatus() == 0)
                            view.recevicerSuccess();
                        else
                            view.recevicerFail(response.body().getMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        // Transport errors use the same recevicerFail callback as a rejected
                        // status, with the message from handleError.
                        view.recevicerFail(handleError(response.getException()));
                    }
                });
    }
}
