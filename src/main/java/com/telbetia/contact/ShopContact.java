/*
 * Contract for the shop screen. View shows goods, ads and banners and has initSuccess. The
 * presenter has void initGoods and getGoods(page), plus three methods that return RxJava
 * Observables of OkGo responses.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.base.BaseListResponse;
import com.telbetia.bean.CommonBannerBean;
import com.telbetia.bean.GoodsChooseBean;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;

import java.util.List;

public class ShopContact {
    public interface View extends BaseContact.BaseView {
        void showGoods(List<GoodsChooseBean> list);
        void showError(String message);
        void showAd(List<CommonBannerBean> list);
        void showBanner(List<CommonBannerBean> list);

        void initSuccess();
    }

    public interface presenter {
        void initGoods();
        void getGoods(int page);
        /**
         * getGoods is overloaded. The form with no arguments returns an Observable whose result
         * goes to its subscriber, while getGoods(int page) returns nothing.
         */
        Observable<Response<BaseListResponse<GoodsChooseBean>>> getGoods();
        Observable<Response<BaseListResponse<CommonBannerBean>>> getAd();
        Observable<Response<BaseListResponse<CommonBannerBean>>> getGoodBanner();
    }
}
