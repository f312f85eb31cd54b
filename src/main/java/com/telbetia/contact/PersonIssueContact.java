/*
 * Contract for one user's questions. The presenter loads two kinds of question pages by user id
 * and collects an item by id and type. View gets HomeMultiBean items, collect success or an error.
 */
package com.telbetia.contact;

import com.telbetia.HomeMultiBean;
import com.telbetia.base.BaseContact;

import java.util.List;

public class PersonIssueContact {
    public interface View extends BaseContact.BaseView {
        void Success(List<HomeMultiBean> list);
        void collectSuccess();
        void showError(String message);
    }

    public interface presenter {
        void getIssue(int userId, int pageNumber);
        void getNormalIssue(int userId, int pageNumber);
        void collect(int listId, int type);
    }
}
