// Stand-in for ZoomPreviewPicture: one preview page, the image loaded by the app's IZoomMediaLoader.
package com.previewlibrary;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.previewlibrary.loader.MySimpleTarget;

public class PhotoFragment extends Fragment {

    public static PhotoFragment getInstance(String url, Rect rect, boolean isCurrentIndex, boolean isSingleFling) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putParcelable("rect", rect);
        args.putBoolean("isCurrentIndex", isCurrentIndex);
        args.putBoolean("isSingleFling", isSingleFling);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare ImageView has no pinch zoom, no drag to close and no animation from the
        // thumbnail's rect, all of which the library's preview page has.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof GPreviewActivity) ((GPreviewActivity) getActivity()).transformOut();
            }
        });
        String url = getArguments().getString("url");
        MySimpleTarget target = new MySimpleTarget() {
            @Override
            public void onResourceReady() {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (errorDrawable != null) imageView.setImageDrawable(errorDrawable);
            }
        };
        if (url != null && url.toLowerCase().contains(".gif")) {
            ZoomMediaLoader.getInstance().getLoader().displayGifImage(this, url, imageView, target);
        } else {
            ZoomMediaLoader.getInstance().getLoader().displayImage(this, url, imageView, target);
        }
        return imageView;
    }

    @Override
    public void onStop() {
        super.onStop();
        ZoomMediaLoader.getInstance().getLoader().onStop(this);
    }
}
