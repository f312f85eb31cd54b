/*
 * Declares the contract between the reward screen and its presenter. The presenter loads history,
 * creates orders and fetches payment info, and the view gets lists, orders, Alipay order strings,
 * results and errors back.
 */
package com.telbetia.module.zx.reward;

import android.os.Handler;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.CreateOrderBean;
import com.telbetia.bean.RewardBean;
import com.telbetia.bean.WxBean;

import java.util.List;

public class RewardContact {
    public interface View extends BaseContact.BaseView {

        void showPayResult(boolean success);

        void showOrder(CreateOrderBean orderBean);

        void showError(String msg);

        void showRewardList(List<RewardBean> rewardBeans);

        void aliPay(String payinfo);
    }

    public interface Presenter {

        void getRewardList(int u_id);

        /**
         * The amount is passed as a string, and re_type and the related id travel with the order.
         */
        void getRewardOrder(int firendid, String totalfee, int re_type, int obj_id);

        void weChatPayInfo(String order_num, String totalfee);

       void AliPayInfo(String order_num, String totalfee);

        void weChatPay(WxBean wxBean);

        /**
         * The handler receives the Alipay result message.
         */
        void aliPay(Handler handler, String payinfo);
    }
}
