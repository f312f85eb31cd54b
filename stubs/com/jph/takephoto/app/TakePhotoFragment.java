// Stand-in for TakePhoto: a DialogFragment with a gallery/camera picker. No device here: the gallery hands back
// the paths put beforehand into TakePhotoFragment.pickedPaths (up to the limit; none gives takeCancel()), and the
// camera writes a plain grey JPEG into the capture file; results arrive via takeSuccess on the main thread.
package com.jph.takephoto.app;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoFragment extends DialogFragment {
    /** What the "user" picks in the gallery: absolute file paths, set before the picker opens. */
    public static final List<String> pickedPaths = new ArrayList<>();

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto() {
                @Override
                public void onPickMultiple(int limit) {
                    ArrayList<TImage> images = new ArrayList<>();
                    for (String path : pickedPaths) {
                        if (images.size() >= limit) break;
                        images.add(new TImage(path));
                    }
                    deliver(images, null);
                }

                @Override
                public void onPickFromCapture(Uri outPutUri) {
                    File file = new File(outPutUri.getPath());
                    Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.GRAY);
                    try (OutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } catch (IOException e) {
                        deliver(new ArrayList<TImage>(), e.getMessage());
                        return;
                    }
                    ArrayList<TImage> images = new ArrayList<>();
                    images.add(new TImage(file.getPath()));
                    deliver(images, null);
                }

                @Override
                public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
                }
            };
        }
        return takePhoto;
    }

    private void deliver(final ArrayList<TImage> images, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TResult result = new TResult(images);
                if (error != null) {
                    takeFail(result, error);
                } else if (images.isEmpty()) {
                    takeCancel();
                } else {
                    takeSuccess(result);
                }
            }
        });
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
    }

    public void takeCancel() {
    }
}
