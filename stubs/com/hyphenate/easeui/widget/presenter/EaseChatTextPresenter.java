// Stand-in for the EaseUI kit: the presenter of text message rows; marks received one-to-one messages as read.
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;

public class EaseChatTextPresenter extends EaseChatRowPresenter {
    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRow(cxt, message, position, adapter) {
            private TextView text;

            @Override
            protected void onInflateView() {
                text = new TextView(context);
                addView(text);
            }

            @Override
            protected void onFindViewById() {
            }

            @Override
            protected void onViewUpdate(EMMessage msg) {
            }

            @Override
            protected void onSetUpView() {
                // This shows the plain body text. The kit's text row inflates its own bubble
                // layout and turns emoji codes into images.
                text.setText(((EMTextMessageBody) this.message.getBody()).getMessage());
            }
        };
    }

    @Override
    protected void handleReceiveMessage(EMMessage message) {
        if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
            try {
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }
}
