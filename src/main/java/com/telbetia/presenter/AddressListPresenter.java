/*
 * Loads the address list for the stored token and deletes single addresses, with one POST request
 * for each action, and reports every outcome to the attached view. Both requests send the token
 * from PreferenceManager and treat a body status of 0 as success; any other status passes the
 * server's msg to the view. Transport failures go to the same view methods as server rejections,
 * so each action has a single failure path on the view side.
 */
package com.telbetia.presenter;

import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.AddressBean;
import com.telbetia.contact.AddressListContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import javax.inject.Inject;

/**
 * The view and handleError are not declared here, so both come from RxPresenter and are used by
 * every callback below.
 */
public class AddressListPresenter extends RxPresenter<AddressListContact.View> implements
        AddressListContact.presenter {
    @Inject
    public AddressListPresenter() {
    }

    @Override
    public void getAddress() {
        // Only the token is sent; JsonCallback parses the body into a BaseListResponse of
        // AddressBean before onVerifySuccess runs.
        OkGo.<BaseListResponse<AddressBean>>post("https://apis.example/Selfsetting/addressList")
                .params("token", PreferenceManager.getInstance().getToken())
                .execute(new JsonCallback<BaseListResponse<AddressBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<AddressBean>> response) {
                        // Only status 0 reaches showAddress, which gets the result list unchanged;
                        // any other status shows the server's msg instead.
                        if (response.body().getStatus() == 0) {
                            view.showAddress(response.body().getResult());
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<AddressBean>> response) {
                        super.onError(response);
                        // super.onError runs first so the base callback still handles the failure,
                        // then handleError turns the exception into the message shown.
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void deleteAddress(int id) {
        // The id is sent as ua_id; a non-zero status and a transport error both end in deleteFail,
        // so the view needs only one failure handler for deletion.
        OkGo.<BaseResponse>post("https://apis.example/Selfsetting/addressDel")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("ua_id", id)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        if (response.body().getStatus() == 0) {
                            view.deleteSuccess();
                        } else {
                            view.deleteFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        view.deleteFail(handleError(response.getException()));
                    }
                });
    }
}
