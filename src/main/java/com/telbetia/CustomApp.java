package com.telbetia;

import android.app.ActivityManager;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.telbetia.application.MyApplication;
import com.telbetia.component.AppComponent;
import com.telbetia.component.AppModule;
import com.telbetia.component.DaggerAppComponent;
import com.telbetia.utils.CrashHandler;
import com.telbetia.utils.ImageLoader;
import com.telbetia.utils.PreferenceManager;
import com.hyphenate.helpdesk.easeui.util.OSUtils;
import com.mob.MobSDK;
import com.previewlibrary.ZoomMediaLoader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

/**
 * The one running Application, for both versions of the app: it is also the older version's
 * MyApplication, which installs MultiDex before any other app code runs (the many SDKs here need it
 * below Android 5.0) and sets up the older screens' share, push and chat helpers.
 */
public class CustomApp extends MyApplication {
    /**
     * Set in onCreate, so getApp() returns null before that.
     */
    private static CustomApp application;//单例
    /**
     * Null until onCreate runs.
     */
    public static String COMPRESSORDIR;// 默认图片压缩的存储路径  //  getExternalCacheDir 等同于 SDCARD/Android/data/app-package-name/cache
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        // Registered first so that crashes in the later SDK setup are still reported. The last
        // argument turns Bugly's debug mode off.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        application = this;

        // Built early so getAppComponent() returns a component once onCreate has finished.
        initComponent();
        // getExternalCacheDir() returns null when external storage is unavailable, so the internal
        // cache directory is used instead.
        if (getExternalCacheDir() != null)    // 外部缓存目录不可用时使用内部缓存目录
            COMPRESSORDIR = getExternalCacheDir().getAbsolutePath();
        else
            COMPRESSORDIR = getCacheDir().getAbsolutePath();

        PreferenceManager.init(this);  //初始化参数获取，保存  application

        MobSDK.init(this);

        UMConfigure.setLogEnabled(true);//收集调试信息用于umeng组件的诊断

        // 会话保持时长
        MobclickAgent.setSessionContinueMillis(60000L);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);//自动page模式

        // The null argument means no push secret is passed.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);

        OSSLog.enableLog();  // 阿里文件上传log
        JPushInterface.setDebugMode(true);    // 极光
        JPushInterface.init(getApp());

        setSoundAndVibrate();
        // Xiaomi push is registered only on MIUI devices.
        if (OSUtils.isMiui()) {
            initXiaoMiPush();
        }
        //初始化环信
        initChat();
        ZoomMediaLoader.getInstance().init(new ImageLoader());
        CrashHandler.getInstance().init(this);
        // MyApplication's set-up comes last: it builds on Umeng's base and the chat SDK set up
        // above, and leaves them as this version set them up.
        super.onCreate();
    }

    private void initXiaoMiPush() {
        // Application.onCreate runs once in every process of the app, so registration is limited
        // to the main process.
        if (shouldInit()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }


    // 仅在主进程中注册小米推送
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // ApplicationInfo.processName is the default process name, which is the main process.
        String mainProcessName = getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Matching the pid alone is not enough. The process with this pid must also carry the
            // main process name.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        // Also reached when this process is not found in the running list.
        return false;
    }

    private void initChat() {
        // 环信
        DemoHelper.getInstance().init(this);
    }

    private void initComponent() {
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public static CustomApp getApp() {
        return application;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    private void setSoundAndVibrate() { //自定义通知栏样式
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        // 7 = DEFAULT_SOUND (1) | DEFAULT_VIBRATE (2) | DEFAULT_LIGHTS (4), which enables sound,
        // vibration and the light together.
        builder.notificationDefaults = 7;     //声音、震动、呼吸灯
        builder.statusBarDrawable = R.mipmap.ico_mlogo;//消息栏的小图标
        JPushInterface.setDefaultPushNotificationBuilder(builder); //设置通知栏的图标、响铃、震动等
    }


}
