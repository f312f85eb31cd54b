/*
 * Loads one item's details for editing from one of two endpoints: sellFacilityDetails keyed by
 * e_id, or leaseFacilityDetails keyed by el_id, each sent with the stored user id. Results go to
 * separate view callbacks, showGoodDetail or showGoodZuDetail. Any non-zero status or transport
 * failure goes to showError, and both requests are tagged with this presenter.
 */
package com.telbetia.presenter;

import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.GoodDetail;
import com.telbetia.bean.ZuGoodDetail;
import com.telbetia.contact.EditGoodContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import javax.inject.Inject;

public class EditPresenter extends RxPresenter<EditGoodContact.View> implements EditGoodContact.Presenter {
    @Inject
    public EditPresenter() {
    }

    @Override
    public void getGood(int eId) {
        // Identifies the caller by u_id from PreferenceManager rather than by token; on status 0
        // the parsed GoodDetail goes to showGoodDetail.
        OkGo.<BaseResponse<GoodDetail>>post("https://apis.app-service.example/Facility/sellFacilityDetails")
                .params("u_id", PreferenceManager.getInstance().getUid())
                .params("e_id", eId)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<GoodDetail>>() {

             @Override
             protected void onVerifySuccess(Response<BaseResponse<GoodDetail>> response) {
                 if (response.body().getStatus() == 0){
                     view.showGoodDetail(response.body().getResult());
                 }else {
                     view.showError(response.body().getMsg());
                 }
             }

                    @Override
                    public void onError(Response<BaseResponse<GoodDetail>> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void getGoodZu(int elId) {
        // Same flow as getGood, but keyed by el_id and parsed as ZuGoodDetail for
        // showGoodZuDetail; errors still go to showError, so both loads share one error path.
        OkGo.<BaseResponse<ZuGoodDetail>>post("https://apis.app-service.example/Facility/leaseFacilityDetails")
                .params("u_id", PreferenceManager.getInstance().getUid())
                .params("el_id", elId)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<ZuGoodDetail>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<ZuGoodDetail>> response) {
                        if (response.body().getStatus() == 0) {
                            view.showGoodZuDetail(response.body().getResult());
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ZuGoodDetail>> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }
}
