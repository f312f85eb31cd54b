package com.telbetia.view.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbetia.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * Row of a consultation's evaluation invitation (a text message with the HXEVATYPE attribute). A
 * tap on the bubble goes to the chat's bubble-click handler, which opens the evaluation.
 */
public class EaseChatRowEvaluation extends EaseChatRow {
    private TextView content;

    public EaseChatRowEvaluation(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_evaluation, this);
    }

    @Override
    protected void onFindViewById() {
        content = findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onViewUpdate(EMMessage message) {
    }

    @Override
    protected void onSetUpView() {
        content.setText(((EMTextMessageBody) message.getBody()).getMessage() + "，点击评价");
    }
}
