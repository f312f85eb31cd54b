/*
 * onCreate builds the whole screen: it inflates the success layout, makes the toolbar the action
 * bar with the title 提现 (withdraw), and makes tv_finish close the activity.
 */
package com.telbetia.engineer.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.telbetia.R;

/**
 * Shown after a withdrawal is sent: the request is in, a button closes the screen.
 */
public class ApplyForMoenySuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_money_success);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("提现");
        setSupportActionBar(toolbar);
        // The toolbar gets no up arrow, so this view and the system back key are the only ways
        // out.
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
