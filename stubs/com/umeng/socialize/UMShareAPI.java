// Stand-in for the Umeng share SDK: signs in with the account the platform's client on this device holds
// (none unless a test puts one in signedIn), shares nothing and does nothing off this machine.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The account each platform's client on this device is signed in with (openid, name, iconurl); none: no client. */
    public static final Map<SHARE_MEDIA, Map<String, String>> signedIn = new HashMap<>();

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /** Hands back the signed-in account's data, or fails when the platform's client is not on the device. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> account = signedIn.get(platform);
        if (account == null) {
            listener.onError(platform, 0, new Throwable("没有安装" + platform + "客户端"));
            return;
        }
        listener.onStart(platform);
        listener.onComplete(platform, 2, new HashMap<>(account));
    }
}
