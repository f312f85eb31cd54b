// Stand-in for TakePhoto: the picker actions offered to a TakePhotoFragment.
package com.jph.takephoto.app;

import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;

public interface TakePhoto {
    /** Pick up to limit images from the gallery. */
    void onPickMultiple(int limit);

    /** Take a photo into the file of outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);
}
