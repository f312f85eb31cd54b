// Stand-in for the Matisse gallery picker: one media item as shown to filters.
package com.zhihu.matisse.internal.entity;

public class Item {
    public final String mimeType;
    public final long size;
    /** Milliseconds; 0 for images. */
    public final long duration;

    public Item(String mimeType, long size, long duration) {
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
