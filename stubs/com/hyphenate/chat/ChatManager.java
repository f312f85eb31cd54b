// Stand-in for the Easemob helpdesk SDK chat manager: in-memory helpdesk conversations, sending, saving, receiving and listeners.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatManager {
    public interface MessageListener {
        void onMessage(List<Message> messages);

        void onCmdMessage(List<Message> messages);

        void onMessageStatusUpdate();

        void onMessageSent();
    }

    private final Map<String, Conversation> conversations = new HashMap<>();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(MessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized Conversation getConversation(String username) {
        Conversation conversation = conversations.get(username);
        if (conversation == null && username != null) {
            conversation = new Conversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public synchronized boolean clearConversation(String username) {
        Conversation conversation = conversations.get(username);
        if (conversation != null) {
            conversation.clear();
        }
        return true;
    }

    public synchronized Message getMessage(String msgId) {
        for (Conversation conversation : conversations.values()) {
            Message message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** Stores a message in its conversation without sending it. Command messages are not stored. */
    public void saveMessage(Message message) {
        if (message.getType() != Message.Type.CMD) {
            getConversation(message.conversationId()).insertMessage(message);
        }
    }

    /** Messages are kept in memory, so a changed message is already up to date. */
    public boolean updateMessageBody(Message message) {
        return true;
    }

    public void sendMessage(Message message) {
        sendMessage(message, null);
    }

    /** "Sends" a message to the helpdesk: stores it, marks it sent and answers its callbacks and the listeners. */
    public void sendMessage(Message message, Callback callback) {
        message.setDirection(Message.Direct.SEND);
        message.setStatus(Message.Status.INPROGRESS);
        saveMessage(message);
        message.setStatus(Message.Status.SUCCESS);
        if (message.messageStatusCallback != null) {
            message.messageStatusCallback.onSuccess();
        }
        if (callback != null) {
            callback.onSuccess();
        }
        for (MessageListener listener : listeners) {
            listener.onMessageSent();
        }
    }

    /** Takes in a message from the helpdesk (the way messages arrive here): stores it and tells the listeners. */
    public void receiveMessage(Message message) {
        message.setDirection(Message.Direct.RECEIVE);
        message.setUnread(true);
        message.setStatus(Message.Status.SUCCESS);
        saveMessage(message);
        List<Message> messages = Collections.singletonList(message);
        for (MessageListener listener : listeners) {
            if (message.getType() == Message.Type.CMD) {
                listener.onCmdMessage(messages);
            } else {
                listener.onMessage(messages);
            }
        }
    }

    /** Has the agent of the given conversation invite the visitor to evaluate the service. */
    public void asyncSendInviteEvaluationMessage(String toChatUsername, Callback callback) {
        Message invite = Message.createReceiveMessage(Message.Type.TXT);
        invite.addBody(new EMTextMessageBody("请对我的服务做出评价"));
        invite.setFrom(toChatUsername);
        try {
            JSONObject ctrlArgs = new JSONObject().put("inviteId", invite.messageId());
            invite.setAttribute("weichat", new JSONObject().put("ctrlType", "inviteEnquiry").put("ctrlArgs", ctrlArgs));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        receiveMessage(invite);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Fetches the file of a message body to its local path on a worker thread, then answers the message's callback. */
    public void downloadAttachment(final Message message) {
        final Callback callback = message.messageStatusCallback;
        EMChatManager.download((EMFileMessageBody) message.body(), new EMChatManager.Result() {
            @Override
            public void done(String error) {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(com.hyphenate.EMError.FILE_DOWNLOAD_FAILED, error);
                }
            }
        });
    }
}
