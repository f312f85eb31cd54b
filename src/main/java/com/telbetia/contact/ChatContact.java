/*
 * Contract for rating and complaint actions. The presenter fetches evaluation labels by an int
 * type, files a complaint or a refusal with text, and submits an evaluation with a level and
 * keyword. View gets the labels, an error message, or one success callback for each action.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;
import com.telbetia.bean.EvaluateLabBean;

import java.util.List;

public class ChatContact {
    public interface View extends BaseContact.BaseView {
        void showEvaluateLab(List<EvaluateLabBean> list);
        void showError(String message);
        void complainSuccess();
        void refuseSuccess();
        void evaluateSuccess();
    }

    public interface Presenter {
        void getEvaluate(int type);
        void complain(int titleId,String content);
        void refuse(int forumTitleId,String content);
        void evaluate(int recordId,int level,String content,String keyWord);
    }
}
