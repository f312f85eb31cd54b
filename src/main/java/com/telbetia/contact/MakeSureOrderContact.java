/*
 * Contract for confirming and paying orders for both goods and services. The presenter loads the
 * default address and the goods or service details, creates orders, sets a service price, and
 * starts Alipay or WeChat payment. View has one callback for each kind of result, plus
 * showPayResult taking a boolean.
 */
package com.telbetia.contact;

import android.os.Handler;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.AddressBean;
import com.telbetia.bean.CreateOrderBean;
import com.telbetia.bean.FwDetailBean;
import com.telbetia.bean.KeFuOrderBean;
import com.telbetia.bean.SingleGoodBean;
import com.telbetia.bean.UserFWDetailBean;
import com.telbetia.bean.WxBean;

public class MakeSureOrderContact {
    public interface View extends BaseContact.BaseView {
        void showAddress(AddressBean addresses); //默认地址
        void showGood(SingleGoodBean goods);
        void showError(String message);
        void showPayResult(boolean success);
        void setPriceSuccess();
        void aliPay(String pay);

        void showFwDetail(FwDetailBean bean);
        void showKeFuOrder(KeFuOrderBean bean);

        void showOrder(CreateOrderBean orderBean);

        void showUserFwDetail(UserFWDetailBean bean);
    }

    public interface Presenter {
        void getAddress();
        void getGoodInfo(int addressId, int specsId,int count);
        void getOrder(int goodId,int specsId,int addressId);
        void createOrder(String goodsIds, int addressId);
        void AliPayInfo(String orderNo,String type);
        void weChatPay(WxBean wxBean);
        void weChatPayInfo(String orderNo,String type);
        /**
         * aliPay takes an android.os.Handler from the caller. This gives the implementation a
         * message queue on that Handler's thread that it can post to.
         */
        void aliPay(Handler mHandler, String payInfo);

        void getFWDetail(int forumId);
        void getKefuOrder(String orderNum);
        /**
         * getUserFWDetail takes its order number as an int, while getKefuOrder takes an order
         * number as a String, so callers must pass the matching type.
         */
        void getUserFWDetail(int orderNo);

        void setFwPrice(int forumId,String price);

        void getFwOrder(int orderId);
        void createFwOrder(int orderId, String remark);

    }
}
