/*
 * Contract for loading a good for editing. getGoodZu loads by id and returns a ZuGoodDetail
 * through showGoodZuDetail. getGood loads by id and returns a GoodDetail through showGoodDetail.
 * Failures go to showError.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.GoodDetail;
import com.telbetia.bean.ZuGoodDetail;

public class EditGoodContact {
    public interface View extends BaseContact.BaseView {
        void showGoodDetail(GoodDetail good);
        void showGoodZuDetail(ZuGoodDetail good);
        void showError(String message);
    }

    public interface Presenter {
        void getGood(int id);
        void getGoodZu(int id);
    }
}
