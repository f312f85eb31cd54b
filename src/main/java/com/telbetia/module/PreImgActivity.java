/*
 * Shows one image full screen and, for a remote image, lets the user save it. onCreate reads the
 * url extra, picks remote or local handling and keeps the url for onClick. onClick downloads the
 * same watermarked rendition that is displayed into the public Pictures directory, then reports
 * the saved path or a failure in a toast.
 */
package com.telbetia.module;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telbetia.R;
import com.telbetia.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

public class PreImgActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set once in onCreate from the url extra and read again by onClick, so a download targets the
     * image that is on screen.
     */
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.openFullScreenModel(this);
        // Window features must be requested before setContentView, which comes later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pre_single_img);
        View down = findViewById(R.id.down);
        url = getIntent().getStringExtra("url");
        // Any url beginning with http, https included, counts as remote: the download button is
        // wired and the image is fetched with the host's watermark processing query. Anything else
        // is loaded as given and the button is hidden, so onClick only runs for remote urls.
        if (url.startsWith("http")) {
            down.setOnClickListener(this);
            Glide.with(this)
                    .asBitmap()
                    .load(url + "?x-oss-process=image/watermark,image_d2F0ZXJtYXJrLnBuZw==,g_se,x_10,y_10")
                    .into((ImageView) findViewById(R.id.img));
        } else {
            down.setVisibility(View.GONE);
            Glide.with(this).asBitmap()
                    .load(url)
                    .into((ImageView) findViewById(R.id.img));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {

        // The file is saved in the public Pictures directory as the current millis plus everything
        // from the last dot of the url's last path segment, so ".../a.jpg" becomes "1234.jpg". A
        // last segment without a dot gives a name with no extension.
        String lastSegment = url.substring(url.lastIndexOf("/") + 1);
        // The request carries the same watermark query as the displayed image, so the saved file
        // matches what the user sees.
        OkGo.<File>get(url + "?x-oss-process=image/watermark,image_d2F0ZXJtYXJrLnBuZw==,g_se,x_10,y_10")
                .execute(new FileCallback(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(), System.currentTimeMillis() + (lastSegment.contains(".") ? lastSegment.substring(lastSegment.lastIndexOf(".")) : "")) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        ToastUtil.showText("下载成功" + response.body().getPath());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        ToastUtil.showText("下载失败");
                        super.onError(response);
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                    }
                });
    }


}
