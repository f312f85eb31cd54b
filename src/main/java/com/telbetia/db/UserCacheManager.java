package com.telbetia.db;

/**
 * Chat user cache: keeps the logged-in user's nickname and avatar as last changed in the app.
 */
public class UserCacheManager {
    private static String myNick;
    private static String myAvatar;

    public static void updateMyNick(String nick) {
        myNick = nick;
    }

    public static void updateMyAvatar(String avatar) {
        myAvatar = avatar;
    }
}
