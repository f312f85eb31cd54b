/*
 * Glide loads the images and GIFs for the preview library's media loader. Each display call starts
 * a request bound to the fragment and attaches a TargetListener. The listener reports success or
 * failure to the library's MySimpleTarget and leaves Glide to put the result into the view itself.
 */
package com.telbetia.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

/**
 * Loads the images of the preview pages with Glide and tells the page when each is ready or
 * failed.
 */
public class ImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget) {
        // The request follows the fragment's lifecycle, so Glide pauses or drops it along with the
        // fragment.
        Glide.with(context).load(path).listener(new TargetListener<Drawable>(simpleTarget)).into(imageView);
    }

    @Override
    public void displayGifImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget) {
        // asGif decodes the source only as an animated GIF, so the listener is typed to
        // GifDrawable; a source that is not a GIF fails and reaches onLoadFailed.
        Glide.with(context).asGif().load(path).listener(new TargetListener<com.bumptech.glide.load.resource.gif.GifDrawable>(simpleTarget)).into(imageView);
    }

    @Override
    public void onStop(Fragment context) {
        // Pauses the fragment's running Glide requests when the preview stops.
        Glide.with(context).onStop();
    }

    @Override
    public void clearMemory(Context context) {
        // Clears Glide's memory caches for the whole app, not only for the preview.
        Glide.get(context).clearMemory();
    }

    private static class TargetListener<R> implements RequestListener<R> {
        private final MySimpleTarget simpleTarget;

        TargetListener(MySimpleTarget simpleTarget) {
            this.simpleTarget = simpleTarget;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
            // The Glide exception is dropped; the page always receives null as the cause.
            simpleTarget.onLoadFailed(null);
            // Returning false lets Glide go on and update the target itself, for example with an
            // error placeholder.
            return false;
        }

        @Override
        public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
            simpleTarget.onResourceReady();
            // Returning false lets Glide still set the resource on the ImageView after the page
            // has been told.
            return false;
        }
    }
}
