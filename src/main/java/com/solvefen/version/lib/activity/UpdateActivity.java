/*
 * Shows a version-update screen built from the VersionMode passed in the intent extra
 * "VersionMode". The update button starts a service named by the application id, or this app's
 * package, plus ".service.UpdateService", and passes it the download URL; either button then
 * closes the screen. When the update is forced, the cancel button is not added and back is
 * ignored, so the update button is the only way out.
 */
package com.solvefen.version.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvefen.version.lib.version.VersionMode;

/**
 * 版本更新提示：显示新版本说明，"更新"交给应用的 UpdateService 下载；强制更新时不能取消
 */
public class UpdateActivity extends Activity implements View.OnClickListener {

    /**
     * Read once in onCreate; onClick and onBackPressed both rely on it having been set there.
     */
    private VersionMode versionMode;
    /**
     * Kept so that onClick can tell the update button from the cancel button by identity, since
     * both share this listener.
     */
    private Button updateBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        versionMode = (VersionMode) getIntent().getSerializableExtra("VersionMode");
        // A touch outside the window does not close it, so a forced update cannot be dismissed
        // that way either.
        setFinishOnTouchOutside(false);

        // 16dp converted to pixels; for example, density 2.0 gives 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setText("发现新版本");
        root.addView(title);

        TextView desc = new TextView(this);
        desc.setPadding(0, pad, 0, pad);
        desc.setText(versionMode.getDesc());
        root.addView(desc);

        LinearLayout buttons = new LinearLayout(this);
        if (!versionMode.isIsforceupgrade()) {
            Button cancelBtn = new Button(this);
            cancelBtn.setText("以后再说");
            cancelBtn.setOnClickListener(this);
            // Zero width with weight 1 lets the two buttons split the row evenly; when alone, the
            // update button takes the whole row.
            buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        updateBtn = new Button(this);
        updateBtn.setText("立即更新");
        updateBtn.setOnClickListener(this);
        buttons.addView(updateBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        if (v == updateBtn) {
            // A null or empty id falls back to this app's package, so "x.y" gives the class
            // "x.y.service.UpdateService".
            String packageName = TextUtils.isEmpty(versionMode.getApplicationId()) ? getPackageName() : versionMode.getApplicationId();
            Intent intent = new Intent();
            intent.setClassName(this, packageName + ".service.UpdateService");
            intent.putExtra("url", versionMode.getUrl());
            startService(intent);
        }
        // Reached for both buttons, so the screen closes whether or not an update starts.
        finish();
    }

    @Override
    public void onBackPressed() {
        // 强制更新时不能返回
        if (!versionMode.isIsforceupgrade()) {
            super.onBackPressed();
        }
    }
}
