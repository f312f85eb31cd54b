/*
 * Loads each banner image for the banner library through Glide, choosing the source from the form
 * of the path. String paths are the only ones handled.
 */
package com.telbetia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.youth.banner.loader.ImageLoader;

public class BannerImgLoad extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof String) {
            String videoPath = (String) path;
            // Paths ending in "mp4" load a bitmap from the media host with Constant.videopath
            // appended, and Util.addVideoMask overlays it before display.
            if (videoPath.endsWith("mp4")) {
                Glide.with(context)
                        .asBitmap()
                        .load("https://media-bucket.example/" + path + Constant.videopath)
                        .placeholder(R.mipmap.no_data)//加载前显示的图片
                        .centerCrop()
                        .into(new ImageViewTarget<Bitmap>(imageView) {
                            @Override
                            protected void setResource(@Nullable Bitmap resource) {
                                // A null bitmap is ignored, leaving the placeholder in place.
                                if (resource == null) {
                                    return;
                                }
                                imageView.setImageBitmap(Util.addVideoMask(resource));
                            }
                        });
            } else if (videoPath.startsWith("http")) {
                Glide.with(context).load(path)//路径
                        .placeholder(R.mipmap.no_data)//加载前显示的图片
                        .centerCrop()
                        .into(imageView);//要显示的imageview
            } else {
                Glide.with(context).load("https://media-bucket.example/" + path)//路径
                        .placeholder(R.mipmap.no_data)//加载前显示的图片
                        .centerCrop()
                        .into(imageView);//要显示的imageview
            }
        }
    }
}
