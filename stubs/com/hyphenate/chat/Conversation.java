// Stand-in for the Easemob helpdesk SDK: one helpdesk conversation's messages, kept in memory in time order.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final String conversationId;
    private final List<Message> messages = new ArrayList<>();

    Conversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    public synchronized List<Message> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized Message getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int unreadMessagesCount() {
        int count = 0;
        for (Message message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (Message message : messages) {
            message.setUnread(false);
        }
    }

    public synchronized Message getMessage(String msgId) {
        for (Message message : messages) {
            if (message.messageId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    /** Every stored message is already in memory, so there is nothing older to load. */
    public List<Message> loadMessages(String startMsgId, int pageSize) {
        return new ArrayList<>();
    }

    /** Stores a message in time order; a message with the same id is replaced. */
    synchronized void insertMessage(Message message) {
        removeMessage(message.messageId());
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).messageTime() > message.messageTime()) {
            i--;
        }
        messages.add(i, message);
    }

    public synchronized void removeMessage(String msgId) {
        Message message = getMessage(msgId);
        if (message != null) {
            messages.remove(message);
        }
    }

    public synchronized void clear() {
        messages.clear();
    }
}
