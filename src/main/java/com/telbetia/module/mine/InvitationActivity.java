/*
 * Offers four share buttons that each call ShareUtil.share with the same title, description, logo
 * image and download link. Only the integer channel code differs between them. The activity also
 * reports resume and pause to MobclickAgent for analytics.
 */
package com.telbetia.module.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telbetia.R;
import com.telbetia.utils.ShareUtil;
import com.umeng.analytics.MobclickAgent;

public class InvitationActivity extends AppCompatActivity implements View.OnClickListener {

    private String title;
    private String des;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.kongjian).setOnClickListener(this);
        findViewById(R.id.wechat).setOnClickListener(this);
        findViewById(R.id.friend_circle).setOnClickListener(this);
        title = "我在这里学到了很多工业知识，邀请您加入剪工共同进步";
        des = "这里有很多专业人士、很多二手车辆信息，点击链接下载，共同学习相关知识";
    }

    @Override
    public void onClick(View v) {
        // Channel codes by button are qq 3, wechat 1, friend_circle 2 and kongjian 4; every other
        // argument, including the trailing null, is identical.
        switch (v.getId()) {
            case R.id.qq:
                ShareUtil.share(this, 3, title, des, "http://static.demo-host.example/logo.png", "https://a.app.qq.com/o/simple.jsp?pkgname=com.telbetia", null);
                break;
            case R.id.wechat:
                ShareUtil.share(this, 1, title, des, "http://static.demo-host.example/logo.png", "https://a.app.qq.com/o/simple.jsp?pkgname=com.telbetia", null);
                break;
            case R.id.friend_circle:
                ShareUtil.share(this, 2, title, des, "http://static.demo-host.example/logo.png", "https://a.app.qq.com/o/simple.jsp?pkgname=com.telbetia", null);
                break;
            case R.id.kongjian:
                ShareUtil.share(this, 4, title, des, "http://static.demo-host.example/logo.png", "https://a.app.qq.com/o/simple.jsp?pkgname=com.telbetia", null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics session for this screen is
        // opened and closed.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
