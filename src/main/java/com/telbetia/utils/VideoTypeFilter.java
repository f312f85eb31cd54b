/*
 * Lets a Matisse picker accept only MP4 files: constraintTypes limits the filter to video MIME
 * types, and filter passes an item only when its MIME type is exactly video/mp4.
 */
package com.telbetia.utils;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * Lets only MP4 videos be picked.
 */
public class VideoTypeFilter extends Filter {

    @Override
    protected Set<MimeType> constraintTypes() {
        return MimeType.ofVideo();
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // The constant is on the left, so a null mimeType is rejected rather than throwing;
        // returning null means the item may be picked.
        if ("video/mp4".equals(item.mimeType)) {
            return null;
        }
        return new IncapableCause("只能选择mp4格式的视频");
    }
}
