/*
 * Loads a part's detail screen, pages its comments and adds the part to the cart. getPeijianInfo
 * builds the detail request and the first-page comment request as Observables. Each one pushes its
 * result to the view in a map step. The two are merged so the view gets initComplete only after
 * both finish, and the subscription is added to the inherited disposables. getEvaluates and addCar
 * use plain OkGo callbacks instead. A body status of 0 marks success throughout.
 */
package com.telbetia.presenter;

import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.PeiJianInfoBean;
import com.telbetia.bean.PeijianCommentBean;
import com.telbetia.contact.PeiJianContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import javax.inject.Inject;

public class PeijianPresenter extends RxPresenter<PeiJianContact.View> implements PeiJianContact.presenter {
    @Inject
    public PeijianPresenter() {
    }

    @Override
    public void getPeijianInfo(int id) {
        // converter plus adapt turn the OkGo request into an Observable that emits the parsed
        // Response. No request is sent until the merged stream below subscribes.
        Observable<Response<BaseResponse<PeiJianInfoBean>>> getInfoObservable = OkGo.<BaseResponse<PeiJianInfoBean>>post("https://api.example/Goods/goodsDetail")
                .params("p_id", id)
                .converter(new JsonCallback<BaseResponse<PeiJianInfoBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PeiJianInfoBean>> response) {
                        super.onSuccess(response);
                    }
                })
                .adapt(new ObservableResponse<BaseResponse<PeiJianInfoBean>>())
                .map(new Function<Response<BaseResponse<PeiJianInfoBean>>, Response<BaseResponse<PeiJianInfoBean>>>() {
                    @Override
                    public Response<BaseResponse<PeiJianInfoBean>> apply(Response<BaseResponse<PeiJianInfoBean>> response) throws Exception {
                        // Only status 0 updates the view. Any other status passes through with
                        // nothing shown.
                        if (response.body().getStatus() == 0)
                            view.showInfo(response.body().getResult());

                        // The response is returned unchanged so the merged stream can still emit
                        // and complete.
                        return response;
                    }
                });

        // The first comment page uses page 1 and size 20, the same page size getEvaluates sends.
        Observable<Response<BaseListResponse<PeijianCommentBean>>> getCommentObservable = OkGo.<BaseListResponse<PeijianCommentBean>>post("https://api.example/Goods/goodsCommentDetail")
                .params("page", 1)
                .params("p_id", id)
                .params("size", 20)
                .converter(new JsonCallback<BaseListResponse<PeijianCommentBean>>() {
                    @Override
                    public void onSuccess(Response<BaseListResponse<PeijianCommentBean>> response) {
                        super.onSuccess(response);
                    }
                })
                .adapt(new ObservableResponse<BaseListResponse<PeijianCommentBean>>())
                .map(new Function<Response<BaseListResponse<PeijianCommentBean>>, Response<BaseListResponse<PeijianCommentBean>>>() {
                    @Override
                    public Response<BaseListResponse<PeijianCommentBean>> apply(Response<BaseListResponse<PeijianCommentBean>> response) throws Exception {
                        if (response.body().getStatus() == 0)
                            view.showComment(response.body().getResult());
                        else {
                            view.showError(response.body().getMsg());
                            view.showComment(new ArrayList<>());
                        }

                        return response;
                    }
                });

        // merge subscribes to both requests together. onComplete fires only after both complete.
        // An error from either one ends the stream through onError, and initComplete is then not
        // called.
        Observable.merge(getInfoObservable, getCommentObservable)
                .subscribeWith(new Observer<Response<?>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adds the subscription to the inherited disposables, so it can be
                        // disposed along with the presenter's other subscriptions.
                        disposables.add(d);

                    }

                    @Override
                    public void onNext(Response<?> value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Util.handleError turns the throwable into the message the view shows.
                        view.showError(Util.handleError(e));
                    }

                    @Override
                    public void onComplete() {
                        view.initComplete();
                    }
                });
    }

    @Override
    public void getEvaluates(int id, int start) {
        // start is sent as the page number, 20 comments per page. Later pages reach the same
        // showComment that receives the first page.
        OkGo.<BaseListResponse<PeijianCommentBean>>post("https://api.example/Goods/goodsCommentDetail")
                .params("page", start)
                .params("p_id", id)
                .params("size", 20)
                .execute(new JsonCallback<BaseListResponse<PeijianCommentBean>>() {
                    // This callback overrides onSuccess instead of onVerifySuccess and does not
                    // call super.
                    @Override
                    public void onSuccess(Response<BaseListResponse<PeijianCommentBean>> response) {
                        if (response.body().getStatus() == 0)
                            view.showComment(response.body().getResult());
                        else
                            view.showError(response.body().getMsg());
                    }

                    @Override
                    public void onError(Response<BaseListResponse<PeijianCommentBean>> response) {
                        super.onError(response);
                        view.showError(Util.handleError(response.getException()));
                    }
                });
    }

    @Override
    public void addCar(int id, int num) {
        // Adds num units of part id to the cart, sent with the token as p_id and ca_num. A
        // non-zero status or a transport error goes to showError.
        OkGo.<BaseResponse>post("https://api.example/Order/addCart")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("p_id", id)
                .params("ca_num", num)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        super.onVerifySuccess(response);
                        if (response.body().getStatus() == 0)
                            view.addCarSuccess();
                        else
                            view.showError(response.body().getMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }
}
