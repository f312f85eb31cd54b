// Stand-in for the EaseUI kit utils: a message's one-line digest and a user's initial letter.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseCommonUtils {
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case FILE:
                return "[文件]";
            case LOCATION:
                return "[位置]";
            default:
                return "";
        }
    }

    /** Sets the upper-case first letter of the nickname, or "#" if it does not start with a Latin letter. */
    public static void setUserInitialLetter(EaseUser user) {
        String nick = user.getNick();
        char first = nick == null || nick.isEmpty() ? '#' : Character.toUpperCase(nick.charAt(0));
        user.setInitialLetter(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
    }
}
