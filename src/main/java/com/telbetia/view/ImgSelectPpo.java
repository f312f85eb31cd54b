/*
 * Offers a bottom popup with photo, camera and cancel buttons, plus methods that open the Matisse
 * picker for videos, images or both. show places the popup at the bottom and dims the activity
 * window to half alpha; every close, by button or outside touch, restores full alpha through the
 * dismiss listener. A button tap closes the popup first, then calls the matching ClickListener
 * method; cancel only closes. The picker methods do not use the popup and return their picks to
 * the activity's onActivityResult under request code 1003 for images, 1004 for videos and 999 for
 * mixed media.
 */
package com.telbetia.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telbetia.R;
import com.telbetia.utils.GlideLoadEngine;
import com.telbetia.utils.ImgTypeFilter;
import com.telbetia.utils.VideoTypeFilter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.HashSet;
import java.util.Set;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ImgSelectPpo implements View.OnClickListener {
    private ClickListener clickListener;
    private Activity context;
    private PopupWindow popupWindow;

    public ImgSelectPpo(ClickListener clickListener, Activity mContext) {
        this.clickListener = clickListener;
        this.context = mContext;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.img_or_camera, null);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.photo).setOnClickListener(this);
        view.findViewById(R.id.camera).setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(context,153));
        popupWindow.setOutsideTouchable(true);
        // A background is set, here transparent, so the focusable popup closes on outside touches
        // and on the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        // Restores the window alpha that show lowers, whatever closed the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
            }
        });
    }

    public void show(View v) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Anchored at the screen bottom with no offset; v only supplies the window to attach
            // to.
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            setAlpha(0.5f);
        }
    }

    /**
     * Changes the alpha of the whole activity window, not only the popup, so 0.5 dims everything
     * behind the popup.
     */
    private void setAlpha(float a) {
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        layoutParams.alpha = a;
        context.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // Closing comes before the switch, so every button, cancel included, closes the popup even
        // when no listener is set.
        popupWindow.dismiss();
        switch (view.getId()) {
            case R.id.camera:
                if (clickListener != null) {
                    clickListener.camera();
                }
                break;
            case R.id.photo:
                if (clickListener != null) {
                    clickListener.Img();
                }
                break;
        }
    }
    /**
     * Uses the shared VideoTypeFilter; the true flag in choose makes the media types exclusive, so
     * one selection holds one type only.
     */
    public void selectVideo(int maxSize) {
        Matisse.from(context)
                .choose(MimeType.ofVideo(), true)// 选择视频
                .countable(true)// 显示选择的数量
                .showSingleMediaType(true)
                .theme(R.style.Matisse_Dracula)//设置主题 深色主题
                .countable(true)// 显示选择的视频数量
                .maxSelectable(maxSize)// 最大选择数量
                .addFilter(new VideoTypeFilter())//添加文件类型过滤器，不符合条件的文件类型会被过滤
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)// 缩放比例
                .imageEngine(new GlideLoadEngine())// 图片加载方式
                .forResult(1004);
    }
    /**
     * Replaces VideoTypeFilter with an inline filter that accepts only MP4; other video types stay
     * listed but cannot be picked.
     */
    public void noFilterSelectVideo(int maxSize) {
        Matisse.from(context)
                .choose(MimeType.ofVideo(), true)// 选择视频
                .countable(true)// 显示选择的数量
                .showSingleMediaType(true)//只显示一种类型文件
                .theme(R.style.Matisse_Dracula)//设置主题 深色主题
                .countable(true)// 显示选择的视频数量
                .maxSelectable(maxSize)// 最大选择数量
                .addFilter(new Filter() {
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        // constraintTypes names the MIME types the filter is run on; filter
                        // returns a cause to refuse an item and null to accept it.
                        return new HashSet<MimeType>() {{
                            add(MimeType.MP4);
                        }};
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        // mimeType is compared as a string with the MP4 MIME text, so only an
                        // exact match passes.
                        if (!item.mimeType.equals(MimeType.MP4.toString())) {// 只支持 MP4
                            return new IncapableCause("暂不支持" + item.mimeType + "视频格式");
                        }
                        return null;
                    }
                })
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)// 缩放比例
                .imageEngine(new GlideLoadEngine())// 图片加载方式
                .forResult(1004);
    }
    /**
     * Image counterpart of selectVideo, filtered by ImgTypeFilter.
     */
    public void selectPic(int maxSize) {
        Matisse.from(context)
                .choose(MimeType.ofImage(), true)// 选择图片
                .countable(true)// 显示选择的数量
                .showSingleMediaType(true)//只显示一种类型文件
                .theme(R.style.Matisse_Dracula)//设置主题 深色主题
                .countable(true)// 显示选择的数量
                .maxSelectable(maxSize)// 最大选择数量
                .addFilter(new ImgTypeFilter())//添加文件类型过滤器，不符合条件的文件类型会被过滤
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)// 缩放比例
                .imageEngine(new GlideLoadEngine())// 图片加载方式
                .forResult(1003);
    }
    /**
     * Lets images and videos be browsed together with separate caps per type; for example imgSize
     * 9 and videoSize 1 allow up to nine images or one video, as the exclusive flag keeps a pick
     * to one type.
     */
    public void selectAll(int imgSize, int videoSize) {

        Matisse.from(context)
                .choose(MimeType.ofAll(), true)// 选择视频和图片
                .countable(true)// 显示选择的数量
                .showSingleMediaType(true)//只显示一种类型文件
                .theme(R.style.Matisse_Dracula)//设置主题 深色主题
                .countable(true)// 显示选择的数量
                .maxSelectablePerMediaType(imgSize, videoSize)// 图片和视频各自的最大选择数量
                .addFilter(new Filter() {
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        return new HashSet<MimeType>() {{
                            add(MimeType.MP4);
                            add(MimeType.PNG);
                            add(MimeType.JPEG);
                        }};
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        // The duration check runs first, so a long non-MP4 video is refused for
                        // its length. item.duration is in milliseconds: 30000 passes, 30001 fails.
                        // Images skip both checks and are accepted.
                        if (item.isVideo()) {
                            if (item.duration > 30 * 1000) {
                                return new IncapableCause("视频时间超过30秒");
                            }
                        }
                        if (item.isVideo()) {
                            if (!item.mimeType.equals(MimeType.MP4.toString())) {// 只支持 MP4
                                return new IncapableCause("暂不支持" + item.mimeType + "视频格式");
                            }
                        }

                        return null;
                    }
                })
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)// 缩放比例
                .imageEngine(new GlideLoadEngine())// 图片加载方式
                .forResult(999);
    }
    /**
     * Same as selectAll without the 30-second limit; only the MP4 rule remains.
     */
    public void selectAllNoFilter(int imgSize, int videoSize) {
        Matisse.from(context)
                .choose(MimeType.ofAll(), true)// 选择视频和图片
                .countable(true)// 显示选择的数量
                .showSingleMediaType(true)//只显示一种类型文件
                .theme(R.style.Matisse_Dracula)//设置主题 深色主题
                .countable(true)// 显示选择的数量
                .maxSelectablePerMediaType(imgSize, videoSize)// 图片和视频各自的最大选择数量
                .addFilter(new Filter() {
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        return new HashSet<MimeType>() {{
                            add(MimeType.MP4);
                            add(MimeType.PNG);
                            add(MimeType.JPEG);
                        }};
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        if (item.isVideo()) {
                            if (!item.mimeType.equals(MimeType.MP4.toString())) {// 只支持 MP4
                                return new IncapableCause("暂不支持" + item.mimeType + "视频格式");
                            }
                        }

                        return null;
                    }
                })
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)// 缩放比例
                .imageEngine(new GlideLoadEngine())// 图片加载方式
                .forResult(999);
    }

    /**
     * Img answers the photo button and camera the camera button; cancel has no callback.
     */
    public interface ClickListener {
        void Img();

        void camera();

    }
}
