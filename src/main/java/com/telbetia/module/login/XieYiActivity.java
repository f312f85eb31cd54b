/*
 * Loads an agreement page chosen by number and reports back to the caller only when the user
 * agrees.
 */
package com.telbetia.module.login;

import android.view.View;
import android.webkit.WebView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.component.AppComponent;
import com.telbetia.utils.ServerAddress;

/**
 * Shows agreement "type" (1 user, 2 release/service, 3 reward, 4 engineer, 5 pay). Agreeing answers
 * result code 1002, which ticks the caller's agreement box.
 */
public class XieYiActivity extends BaseActivity {
    @Override
    protected void initView() {
        WebView webView = findViewById(R.id.web_view);
        // The address is Constant.protocol followed by the number, e.g. type 3 appends "3"; a
        // missing extra falls back to 1.
        webView.loadUrl(ServerAddress.rewrite(Constant.protocol + getIntent().getIntExtra("type", 1)));
        // Back finishes without calling setResult, so the caller sees RESULT_CANCELED, not 1002.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before finish so it reaches the caller's onActivityResult; the caller must
                // test for 1002 itself.
                setResult(1002);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_xieyi;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }
}
