// Stand-in for the Hyphenate IM SDK chat manager: in-memory conversations per user, sending, saving, receiving and listeners.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> stores = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** Messages sent to a chat id, kept until that id logs in here. */
    private final Map<String, List<EMMessage>> waiting = new HashMap<>();

    /**
     * Unlike the SDK, which keeps each user's conversations in a local database, this stub holds
     * them only in memory, one map per current user, so they are gone when the process ends.
     */
    private synchronized Map<String, EMConversation> store() {
        String user = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> store = stores.get(user == null ? "" : user);
        if (store == null) {
            store = new HashMap<>();
            stores.put(user == null ? "" : user, store);
        }
        return store;
    }

    /** Conversations live in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(store());
    }

    public EMConversation getConversation(String id) {
        return getConversation(id, EMConversation.EMConversationType.Chat, false);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = store().get(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation(id, type);
            store().put(id, conversation);
        }
        return conversation;
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Stores a message in its conversation without sending it. Command messages are not stored. */
    public void saveMessage(EMMessage message) {
        if (message.getType() != EMMessage.Type.CMD) {
            getConversation(message.conversationId(), EMConversation.EMConversationType.Chat, true).insertMessage(message);
        }
    }

    /** "Sends" a message: stores it, marks it sent, answers its callback, keeps a copy for its receiver and tells the listeners it was delivered. */
    public void sendMessage(EMMessage message) {
        // Unlike the SDK, which sends over the network and answers callbacks later from another
        // thread, this stub finishes everything on the caller's thread, callbacks and listeners
        // included; a message to another user only waits here until that user logs in on this same
        // client.
        EMCallBack callback = message.messageStatusCallback;
        if (!EMClient.getInstance().isLoggedInBefore()) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
            }
            return;
        }
        message.setFrom(EMClient.getInstance().getCurrentUser());
        message.setDirection(EMMessage.Direct.SEND);
        message.setStatus(EMMessage.Status.INPROGRESS);
        saveMessage(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) {
            callback.onProgress(100, null);
            callback.onSuccess();
        }
        if (message.getTo() != null) {
            synchronized (this) {
                if (!waiting.containsKey(message.getTo())) {
                    waiting.put(message.getTo(), new ArrayList<EMMessage>());
                }
                waiting.get(message.getTo()).add(message.copyForReceiver());
            }
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageDelivered(Collections.singletonList(message));
        }
    }

    /** Takes in a message from another user (the way messages arrive here): stores it and tells the listeners. */
    public void receiveMessage(EMMessage message) {
        message.setDirection(EMMessage.Direct.RECEIVE);
        if (message.getTo() == null) {
            message.setTo(EMClient.getInstance().getCurrentUser());
        }
        message.setUnread(true);
        message.setStatus(EMMessage.Status.SUCCESS);
        saveMessage(message);
        List<EMMessage> messages = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            if (message.getType() == EMMessage.Type.CMD) {
                listener.onCmdMessageReceived(messages);
            } else {
                listener.onMessageReceived(messages);
            }
        }
    }

    /** Hands the user who has just logged in the messages sent to him meanwhile, as they arrive. */
    void deliverWaiting(String user) {
        List<EMMessage> messages;
        synchronized (this) {
            messages = waiting.remove(user);
        }
        for (int i = 0; messages != null && i < messages.size(); i++) {
            receiveMessage(messages.get(i));
        }
    }

    /**
     * The SDK sends a read receipt to the sender; this stub only flags the local message as acked,
     * and the lookup also marks it read.
     */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        EMConversation conversation = getConversation(to);
        EMMessage message = conversation == null ? null : conversation.getMessage(messageId, true);
        if (message != null) {
            message.setAcked(true);
        }
    }

    /** Fetches the file of a message body to its local path on a worker thread, then answers the message's callback. */
    public void downloadAttachment(final EMMessage message) {
        final EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        final EMCallBack callback = message.messageStatusCallback;
        download(body, new Result() {
            @Override
            public void done(String error) {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(EMError.FILE_DOWNLOAD_FAILED, error);
                }
            }
        });
    }

    interface Result {
        void done(String error);
    }

    /**
     * The SDK fetches attachments from its file server; this stub fails any URL whose host is not
     * localhost or 127.0.0.1.
     */
    static void download(final EMFileMessageBody body, final Result result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String local = body.getLocalUrl();
                if (local != null && new File(local).exists()) {
                    body.setDownloadStatus(EMFileMessageBody.EMDownloadStatus.SUCCESSED);
                    result.done(null);
                    return;
                }
                body.setDownloadStatus(EMFileMessageBody.EMDownloadStatus.DOWNLOADING);
                try {
                    File file = new File(local);
                    file.getParentFile().mkdirs();
                    URL url = new URL(body.getRemoteUrl());
                    if (!"127.0.0.1".equals(url.getHost()) && !"localhost".equals(url.getHost())) {
                        throw new java.io.IOException("only files on this machine are fetched");
                    }
                    try (InputStream in = url.openStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    body.setDownloadStatus(EMFileMessageBody.EMDownloadStatus.SUCCESSED);
                    result.done(null);
                } catch (Exception e) {
                    new File(String.valueOf(local)).delete();
                    body.setDownloadStatus(EMFileMessageBody.EMDownloadStatus.FAILED);
                    result.done(String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }
}
