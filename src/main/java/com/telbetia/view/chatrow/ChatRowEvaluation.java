/*
 * Renders a customer-service chat message as a text with a button. The ChatRow base calls the
 * hooks, and onSetUpView fills the text from a text body. It also wires the button to pass this
 * row's message id to an optional callback. Bubble clicks and update refreshes do nothing here.
 */
package com.telbetia.view.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbetia.R;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

/**
 * Chat row for customer service's request to rate the service. The button hands the message id
 * to ButtonClickCallBack, which opens the rating popup.
 */
public class ChatRowEvaluation extends ChatRow {
    private TextView evaluation_text;
    private TextView evaluation_btn;
    /**
     * Optional; without it the button tap is ignored.
     */
    private ButtonClickCallBack clickCallBack;

    public ChatRowEvaluation(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    public void setClickCallBack(ButtonClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    @Override
    protected void onInflatView() {
        // Inflates into this row itself, so the later findViewById calls search the row's own
        // views.
        inflater.inflate(R.layout.chat_row_evaluation, this);
    }

    @Override
    protected void onFindViewById() {
        evaluation_text = (TextView) findViewById(R.id.evaluation_text);
        evaluation_btn = (TextView) findViewById(R.id.evaluation_btn);
    }

    @Override
    protected void onSetUpView() {
        // Only a text body sets the text; for any other body type the view keeps whatever text it
        // already has.
        if (message.body() instanceof EMTextMessageBody) {
            evaluation_text.setText(((EMTextMessageBody) message.body()).getMessage());
        }
        // The listener reads message and clickCallBack at tap time, so a callback set after setup
        // still receives the click.
        evaluation_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.click(message.messageId());
                }
            }
        });
    }

    /**
     * Left empty so a bubble tap has no row-level effect; the button is the only action.
     */
    @Override
    protected void onBubbleClick() {

    }

    /**
     * Nothing to refresh on update; the content is set once in onSetUpView.
     */
    @Override
    protected void onUpdateView() {

    }

    public interface ButtonClickCallBack {
        void click(String msgId);
    }
}
