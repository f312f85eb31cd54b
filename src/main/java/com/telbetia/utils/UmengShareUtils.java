/*
 * Shares a web link to one platform through Umeng: a UMWeb carries the target URL, title,
 * description and thumbnail, and ShareAction sends it and reports the outcome to the given
 * listener.
 */
package com.telbetia.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.telbetia.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享
 */

public class UmengShareUtils {
    public static void socialShare(Activity activity, SHARE_MEDIA share_media, String title, String text, String targetUrl, String imgUrl, UMShareListener umShareListener) {
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);
        web.setDescription(text);
        // A null or empty imgUrl falls back to the bundled logo as the thumbnail; otherwise the
        // thumbnail is built from the URL string, and both branches send the same share.
        if (TextUtils.isEmpty(imgUrl)) {
            web.setThumb(new UMImage(activity, R.mipmap.logo));
            new ShareAction(activity)
                    .setPlatform(share_media)
                    .setCallback(umShareListener)
                    .withMedia(web)
                    .share();
        } else {
            web.setThumb(new UMImage(activity, imgUrl));
            new ShareAction(activity)
                    .setPlatform(share_media)
                    .setCallback(umShareListener)
                    .withMedia(web)
                    .share();
        }
    }
}
