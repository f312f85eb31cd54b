/*
 * Contract for a paged history of goods. The presenter loads pages, adds a good to the cart by id,
 * and runs history operations chosen by an int type. View gets the list and results tagged with a
 * position.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.GoodHistoryBean;

import java.util.List;

public class GoodHistoryContact {
    public interface View extends BaseContact.BaseView {
        void showHistoryList(List<GoodHistoryBean> list);
        void showError(String message);
        void deleteSuccess(int position);
        void recoverSuccess(int position);
        void deleteEverSuccess(int position);
        void addCarSuccess(); //放入购物车成功
    }

    public interface Presenter {
        void getHistoryList(int pageNumber);
        void addShopCar(int goodId);
        /**
         * type selects the operation. deleteSuccess, recoverSuccess and deleteEverSuccess each
         * take the position that is passed in here.
         */
        void historyOperator(int type,int historyId,int position);
    }
}
