// Stand-in for the helpdesk UI kit: the helpdesk message list (pull-to-refresh ListView over a conversation; rows from the app's provider or a plain text row).
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

import java.util.ArrayList;
import java.util.List;

public class MessageList extends FrameLayout {
    public interface MessageListItemClickListener {
        boolean onBubbleClick(Message message);

        void onBubbleLongClick(Message message);
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final ListView listView;
    private Conversation conversation;
    private CustomChatRowProvider provider;
    private MessageListItemClickListener itemClickListener;
    private List<Message> messages = new ArrayList<>();

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Message message = getItem(position);
            // The row is built anew on every call. convertView is never reused, and the provider's
            // getCustomChatRowTypeCount and getCustomChatRowType are never called. The kit's
            // adapter recycles rows by view type.
            ChatRow row = provider == null ? null : provider.getCustomChatRow(message, position, this);
            // Without a row from the provider, every message gets a one-line text row. The kit's
            // adapter builds its own text, image, voice, video and file rows.
            if (row == null) {
                row = new DigestRow(getContext(), message, position, this);
            }
            row.setUpView(message, position);
            row.setGravity(message.direct() == Message.Direct.SEND ? Gravity.END : Gravity.START);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onBubbleClick(message);
                    }
                }
            });
            row.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onBubbleLongClick(message);
                    }
                    return true;
                }
            });
            return row;
        }
    };

    /** The default row: the text of a text message, or a digest such as [图片]. */
    private static class DigestRow extends ChatRow {
        private TextView text;

        DigestRow(Context context, Message message, int position, BaseAdapter adapter) {
            super(context, message, position, adapter);
        }

        @Override
        protected void onInflatView() {
            text = new TextView(context);
            addView(text);
        }

        @Override
        protected void onFindViewById() {
        }

        @Override
        protected void onSetUpView() {
            switch (message.getType()) {
                case TXT:
                    text.setText(((EMTextMessageBody) message.body()).getMessage());
                    break;
                case IMAGE:
                    text.setText("[图片]");
                    break;
                case VOICE:
                    text.setText("[语音]");
                    break;
                case VIDEO:
                    text.setText("[视频]");
                    break;
                default:
                    text.setText("[文件]");
                    break;
            }
        }

        @Override
        protected void onBubbleClick() {
        }

        @Override
        protected void onUpdateView() {
        }
    }

    public MessageList(Context context) {
        this(context, null);
    }

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        listView.setDivider(null);
        swipeRefreshLayout.addView(listView);
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the conversation with the given helpdesk number; rows the provider returns take precedence. */
    public void init(String toChatUsername, CustomChatRowProvider provider) {
        this.provider = provider;
        conversation = ChatClient.getInstance().chatManager().getConversation(toChatUsername);
        listView.setAdapter(adapter);
        refreshSelectLast();
    }

    public void refresh() {
        messages = conversation == null ? new ArrayList<Message>() : conversation.getAllMessages();
        adapter.notifyDataSetChanged();
    }

    public void refreshSelectLast() {
        refresh();
        listView.setSelection(messages.size() - 1);
    }

    public void refreshSeekTo(int position) {
        refresh();
        listView.setSelection(position);
    }

    public Message getItem(int position) {
        return messages.get(position);
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public ListView getListView() {
        return listView;
    }
}
