/*
 * A lazy singleton that starts the customer-service client and then EaseUI with auto-login.
 * Message listeners are added to both chat managers only when EaseUI's init returns true. Each
 * received message, from either client, is posted to the main thread separately and handed to
 * onNewMessage, which raises an alert if the message is unread and always sends the local
 * ACTION_NEW_MESSAGE broadcast. It also holds one DemoModel and a robot map that nothing here
 * fills.
 */
package com.telbetia;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.telbetia.domain.RobotUser;
import com.telbetia.module.AlertDialogActivity;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.Message;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sets up the customer-service client and the chat through EaseUI, listens for their messages,
 * and holds the chat settings and the robot list.
 */
public class DemoHelper {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static DemoHelper instance;

    /**
     * One shared model; getModel returns this same instance every time.
     */
    private final DemoModel model = new DemoModel();
    /**
     * Nothing in this class adds to it, so getRobotList hands back the same map object on every
     * call.
     */
    private final Map<String, RobotUser> robotList = new HashMap<>();

    private DemoHelper() {
    }

    /**
     * Synchronized so that two threads calling this at once cannot each create an instance.
     */
    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // The customer-service client is started before EaseUI, whose result alone decides whether
        // the listeners below are added.
        ChatClient.getInstance().init(context, new ChatClient.Options());
        EMOptions options = new EMOptions();
        options.setAutoLogin(true);
        // When init returns false, no listeners are registered and debug mode is left as it was.
        if (EaseUI.getInstance().init(context, options)) {
            EMClient.getInstance().setDebugMode(false);
            registerMessageListener();
        }
    }

    /**
     * A customer-service (chat 1) or consult (chat 2) message raises AlertDialogActivity unless
     * its chat is open, and the messages tab reloads its counts.
     */
    private void registerMessageListener() {
        ChatClient.getInstance().chatManager().addMessageListener(new ChatManager.MessageListener() {
            @Override
            public void onMessage(List<Message> messages) {
                for (final Message message : messages) {
                    // One post per message, so a batch of three messages gives three alerts (if
                    // unread) and three broadcasts.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Extra "chat" 1 marks a customer-service message; only the fixed info
                            // text goes with it.
                            onNewMessage(message.isUnread(), new Intent().putExtra("chat", 1).putExtra("info", "您有一条新的客服消息"));
                        }
                    });
                }
            }

            @Override
            public void onCmdMessage(List<Message> messages) {
            }

            @Override
            public void onMessageStatusUpdate() {
            }

            @Override
            public void onMessageSent() {
            }
        });
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (final EMMessage message : messages) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Extra "chat" 2 carries the message itself; a missing nickName
                            // attribute becomes an empty prefix, so the text never starts with
                            // "null".
                            onNewMessage(message.isUnread(), new Intent().putExtra("chat", 2).putExtra("message", message)
                                    .putExtra("info", message.getStringAttribute("nickName", "") + "发来一条咨询消息"));
                        }
                    });
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        });
    }

    /**
     * Runs on the main thread after every listener has had the message; an open chat has marked
     * its own message read by then.
     */
    private void onNewMessage(boolean unread, Intent alert) {
        CustomApp app = CustomApp.getApp();
        if (unread) {
            alert.setClass(app, AlertDialogActivity.class);
            alert.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(alert);
        }
        // Sent for read and unread messages alike, so the counts reload even when no alert is
        // shown.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(Constant.ACTION_NEW_MESSAGE));
    }

    public DemoModel getModel() {
        return model;
    }

    /**
     * No robot accounts are configured, so the list is empty.
     */
    public Map<String, RobotUser> getRobotList() {
        return robotList;
    }
}
