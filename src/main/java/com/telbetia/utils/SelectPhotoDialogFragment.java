/*
 * Offers camera capture or multi-image picking through the TakePhoto library in a bottom dialog,
 * capping picks at the constructor's limit minus MyConstant.limit. onCreateDialog must run before
 * any click, because it creates the capture file URI and obtains the TakePhoto instance that
 * onClick uses. The library reports back through takeSuccess, which closes the dialog and hands
 * the image list to the callback. An instance recreated by the system closes itself in onCreate.
 */
package com.telbetia.utils;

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
import android.support.annotation.Nullable;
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

/**
 * 选择照片
 */

@SuppressLint("ValidFragment")
public class SelectPhotoDialogFragment extends TakePhotoFragment implements View.OnClickListener {
    private Uri imageUri;
    private setResult mResult;
    private File mFile;
    private TakePhoto takePhoto;
    /**
     * This is the total number of images allowed; the slots still free are this value minus
     * MyConstant.limit.
     */
    private int limit;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photo:
                // With limit 9 and MyConstant.limit 6, three slots remain. Only a difference of
                // exactly zero shows the toast, and in this branch the dialog stays open, unlike
                // the select branch.
                if (limit - MyConstant.limit == 0) {
                    Toast.makeText(getActivity(), "选则图片达到上限", Toast.LENGTH_LONG).show();
                } else {
                    /**
                     * 动态申请权限
                     */
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] mPermissionList = new String[]{Manifest.permission.CAMERA};
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // When the permission is missing, only the request is made, with code
                            // 1 through the Activity; capture is not started in this call, so the
                            // user taps again once the permission is granted.
                            ActivityCompat.requestPermissions(getActivity(), mPermissionList, 1);
                        } else takePhoto.onPickFromCapture(imageUri);
                    } else {
                        takePhoto.onPickFromCapture(imageUri);
                    }
                }
                break;
            case R.id.select_photo:
                if (limit - MyConstant.limit == 0) {
                    Toast.makeText(getActivity(), "选则图片达到上限", Toast.LENGTH_LONG).show();
                    dismiss();
                } else {
                    // Passes the free slot count as the most images the picker may return, for
                    // example 3 in the case above.
                    takePhoto.onPickMultiple(limit - MyConstant.limit);
                }
                break;
            case R.id.cancle:
                dismiss();
                break;
        }
    }

    public interface setResult {
        void setResult(ArrayList<TImage> result);
    }

    @SuppressLint("ValidFragment")
    public SelectPhotoDialogFragment(setResult result, int limit) {
        mResult = result;
        this.limit = limit;
    }

    /**
     * The system recreates a dialog that was showing with this constructor; its callback and limit
     * are gone, so it closes at once.
     */
    public SelectPhotoDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Turning off showsDialog before dismissing keeps DialogFragment from building a
            // dialog for the recreated instance, whose callback is null.
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        /**
         * 与拍照相关的部分初始化设置
         */

        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // The file name uses the current time in milliseconds, so each dialog creation targets a
        // new file under temp on external storage, and the folder is created on first use.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        imageUri = Uri.fromFile(file);
        //设置压缩参数
        takePhoto = getTakePhoto();
        CompressConfig config = new CompressConfig.Builder().create();
        // Compression uses the CompressConfig builder's default settings.
        takePhoto.onEnableCompress(config, false);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        dialog.setContentView(R.layout.dialogfragment_select_img);
        dialog.findViewById(R.id.take_photo).setOnClickListener(this);
        dialog.findViewById(R.id.select_photo).setOnClickListener(this);
        dialog.findViewById(R.id.cancle).setOnClickListener(this);


        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        //获取屏幕的宽高
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_bg);
        Display display = windowManager.getDefaultDisplay();
        //设置窗口宽度为屏幕宽度的90%
        attributes.width = (int) (display.getWidth() * 0.9);
        attributes.gravity = Gravity.BOTTOM;//设置dialog 在布局中的位置
        attributes.windowAnimations = R.style.popwin_anim_style;
        dialogWindow.setAttributes(attributes);


        return dialog;
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeSuccess(TResult result) {
        // mResult is set only by the two-argument constructor, so results reach a callback only
        // for an instance created that way.
        dismiss();
        ArrayList<TImage> images = result.getImages();
        mResult.setResult(images);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
