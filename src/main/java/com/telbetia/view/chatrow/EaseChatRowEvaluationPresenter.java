/*
 * Creates an evaluation chat row for every message this presenter is asked to render, while
 * keeping the text presenter's handling of received messages unchanged.
 */
package com.telbetia.view.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatTextPresenter;

public class EaseChatRowEvaluationPresenter extends EaseChatTextPresenter{
    
    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowEvaluation(cxt, message, position, adapter);
    }

    @Override
    protected void handleReceiveMessage(EMMessage message) {
        super.handleReceiveMessage(message);
    }
}
