/*
 * Loads the home screen's data for a HomeContact.View. getPointText, getBanner and papersCategory
 * return Observables whose map steps push each result into the view, while getCurrentZxList uses a
 * plain callback. initInfo merges those three Observables so the requests run together, and calls
 * initComplete only after every one finishes. Each chain switches to the Android main thread
 * before its map, so the view calls happen on the main thread.
 */
package com.telbetia.presenter;

import android.annotation.SuppressLint;

import com.telbetia.base.BaseListResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.CommonBannerBean;
import com.telbetia.bean.CurrentZiXunBean;
import com.telbetia.bean.HomeCategory;
import com.telbetia.bean.PointTextBean;
import com.telbetia.bean.SimpleGoodBean;
import com.telbetia.contact.HomeContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.Util;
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

import java.io.Serializable;

import javax.inject.Inject;

public class HomePresenter extends RxPresenter<HomeContact.View> implements HomeContact.presenter {


    @Inject
    public HomePresenter() {
    }



    /**
     * Builds a POST whose body JsonCallback converts, and which ObservableResponse adapts into an
     * Observable, so nothing is sent until it is subscribed, as initInfo does. The map passes the
     * response on unchanged and is there only for its effects on the view and preferences.
     */
    @Override
    public Observable<Response<BaseListResponse<PointTextBean>>> getPointText() {
        return OkGo.<BaseListResponse<PointTextBean>>post("https://api.app.example/PromptText/pointText")
                .converter(new JsonCallback<BaseListResponse<PointTextBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<PointTextBean>> response) {

                    }
                }).adapt(new ObservableResponse<BaseListResponse<PointTextBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<BaseListResponse<PointTextBean>>, Response<BaseListResponse<PointTextBean>>>() {
                    @Override
                    public Response<BaseListResponse<PointTextBean>> apply(final Response<BaseListResponse<PointTextBean>> response) throws Exception {

                        // An empty result list skips both the stored search entry and showPoint.
                        // With two items, only index 0 is saved through putSearch, but both are
                        // shown.
                        if (!response.body().getResult().isEmpty()) {
                            PreferenceManager.getInstance().putSearch(response.body().getResult().get(0));
                            view.showPoint(response.body().getResult());
                        }

                        return response;
                    }
                });
    }

    @Override
    public Observable<Response<BaseListResponse<HomeCategory>>> papersCategory() {

        return OkGo.<BaseListResponse<HomeCategory>>post("https://api.app.example/Homepage/papersCategory")
                .converter(new JsonCallback<BaseListResponse<HomeCategory>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<HomeCategory>> response) {

                    }
                }).adapt(new ObservableResponse<BaseListResponse<HomeCategory>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<BaseListResponse<HomeCategory>>, Response<BaseListResponse<HomeCategory>>>() {
                    @Override
                    public Response<BaseListResponse<HomeCategory>> apply(final Response<BaseListResponse<HomeCategory>> response) throws Exception {

                        // Unlike getPointText, this hands the list to the view with no emptiness
                        // check, so an empty list reaches showCategory as is.
                        view.showCategory(response.body().getResult());
                        return response;
                    }
                });
    }

    @Override
    public Observable<Response<BaseListResponse<CommonBannerBean>>> getBanner() {
        // Sends ba_type as 1 on every call, and passes the result list to showBanner from the map
        // in the same way as the categories.
        return OkGo.<BaseListResponse<CommonBannerBean>>post("https://api.app.example/Common/getBanner")
                .params("ba_type", 1)
                .converter(new JsonCallback<BaseListResponse<CommonBannerBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<CommonBannerBean>> response) {

                    }
                }).adapt(new ObservableResponse<BaseListResponse<CommonBannerBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<BaseListResponse<CommonBannerBean>>, Response<BaseListResponse<CommonBannerBean>>>() {
                    @Override
                    public Response<BaseListResponse<CommonBannerBean>> apply(final Response<BaseListResponse<CommonBannerBean>> response) throws Exception {
                        view.showBanner(response.body().getResult());
                        return response;
                    }
                });
    }

    @Override
    public Observable<Response<BaseListResponse<SimpleGoodBean>>> getHot() {
        // Not part of initInfo. Its map only logs the size of the result and tells the view
        // nothing, so a caller must subscribe to it and use the response itself.
        return OkGo.<BaseListResponse<SimpleGoodBean>>post("https://api.app.example/Goods/hotGoods")
                .converter(new JsonCallback<BaseListResponse<SimpleGoodBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<SimpleGoodBean>> response) {

                    }
                }).adapt(new ObservableResponse<BaseListResponse<SimpleGoodBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<BaseListResponse<SimpleGoodBean>>, Response<BaseListResponse<SimpleGoodBean>>>() {
                    @Override
                    public Response<BaseListResponse<SimpleGoodBean>> apply(final Response<BaseListResponse<SimpleGoodBean>> response) throws Exception {

                        LogUtil.d(response.body().getResult().size());
                        return response;
                    }
                });
    }

    @Override
    public void getCurrentZxList() {

        // Uses execute with a callback instead of an Observable, so it starts at once and is not
        // added to the disposables. It asks for page 1 with size 3 for the user id stored in
        // PreferenceManager.
        OkGo.<BaseListResponse<CurrentZiXunBean>>post("https://api.app.example/Consult/beingConsultList")
                .params("u_id", PreferenceManager.getInstance().getUid())
                .params("page", 1)
                .params("size",3)
                .execute(new JsonCallback<BaseListResponse<CurrentZiXunBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<CurrentZiXunBean>> response) {
                        // The superclass handler runs before the status check. A status other than
                        // 0 leaves the view untouched.
                        super.onVerifySuccess(response);

                        if (response.body().getStatus() == 0) {
                            view.showCurrent(response.body().getResult());
                        }

                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void initInfo() {

        // merge subscribes to all three at once, so showPoint, showBanner and showCategory may
        // arrive in any order. Errors are not delayed, so the first failure ends the merged stream
        // and disposes the other requests. onError then fires once and initComplete is never
        // called.
        Observable.merge(getPointText(),getBanner(),papersCategory())
                .subscribeWith(new Observer<Response<? extends Serializable>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeping the Disposable in the inherited disposables field lets the merged
                // requests be disposed with the presenter's other subscriptions.
                disposables.add(d);
                LogUtil.d("");
            }

            // The value is unused because each source's map has already passed its result to the
            // view.
            @Override
            public void onNext(Response<? extends Serializable> response) {

                LogUtil.d("");
            }

            @Override
            public void onError(Throwable e) {

                LogUtil.d("");
                view.showError(Util.handleError(e));
            }

            @Override
            public void onComplete() {

                LogUtil.d("");
                view.initComplete();
            }
        });
    }
}
