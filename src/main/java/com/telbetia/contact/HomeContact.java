/*
 * Contract for the home screen. View shows hot goods, banners, point text, current items and
 * categories, reports errors, and has an initComplete callback that takes no data.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.base.BaseListResponse;
import com.telbetia.bean.CommonBannerBean;
import com.telbetia.bean.CurrentZiXunBean;
import com.telbetia.bean.HomeCategory;
import com.telbetia.bean.PointTextBean;
import com.telbetia.bean.SimpleGoodBean;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class HomeContact {
    public interface View extends BaseContact.BaseView {
        void showHot(ArrayList<SimpleGoodBean> beans);
        void showBanner(List<CommonBannerBean> beans);
        void showPoint(List<PointTextBean> beans);
        void showCurrent(List<CurrentZiXunBean> items);
        void showCategory(List<HomeCategory> listBody);
        void showError(String message);

        void initComplete();
    }

    public interface presenter {
        void initInfo();
        /**
         * These four fetches return RxJava Observables of OkGo Response objects that wrap a
         * BaseListResponse, instead of returning void. Their results therefore reach whoever
         * subscribes rather than a View method. initInfo and getCurrentZxList return nothing.
         */
        Observable<Response<BaseListResponse<SimpleGoodBean>>> getHot();
        Observable<Response<BaseListResponse<CommonBannerBean>>> getBanner();
        Observable<Response<BaseListResponse<PointTextBean>>> getPointText();
        Observable<Response<BaseListResponse<HomeCategory>>> papersCategory();
        void getCurrentZxList();
    }
}
