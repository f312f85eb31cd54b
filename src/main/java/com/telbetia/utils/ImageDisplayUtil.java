/*
 * Starts Glide loads that fill an ImageView asynchronously, with each helper choosing its own
 * placeholder, error drawable, cross-fade or circular crop. The helpers share no state: every call
 * builds a fresh request tied to the given Context's lifecycle through Glide.with. Most helpers
 * wrap the request in a try block whose catch discards the exception, so a load that cannot start
 * leaves the view unchanged.
 */
package com.telbetia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.widget.ImageView;

import com.telbetia.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class ImageDisplayUtil {
    public static final int DISPLAY_HEADER = 1;//显示头像
    public static final int DISPLAY_PERSONAL_HEADER = 0;//显示头像
    public static final int DISPLAY_ROUND_IMAGE = 2;//显示圆形图片
    public static final int DISPLAY_SMALL_IMAGE = 3;//显示小图
    public static final int DISPLAY_COMMON_IMAGE = 4;//显示普通图
    public static final int DISPLAY_BIG_IMAGE = 5;//显示大图


    public static final String IMG_COMPRESS = "compress";//压缩
    public static final String IMG_THUMBNAIL = "thumbnail";//缩略图
    public static final String IMG_SOURCE = "source";//原图


    /**
     * 加載圖片
     */

    public static void displayImage(Context context, String url, ImageView img) {
        // This is a plain load with no placeholder, error drawable, transition or try block, so an
        // exception from Glide.with reaches the caller, for example the one thrown for a destroyed
        // Activity.
        Glide.with(context)
                .load(url)
                .into(img);
    }

    /**
     * 加载网络图片，带占位图
     */

    public static void LoadNetImage(ImageView img, Context context, final String src) {
        try {
            // default_item shows while the request runs, and no error drawable is set.
            Glide.with(context)
                    .load(src)
                    .placeholder(R.mipmap.default_item)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(img);
        } catch (Exception e) {
        }
    }
    /**
     * Unlike LoadNetImage, nothing is shown while loading, and default_banner appears only if the
     * load fails.
     */
    public static void LoadNetImageWithUrl(ImageView img, Context context, final String src) {
        try {
            Glide.with(context)
                    .load(src)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.mipmap.default_banner)
                    .into(img);
        } catch (Exception e) {
        }
    }

    /**
     * 加载网络ID的图片
     */

    public static void LoadLongNetImage(ImageView img, Context context, final String src) {
        try {
            // src is a file id, not a URL: it is appended unencoded as the id query value of a
            // fixed download address, so "42" requests ...?id=42.
            Glide.with(context)
                    .load("https://files.example/app//downloadFile.do?id=" + src)
                    .placeholder(R.mipmap.ic_launcher)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.mipmap.ic_launcher)
                    .into(img);
        } catch (Exception e) {
        }
    }

    /**
     * 加载网络缩略图
     */
    public static void LoadNetThumbnailImage(ImageView img, Context context, final String src, float thumbnail) {
        try {
            // thumbnail(float) first loads a copy scaled by that multiplier and shows it until the
            // full image is ready, so 0.25f decodes at a quarter of the view's size; a value
            // outside 0 to 1 makes Glide throw, and the catch swallows it.
            Glide.with(context)
                    .load(src)
                    .placeholder(R.mipmap.ic_launcher)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.mipmap.ic_launcher)
                    .thumbnail(thumbnail)
                    .into(img);

        } catch (Exception e) {

        }
    }

    /**
     * 加载圆型图片
     */
    public static void LoadCircleImg(final Context context, final String src, final ImageView img) {
        // asBitmap makes Glide hand a Bitmap to the target, and the overridden setResource wraps
        // it in a circular drawable. The placeholder goes through the target's own drawable path
        // rather than setResource, so default_head is shown unrounded.
        Glide.with(context)
                .asBitmap()
                .load(src)
                .centerCrop()
                .placeholder(R.mipmap.default_head)
                .into(new BitmapImageViewTarget(img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // Sets the radius to half the shorter side and centres the shape, so a 200
                        // by 150 bitmap is drawn as a circle of radius 75.
                        circularBitmapDrawable.setCircular(true);
                        img.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 本地圆型图片
     */
    public static void LoadCircleImgOnlocal(final Context context, final String src, final ImageView img) {

        // Uses the same request and circular handling as LoadCircleImg; Glide's load(String) also
        // accepts a local file path as src.
        Glide.with(context)
                .asBitmap()
                .load(src)
                .centerCrop()
                .placeholder(R.mipmap.default_head)
                .into(new BitmapImageViewTarget(img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        img.setImageDrawable(circularBitmapDrawable);
                    }
                });

    }

    /**
     * 加载网络ID的图片
     */


    public static void LoadNetTransformatImage(ImageView img, Context context, final String src) {
        try {
            // Builds the same id-based address with the same placeholder, error drawable and
            // transition as LoadLongNetImage, so both calls produce the same request.
            Glide.with(context)
                    .load("https://files.example/app//downloadFile.do?id=" + src)
                    .placeholder(R.mipmap.ic_launcher)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.mipmap.ic_launcher)
                    .into(img);
        } catch (Exception e) {
        }
    }


    /**
     * 加载圆形头像
     */


    public static void loadCircleHeadImage(final Context context, final ImageView img, String src) {
        // Differs from LoadCircleImg by adding default_head as the error drawable and by catching
        // exceptions; its parameters put the view before src.
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(src)
                    .centerCrop()
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head)
                    .into(new BitmapImageViewTarget(img) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            img.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } catch (Exception e) {
            // Unlike the other helpers, a load that fails to start is logged under the tag
            // imageDisplay rather than discarded.
            Log.e("imageDisplay", e.toString());
        }


    }

    /**
     * Uses default_item both while loading and after a failure, so a failed load looks the same as
     * a pending one.
     */
    public static void LoadDisImage(Context context, final ImageView img, final String src) {
        try {
            Glide.with(context)
                    .load(src)
                    .placeholder(R.mipmap.default_item)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.mipmap.default_item)
                    .into(img);
        } catch (Exception e) {
        }
    }


}
