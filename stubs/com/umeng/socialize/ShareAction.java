// Stand-in for the Umeng share SDK: a plain stand-in that shares nothing, signs no one in and does nothing off this machine.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    /** No platform client is on this device, so nothing is shared. */
    public void share() {
        if (listener != null) {
            listener.onError(platform, new Throwable("没有安装" + platform + "客户端"));
        }
    }
}
