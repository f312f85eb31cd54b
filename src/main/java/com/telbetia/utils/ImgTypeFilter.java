/*
 * Picker filter for Matisse: the picker offers only image types, and filter refuses every item
 * whose MIME type is not JPEG or PNG.
 */
package com.telbetia.utils;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * Lets only JPEG and PNG pictures be picked.
 */
public class ImgTypeFilter extends Filter {

    @Override
    protected Set<MimeType> constraintTypes() {
        return MimeType.ofImage();
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Comparing from the literals means an item with a null mimeType is refused and does not
        // throw.
        if ("image/jpeg".equals(item.mimeType) || "image/png".equals(item.mimeType)) {
            return null;
        }
        return new IncapableCause("只能选择jpg、png格式的图片");
    }
}
