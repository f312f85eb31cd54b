/*
 * Two paged list requests, each tagged with this presenter and sized 20. The consultation list
 * takes a page and a search keyword. The ongoing list takes the signed-in user's u_id from
 * PreferenceManager. Each sends status-0 results to its own view method. Server messages and
 * network errors go to a separate error method per list, so the two lists can fail independently.
 */
package com.telbetia.presenter;

import com.telbetia.base.BaseListResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.ConsultaticeBean;
import com.telbetia.bean.CurrentZiXunBean;
import com.telbetia.contact.ZXListContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import javax.inject.Inject;

/**
 * Engineers open for consultation, and the user's ongoing consultations.
 */
public class ZXListPresenter extends RxPresenter<ZXListContact.View> implements ZXListContact.presenter {

    @Inject
    public ZXListPresenter() {
    }

    @Override
    public void getZXlist(int page, String keyword) {
        // The page number comes from the caller, and the keyword is sent alongside it as given.
        OkGo.<BaseListResponse<ConsultaticeBean>>post("https://api.app.example/Homepage/consultativeList")
                .tag(this)
                .params("page", page)
                .params("size", 20)
                .params("keyword", keyword)
                .execute(new JsonCallback<BaseListResponse<ConsultaticeBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<ConsultaticeBean>> response) {
                        super.onVerifySuccess(response);
                        if (response.body().getStatus() == 0) {
                            view.showZXList(response.body().getResult());
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<ConsultaticeBean>> response) {
                        super.onError(response);
                        view.showError(Util.handleError(response.getException()));
                    }
                });
    }

    @Override
    public void getCurrentZxList(int pageCount) {
        OkGo.<BaseListResponse<CurrentZiXunBean>>post("https://api.app.example/Consult/beingConsultList")
                .tag(this)
                .params("u_id", PreferenceManager.getInstance().getUid())
                .params("page", pageCount)
                .params("size", 20)
                .execute(new JsonCallback<BaseListResponse<CurrentZiXunBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<CurrentZiXunBean>> response) {
                        super.onVerifySuccess(response);
                        if (response.body().getStatus() == 0) {
                            view.showCurrent(response.body().getResult());
                        } else {
                            // Errors for this list go to showCurrentError, not showError, so the
                            // view can tell which list failed.
                            view.showCurrentError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<CurrentZiXunBean>> response) {
                        super.onError(response);
                        // Network errors for the ongoing list take the same separate path as
                        // server messages.
                        view.showCurrentError(Util.handleError(response.getException()));
                    }
                });
    }
}
