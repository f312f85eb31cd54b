/*
 * Sets out the contract for an article detail screen: the article itself, its recommendations,
 * pages of comments, and the praise, follow, collect and share actions. The presenter methods are
 * requests keyed by article or user id. The View methods are the result and error callbacks, and
 * several of them take an int position so that one list row can be targeted.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.AddCommentBean;
import com.telbetia.bean.ArticleCommentBean;
import com.telbetia.bean.ArticleDetailBean;
import com.telbetia.bean.ArticleRecommandBean;

import java.util.List;

public class ArticleDetailContact {
    public interface View extends BaseContact.BaseView {
        void showArticle(ArticleDetailBean bean);
        void showTuiJian(List<ArticleRecommandBean> beans);
        void showError(String message);
        void showCommentError(String message);
        void praiseSuccess();
        void followSuccess();
        void collectSuccess();
        void showComment(List<ArticleCommentBean> beans);
        void replyPraiseSuccess();
        void addCommentSuccess(AddCommentBean commentId);
        void addReplyCommentSuccess(int position);
        void praiseTpSuccess(int position);
        void unpraiseTpSuccess(int position);
    }


    public interface Presenter {
        void getDetail(int id);
        void getTuiajian(int id);
        void follow(int userId,int isFollow);
        void addPraise(int id,int type);
        void collect(int id,int isCollect);
        void share(int id);
        void getComment(int id,int page);
        void addComment(int id,String content);
        /**
         * praiseTp and unpraiseTp take a position, and the matching View callbacks accept a
         * position too. The signatures therefore allow a row index to travel from the request to
         * its result.
         */
        void praiseTp(int id,int position);
        void unpraiseTp(int id,int position);
    }
}
