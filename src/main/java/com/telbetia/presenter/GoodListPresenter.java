/*
 * Loads the data behind the equipment list screen. initGoodsInfo fetches the city list, the
 * equipment types and the screening conditions in parallel, pushes each to the view as it arrives,
 * and signals the view once all three are done. getGoodBrand loads brands. getGoods and getZuGoods
 * page through sale and lease listings, adding only the filters the caller actually set. Listing
 * failures go to showGoodError, while the other methods use showError.
 */
package com.telbetia.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.BrandBean;
import com.telbetia.bean.EquipmentTypeBean;
import com.telbetia.bean.GoodBean;
import com.telbetia.bean.LianDongBean;
import com.telbetia.bean.ScreenBean;
import com.telbetia.bean.ZuGoodBean;
import com.telbetia.contact.GoodListContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.LogUtil;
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

import java.util.ArrayList;

import javax.inject.Inject;

public class GoodListPresenter extends RxPresenter<GoodListContact.View> implements GoodListContact.presenter {

	@Inject
	public GoodListPresenter() {
	}

	@SuppressLint("CheckResult")
	@Override
	public void initGoodsInfo() {
		// Each of the three requests runs on the io scheduler, and its map step runs on the main
		// thread. That lets the map call the view directly with the body's result before passing
		// the response on.
		Observable observable1=OkGo
				.<LianDongBean>post("https://api.shop.example/Common/cityList")
				.converter(new JsonCallback<LianDongBean>() {
					@Override
					public void onSuccess(Response<LianDongBean> response) {

					}

					@Override
					protected void onVerifySuccess(Response<LianDongBean> response) {

					}
				}).adapt(new ObservableResponse<LianDongBean>())
				.subscribeOn(Schedulers.io())//决定当前的被观察者(Observable)在哪个线程里面运行
				.observeOn(AndroidSchedulers.mainThread())
				.map(new Function<Response<LianDongBean>, Response<LianDongBean>>() {
					@Override
					public Response<LianDongBean> apply(Response<LianDongBean> response) throws Exception {
						LogUtil.d("");
						view.showAddress(response.body().getResult());
						return response;
					}
				});
		Observable observable2=OkGo.<BaseListResponse<EquipmentTypeBean>>post("https://api.shop.example/Homepage/equipmentType").converter(new JsonCallback<BaseListResponse<EquipmentTypeBean>>() {
			@Override
			public void onSuccess(Response<BaseListResponse<EquipmentTypeBean>> response) {

			}

			@Override
			protected void onVerifySuccess(Response<BaseListResponse<EquipmentTypeBean>> response) {

			}
		}).adapt(new ObservableResponse<BaseListResponse<EquipmentTypeBean>>())
				.subscribeOn(Schedulers.io())//决定当前的被观察者(Observable)在哪个线程里面运行
				.observeOn(AndroidSchedulers.mainThread())
				.map(new Function<Response<BaseListResponse<EquipmentTypeBean>>, Response<BaseListResponse<EquipmentTypeBean>>>() {
					@Override
					public Response<BaseListResponse<EquipmentTypeBean>> apply(Response<BaseListResponse<EquipmentTypeBean>> response) throws Exception {
						view.showGoodType(response.body().getResult());
						return response;
					}
				});
		Observable observable3=OkGo.<BaseResponse<ScreenBean>>post("https://api.shop.example/Facility/screenCondition")
				.converter(new JsonCallback<BaseResponse<ScreenBean>>() {
					@Override
					public void onSuccess(Response<BaseResponse<ScreenBean>> response) {

					}
				}).adapt(new ObservableResponse<BaseResponse<ScreenBean>>())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new Function<Response<BaseResponse<ScreenBean>>, Response<BaseResponse<ScreenBean>>>() {
					@Override
					public Response<BaseResponse<ScreenBean>> apply(Response<BaseResponse<ScreenBean>> response) throws Exception {
						view.showGoodScreen(response.body().getResult());
						return response;
					}
				});

