/*
 * Shows a bottom dialog that lets the user take a photo or pick gallery images through the
 * TakePhoto library, up to a limit given at construction. onCreateDialog prepares a temporary
 * capture file, turns on compression and wires the three buttons to onClick. The library then
 * reports through takeSuccess, takeCancel or takeFail; each of these dismisses the dialog, and
 * takeSuccess also hands the images to the setResult callback.
 */
package com.telbetia.user.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.telbetia.MyConstant;
import com.telbetia.R;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class TakePhotoDialogFragment extends TakePhotoFragment implements View.OnClickListener {
    /**
     * file Uri of the temporary file made in onCreateDialog, given to onPickFromCapture as the
     * capture target.
     */
    private Uri imageUri;
    private TakePhoto takePhoto;
    private File mFile;
    /**
     * Set only by the two-argument constructor and called from takeSuccess.
     */
    private setResult mResult;
    /**
     * Compared with MyConstant.limit; the difference is how many images may still be chosen.
     */
    private int limit;

    /**
     * Receives the library's image list once a capture or pick succeeds.
     */
    public interface setResult {
        void setResult(ArrayList<TImage> list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photo:
                // Equal values mean the limit is reached, so a warning toast is shown and nothing
                // starts; unlike the select button, this leaves the dialog open.
                if (limit - MyConstant.limit == 0) {
                    Toast.makeText(getActivity(), "选则图片达到上限", Toast.LENGTH_LONG).show();
                    return;
                }
                // From Android 6 on, the camera permission is checked at run time; when it is
                // missing, this click only requests it with code 1 and no capture starts here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] permissions = {Manifest.permission.CAMERA};
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        takePhoto.onPickFromCapture(imageUri);
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                    }
                } else {
                    takePhoto.onPickFromCapture(imageUri);
                }
                break;
            case R.id.select_photo:
                if (limit - MyConstant.limit == 0) {
                    Toast.makeText(getActivity(), "选则图片达到上限", Toast.LENGTH_LONG).show();
                    dismiss();
                    return;
                }
                // Asks the gallery for at most the remaining count; for example, a limit of 9 with
                // MyConstant.limit at 3 allows 6 more.
                takePhoto.onPickMultiple(limit - MyConstant.limit);
                break;
            case R.id.cancle:
                dismiss();
                break;
        }
    }

    /**
     * Keeps the callback and the limit; the lint suppression is needed because fragments are
     * expected to use only the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public TakePhotoDialogFragment(setResult result, int limit) {
        this.mResult = result;
        this.limit = limit;
    }


    /**
     * The system recreates a dialog that was showing with this constructor; its callback and limit
     * are gone, so it closes at once.
     */
    public TakePhotoDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the system recreated the fragment; showsDialog is turned off
        // before dismissing, so no dialog is shown for it.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each dialog gets a new file named after the current milliseconds in a temp folder under
        // external storage, and that folder is created if it does not exist.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        imageUri = Uri.fromFile(file);
        takePhoto = getTakePhoto();
        // Compression uses the builder's default settings.
        CompressConfig config = new CompressConfig.Builder().create();
        takePhoto.onEnableCompress(config, false);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogfragment_select_img);
        dialog.findViewById(R.id.take_photo).setOnClickListener(this);
        dialog.findViewById(R.id.select_photo).setOnClickListener(this);
        dialog.findViewById(R.id.cancle).setOnClickListener(this);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        Display display = windowManager.getDefaultDisplay();
        // The width is 90% of the display, for example 972 pixels on a screen 1080 pixels wide;
        // the dialog sits at the bottom and uses the popwin animation.
        lp.width = (int) (display.getWidth() * 0.9); //设置宽度

        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.popwin_anim_style;
        window.setAttributes(lp);
        return dialog;
    }


    @Override
    public void takeCancel() {
        dismiss();
        super.takeCancel();
    }

    @Override
    public void takeSuccess(TResult result) {
        // Dismisses first, then passes the library's image list to the callback.
        dismiss();
        ArrayList<TImage> list = result.getImages();
        mResult.setResult(list);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        dismiss();
        super.takeFail(result, msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only forwards the result to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
