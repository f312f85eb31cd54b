// Stand-in for the EaseUI kit: creates a message row and binds messages to it.
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public abstract class EaseChatRowPresenter {
    private EaseChatRow chatRow;
    private Context context;
    private BaseAdapter adapter;
    private EMMessage message;

    public EaseChatRow createChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        this.context = cxt;
        this.adapter = adapter;
        this.message = message;
        chatRow = onCreateChatRow(cxt, message, position, adapter);
        return chatRow;
    }

    /** Binds a message to the row; a received message is handed to handleReceiveMessage. */
    public void setup(EMMessage message, int position) {
        this.message = message;
        chatRow.setUpView(message, position);
        // Only received messages get a hook here. The kit's presenter also passes sent messages to
        // a send handler, which this stub lacks.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            handleReceiveMessage(message);
        }
    }

    protected abstract EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter);

    protected void handleReceiveMessage(EMMessage message) {
    }

    public EaseChatRow getChatRow() {
        return chatRow;
    }

    public Context getContext() {
        return context;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public EMMessage getMessage() {
        return message;
    }
}
