// Stand-in for the EaseUI kit's photo view: the tap listener type of EasePhotoView.
package com.hyphenate.easeui.widget.photoview;

import android.view.View;

public class PhotoViewAttacher {
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
