/*
 * Shows the guide pages: a ViewPager renders the welcome_imgs URLs passed in the intent, and the
 * adapter's start button opens MainActivity and finishes this screen. initData clears the
 * "isFirst" plus version-code flag, so SplashActivity's first-launch branch is not taken again
 * until the version code changes.
 */
package com.telbetia.module.splash;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.telbetia.R;
import com.telbetia.adapter.WelcomePagerAdapter;
import com.telbetia.base.BaseActivity;
import com.telbetia.component.AppComponent;
import com.telbetia.module.main.MainActivity;
import com.telbetia.utils.PreferenceManager;

import java.util.ArrayList;

/**
 * 引导页
 */
public class WelcomeActivity extends BaseActivity {
    private LinearLayout points;
    private int prePoint = 0;

    @Override
    public int setLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initView() {
        ViewPager viewPager = findViewById(R.id.viewpager);
        // The list comes from SplashActivity or AdActivity, both of which put it under
        // "welcome_imgs".
        ArrayList<String> welcome_imgs = getIntent().getStringArrayListExtra("welcome_imgs");
        WelcomePagerAdapter welcomePagerAdapter = new WelcomePagerAdapter(welcome_imgs);
        welcomePagerAdapter.setStartUseClick(new WelcomePagerAdapter.StartUseClick() {
            @Override
            public void onClick() {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        });
        viewPager.setAdapter(welcomePagerAdapter);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void initData() {
        // Read the same way as in SplashActivity, falling back to 0, so both screens build the
        // same preference key.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        PreferenceManager.getInstance().putBoolean("isFirst" + versionCode, false);
    }
}
