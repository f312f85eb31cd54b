/*
 * Backs the cart screen: it loads the default address and cart pages, edits cart entries, totals a
 * selection and turns selected entries into an order. Most methods post one OkGo request whose
 * JsonCallback sends the result to the view when the status is 0, or the server message to
 * showError otherwise. init instead loads the address and the first cart page together as RxJava
 * observables. It updates the view from each one as it arrives and calls initComplete only when
 * both succeed. Every request reads the token from PreferenceManager when it is built.
 */
package com.telbetia.presenter;

import android.annotation.SuppressLint;

import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.AddressBean;
import com.telbetia.bean.CarPriceBean;
import com.telbetia.bean.CreateOrderBean;
import com.telbetia.bean.NoPayCarBean;
import com.telbetia.contact.NoPayCarContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * view and disposables are inherited from RxPresenter. init adds its subscription to disposables,
 * and every other method uses a plain OkGo callback.
 */
public class NoPayPresenter extends RxPresenter<NoPayCarContact.View> implements NoPayCarContact.Presenter {
    @Inject
    public NoPayPresenter() {
    }

    /**
     * Sends the same default-address request as init's first observable, but as a one-off
     * callback. It refreshes only the address, without the cart list or initComplete.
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
     * CheckResult is suppressed because the Disposable returned by subscribeWith is ignored. The
     * subscription is tracked through onSubscribe instead.
     */
    @SuppressLint("CheckResult")
    @Override
    public void init() {
        // The converter reuses JsonCallback only to parse the body, since its onVerifySuccess
        // override just calls super. adapt then turns the request into an Observable that emits
        // the whole Response.
        final Observable<Response<BaseResponse<AddressBean>>> responseObservable = OkGo.<BaseResponse<AddressBean>>post("https://api.shop.example/Order/getDefaultAddress")
                .params("token", PreferenceManager.getInstance().getToken())
                .converter(new JsonCallback<BaseResponse<AddressBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<AddressBean>> response) {
                        super.onVerifySuccess(response);
                    }
                })
                .adapt(new ObservableResponse<BaseResponse<AddressBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<BaseResponse<AddressBean>>, Response<BaseResponse<AddressBean>>>() {
                    // This runs after observeOn, so showAddress is called on the main thread while
                    // the request itself ran on the io scheduler.
                    @Override
                    public Response<BaseResponse<AddressBean>> apply(Response<BaseResponse<AddressBean>> baseResponseResponse) throws Exception {
                        if (baseResponseResponse.body().getStatus() == 0) {
                            view.showAddress(baseResponseResponse.body().getResult());
                            return baseResponseResponse;
                        } else {
                            // Throwing here turns a non-zero status into an error that carries the
                            // server message. This routes it to the merged observer's onError
                            // instead of onNext.
                            throw new Exception(baseResponseResponse.body().getMsg());
                        }
                    }
                });

        // Loads page 1 with size 20, the same fixed size that getNoPay sends.
        final Observable<Response<BaseListResponse<NoPayCarBean>>> noPayCarObservable = OkGo.<BaseListResponse<NoPayCarBean>>post("https://api.shop.example/Order/cartList")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("page", 1)
                .params("size", 20)
                .converter(new JsonCallback<BaseListResponse<NoPayCarBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<NoPayCarBean>> response) {
                        super.onVerifySuccess(response);
                    }
                })
                .adapt(new ObservableResponse<BaseListResponse<NoPayCarBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<BaseListResponse<NoPayCarBean>>, Response<BaseListResponse<NoPayCarBean>>>() {
                    @Override
                    public Response<BaseListResponse<NoPayCarBean>> apply(Response<BaseListResponse<NoPayCarBean>> listResponse) throws Exception {
                        if (listResponse.body().getStatus() == 0) {
                            // As with the address, the list is shown from inside map on the main
                            // thread, before the merged observer sees the item.
                            view.showCarList(listResponse.body().getResult());
                            return listResponse;
                        } else {
                            throw new Exception(listResponse.body().getMsg());
                        }
                    }
                });



        // both requests must finish before the screen counts as initialised
        Observable.merge(noPayCarObservable,responseObservable).subscribeWith(new Observer<Response<?>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable to the inherited disposables lets this
                        // subscription be disposed together with the presenter's others.
                        disposables.add(d);

                    }

                    // Each response has already been shown by its own map step, so onNext has
                    // nothing left to do.
                    @Override
                    public void onNext(Response<?> response) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showError(e.getMessage());

                    }

                    @Override
                    public void onComplete() {
                        view.initComplete();
                    }
                });
    }


    /**
     * cart_id is sent as ca_id and ua_id unchanged. It uses the same endpoint and handling as
     * MakeSureOrderPresenter.createOrder.
     */
    @Override
    public void createOrder(String cart_id, int ua_id) {
        OkGo.<BaseResponse<CreateOrderBean>>post("https://api.shop.example/Order/createOrder")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("ca_id", cart_id)
                .params("ua_id", ua_id)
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

    @Override
    public void getNoPay(int page) {
        // Loads one cart page with size fixed at 20. page is passed through as given, and each
        // page's list goes to showCarList.
        OkGo.<BaseListResponse<NoPayCarBean>>post("https://api.shop.example/Order/cartList")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("page", page)
                .params("size", 20)
                .execute(new JsonCallback<BaseListResponse<NoPayCarBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<NoPayCarBean>> response) {
                        super.onVerifySuccess(response);
                        if (response.body().getStatus() == 0) {
                            view.showCarList(response.body().getResult());
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<NoPayCarBean>> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });

    }

    /**
     * Sends one cart edit of kind setType for entry id. setType is final so that the callback can
     * pass it back through operatorSuccess, which tells the view which kind of edit finished.
     */
    @Override
    public void noPayOperator(final int setType, int id, int num) {
        PostRequest carRequest = OkGo.<BaseResponse>post("https://api.shop.example/Order/cartSet")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("set_type", setType)
                .params("ca_id", id);
        // set type 3 sends no quantity
        if (setType != 3) {
            carRequest.params("ca_num", num);
        }
        // Only status 0 counts as success. Any other status reports the server message and does
        // not call operatorSuccess.
        carRequest.execute(new JsonCallback<BaseResponse>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse> response) {
                super.onVerifySuccess(response);
                if (response.body().getStatus() == 0) {
                    view.operatorSuccess(setType);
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
     * Asks the server to total the entries in ids for address ad, and passes the result to
     * showPrice. Unlike getGoodInfo, ua_id is always sent here, whatever value ad has.
     */
    @Override
    public void cartCountPrice(String ids, int ad) {
        OkGo.<BaseResponse<CarPriceBean>>post("https://api.shop.example/Order/cartCountPrice")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("ca_id", ids)
                .params("ua_id", ad)
                .execute(new JsonCallback<BaseResponse<CarPriceBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<CarPriceBean>> response) {
                        super.onVerifySuccess(response);
                        if (response.body().getStatus() == 0) {
                            view.showPrice(response.body().getResult());
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CarPriceBean>> response) {
                        super.onError(response);
                        // A failed pricing request leaves the last price shown and reports the
                        // error through handleError.
                        view.showError(handleError(response.getException()));
                    }
                });
    }
}
