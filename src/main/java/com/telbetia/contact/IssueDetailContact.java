/*
 * Contract for a question detail screen with recommended questions. The presenter loads both by
 * issue id and sends praise, unpraise, follow and collect. View gets the data, separate error
 * callbacks for the main question and the recommendations, and the action results.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.QuickIssueBean;

import java.util.List;

public class IssueDetailContact {
    public interface View extends BaseContact.BaseView {
        void showIssue(QuickIssueBean bean);
        void showRecIssue(List<QuickIssueBean> list);
        void showError(String message);
        void showRecIssueError(String message);
        void praiseSuccess(int position);
        void collectSuccess();
        void followSuccess();
        void unPraiseSuccess(int position);
    }

    public interface presenter {
        void getIssue(int issueId);
        void getTuijian(int issueId);
        /**
         * praise and unPraise pass a position that their View callbacks also receive.
         */
        void praise(int issueId,int position);
        void follow(int toUserId,int position);
        void collect(int issueId,int position);
        void unPraise(int issueId,int position);
    }
}
