/*
 * Contract for the unpaid cart. The presenter initialises, loads the address and cart pages,
 * prices the selected items, runs an operation on one item and creates an order. View gets each
 * result, and operatorSuccess is tagged with a position.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.AddressBean;
import com.telbetia.bean.CarPriceBean;
import com.telbetia.bean.CreateOrderBean;
import com.telbetia.bean.NoPayCarBean;

import java.util.List;

public class NoPayCarContact {
    public interface View extends BaseContact.BaseView {
        void showAddress(AddressBean address);
        void showPrice(CarPriceBean bean);

        void showCarList(List<NoPayCarBean> cars);
        void initComplete(); //初始化完成
        void showError(String message);
        void operatorSuccess(int position);

        void showOrder(CreateOrderBean order);
    }

    public interface Presenter {
        void init();
        void getAddress();
        void getNoPay(int pageNumber);
        /**
         * cartCountPrice, and createOrder below, take the cart ids as a single String rather than
         * a list, together with the address id.
         */
        void cartCountPrice(String cartIds, int addressId);
        void noPayOperator(int type,int cartId,int position);

        void createOrder(String ids, int addressId);
    }
}
