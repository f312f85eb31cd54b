/*
 * Contract for a searchable, paged question list. getIssue takes a search key and a page number,
 * and praise, unPraise, follow and collect act on a single item. View gets the list, two separate
 * error callbacks and the action results.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.QuickIssueBean;

import java.util.List;

public class QuickIssueListContact {
    public interface View extends BaseContact.BaseView {
        void showIssue(List<QuickIssueBean> list);
        void showError(String message);
        void showIssueError(String message);
        void praiseSuccess(int position);
        void collectSuccess();
        void followSuccess();
        void unPraiseSuccess(int position);
    }

    public interface Presenter {
        void getIssue(String searchKey, int pageNumber);
        /**
         * praise and unPraise pass a position, and praiseSuccess and unPraiseSuccess receive one
         * as well.
         */
        void praise(int issueId,int position);
        void follow(int toUserId,int position);
        void collect(int issueId,int position);
        void unPraise(int issueId,int position);
    }
}
