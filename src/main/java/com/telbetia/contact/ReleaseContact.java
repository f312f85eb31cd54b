/*
 * Contract for publishing content: articles, questions, goods of two kinds, feedback and
 * evaluations, together with the image and file handling they rely on. The article, question and
 * goods release methods each come as a pair of overloads, one with a leading id and one without.
 * View reports uploaded paths, success and errors, returns loaded details for editing, and reports
 * deletions by position.
 */
package com.telbetia.contact;

import android.annotation.SuppressLint;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.ArticleDetailBean;
import com.telbetia.bean.GoodDetail;
import com.telbetia.bean.ZuGoodDetail;

import java.util.ArrayList;
import java.util.List;

public class ReleaseContact {
    public interface View extends BaseContact.BaseView {
        void uploadSuccess(ArrayList<String> list);
        void showError(String message);
        void Success();

        void showGoodDetail(GoodDetail good);
        void showGoodZuDetail(ZuGoodDetail good);
        void showArticle(ArticleDetailBean bean);
        void deleteSuccess(int position);
    }

    public interface presenter {
        void getArticle(int id);  //编辑文章 获取内容
        void releaseArticle(String topic,String content);
        /**
         * This overload puts the id first. Java chooses between the two releaseArticle methods by
         * argument count at compile time.
         */
        void releaseArticle(int id,String topic,String content);

        void getGood(int productId);
        void getGoodZu(int id);
        void evaluateGood(int productId,String imageUrl);
        /**
         * The forumId overload ends with isOpen and the other ends with isRectnt; both are ints in
         * the final position.
         */
        void releaseIssue(int forumId,String topic,String imageUrl,String content,String vedio,int isOpen);
        void releaseIssue(String topic,String imageUrl,String content,String vedio,int isRectnt);
        /**
         * Fifteen arguments, many of them neighbouring Strings. Swapping two String values still
         * compiles, so the argument order must match exactly, including in the fourteen-argument
         * overload below.
         */
        void releaseGood(int forumId,String productId,String brandId,
                         int productTypeId,int priceId,String imageUrl,
                         String isRecycle,int productLocation,int year,String desc,
                         String callTimes,String limitedSale,String linkPhone,
                         String vedio,int isOpen);
        void releaseGood(String productId,String brandId,
                         int productTypeId,int priceId,String imageUrl,
                         String isRecycle,int productLocation,int year,String desc,
                         String callTimes,String limitedSale,String linkPhone,
                         String vedio,int isOpen);

        /**
         * Here price is a plain int, unlike releaseGood's priceId, and a style String comes last.
         * The overload below is the same list without forumId.
         */
        void releaseGoodZu(int forumId,String productId,String brandId,
                           int categoryId,int price,String imageUrl,
                           String isRecycle,int productLocation,int year,
                           String desc,String callTimes,String isMonth,
                           String vedio,int isOpen,String style);
        void releaseGoodZu(String productId,String brandId,
                           int categoryId,int price,String imageUrl,
                           String isRecycle,int productLocation,int year,
                           String desc,String callTimes,String isMonth,
                           String vedio,int isOpen,String style);

        void releaseOpinion(String content, String phone);

        /**
         * SuppressLint("CheckResult") only silences Android lint's check for ignored return values
         * on this declaration. It has no effect at runtime.
         */
        @SuppressLint("CheckResult")
        void uploadFiles(List<String> lists);
        void compressFile(List<String> lists);
        @SuppressLint("CheckResult")
        void deleteRemoteFiles(List<String> lists);
        void updateHead(String path);
        /**
         * interruptUpload is the only method in this contract for stopping upload work.
         */
        void interruptUpload();
        void upload(List<String> lists,List<String> lists1);
    }
}
