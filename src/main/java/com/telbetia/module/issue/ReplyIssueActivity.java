/*
 * Shows one issue, picked by the pm_id intent extra, and lets the user answer it or edit an
 * earlier answer; attached images or videos can be opened from it. initView binds the views,
 * attaches the presenter and builds the loading dialog; initData then marks the issue read and
 * asks for its detail. The presenter answers through the ReplyIssueContact.View callbacks:
 * showIssueDetail renders the bean through setInfo, success reloads it after a reply, and
 * showError reports failures. The loaded bean is shared state: click handling and the image list
 * read it, and its answer count decides whether submit edits or replies.
 */
package com.telbetia.module.issue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.adapter.HomeChildListAdapter;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.IssueDetailBean;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.ReplyIssueContact;
import com.telbetia.module.VideoActivity;
import com.telbetia.presenter.ReplyIssuePresenter;
import com.telbetia.utils.SingleLineItemDecoration;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ReplyIssueActivity extends BaseActivity implements View.OnClickListener, ReplyIssueContact.View {
    @Inject
    ReplyIssuePresenter presenter;
    private View reply_line;
    private TextView bt_reply, nickName, time, issue_content, reply_nickName, bt_edit, reply_content, reply_time;
    private ImageView head, reply_head, lv;
    private EditText reply_text;
    private TagFlowLayout flowlayout;
    /**
     * Issue id from the intent, or -1 when the extra is absent; every presenter call uses it.
     */
    private int pm_id;
    /**
     * True once the issue has at least one answer; submit uses it to choose editReplyIssue over
     * replyIssue.
     */
    private boolean isDone;
    private View replyView;
    /**
     * Stays null until the first detail arrives, which is why onClick ignores taps until then.
     */
    private IssueDetailBean issueDetailBean;
    private HomeChildListAdapter imgAdapter;
    private LoadingDialog loadingDialog;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        pm_id = getIntent().getIntExtra("pm_id", -1);
        // loadingDialog is built at the end of initView, so this relies on initView having run
        // before initData.
        loadingDialog.show();
        presenter.setIssueRead(pm_id);
        presenter.getIssueDetail(pm_id);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released from this view before the base class runs its own teardown.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        presenter.attachView(this);
        head = findViewById(R.id.head);
        nickName = findViewById(R.id.nickName);
        time = findViewById(R.id.time);
        bt_reply = findViewById(R.id.bt_reply);
        bt_reply.setOnClickListener(this);
        reply_text = findViewById(R.id.reply_text);
        findViewById(R.id.send_reply).setOnClickListener(this);
        reply_line = findViewById(R.id.reply_line);
        replyView = findViewById(R.id.replyView);
        issue_content = findViewById(R.id.issue_content);
        reply_head = findViewById(R.id.reply_head);
        reply_nickName = findViewById(R.id.reply_nickName);
        flowlayout = findViewById(R.id.flowlayout);
        bt_edit = findViewById(R.id.bt_edit);
        bt_edit.setOnClickListener(this);
        reply_content = findViewById(R.id.reply_content);
        reply_time = findViewById(R.id.reply_time);
        lv = findViewById(R.id.lv);
        initImgAdapter();
        head.setOnClickListener(this);
        reply_head.setOnClickListener(this);

        loadingDialog = new LoadingDialog(this, "");

    }

    private void initImgAdapter() {
        RecyclerView recyclerView = findViewById(R.id.issue_imgs);
        imgAdapter = new HomeChildListAdapter(new ArrayList<>());
        recyclerView.addItemDecoration(new SingleLineItemDecoration(AutoSizeUtils.dp2px(this, 8)));
        recyclerView.setAdapter(imgAdapter);

        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list is only filled from issueDetailBean, so the bean is set whenever an
                // item can be clicked. Type 1 opens the image preview at the tapped position; any
                // other type plays the item as a video, whose URL is a fixed prefix plus the
                // stored path.
                int pm_img_type = issueDetailBean.getPm_img_type();
                if (pm_img_type == 1) {//图片
                    preImg(imgAdapter.getData(), position);
                } else {
                    startActivity(new Intent(ReplyIssueActivity.this, VideoActivity.class).putExtra("url", "https://jgoss2.oss-cn-beijing.aliyuncs.com/" + imgAdapter.getItem(position)));
                }
            }
        });
    }

    private void setInfo(IssueDetailBean issueDetailBean) {
        this.issueDetailBean = issueDetailBean;
        // For example, an answer count of 0 gives false (a new reply), and 1 or more gives true
        // (an edit).
        isDone = issueDetailBean.getPm_answer_num() != 0;
        setHead(issueDetailBean.getU_img(), head);
        nickName.setText(issueDetailBean.getU_name());
        time.setText(issueDetailBean.getPm_time());
        issue_content.setText(issueDetailBean.getPm_u_comment());
        // pm_img is a comma-separated list: "a.jpg,b.jpg" becomes two items. An empty value leaves
        // whatever the adapter held before.
        if (!TextUtils.isEmpty(issueDetailBean.getPm_img())) {
            imgAdapter.setNewData(Arrays.asList(issueDetailBean.getPm_img().split(",")));
        }

        // Status 2 reveals the answer block and hides the reply button; any other status hides the
        // block.
        if (issueDetailBean.getPm_status() == 2) {
            replyView.setVisibility(View.VISIBLE);
            bt_reply.setVisibility(View.GONE);
            setHead(issueDetailBean.getTo_uimg(), reply_head);
            setFlow(issueDetailBean.getPos_data());
            reply_nickName.setText(issueDetailBean.getTo_uname());
            reply_time.setText(issueDetailBean.getPm_replytime());
            reply_content.setText(issueDetailBean.getPm_reply());
            // u_lev is used directly as an index into Constant.lv_img, so it must fall within that
            // array's bounds.
            lv.setImageResource(Constant.lv_img[issueDetailBean.getU_lev()]);
            // Editing stays possible while fewer than two answers exist: a count of 1 shows
            // bt_edit, and 2 or more hides it.
            bt_edit.setVisibility(issueDetailBean.getPm_answer_num() >= 2 ? View.GONE : View.VISIBLE);
        } else {
            replyView.setVisibility(View.GONE);
        }

    }

    private void submit() {
        String s = reply_text.getText().toString().trim();
        // Whitespace-only input trims to empty, shows a toast and returns before the loading
        // dialog appears.
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(this, "请输入回复内容", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        if (isDone) {
            presenter.editReplyIssue(s, pm_id);
        } else {
            presenter.replyIssue(s, pm_id);
        }
    }

    @Override
    public void onClick(View v) {

        if (issueDetailBean != null) {
            switch (v.getId()) {
                case R.id.head:
                    toUserActivity(issueDetailBean.getU_role() == 2, issueDetailBean.getU_id());
                    break;
                case R.id.send_reply:
                    // The reply button and the input row are hidden before submit runs, even when
                    // submit then rejects empty text.
                    bt_reply.setVisibility(View.GONE);
                    reply_line.setVisibility(View.GONE);
                    hindSoft();
                    submit();
                    break;
                case R.id.bt_reply:
                    reply_line.setVisibility(View.VISIBLE);
                    break;
                case R.id.reply_head:
                    toUserActivity(true, issueDetailBean.getTo_uid());
                    break;
                case R.id.bt_edit:
                    reply_line.setVisibility(View.VISIBLE);
                    // Edit reopens the input row, prefilled with the current answer text.
                    reply_text.setText(issueDetailBean.getPm_reply());
                    break;
            }
        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_reply_issue;
    }

    @Override
    public void success() {
        // RESULT_OK tells the launching screen that something changed. The detail is then
        // reloaded, so setInfo refreshes the answer block and isDone.
        this.setResult(RESULT_OK);
        presenter.getIssueDetail(pm_id);
    }

    private void setFlow(List<String> data) {
        flowlayout.setAdapter(new TagAdapter<String>(data) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is a TextView inflated from item_flow_normal without attaching it to
                // the parent, then returned for the flow layout to place.
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_normal,
                        parent, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    @Override
    public void showError(String error) {
        // The dialog is dismissed only if it is showing, so an error that arrives with no dialog
        // open just shows the toast.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtil.showText(error);
    }

    @Override
    public void showIssueDetail(IssueDetailBean issueDetailBean) {
        // Closes the dialog opened by initData or submit before rendering.
        loadingDialog.dismiss();
        setInfo(issueDetailBean);
    }
}
