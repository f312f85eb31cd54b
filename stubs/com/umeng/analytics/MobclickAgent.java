// Stand-in for the Umeng analytics SDK: a plain stand-in that collects nothing and does nothing off this machine.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setSessionContinueMillis(long millis) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
