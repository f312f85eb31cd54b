/*
 * Loads the shop's first screen as three requests: banner, ads and goods page 1. Each one is built
 * by list into an Observable whose map step pushes its result to the view on the main thread.
 * initGoods merges them and reports initSuccess once all three complete, or reports the first
 * error. getGoods(int) is the callback-style request for later pages. Every request is tagged with
 * this presenter.
 */
package com.telbetia.presenter;

import android.annotation.SuppressLint;

import com.telbetia.base.BaseListResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.CommonBannerBean;
import com.telbetia.bean.GoodsChooseBean;
import com.telbetia.contact.ShopContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * Parts shop: the top banner, the two ads and the goods list, 20 to a page.
 */
public class ShopPresenter extends RxPresenter<ShopContact.View> implements ShopContact.presenter {

    @Inject
    public ShopPresenter() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void initGoods() {
        // merge subscribes to all three at once, so they run in parallel. Their show steps fire in
        // arrival order, not in argument order. One failure ends the merged stream: onError fires,
        // initSuccess does not, and the remaining requests are disposed.
        Observable.merge(getGoodBanner(), getAd(), getGoods())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Response<? extends Serializable>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the presenter's disposables so the merged requests can be
                        // disposed along with its other subscriptions.
                        disposables.add(d);
                    }

                    // Empty because each source's map step has already shown its data.
                    @Override
                    public void onNext(Response<? extends Serializable> response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(Util.handleError(e));
                    }

                    @Override
                    public void onComplete() {
                        // Fires only after all three sources have completed.
                        view.initSuccess();
                    }
                });
    }

    @Override
    public void getGoods(int page) {
        // Used for pages after the first. The page comes from the caller, and size stays 20 to
        // match list, so the page numbers line up with the first load.
        OkGo.<BaseListResponse<GoodsChooseBean>>post("https://api.app.example/Goods/homePageGoods")
                .tag(this)
                .params("page", page)
                .params("size", 20)
                .execute(new JsonCallback<BaseListResponse<GoodsChooseBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<GoodsChooseBean>> response) {
                        super.onVerifySuccess(response);
                        view.showGoods(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<BaseListResponse<GoodsChooseBean>> response) {
                        super.onError(response);
                        view.showError(Util.handleError(response.getException()));
                    }
                });
    }

    @Override
    public Observable<Response<BaseListResponse<GoodsChooseBean>>> getGoods() {
        // The empty braces make an anonymous subclass. The full BaseListResponse<GoodsChooseBean>
        // type is then recorded in its class and can be read at runtime to parse the body.
        return list("https://api.app.example/Goods/homePageGoods", new JsonCallback<BaseListResponse<GoodsChooseBean>>() {
        }, new Function<Response<BaseListResponse<GoodsChooseBean>>, Response<BaseListResponse<GoodsChooseBean>>>() {
            @Override
            public Response<BaseListResponse<GoodsChooseBean>> apply(Response<BaseListResponse<GoodsChooseBean>> response) {
                // Runs on the main thread because list applies map after observeOn. The response
                // passes through unchanged so that merge still receives it.
                view.showGoods(response.body().getResult());
                return response;
            }
        });
    }

    @Override
    public Observable<Response<BaseListResponse<CommonBannerBean>>> getAd() {
        return list("https://api.app.example/Goods/chosen", new JsonCallback<BaseListResponse<CommonBannerBean>>() {
        }, new Function<Response<BaseListResponse<CommonBannerBean>>, Response<BaseListResponse<CommonBannerBean>>>() {
            @Override
            public Response<BaseListResponse<CommonBannerBean>> apply(Response<BaseListResponse<CommonBannerBean>> response) {
                view.showAd(response.body().getResult());
                return response;
            }
        });
    }

    @Override
    public Observable<Response<BaseListResponse<CommonBannerBean>>> getGoodBanner() {
        return list("https://api.app.example/Goods/banner", new JsonCallback<BaseListResponse<CommonBannerBean>>() {
        }, new Function<Response<BaseListResponse<CommonBannerBean>>, Response<BaseListResponse<CommonBannerBean>>>() {
            @Override
            public Response<BaseListResponse<CommonBannerBean>> apply(Response<BaseListResponse<CommonBannerBean>> response) {
                view.showBanner(response.body().getResult());
                return response;
            }
        });
    }

    /**
     * The shared pipeline uses a fixed page 1 and size 20 and is tagged with this presenter. The
     * network call runs on the io scheduler, then the show function runs on the main thread.
     * Nothing is sent until subscription, so the three getters only build requests and initGoods
     * starts them.
     */
    private <T> Observable<Response<T>> list(String url, JsonCallback<T> converter, Function<Response<T>, Response<T>> show) {
        return OkGo.<T>post(url)
                .tag(this)
                .params("page", 1)
                .params("size", 20)
                .converter(converter).adapt(new ObservableResponse<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(show);
    }
}
