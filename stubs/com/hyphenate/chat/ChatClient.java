// Stand-in for the Easemob helpdesk SDK client: an in-memory visitor session and the helpdesk chat manager.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMError;
import com.hyphenate.helpdesk.callback.Callback;

/**
 * Login needs only a non-empty name and password and just stores the name, with no server call,
 * unlike the real SDK.
 */
public class ChatClient {
    public static class Options {
    }

    private static final ChatClient instance = new ChatClient();

    private final ChatManager chatManager = new ChatManager();
    private Context context;
    private String currentUser;

    public static ChatClient getInstance() {
        return instance;
    }

    /** Returns true on the first call. */
    public boolean init(Context context, Options options) {
        boolean first = this.context == null;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return first;
    }

    public String currentUserName() {
        return currentUser;
    }

    public void login(String username, String password, Callback callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            callback.onError(EMError.INVALID_USER_NAME, "username or password is empty");
            return;
        }
        currentUser = username;
        callback.onSuccess();
    }

    public ChatManager chatManager() {
        return chatManager;
    }
}
