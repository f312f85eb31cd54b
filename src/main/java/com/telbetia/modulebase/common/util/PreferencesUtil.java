/*
 * Static helpers read and write single values in one private SharedPreferences file, opened by
 * name through sp on every call. The constants are the key names the callers share. Writes use
 * apply, so a value is visible to the next read at once, while the disk write happens in the
 * background.
 */
package com.telbetia.modulebase.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older screens' session, kept in one SharedPreferences file.
 */
public class PreferencesUtil {
    private static final String FILE = "telbetia_user";

    public static final String USER_ID = "user_id";
    public static final String KEY_HX_ID = "hx_id";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_NAME = "name";
    public static final String HEAD_IMG = "head_img";
    public static final String KEY_IS_ENGINEER = "is_engineer";
    public static final String KEY_HAS_TX_PWD = "has_tx_pwd";
    public static final String IS_SHOW_AUTH_DOOR = "is_show_auth_door";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_PUSH = "push";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_UMENG_TOKEN = "umeng_token";

    /**
     * Nothing is cached here. The platform hands back the same SharedPreferences instance for the
     * same file name, so every helper sees the same data.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as the empty string, never null.
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false; getBoolean2 is the variant that defaults to true.
        return sp(context).getBoolean(key, false);
    }

    /**
     * Same as getBoolean, but true while nothing is stored (推送默认开启).
     */
    public static boolean getBoolean2(Context context, String key) {
        return sp(context).getBoolean(key, true);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * This class has no matching int getter. Reading an int key through getString or getBoolean
     * throws ClassCastException.
     */
    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
