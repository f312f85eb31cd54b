/*
 * Contract for answering a message. The presenter posts or edits a reply and loads the message by
 * msgId. View receives success, the MessageBean or an error.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.MessageBean;

public class ReplyMsgContact {
    public interface View extends BaseContact.BaseView {
        void success();
        void showMsgDetail(MessageBean bean);
        void showError(String message);
    }

    public interface Presenter {
        void replyMsg(String content, int msgId);
        void editReplyMsg(String content, int msgId);
        void getMsgDetail(int msgId);
    }
}
