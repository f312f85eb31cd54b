/*
 * Offers static logging calls in tag-plus-message and message-only overloads. Every body is empty,
 * so each call returns at once and writes nothing.
 */
package com.telbetia.modulebase.common.util;

import com.telbetia.modulebase.Constant;

public class LogUtil {

    private static final String TAG = Constant.TAG;
    /**
     * The constructor throws, so even a reflective call cannot create an instance and the class
     * stays purely static.
     */
    private LogUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void LogI(String tag, String msg) {
    }

    public static void v(String tag, String msg) {
    }

    public static void LogD(String tag, String msg) {
    }

    public static void LogE(String tag, String msg) {
    }

    public static void LogI(String msg) {
    }

    public static void LogV(String msg) {
    }

    public static void LogD(String msg) {
    }

    public static void LogE(String msg) {
    }

    public static void LogW(String tag, String msg) {
    }


}
