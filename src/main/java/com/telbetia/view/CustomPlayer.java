/*
 * Extends the JzvdStd player with a white text button added to the parent's top bar. The button
 * forwards clicks to an optional listener. setDownGone hides the button when no download should be
 * offered.
 */
package com.telbetia.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.telbetia.R;

import cn.jzvd.JzvdStd;

/**
 * Standard video player with a download button in its top bar.
 */
public class CustomPlayer extends JzvdStd {
    private TextView download;
    private DownLoadClickListener downLoadClickListener;

    public CustomPlayer(Context context) {
        super(context);
    }

    public CustomPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The button is built in init rather than in the constructors, and both setDownGone and the
     * click listener rely on it existing.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        download = new TextView(context);
        download.setText(R.string.view_download);
        download.setTextColor(Color.WHITE);
        // Converts 12 dp to pixels for the side padding, e.g. density 2.0 gives 24 px, then
        // truncates to int.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        download.setPadding(padding, 0, padding, 0);
        download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set or replaced after init; a
                // click before that does nothing.
                if (downLoadClickListener != null) {
                    downLoadClickListener.downClick();
                }
            }
        });
        // topContainer is the parent's top bar; the button is appended after its existing
        // children.
        topContainer.addView(download);
    }

    public void setDownLoadClickListener(DownLoadClickListener downLoadClickListener) {
        this.downLoadClickListener = downLoadClickListener;
    }

    /**
     * Hides the download button, e.g. for a local file.
     */
    public void setDownGone() {
        download.setVisibility(View.GONE);
    }

    public interface DownLoadClickListener {
        void downClick();
    }
}
