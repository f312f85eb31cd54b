/*
 * Opens one web page full screen and closes on back; the activity needs no injected parts, so its
 * component and data hooks are empty.
 */
package com.telbetia.module;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.component.AppComponent;
import com.telbetia.utils.ServerAddress;

/**
 * Shows the page of the "url" extra (banner and ad links).
 */
public class WebViewActivity extends BaseActivity {
    @Override
    protected void initView() {
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient keeps link taps inside this view instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        // A missing extra passes null to ServerAddress.rewrite; the page is loaded once, here.
        webView.loadUrl(ServerAddress.rewrite(getIntent().getStringExtra("url")));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }
}
