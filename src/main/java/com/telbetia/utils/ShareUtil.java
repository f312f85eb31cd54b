/*
 * Maps the app's platform codes onto SHARE_MEDIA and starts a link share through UmengShareUtils.
 * Only the outcome of a share is acted on: a result calls the optional callback, an error shows a
 * toast, and start and cancel do nothing.
 */
package com.telbetia.utils;

import android.app.Activity;

import com.telbetia.Constant;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a web link to WeChat, Moments, QQ or QZone (Constant.SHARE_*) through Umeng.
 */
public class ShareUtil {

    /**
     * Told when a share has gone through, e.g. to report it to the server.
     */
    public interface ShareCallback {
        void share();
    }

    /**
     * callback may be null.
     */
    public static void share(Activity activity, int platform, String title, String describe, String imgUrl, String shareUrl, final ShareCallback callback) {
        SHARE_MEDIA media;
        switch (platform) {
            case Constant.SHARE_WECHAT_CIRCLE:
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case Constant.SHARE_QQ:
                media = SHARE_MEDIA.QQ;
                break;
            case Constant.SHARE_QQ_ZONE:
                media = SHARE_MEDIA.QZONE;
                break;
            // Any code not matched above shares to WEIXIN.
            default:
                media = SHARE_MEDIA.WEIXIN;
                break;
        }
        // socialShare takes shareUrl before imgUrl, which is the reverse of this method's
        // parameter order.
        UmengShareUtils.socialShare(activity, media, title, describe, shareUrl, imgUrl, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Without a callback, a successful share has no effect at all.
                if (callback != null) {
                    callback.share();
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // The Throwable is not logged or shown; the user sees only the fixed toast.
                ToastUtil.showText("分享失败");
            }

            // A cancelled share neither calls back nor shows a message.
            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        });
    }
}
