package com.telbetia;

import android.content.Context;

import com.telbetia.domain.RobotUser;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets up the customer-service client and the chat through EaseUI, and holds the chat
 * settings and the robot list.
 */
public class DemoHelper {

    private static DemoHelper instance;

    private final DemoModel model = new DemoModel();
    private final Map<String, RobotUser> robotList = new HashMap<>();

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        ChatClient.getInstance().init(context, new ChatClient.Options());
        EMOptions options = new EMOptions();
        options.setAutoLogin(true);
        if (EaseUI.getInstance().init(context, options)) {
            EMClient.getInstance().setDebugMode(false);
        }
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
