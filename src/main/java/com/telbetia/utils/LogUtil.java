package com.telbetia.utils;

import android.util.Log;

/**
 * App log under one tag; callers pass any value and its String.valueOf is logged.
 */
public class LogUtil {
    private static final String TAG = "telbetia";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
