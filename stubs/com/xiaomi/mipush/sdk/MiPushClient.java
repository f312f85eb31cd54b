// Stand-in for the Xiaomi push SDK: a plain stand-in that registers nothing and does nothing off this machine.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    /** Never registered, so there is no id. */
    public static String getRegId(Context context) {
        return null;
    }
}
