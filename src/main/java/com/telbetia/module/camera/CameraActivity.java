/*
 * Full-screen portrait screen that hosts a JCameraView to take one photo or record one video and
 * hand the result back to the launching activity. The caller picks the mode with the int extra
 * "type": 1006 allows only capture and 1005 allows only recording. That same number comes back as
 * the result code, with the saved file path in the "FilePath" extra. The left button returns
 * RESULT_CANCELED instead. Lifecycle callbacks are forwarded to the camera view and to the
 * analytics agent.
 */
package com.telbetia.module.camera;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telbetia.R;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class CameraActivity extends AppCompatActivity {
    private JCameraView jCameraView;
    /**
     * Written by whichever capture callback fires, just before setMyResult reads it, so it only
     * holds a meaningful value at that moment.
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature above has to run before this call, because Android rejects window
        // features requested after content has been set.
        setContentView(R.layout.activity_camera);
        // A missing extra defaults to 0, which matches neither branch below and leaves the view's
        // library-default features in place.
        int type = getIntent().getIntExtra("type",0);
        jCameraView = (JCameraView) findViewById(R.id.jcameraview);
        if(type==1006){
            //设置只能拍照
            jCameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_CAPTURE);
            jCameraView.setTip("轻触拍照");
        }
        if(type==1005){
            //设置只能录像
            jCameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_RECORDER);
            jCameraView.setTip("长按摄像");
        }
        //设置视频保存路径
        jCameraView.setSaveVideoPath(getExternalFilesDir("") + File.separator + "video");
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                LogUtil.d("");
                // Photo path: the bitmap is written out by Util.saveImgFile and its absolute path
                // is stored. Result code 1006 matches the capture-only request type.
                filePath = Util.saveImgFile(bitmap).getAbsolutePath();
                setMyResult(1006);
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //获取视频路径
                LogUtil.d(url);
                // Video path: the library has already written the file, so its URL is used as is,
                // with result code 1005.
                filePath = url;
                setMyResult(1005);

            }
        });
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                ToastUtil.showText("打开相机失败！请检查相关权限");
            }

            @Override
            public void AudioPermissionError() {
                ToastUtil.showText("相机录制失败！请检查相关权限");
            }
        });
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // No intent is attached, so the caller gets RESULT_CANCELED and no FilePath extra.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // API 19 and above get sticky immersive mode, which also hides the navigation bar. Older
        // versions only hide the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏导航栏
                    | View.SYSTEM_UI_FLAG_FULLSCREEN //全屏模式
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }


    /**
     * Puts filePath into a fresh intent under "FilePath", uses the given type as the result code,
     * and closes the screen. With a photo, the caller receives code 1006 and the saved image path.
     */
    private void setMyResult(int type) {
        Intent intent = new Intent();
        intent.putExtra("FilePath", filePath);
        setResult(type, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        jCameraView.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Asks the camera view to stop recording once the activity is no longer visible.
        jCameraView.stopVideo();
    }
}
