/*
 * Contract for adding, editing and deleting an address. The presenter loads the city list and
 * submits the address fields. View gets the city data, success, delete success or an error.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.LianDongBean;

import java.util.List;

public class EditAddressContact {
    public interface View extends BaseContact.BaseView {
        void showCityList(List<LianDongBean.ResultBean> list);
        void Success();
        void showError(String message);
        void deleteSuccess();
    }

    public interface presenter {
        void cityList();
        void AddAddress(int provinceId,int cityId,int districtId,String address,String points,
                        String phoneNum,boolean isDefault);
        /**
         * EditAddress repeats AddAddress's arguments in the same order and adds addressId at the
         * end, so one form can fill both calls.
         */
        void EditAddress(int provinceId,int cityId,int districtId,String address,String points,
                         String phoneNum,boolean isDefault,int addressId);
        void deleteAddress(int addressId);
    }
}
