/*
 * Confirmation screen shown after publishing or submitting. The isRelease extra picks the layout,
 * and the type extra decides where leaving goes: type 0 simply closes, while types 1 to 4 first
 * open the matching list screen. Type 1 also replaces the message text. The back press and the
 * title's cancel button share this routing.
 */
package com.telbetia.module;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.component.AppComponent;
import com.telbetia.module.article.ArticleListActivity;
import com.telbetia.module.good.GoodListActivity;
import com.telbetia.module.good.ZuGoodListActivity;
import com.telbetia.module.quickissue.QuickIssueListActivity;
import com.telbetia.view.TitleView;

public class ReleaseSuccessActivity extends BaseActivity {
    private TextView message;
    private int type;
    @Override
    protected void initData() {
        // Writes to message, so initView must already have assigned it.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            message.setText("问题发布成功！点击「消息」查看详情");
        }
    }

    @Override
    public void onBackPressed() {
        if (type == 0) {
            super.onBackPressed();
        } else {
            back();
        }
    }

    private void back() {
        // A nonzero type outside 1 to 4 opens nothing and only finishes.
        switch (type) {
            case 1://问题
                startActivity(new Intent(this, QuickIssueListActivity.class));
                break;
            case 2://帖子
                startActivity(new Intent(this, ArticleListActivity.class));
                break;
            case 3://租借
                startActivity(new Intent(this, ZuGoodListActivity.class));
                break;
            case 4://商品
                startActivity(new Intent(this, GoodListActivity.class));
                break;
        }
        finish();
    }

    @Override
    protected void initView() {
        TitleView titleView = findViewById(R.id.title);
        message = findViewById(R.id.message);
        titleView.setCancleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    finish();
                } else {
                    back();
                }

            }
        });
    }

    @Override
    public int setLayoutId() {
        // isRelease defaults to true, so the release layout is used unless the caller passes
        // false.
        if (getIntent().getBooleanExtra("isRelease", true)) {
            return R.layout.activity_release_ssucess;
        } else {
            return R.layout.activity_submit_ssucess;
        }
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }
}
