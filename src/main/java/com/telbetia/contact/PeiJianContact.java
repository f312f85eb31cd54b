/*
 * Contract for a part detail screen. The presenter loads the part info by id, pages its
 * evaluations, and adds a given number of the part to the cart. View gets banners, info, comments,
 * initComplete, errors and add-to-cart success.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.PeiJianInfoBean;
import com.telbetia.bean.PeijianCommentBean;

import java.util.List;

public class PeiJianContact {
    public interface View extends BaseContact.BaseView {
        void showBanner(List<String> banners);
        void showInfo(PeiJianInfoBean info);
        void showComment(List<PeijianCommentBean> list);
        void showError(String message);
        void initComplete();

        void addCarSuccess();//加入配件车成功
    }

    public interface presenter {
        void getPeijianInfo(int parId);
        void getEvaluates(int parId,int pageNumber);
        void addCar(int parId,int nums);
    }
}
