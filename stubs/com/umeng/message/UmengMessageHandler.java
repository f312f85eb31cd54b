// Stand-in for the Umeng push SDK: a plain stand-in that does nothing off this machine.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    /** No message ever arrives here; null leaves the notification to the system default. */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
