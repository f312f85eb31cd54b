/*
 * Downloads an APK from a URL given in the start intent, shows its progress in a notification, and
 * then passes the saved file to InstallUtil for installation. onStartCommand reads the "url" extra
 * and calls the public downLoadApk. That method posts notification 101 and starts an OkGo file
 * download. The download callbacks update the same builder under the same id with a percentage,
 * and they cancel the notification on success or on error. Binding is not supported.
 */
package com.telbetia.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.telbetia.R;
import com.telbetia.utils.InstallUtil;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;

public class UpdateService extends Service {

    public void downLoadApk(String url) {
        initNotification(url);
    }

    private void initNotification(String url) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel id given here is also used by the channel registered below, because from
        // Android O a notification only shows on a registered channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "jg0x101");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("jg0x101");
            NotificationChannel channel = new NotificationChannel("jg0x101", "jiangong", NotificationManager.IMPORTANCE_DEFAULT);
            // The channel has no sound and no vibration, so frequent progress re-posts stay quiet.
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.canBypassDnd();
            channel.setBypassDnd(true);
            manager.createNotificationChannel(channel);
        }

        Bitmap largeIco = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ico_mlogo);
        builder.setAutoCancel(true)
                .setSmallIcon(R.mipmap.ico_mlogo)
                .setLargeIcon(largeIco)
                .setContentText("下载中")
                .setContentTitle("版本更新");
        // From Android N the percentage goes in the subtext, and older versions show it as content
        // info. downloadProgress uses the same split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            builder.setSubText("0%");
        else
            builder.setContentInfo("0%");

        builder.setOngoing(false);

        // Id 101 is used by every later notify and cancel call, so each update replaces this one
        // notification instead of adding new ones.
        manager.notify(101, builder.build());
        downLoadApk(url, manager, builder);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the intent is null, no download starts.
        if (intent != null) {
            String url = intent.getStringExtra("url");
            downLoadApk(url);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void downLoadApk(String url, final NotificationManager manager, final NotificationCompat.Builder builder) {
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), "jiangong.apk") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        builder.setContentInfo("100%").setContentText("下载完成");
                        // The progress notification is removed before the downloaded file's path
                        // is passed to the installer.
                        manager.cancel(101);
                        InstallUtil.installApk(response.body().getAbsolutePath());
                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        // Any jiangong.apk already in the public Downloads directory is deleted
                        // before the transfer begins.
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "jiangong.apk");
                        if (file.exists()) {
                            file.delete();
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // The message from Util.handleError is shown as a toast, and the progress
                        // notification is cleared.
                        ToastUtil.showText(Util.handleError(response.getException()));
                        manager.cancel(101);
                    }

                    // The fraction becomes a whole percentage by truncation, so 0.427 becomes 42.
                    // That value drives both the bar (max 100) and the text, and the notification
                    // is then re-posted under id 101.
                    @Override
                    public void downloadProgress(Progress progress) {
                        //设置进度条
                        builder.setProgress(100, (int) (progress.fraction * 100), false);
                        //设置文本
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            builder.setSubText((int) (progress.fraction * 100) + "%");
                        else
                            builder.setContentInfo((int) (progress.fraction * 100) + "%");
                        //发送通知
                        manager.notify(101, builder.build());
                    }
                });
    }
}
