/*
 * Shows a full-screen ad image with a countdown skip label, then forwards either to the guide
 * pages or to the main screen. onResume stores the current time under "isToday", loads the ad
 * image URL from the intent and starts a four-second TimeCount that ticks once a second. onPause
 * cancels that countdown, and each resume starts a fresh one. Both the countdown finishing and the
 * skip button end in jump(), which picks the next screen from the welcome_imgs extra and finishes
 * this activity.
 */
package com.telbetia.module.splash;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.component.AppComponent;
import com.telbetia.module.main.MainActivity;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.Locale;

public class AdActivity extends BaseActivity {
    private ImageView img;
    private TextView jump;
    /**
     * Cleared only by onFinish, so jump() and onDestroy skip cancelling a timer that has already
     * run out.
     */
    private boolean timeDown = true;
    private TimeCount timeCount;
    private ArrayList<String> welcome_imgs;

    @Override
    public int setLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initView() {
        img = findViewById(R.id.img);
        jump = findViewById(R.id.jump);
        ViewCompat.setTransitionName(img, "img");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferenceManager.getInstance().putLong("isToday", System.currentTimeMillis());

        Intent intent = getIntent();
        String ad_img = intent.getStringExtra("ad_img");
        GlideApp.with(this).load(ad_img).centerCrop().into(img);
        welcome_imgs = intent.getStringArrayListExtra("welcome_imgs");
        timeCount = new TimeCount(4000, 1000);
        timeCount.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume starts a new countdown, so the current one stops here.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * Public View-taking form of jump(), the signature a layout onClick attribute needs.
     */
    public void jump(View view) {
        jump();
    }

    @Override
    protected void onDestroy() {
        if (timeDown && timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    private void jump() {
        if (timeDown && timeCount != null) {
            timeCount.cancel();
        }
        timeCount = null;
        Intent intent;
        // A non-empty image list routes to WelcomeActivity with the list passed on; a null or
        // empty list goes straight to MainActivity.
        if (welcome_imgs != null && !welcome_imgs.isEmpty()) {
            intent = new Intent(this, WelcomeActivity.class);
            intent.putStringArrayListExtra("welcome_imgs", welcome_imgs);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    class TimeCount extends CountDownTimer {

        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d(millisUntilFinished + "");
            // Integer division floors the remaining time, e.g. 2999 ms left shows "2" before the
            // skip label.
            jump.setText(String.format(Locale.CHINA, "%d 跳过", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            timeDown = false;
            jump.setText("跳过");
            jump();
        }
    }
}
