/*
 * Contract for a question detail. The presenter loads or deletes a topic by forumTopicId, and View
 * receives the IssueDetailBean, delete success or an error message.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.IssueDetailBean;

public class QuickIssueDetailContact {
    public interface View extends BaseContact.BaseView {
        void showDetail(IssueDetailBean bean);
        void showError(String message);
        void deleteSuccess();
    }

    public interface Presenter {
        void getIssueDetail(int forumTopicId);
        void deleteIssue(int forumTopicId);
    }
}
