/*
 * A bottom sheet that shares a link to one of four targets through ShareUtil.share, with each
 * button mapped to a fixed channel code. show stores the link, image and title and opens the
 * sheet. setDescribe and setCallback supply the rest, and all fields are read only when a target
 * is tapped. The dismiss listener from init restores the dimmed Activity window unless
 * setDismissListener replaces it.
 */
package com.telbetia.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telbetia.R;
import com.telbetia.utils.ShareUtil;
import com.telbetia.utils.Util;

public class SharePop implements View.OnClickListener {
    private PopupWindow popupWindow;
    private String shareUrl;
    private ShareUtil.ShareCallback callback;
    private String imgUrl = "http://images.example/logo.png";//图片url
    private String title;
    private String describe;
    private Activity context;

    public SharePop(Activity context) {
        this.context = context;
        init();
    }

    public void setCallback(ShareUtil.ShareCallback callback) {
        this.callback = callback;
    }

    private void init() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.share_pop, null);
        inflate.findViewById(R.id.cancel).setOnClickListener(this);
        inflate.findViewById(R.id.wechat).setOnClickListener(this);
        inflate.findViewById(R.id.friend_circle).setOnClickListener(this);
        inflate.findViewById(R.id.qq).setOnClickListener(this);
        inflate.findViewById(R.id.kongjian).setOnClickListener(this);


        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1.0f);
            }
        });
    }

    /**
     * Does nothing while the sheet is already showing, so the stored link, image and title stay
     * those of the open sheet.
     */
    public void show(View anchor, String shareUrl, String imgUrl, String title) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            this.shareUrl = shareUrl;
            // An empty imgUrl keeps whatever is stored: the default image, or a path converted by
            // an earlier call.
            if (!TextUtils.isEmpty(imgUrl)) {
                this.imgUrl = Util.convertImagePath(imgUrl);
            }
            this.title = title;
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            setAlpha(0.5f);
        }
    }

    /**
     * Same as the other overload with a different argument order, except that it leaves the
     * Activity window at full alpha.
     */
    public void show(String shareUrl, String imgUrl, String title, View anchor) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            this.shareUrl = shareUrl;
            if (!TextUtils.isEmpty(imgUrl)) {
                this.imgUrl = Util.convertImagePath(imgUrl);
            }
            this.title = title;
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Replaces the listener set in init, so the window alpha goes back to 1 on dismiss only if the
     * new listener does that itself.
     */
    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        popupWindow.setOnDismissListener(dismissListener);
    }

    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Every tap closes the sheet first; cancel has no case below, so it only dismisses.
        popupWindow.dismiss();
        switch (v.getId()) {
            // Channel codes are wechat 1, friend_circle 2, qq 3 and kongjian 4; describe is
            // whatever setDescribe stored last, or null if it was never called.
            case R.id.wechat:
                ShareUtil.share(context, 1, title, describe, imgUrl, shareUrl, callback);
                break;
            case R.id.qq:
                ShareUtil.share(context, 3, title, describe, imgUrl, shareUrl, callback);
                break;
            case R.id.friend_circle:
                ShareUtil.share(context, 2, title, describe, imgUrl, shareUrl, callback);
                break;
            case R.id.kongjian:
                ShareUtil.share(context, 4, title, describe, imgUrl, shareUrl, callback);
                break;
        }
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
