/*
 * Declares the contract for an address list screen. View receives the address list, load errors
 * and the outcome of a delete, while presenter loads the addresses and deletes one by its id.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.AddressBean;

import java.util.List;

public class AddressListContact {
    public interface View extends BaseContact.BaseView {
        void showAddress(List<AddressBean> list);
        void showError(String message);
        void deleteSuccess();
        void deleteFail(String message);
    }

    public interface presenter {
        void getAddress();
        void deleteAddress(int addressId);
    }
}
