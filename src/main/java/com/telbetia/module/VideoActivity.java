/*
 * Full-screen video player for three kinds of source, chosen in initView from the url and the
 * fromhx and fromNet extras. A local path is set on the player directly, with downloading hidden.
 * A remote url is set on the player, and its download button saves the file to the public Movies
 * directory while a progress notification is updated. A chat attachment is first downloaded
 * through the chat SDK behind a cancelable loading dialog and only then handed to the player.
 * status guards the download button, and downloadSuccess tells the dialog's dismiss listener
 * whether closing it should end the screen.
 */
package com.telbetia.module;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.jzvd.JzvdStd;

import com.telbetia.R;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.CustomPlayer;
import com.telbetia.view.LoadingDialog;
import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.BezierBackConsumer;
import com.billy.android.swipe.listener.SimpleSwipeListener;
import com.bumptech.glide.Glide;
import com.danikula.videocache.HttpProxyCacheServer;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.easeui.utils.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class VideoActivity extends AppCompatActivity {
    private final String TAG = VideoActivity.class.getSimpleName();
    private String url;
    private CustomPlayer player;
    private LoadingDialog loadingDialog;

    /**
     * Download states held in status: idle lets a tap start a download, while progress and
     * complete make the button only show a toast.
     */
    private int idle = 0;
    private int progress = 1;
    private int complete = 2;

    private int status = idle;
    /**
     * Both are created in initNotification when a download starts, then reused by its progress and
     * success callbacks.
     */
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    /**
     * Becomes true once a chat video file is available. It must be set before the loading dialog
     * is dismissed, because the dismiss listener finishes the activity while it is false.
     */
    private boolean downloadSuccess = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.openFullScreenModel(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);
        // initView runs right after setContentView, since it looks up the player in that layout.
        initView();
        findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A swipe in either horizontal direction, drawn with the bezier back effect, closes the
        // screen once it fully opens.
        SmartSwipe.wrap(this).addConsumer(new BezierBackConsumer())
                .enableLeft()
                .enableRight()
                .addListener(new SimpleSwipeListener() {
                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        finish();
                    }
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Fullscreen is applied again after each configuration change, such as a rotation.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // loadingDialog exists only for chat videos. It is shown on resume until the file is ready.
        if (loadingDialog != null && !downloadSuccess) {
            loadingDialog.show();
        }
    }

    private HttpProxyCacheServer newProxy() {
        File cacheDir = getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = getCacheDir();
        }
        return new HttpProxyCacheServer.Builder(this).cacheDirectory(cacheDir).maxCacheFilesCount(20).build();

    }

    private void initView() {
        player = findViewById(R.id.player);
        CustomPlayer.setVideoImageDisplayType(0);
        url = getIntent().getStringExtra("url");
        boolean isHx = getIntent().getBooleanExtra("fromhx", false);
        boolean fromHttp = getIntent().getBooleanExtra("fromNet", false);
        // Non-short-circuit and of two booleans: true only for a chat message that did not come
        // from the network, which takes the attachment download path.
        boolean hxLong = isHx & (!fromHttp);
        if (url.startsWith("http")) {
            if (hxLong) {
                initHXVideo();
            } else {
                initDowload();
            }
            // For a plain remote video, the thumbnail comes from the host's snapshot query on the
            // same url and the url is set on the player right away. A chat video shows the
            // ThumbnailUrl extra and is set on the player only after its file has downloaded.
            if (!hxLong){
                Glide.with(this)
                        .asBitmap()
                        .load(url + "?x-oss-process=video/snapshot,t_10,f_jpg,m_fast")
                        .fitCenter()
                        .into(player.thumbImageView);
                player.setUp(url, "", 0);
            }else{
                Glide.with(this)
                        .asBitmap()
                        .load(getIntent().getStringExtra("ThumbnailUrl"))
                        .fitCenter()
                        .into(player.thumbImageView);
            }
        } else {
            // Local files get no download button and are set on the player from the path as given.
            player.setDownGone();
            Glide.with(this).asBitmap()
                    .load(url)
                    .fitCenter()
                    .into(player.thumbImageView);
            player.setUp(url, "", 0);
        }
    }

    private void initDowload() {
        player.setDownLoadClickListener(new CustomPlayer.DownLoadClickListener() {
            @Override
            public void downClick() {
                // The status check keeps repeated taps from starting a second request: one
                // download at a time, and none after a success for as long as this activity lives.
                if (status == progress) {
                    ToastUtil.showText("正在下载");
                } else if (status == complete) {
                    ToastUtil.showText("下载已完成");
                } else {
                    status = progress;
                    OkGo.<File>get(url)
                            .execute(new FileCallback(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath(), System.currentTimeMillis() + url.substring(url.lastIndexOf("."))) {
                                @Override
                                public void onSuccess(Response<File> response) {
                                    status = complete;
                                    builder.setContentInfo("100%").setContentText("下载完成");
                                    // Id 101 is used for every update, so each notify replaces the
                                    // same notification.
                                    notificationManager.notify(101, builder.build());
                                    ToastUtil.showText("下载成功" + response.body().getPath());
                                }

                                @Override
                                public void onError(Response<File> response) {
                                    // Back to idle so the button can start a new attempt.
                                    status = idle;
                                    ToastUtil.showText("下载失败");
                                    super.onError(response);
                                }

                                @Override
                                public void downloadProgress(Progress progress) {
                                    super.downloadProgress(progress);
                                    // fraction runs from 0 to 1 and is scaled and truncated, so
                                    // 0.456 shows 45%. Android N and later show the text as
                                    // subtext, older versions as content info.
                                    builder.setProgress(100, (int) (progress.fraction * 100), false);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        builder.setSubText((int) (progress.fraction * 100) + "%");
                                    } else {
                                        builder.setContentInfo((int) (progress.fraction * 100) + "%");
                                    }
                                    notificationManager.notify(101, builder.build());
                                }

                                @Override
                                public void onStart(Request<File, ? extends Request> request) {
                                    super.onStart(request);
                                    // builder and notificationManager are created here, before
                                    // downloadProgress and onSuccess use them.
                                    initNotification();
                                }
                            });
                }
            }
        });
    }

    private void initNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The builder and the channel created below share one channel id, so on Android O and
        // later the updates post to that channel.
        builder = new NotificationCompat.Builder(this, "jg0x101");
        //渠道也要设置重要度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("jg0x101");
            NotificationChannel notificationChannel1 = new NotificationChannel("jg0x101", "jiangong", NotificationManager.IMPORTANCE_DEFAULT);
            // Sound and vibration are turned off, so frequent progress updates stay silent.
            notificationChannel1.setSound(null, null);
            notificationChannel1.enableVibration(false);
            notificationChannel1.canBypassDnd();//可否绕过，请勿打扰模式
            notificationChannel1.setBypassDnd(true);//设置可以绕过，请勿打扰模式
            //noinspection ConstantConditions
            notificationManager.createNotificationChannel(notificationChannel1);
        }
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_mlogo);
        builder.setAutoCancel(true)
                .setSmallIcon(R.mipmap.ico_mlogo)
                .setLargeIcon(icon)
                .setContentTitle("文件下载");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setSubText("0%");
        } else {
            builder.setContentInfo("0%");
        }
        // Not ongoing and auto-cancel, so the user can dismiss the notification by swiping it away
        // or tapping it.
        builder.setOngoing(false);
        notificationManager.notify(101, builder.build());
    }

    private void initHXVideo() {
        // The loading dialog stays up until the attachment is ready; cancelling it before then
        // ends the screen through the dismiss listener.
        loadingDialog = new LoadingDialog(this, "视频加载中，请稍候");
        loadingDialog.setCancelAble();
        loadingDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //取消加载
                if (!downloadSuccess) {
                    finish();
                }
            }
        });
        // Each of the two message types has its own download routine; if the extra is neither
        // type, nothing is downloaded.
        Parcelable msg = getIntent().getParcelableExtra("msg");
        if (msg instanceof EMMessage) {
            initEMVideo((EMMessage) msg);
        }
        if (msg instanceof Message) {
            //客服消息
            initKeFuVideo((Message) msg);
        }
    }

    private void initKeFuVideo(Message message) {
        //需要根据message的类型强转
        final String localFilePath = ((EMVideoMessageBody) message.body()).getLocalUrl();
//判断本地是否已经存在该视频文件--已经下载，直接播放即可
        File file = new File(localFilePath);
        // An attachment already on disk plays at once and no download starts. downloadSuccess is
        // set before dismiss so the dismiss listener does not finish the screen.
        if (file.exists()) {
            downloadSuccess = true;
            loadingDialog.dismiss();
            player.setUp(localFilePath, "", 0);
            player.startVideoAfterPreloading();
            return;
        }
        // The callback is registered before downloadAttachment is called, so the download's result
        // reaches it.
        message.setMessageStatusCallback(new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                // The dialog and player are touched only on the UI thread, so the work is posted
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadSuccess = true;
                        loadingDialog.dismiss();
                        player.setUp(localFilePath, "", 0);
                        player.startVideoAfterPreloading();
                    }
                });
            }

            @Override
            public void onError(int error, String errorMsg) {
                Log.e(TAG, "offline file transfer error:" + errorMsg);
                // A failed transfer removes any partial file at the local path, so the exists
                // check on a later visit does not play a broken file.
                File file = new File(localFilePath);
                if (file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d(TAG, "video progress:" + progress);
            }
        });
        ChatClient.getInstance().chatManager().downloadAttachment(message);
    }

    private void initEMVideo(final EMMessage message) {
        final String localFilePath = ((EMVideoMessageBody) message.getBody()).getLocalUrl();
//判断本地是否已经存在该视频文件--已经下载，直接播放即可
        File file = new File(localFilePath);
        // Same early return as in initKeFuVideo when the file is already present.
        if (file.exists()) {
            downloadSuccess = true;
            loadingDialog.dismiss();
            player.setUp(localFilePath, "", 0);
            player.startVideoAfterPreloading();
            return;
        }
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadSuccess = true;
                        loadingDialog.dismiss();
                        player.setUp(localFilePath, "", 0);
                        player.startVideoAfterPreloading();
                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d("ease", "video progress:" + progress);
            }

            @Override
            public void onError(int error, String errorMsg) {

                Log.e("###", "offline file transfer error:" + errorMsg);
                File file = new File(localFilePath);
                if (file.exists()) {
                    file.delete();
                }
                VideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only error code 400 closes the dialog and the screen, with a failure
                        // toast; other codes leave the dialog showing.
                        if (error == 400) {
                            loadingDialog.dismiss();
                            ToastUtil.showText("视频下载失败");
                            finish();
                        }
                    }
                });
            }
        });
        EMClient.getInstance().chatManager().downloadAttachment(message);
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops and releases every player instance, so playback does not go on
        // in the background.
        JzvdStd.releaseAllVideos();
        MobclickAgent.onPause(this);
    }
}
