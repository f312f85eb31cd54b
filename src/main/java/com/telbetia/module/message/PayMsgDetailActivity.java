/*
 * Shows one payment notice and nothing else. initView copies the "name", "time" and "price" string
 * extras of the starting intent into three text views, and the back view closes the screen.
 * Nothing is fetched, so initData and the component setup stay empty.
 */
package com.telbetia.module.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.component.AppComponent;

/**
 * Detail of a payment notice (a tip or an income): who, when and how much.
 */
public class PayMsgDetailActivity extends BaseActivity {
    @Override
    protected void initView() {
        // The caller must put all three extras as strings, since getStringExtra returns null for
        // any extra that is absent or of another type, and that view then shows no text.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.name)).setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.time)).setText(intent.getStringExtra("time"));
        ((TextView) findViewById(R.id.price)).setText(intent.getStringExtra("price"));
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
        return R.layout.activity_pay_msg_detail;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }
}
