/*
 * Runs keyword search and loads the recommendation list for the search screen. search posts the
 * keyword and converts the result with Util.convertSearchData before the view sees it.
 * getSearchRecommend shows cached data first and then asks the network. Both requests are tagged
 * with this presenter.
 */
package com.telbetia.presenter;

import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.RecommendBean;
import com.telbetia.bean.SearchResultBean;
import com.telbetia.contact.SearchContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import javax.inject.Inject;

public class SearchPresenter extends RxPresenter<SearchContact.View> implements SearchContact.Presenter{

    @Inject
    public SearchPresenter() {
    }

    /**
     * The key is sent as given, with no check for null or empty.
     */
    @Override
    public void search(String key) {
        OkGo.<BaseResponse<SearchResultBean>>post("https://apis.example/Homepage/search")
                .params("keyword", key)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<SearchResultBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<SearchResultBean>> response) {
                        if (response.body().getStatus() == 0) {
                            // The view receives the converted form of the SearchResultBean, not
                            // the raw bean.
                            view.showData(Util.convertSearchData(response.body().getResult()));
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<SearchResultBean>> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void getSearchRecommend() {
        OkGo.<BaseListResponse<RecommendBean>>post("https://apis.example/Homepage/searchRecomList")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<BaseListResponse<RecommendBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<RecommendBean>> response) {
                        if (response.body().getStatus() == 0) {
                            view.showRecommend(response.body().getResult());
                        } else {
                            view.showRecommendError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<RecommendBean>> response) {
                        super.onError(response);
                        view.showRecommendError(handleError(response.getException()));
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseListResponse<RecommendBean>> response) {
                        super.onCacheSuccess(response);
                        // A cached reply with a non-zero status is dropped without notice; only
                        // network replies can reach showRecommendError.
                        if (response.body().getStatus() == 0) {
                            view.showRecommend(response.body().getResult());
                        }
                    }
                });
    }

}
