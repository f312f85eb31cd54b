/*
 * Contract for answering a question. The presenter posts or edits a reply, loads the question
 * detail and marks it read, all by topic id. View gets success, the detail or an error.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.IssueDetailBean;

public class ReplyIssueContact {
    public interface View extends BaseContact.BaseView {
        void success();
        void showIssueDetail(IssueDetailBean bean);
        void showError(String message);
    }

    public interface Presenter {
        void replyIssue(String content, int topicId);
        void editReplyIssue(String content, int topicId);
        void getIssueDetail(int topicId);
        void setIssueRead(int topicId);
    }
}
