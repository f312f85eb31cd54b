/*
 * Contract for paid orders. The presenter pages the list, requests a refund by order number and
 * account, looks up delivery by order number and confirms receipt by order id. View gets the list
 * and the express data, plus separate success and failure callbacks for both the refund and the
 * receipt.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.ExpressBean;
import com.telbetia.bean.PayedBean;

import java.util.List;

public class PayedCarContact {
    public interface View extends BaseContact.BaseView {
        void showCarList(List<PayedBean> payedCars);
        void showError(String message);
        void showExpress(ExpressBean express);
        void refuseSuccess();
        void refuseFail(String message);
        void recevicerSuccess();
        void recevicerFail(String message);
    }

    public interface Presenter {
        void getPayedList(int pageNumber);
        void applyRefund(String orderNo,int accountId);
        void queryExpress(String orderNo);
        void recevicerGood(int orderId);
    }
}
