/*
 * Contract for one user's article list. getArticle loads one page by user id, and View receives
 * HomeMultiBean items or an error.
 */
package com.telbetia.contact;

import com.telbetia.HomeMultiBean;
import com.telbetia.base.BaseContact;

import java.util.List;

public class PersonArticleContact {
    public interface View extends BaseContact.BaseView {
        void Success(List<HomeMultiBean> list);
        void showError(String message);
    }

    public interface presenter {
        void getArticle(int userId, int pageNumber);
    }
}
