/*
 * Shows one message left for an engineer and lets the engineer answer it. initView attaches the
 * presenter and reads the "le_id" extra, then initData asks the presenter for the message detail.
 * The presenter hands the detail back through showMsgDetail, which keeps the bean and fills the
 * fields. Submitting sends the typed reply through either the edit call or the new-reply call,
 * chosen by the kept bean, and success shows a toast and closes the screen. The presenter is
 * attached in initView and detached in onDestroy before the super call.
 */
package com.telbetia.module.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.MessageBean;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.ReplyMsgContact;
import com.telbetia.presenter.ReplyMsgPresenter;
import com.telbetia.utils.ToastUtil;

import javax.inject.Inject;

/**
 * A message left for an engineer ("le_id"). Type 5 (a new message) lets the engineer reply, or edit
 * a reply already sent; type 6 (the engineer's reply to the user) only shows it.
 */
public class ReplyLiuyanActivity extends BaseActivity implements ReplyMsgContact.View {

    @Inject
    ReplyMsgPresenter presenter;
    private TextView name, content, time;
    private EditText reply;
    private MessageBean bean;
    private int le_id;

    @Override
    public int setLayoutId() {
        return R.layout.activity_reply_liuyan;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills the injected presenter field through the Dagger-built activity component.
        DaggerActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        presenter.attachView(this);
        // Stays -1 when the extra is absent, and that value is then passed as is to every
        // presenter call.
        le_id = getIntent().getIntExtra("le_id", -1);
        name = findViewById(R.id.name);
        content = findViewById(R.id.content);
        time = findViewById(R.id.time);
        reply = findViewById(R.id.reply);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View submit = findViewById(R.id.submit);
        // A missing "type" counts as 5, so only an explicit 6 makes the screen read-only; the
        // submit listener below is still set, but its view is gone.
        if (getIntent().getIntExtra("type", 5) == 6) {
            reply.setEnabled(false);
            submit.setVisibility(View.GONE);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = reply.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showText("请输入回复内容");
                    return;
                }
                // Until the detail arrives bean is null, so a submit at that point always goes as
                // a new reply. When le_isreply is 1 a reply already exists, and it is edited
                // instead.
                if (bean != null && bean.getLe_isreply() == 1) {
                    presenter.editReplyMsg(text, le_id);
                } else {
                    presenter.replyMsg(text, le_id);
                }
            }
        });
    }

    @Override
    protected void initData() {
        presenter.getMsgDetail(le_id);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void success() {
        ToastUtil.showText("回复成功");
        finish();
    }

    @Override
    public void showMsgDetail(MessageBean bean) {
        // The bean is kept for the submit handler's choice between edit and new reply. An existing
        // reply is put in the box so it can be changed.
        this.bean = bean;
        name.setText(bean.getU_name());
        content.setText(bean.getLe_content());
        time.setText(bean.getLe_addtime());
        reply.setText(bean.getLe_reply());
    }

    @Override
    public void showError(String message) {
        ToastUtil.showText(message);
    }
}
