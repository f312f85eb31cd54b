/*
 * Pairs the two sides of the engineer screen. Presenter issues requests for a user profile, order
 * creation, WeChat and Alipay payment, following, leaving a message, and praise. View receives the
 * outcomes. In EngineerPresenter each request ends in exactly one View callback; for example,
 * createOrder ends in showOrder, toZx or showError.
 */
package com.telbetia.module.zx;

import android.os.Handler;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.CreateOrderBean;
import com.telbetia.bean.EngineerInfoBean;
import com.telbetia.bean.OtherUserInfoBean;

public class EngineerContact {

    public interface Presenter {

        void getEngineerInfo(int otherUid);

        void createOrder(int otherUid);

        void weChatPayInfo(String orderNum,
                           String price);

        /**
         * Runs the Alipay payment for an order string, the same string View.aliPay receives, and
         * posts the outcome to the given handler.
         */
        void aliPay(Handler handler,
                    String orderInfo);

        /**
         * Fetches the order string for Alipay. On success it is handed to View.aliPay; on failure
         * showPayResult(false) is called.
         */
        void AliPayInfo(String orderNum,
                        String price);

        void follow(int toUid,
                    int type);

        void addLiuYan(int toUid,
                       String content);

        void engEvaPraise(int ceId,
                          int type,
                          int position);

        void unPraise(int pmId,
                      int type,
                      int position);

        void praise(int type,
                    int pmId,
                    int position);
    }

    public interface View extends BaseContact.BaseView {

        void showInfo(EngineerInfoBean engineerInfoBean);

        void showOrder(CreateOrderBean bean);

        void showError(String msg);

        void toZx();

        void showPayResult(boolean isSuccess);

        void aliPay(String payInfo);

        void setEnginnerInfo(OtherUserInfoBean bean);

        void setFollow();

        void liuYanSuccess();

        /**
         * Here and in the two callbacks below, type and position are the values passed to the
         * matching praise call, so the view can update the right list item.
         */
        void unPraiseSuccess(int type, int position);

        void praiseIssueSuccess(int type, int position);

        void praiseEvaluateSuccess(int type, int position);
    }
}
