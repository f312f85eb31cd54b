/*
 * Creates, updates and deletes the user's saved addresses and loads the city list used to pick
 * them, each as one OkGo POST reported back to the inherited view. Add and edit send the same
 * fields and both finish in view.Success; edit also sends ua_id to name the address being changed.
 * Status 0 means success, any other status shows the body's msg, and transport failures go through
 * handleError. None of these requests calls tag(this).
 */
package com.telbetia.presenter;

import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.LianDongBean;
import com.telbetia.contact.EditAddressContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import javax.inject.Inject;

public class EditAddressPresenter extends RxPresenter<EditAddressContact.View> implements EditAddressContact.presenter {
    @Inject
    public EditAddressPresenter() {
    }

    @Override
    public void AddAddress(int rId, int cityId, int countyId, String detail, String name, String tel, boolean aDefault) {
        // Sends region, city and county ids plus free-text detail, name and phone. aDefault is
        // encoded as 1 for true and 2 for false, so an unchecked default sends 2, not 0. The reply
        // is parsed as LianDongBean, but only its status and msg are read.
        OkGo.<LianDongBean>post("https://apis.app-service.example/Selfsetting/address")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("r_id", rId)
                .params("city_id", cityId)
                .params("county_id", countyId)
                .params("ua_detail", detail)
                .params("ua_name", name)
                .params("ue_tel", tel)
                .params("ue_default", aDefault?1:2)
                .execute(new JsonCallback<LianDongBean>() {
                    @Override
                    protected void onVerifySuccess(Response<LianDongBean> response) {
                        if (response.body().getStatus() == 0){
                            // Both add and edit end here, so anything the view does after a save
                            // runs for either one.
                            view.Success();
                        }else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<LianDongBean> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void EditAddress(int rId, int cityId, int countyId, String detail, String name, String tel, boolean aDefault,int aid) {
        // Same fields and default encoding as AddAddress, plus ua_id, which names the saved
        // address to overwrite.
        OkGo.<LianDongBean>post("https://apis.app-service.example/Selfsetting/addressUpdate")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("r_id", rId)
                .params("city_id", cityId)
                .params("county_id", countyId)
                .params("ua_detail", detail)
                .params("ua_name", name)
                .params("ue_tel", tel)
                .params("ue_default", aDefault?1:2)
                .params("ua_id",aid)
                .execute(new JsonCallback<LianDongBean>() {
                    @Override
                    protected void onVerifySuccess(Response<LianDongBean> response) {
                        if (response.body().getStatus() == 0){
                            view.Success();
                        }else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<LianDongBean> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void cityList() {
        // Takes no parameters and no token; on status 0 the body's result goes to showCityList.
        OkGo.<LianDongBean>post("https://apis.app-service.example/Common/cityList")
                .execute(new JsonCallback<LianDongBean>() {
                    @Override
                    protected void onVerifySuccess(Response<LianDongBean> response) {
                        if (response.body().getStatus() == 0){
                            view.showCityList(response.body().getResult());
                        }else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<LianDongBean> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void deleteAddress(int addressId) {
        // Sends only the token and ua_id; success calls deleteSuccess rather than Success, so the
        // view can tell a delete from a save.
        OkGo.<BaseResponse>post("https://apis.app-service.example/Selfsetting/addressDel")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("ua_id", addressId)
                .execute(new JsonCallback<BaseResponse>() {

                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        if (response.body().getStatus() == 0){
                            view.deleteSuccess();
                        }else {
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
