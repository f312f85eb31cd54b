/*
 * Drives the quote-history screen. It fetches pages of history entries, changes the state of an
 * entry, and adds an entry to the shopping cart, each through one OkGo POST. Every request carries
 * the stored token and is tagged with this presenter. Each callback maps a status of 0 to a
 * success call on the view, and any other status or a network failure to showError.
 */
package com.telbetia.presenter;

import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.GoodHistoryBean;
import com.telbetia.contact.GoodHistoryContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import javax.inject.Inject;

public class GoodHistoryPresenter extends RxPresenter<GoodHistoryContact.View> implements GoodHistoryContact.Presenter {
	
	@Inject
	public GoodHistoryPresenter() {
	}
	
	@Override
	public void getHistoryList(int page) {
		// Pages are requested with a fixed size of 20, so a page holding fewer than 20 entries
		// tells the view it has reached the end.
		OkGo.<BaseListResponse<GoodHistoryBean>>post("https://api.shop.example/Order/historyQuoteList")
				.params("token", PreferenceManager.getInstance().getToken())
				.params("page", page)
				.params("size",20)
				.tag(this).execute(new JsonCallback<BaseListResponse<GoodHistoryBean>>() {
			@Override
			protected void onVerifySuccess(Response<BaseListResponse<GoodHistoryBean>> response) {
				super.onVerifySuccess(response);
				if (response.body().getStatus() == 0) {
					view.showHistoryList(response.body().getResult());
				} else {
					view.showError(response.body().getMsg());
				}
			}
			
			@Override
			public void onError(Response<BaseListResponse<GoodHistoryBean>> response) {
				super.onError(response);
				view.showError(handleError(response.getException()));
			}
		});
	}
	
	@Override
	public void historyOperator(int type, int hqId, int position) {
		OkGo.<BaseResponse>post("https://api.shop.example/Order/historyQuoteSet")
				.params("token", PreferenceManager.getInstance().getToken())
				.params("hq_id", hqId)
				.params("type", type)
				.tag(this).execute(new JsonCallback<BaseResponse>() {
			@Override
			protected void onVerifySuccess(Response<BaseResponse> response) {
				super.onVerifySuccess(response);
				if (response.body().getStatus() == 0) {
					// Type 1 is reported as recover, 2 as delete and 3 as permanent delete. Any
					// other type that succeeds produces no view call at all. The position is
					// passed back unchanged so the view can update that row.
					if (type == 1) {
						view.recoverSuccess(position);
					}
					if (type == 2) {
						view.deleteSuccess(position);
					}
					if (type == 3) {
						view.deleteEverSuccess(position);
					}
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
	
	@Override
	public void addShopCar(int hqId) {
		// ca_num is fixed at 1, so each call adds a single unit of the quoted entry to the cart.
		OkGo.<BaseResponse>post("https://api.shop.example/Order/historyQuoteAddCart")
				.params("token", PreferenceManager.getInstance().getToken())
				.params("hq_id", hqId)
				.params("ca_num", 1)
				.tag(this).execute(new JsonCallback<BaseResponse>() {
			@Override
			protected void onVerifySuccess(Response<BaseResponse> response) {
				super.onVerifySuccess(response);
				if (response.body().getStatus() == 0) {
					view.addCarSuccess();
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
}
