// Stand-in for the Bugly crash report SDK: a plain no-op that uploads nothing and does nothing off this machine.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
