/*
 * Contract for the reply thread under an article. The presenter pages the replies, posts a reply,
 * and praises, collects or shares. View gets the reply list and separate error callbacks for
 * loading, replying and commenting.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.CommentBean;

import java.util.List;

public class ArticleReplyContact {
    public interface View extends BaseContact.BaseView {
        void showReplyComment(List<CommentBean> list);
        void showError(String message);
        void showReplyError(String message);
        void showCommentError(String message);
        void praiseSuccess();
        void collectSuccess();
        void replyPraiseSuccess();
        void addReplyCommentSuccess(int positon);
    }

    public interface Presenter {
        void getReplyComment(int id, int page);
        /**
         * position travels with the reply, so addReplyCommentSuccess can be given the same row
         * index.
         */
        void replyComment(int id, int userId, int replyUserId, String content,int position);
        void replyPraise(int id,int position);
        void addpraise(int id, int postion);
        void collect(int id,int postion);
        void share(int id);
    }
}