		// merge subscribes to all three at once. onComplete, and with it initComplete, fires only
		// after every source has completed. The first error ends the merged stream and disposes
		// the others, so on failure the view gets showError instead of initComplete.
		Observable.merge(observable1,observable2,observable3).subscribeWith(new Observer<Response<?>>() {
			@Override
			public void onSubscribe(Disposable d) {
				LogUtil.d("");
			}

			@Override
			public void onNext(Response<?> value) {
				LogUtil.d("");
			}

			@Override
			public void onError(Throwable e) {
				LogUtil.d("");
				view.showError( Util.handleError(e));
			}

			@Override
			public void onComplete() {
				LogUtil.d("");
				view.initComplete();
			}
		});
	}
	
	@Override
	public void getGoodBrand() {
		OkGo.<BaseListResponse<BrandBean>>post("https://api.shop.example/Homepage/eBrand").execute(new JsonCallback<BaseListResponse<BrandBean>>() {
			@Override
			protected void onVerifySuccess(Response<BaseListResponse<BrandBean>> response) {
			}
			
			@Override
			public void onSuccess(Response<BaseListResponse<BrandBean>> response) {
				// A status of 0 means success. An empty result gives the view a fresh empty list;
				// otherwise the brands are converted by Util.convertEquipmentTypeBeans before
				// display.
				if (response.body().getStatus() == 0) {
					if (response.body().getResult().isEmpty()) {
						view.showGoodBrand(new ArrayList<>());
					} else {
						view.showGoodBrand(Util.convertEquipmentTypeBeans(response.body().getResult()));
					}
				} else {
					view.showError(response.body().getMsg());
				}
			}
			
			@Override
			public void onError(Response<BaseListResponse<BrandBean>> response) {
				super.onError(response);
				view.showError(handleError(response.getException()));
			}
		});
	}
	
	@Override
	public void getGoods(int type, int brand, int province, int city,
	                     int brandStatus, int status, String keyword, int remark_min, int remark_max, String year_min, String year_max, int top_min, double top_max, int price_min, double price_max,
	                     int page) {
		// page and a size of 20 are always sent. Every other filter is added only when it is not
		// the -1 sentinel, or, for strings, when it is not empty. For example, type 3 with every
		// other filter at -1 or "" sends just page, size and et_id=3.
		PostRequest<BaseListResponse<GoodBean>> request = OkGo.<BaseListResponse<GoodBean>>post("https://api.shop.example/Facility/sellFacilityList").params("page", page).params("size",20);
		if (type != -1) {
			request.params("et_id", type);
		}
		if (brand != -1) {
			request.params("b_id", brand);
		}
		if (province != -1) {
			request.params("pro_id", province);
		}
		if (city != -1) {
			request.params("city_id", city);
		}
		if (brandStatus != -1) {
			request.params("u_b_role", brandStatus);
		}
		if (status != -1) {
			request.params("e_status", status);
		}
		if (!TextUtils.isEmpty(keyword)) {
			request.params("keyword", keyword);
		}
		if (remark_min != -1) {
			request.params("hour_min", remark_min);
		}
		if (remark_max != -1) {
			request.params("hour_max", remark_max);
		}
		if (!TextUtils.isEmpty(year_min)) {
			request.params("year_min", year_min);
		}
		if (!TextUtils.isEmpty(year_max)) {
			request.params("year_max", year_max);
		}
		if (top_min != -1) {
			request.params("ton_min", top_min);
		}
		// top_max and price_max are doubles, and -1 widens to -1.0, so the same sentinel turns
		// these filters off.
		if (top_max != -1) {
			request.params("ton_max", top_max);
		}
		if (price_min != -1) {
			request.params("price_min", price_min);
		}
		if (price_max != -1) {
			request.params("price_max", price_max);
		}
		request.execute(new JsonCallback<BaseListResponse<GoodBean>>() {
			@Override
			public void onSuccess(Response<BaseListResponse<GoodBean>> response) {
				if (response.body().getStatus() == 0) {
					view.showGoods(response.body().getResult());
				} else {
					// Listing errors go to showGoodError, separate from the showError used by the
					// other loads on this screen.
					view.showGoodError(response.body().getMsg());
				}
			}
			
			@Override
			public void onError(Response<BaseListResponse<GoodBean>> response) {
				super.onError(response);
				view.showGoodError(handleError(response.getException()));
			}
		});
	}
	
	@Override
	public void getZuGoods(int type, int brand, int province, int city, int status, String keyword, String year_min, String year_max, int top_min, double top_max, int price_min, double price_max,
	                       int page) {
		// Works like getGoods for lease listings. Status is sent as el_status, and this method has
		// no brand-status or hour filters.
		PostRequest<BaseListResponse<ZuGoodBean>> request = OkGo.<BaseListResponse<ZuGoodBean>>post("https://api.shop.example/Facility/leaseFacilityList").params("page", page).params("size",20);
		if (type != -1) {
			request.params("et_id", type);
		}
		if (brand != -1) {
			request.params("b_id", brand);
		}
		if (province != -1) {
			request.params("pro_id", province);
		}
		if (city != -1) {
			request.params("city_id", city);
		}
		if (status != -1) {
			request.params("el_status", status);
		}
		if (!TextUtils.isEmpty(keyword)) {
			request.params("keyword", keyword);
		}
		if (!TextUtils.isEmpty(year_min)) {
			request.params("year_min", year_min);
		}
		if (!TextUtils.isEmpty(year_max)) {
			request.params("year_max", year_max);
		}
		if (top_min != -1) {
			request.params("ton_min", top_min);
		}
		if (top_max != -1) {
			request.params("ton_max", top_max);
		}
		if (price_min != -1) {
			request.params("price_min", price_min);
		}
		if (price_max != -1) {
			request.params("price_max", price_max);
		}
		request.execute(new JsonCallback<BaseListResponse<ZuGoodBean>>() {
			@Override
			public void onSuccess(Response<BaseListResponse<ZuGoodBean>> response) {
				if (response.body().getStatus() == 0) {
					view.showZuGoods(response.body().getResult());
				} else {
					view.showGoodError(response.body().getMsg());
				}
			}
			
			@Override
			public void onError(Response<BaseListResponse<ZuGoodBean>> response) {
				super.onError(response);
				view.showGoodError(handleError(response.getException()));
			}
		});
	}
}
