/*
 * Shows the string passed in the text extra in a single TextView.
 */
package com.telbetia.module;

import android.content.Intent;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.component.AppComponent;

public class TextActivity extends BaseActivity {
    @Override
    protected void initView() {
        TextView text = findViewById(R.id.text);
        Intent intent = getIntent();
        // A missing extra gives null, which leaves the TextView empty.
        if(intent!=null){
            text.setText(intent.getStringExtra("text"));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }
}
