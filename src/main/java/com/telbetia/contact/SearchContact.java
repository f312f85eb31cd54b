/*
 * Contract for search. getSearchRecommend loads recommendations and search runs a key. Each has
 * its own result callback and its own error callback on View, so a failed recommendation load is
 * reported apart from a failed search.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.RecommendBean;
import com.telbetia.bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

public class SearchContact {
    public interface View extends BaseContact.BaseView {
        void showData(ArrayList<SearchBean> list);
        void showError(String message);
        void showRecommend(List<RecommendBean> list);
        void showRecommendError(String message);
    }

    public interface Presenter {
        void getSearchRecommend();

        void search(String searchKey);
    }
}
