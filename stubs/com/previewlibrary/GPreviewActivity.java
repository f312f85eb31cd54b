// Stand-in for ZoomPreviewPicture: base of the app's preview activities (they set the layout and pager themselves).
package com.previewlibrary;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.previewlibrary.wight.PhotoViewPager;

public class GPreviewActivity extends FragmentActivity {

    /** Layout of the preview; subclasses return their own. */
    public int setContentLayout() {
        return 0;
    }

    /** The PhotoViewPager in the content view. */
    public PhotoViewPager getViewPager() {
        return find(getWindow().getDecorView());
    }

    private static PhotoViewPager find(View v) {
        if (v instanceof PhotoViewPager) return (PhotoViewPager) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                PhotoViewPager p = find(g.getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** Closes the preview (a page was tapped). */
    public void transformOut() {
        finish();
    }

    @Override
    public void onBackPressed() {
        transformOut();
    }
}
