// Stand-in for the Matisse gallery picker: the picker's options; forResult() picks from Matisse.pickedPaths.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;
    private int maxImage = -1, maxVideo = -1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) { return this; }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) { return this; }

    public SelectionCreator theme(int themeId) { return this; }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator maxSelectablePerMediaType(int maxImageSelectable, int maxVideoSelectable) {
        maxImage = maxImageSelectable;
        maxVideo = maxVideoSelectable;
        return this;
    }

    /**
     * The filter is dropped, so no path is ever refused here; Matisse asks each added filter about
     * the items the user picks.
     */
    public SelectionCreator addFilter(Filter filter) { return this; }

    public SelectionCreator restrictOrientation(int orientation) { return this; }

    public SelectionCreator thumbnailScale(float scale) { return this; }

    /**
     * The engine is never called in this stub, since no gallery is drawn.
     */
    public SelectionCreator imageEngine(ImageEngine imageEngine) { return this; }

    public void forResult(int requestCode) {
        ArrayList<String> picked = new ArrayList<>();
        int images = 0, videos = 0;
        for (String path : Matisse.pickedPaths) {
            MimeType type = MimeType.ofPath(path);
            if (type == null || !mimeTypes.contains(type)) continue;
            boolean video = type == MimeType.MP4;
            if (maxImage >= 0 ? (video ? videos >= maxVideo : images >= maxImage) : picked.size() >= maxSelectable) continue;
            if (video) videos++; else images++;
            picked.add(path);
        }
        Intent intent = new Intent(matisse.activity, MatisseActivity.class)
                .putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, picked);
        if (matisse.fragment != null) {
            matisse.fragment.startActivityForResult(intent, requestCode);
        } else {
            matisse.activity.startActivityForResult(intent, requestCode);
        }
    }
}
