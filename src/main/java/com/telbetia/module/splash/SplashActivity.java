/*
 * Runs app start-up: it configures the shared OkGo HTTP client, asks for runtime permissions, then
 * decides where to go through preHandle. The first launch of each app version asks the presenter
 * for guide images and, if none is stored, a visitor account. Later launches without a stored
 * token log in as the stored visitor, or fetch one, and open MainActivity at once. Launches with a
 * token hand off to presenter.login(). toAdActivity, the SplashContact.View callback, opens the
 * guide pages with the images it receives.
 */
package com.telbetia.module.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.telbetia.CustomApp;
import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.VisitorBean;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.SplashContact;
import com.telbetia.module.main.MainActivity;
import com.telbetia.presenter.SplashPresenter;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ServerAddress;
import com.telbetia.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

public class SplashActivity extends BaseActivity implements SplashContact.View {

    @Inject
    SplashPresenter presenter;
    /**
     * Requested together on API 23 and above with request code 100; only a denied storage
     * permission blocks start-up.
     */
    private static final String[] NEEDPERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Refilled from scratch on every permission result, so it lists only the permissions denied in
     * the latest answer.
     */
    private static final ArrayList<String> DENYPERMISSION = new ArrayList<>(4);

    @Override
    public int setLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        // The HTTP client is set up before any presenter request that preHandle can trigger.
        initOKGO();
        LogUtil.d(MiPushClient.getRegId(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, NEEDPERMISSION, 100);
        } else {
            // Below API 23 permissions are granted at install, so start-up continues without
            // asking.
            preHandle();
        }
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DENYPERMISSION.clear();
        for (int i = 0; i < grantResults.length; i++) {
            LogUtil.d(grantResults[i]);
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                DENYPERMISSION.add(permissions[i]);
            }
        }
        // With storage denied the user only sees a toast asking for the permissions and stays on
        // this screen; any other denial still lets start-up continue.
        if (DENYPERMISSION.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ToastUtil.showText("您缺少必要权限，请给予权限");
        } else {
            preHandle();
        }
    }

    private void preHandle() {
        // Stays 0 if the package lookup fails, so the first-launch key becomes "isFirst0".
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The flag is keyed per version code, e.g. version 12 reads "isFirst12", which
        // WelcomeActivity sets to false; a new version code therefore takes this branch again.
        if (PreferenceManager.getInstance().getBoolean("isFirst" + versionCode, true)) {
            presenter.getGuideImg();
            if (PreferenceManager.getInstance().getVisitor() == null) {
                presenter.getVisitor();
            }
        } else if (TextUtils.isEmpty(PreferenceManager.getInstance().getToken())) {
            VisitorBean visitor = PreferenceManager.getInstance().getVisitor();
            if (visitor != null) {
                presenter.kefuLogin(visitor.getU_id(), "<KEFU_PASSWORD>");
            } else {
                presenter.getVisitor();
            }
            // MainActivity opens without waiting for the visitor login or fetch to answer.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            presenter.login();
        }
    }

    private void initOKGO() {
        HttpHeaders headers = new HttpHeaders();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("Content-Type", "application/x-www-form-urlencoded");
        headers.headersMap = map;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor("OkGo");
        interceptor.setPrintLevel(HttpLoggingInterceptor.Level.BASIC);
        interceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(interceptor);
        builder.addInterceptor(new ServerAddress());
        // Read, write and connect each time out after 10 seconds, and setRetryCount(0) below makes
        // a failed call fail at once.
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        // The cache time of 86400000 ms is 24 hours.
        OkGo.getInstance().init(CustomApp.getApp())
                .addCommonHeaders(headers)
                .setOkHttpClient(builder.build())
                .setRetryCount(0)
                .setCacheMode(CacheMode.DEFAULT)
                .setCacheTime(86400000L);
    }

    @Override
    public void toAdActivity(ArrayList<String> welcome_imgs) {
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.putStringArrayListExtra("welcome_imgs", welcome_imgs);
        startActivity(intent);
        finish();
    }
}
