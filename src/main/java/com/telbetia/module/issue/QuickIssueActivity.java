/*
 * Shows the detail of one issue named by the pm_id extra, fetched through an injected presenter
 * that calls back showDetail, deleteSuccess or showError. initView attaches the presenter and
 * binds the views; initData then reads the id and starts the request, with a loading dialog up
 * until a callback dismisses it. The detail fills the asker's header, the text, and either a video
 * thumbnail or a picture list. Answered issues also show the responder's block and tags. Pending
 * issues keep the delete button instead, whose success returns RESULT_OK and closes the screen.
 */
package com.telbetia.module.issue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.adapter.HomeChildListAdapter;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.IssueDetailBean;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.QuickIssueDetailContact;
import com.telbetia.module.VideoActivity;
import com.telbetia.presenter.QuickIssueDetailPresenter;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class QuickIssueActivity extends BaseActivity implements View.OnClickListener, QuickIssueDetailContact.View {


    private ImageView head;
    private TextView nickName;
    private TextView time;
    private ImageView bt_delete;
    private TextView issue_content;
    private ImageView video;
    private HomeChildListAdapter homeChildListAdapter;
    private LoadingDialog loadingDialog;
    private View coming;
    private int pm_id;
    private View videoView;
    private TextView issue_ans;
    private ImageView head_;
    private TextView nickName_;
    private TextView time_;
    private ImageView lv;
    private ImageView lv_;
    private TagFlowLayout flowLayout;
    private View issueAnsView;
    /**
     * Kept so the video click can build the playback URL; null until showDetail runs.
     */
    private IssueDetailBean issueDetailBean;

    @Inject
    QuickIssueDetailPresenter presenter;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Injection fills presenter, which initView needs before it can attach.
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void initData() {
        loadingDialog.show();
        // A missing extra gives 0, which is still sent to the presenter.
        pm_id = getIntent().getIntExtra("pm_id", 0);
        presenter.getIssueDetail(pm_id);
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in initView.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        presenter.attachView(this);
        head = findViewById(R.id.head);
        head_ = findViewById(R.id.head_);
        head.setOnClickListener(this);
        head_.setOnClickListener(this);
        lv = findViewById(R.id.lv);
        lv_ = findViewById(R.id.lv_);
        nickName = findViewById(R.id.nickName);
        nickName_ = findViewById(R.id.nickName_);
        nickName.setOnClickListener(this);
        nickName_.setOnClickListener(this);
        time = findViewById(R.id.time);
        time_ = findViewById(R.id.time_);
        bt_delete = findViewById(R.id.bt_delete);
        bt_delete.setOnClickListener(this);
        issue_content = findViewById(R.id.issue_content);
        issue_ans = findViewById(R.id.issue_ans);
        video = findViewById(R.id.video);
        video.setOnClickListener(this);
        videoView = findViewById(R.id.videoView);
        issueAnsView = findViewById(R.id.issue_ans_view);
        flowLayout = findViewById(R.id.flowlayout);
        // The video block stays hidden unless the detail reports a video.
        videoView.setVisibility(View.GONE);
        issue_content.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.issue_imgs);
        coming = findViewById(R.id.coming);
        List<String> data = new ArrayList<>();
        homeChildListAdapter = new HomeChildListAdapter(data);
        recyclerView.setAdapter(homeChildListAdapter);
        // initData shows this dialog, so initView must run first.
        loadingDialog = new LoadingDialog(this, "");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_wait_quick_issue;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The dialog stays up until deleteSuccess or showError dismisses it.
            case R.id.bt_delete:
                loadingDialog.show();
                presenter.deleteIssue(pm_id);
                break;
            case R.id.video:
                Intent intent = new Intent(QuickIssueActivity.this, VideoActivity.class);
                // Plays the stored video from the media host; relies on showDetail having set
                // issueDetailBean.
                intent.putExtra("url", "https://media.example/" + issueDetailBean.getPm_img());
                startActivity(intent);
                break;
        }
    }


    @Override
    public void deleteSuccess() {
        loadingDialog.dismiss();
        ToastUtil.showText("删除成功");
        // RESULT_OK lets the opening list fragment remove the row for request code 1001.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showDetail(IssueDetailBean msg) {
        issueDetailBean = msg;
        loadingDialog.dismiss();
        setHead(msg.getU_img(), head);
        // Only role 2 gets a level badge; the level indexes Constant.lv_img, and an index outside
        // that array throws ArrayIndexOutOfBoundsException.
        if (msg.getU_role() == 2) {
            lv.setImageResource(Constant.lv_img[msg.getU_lev()]);
        }
        nickName.setText(msg.getU_name());
        time.setText(msg.getPm_time());
        issue_content.setText(msg.getPm_u_comment());
        // image type 2 is a video, 1 a comma separated list of pictures
        if (msg.getPm_img_type() == 2) {
            videoView.setVisibility(View.VISIBLE);
            // The thumbnail URL adds a processing query to the media file; the placeholder shows
            // while it loads or if it fails.
            GlideApp.with(video)
                    .load("https://media.example/" + msg.getPm_img() + "?x-oss-process=video/snapshot,t_10,f_jpg,m_fast")
                    .centerCrop().placeholder(R.mipmap.no_data)
                    .into(video);
        } else if (msg.getPm_img_type() == 1) {
            // Picture names are split on commas, so "a.jpg,b.jpg" gives the adapter two items.
            homeChildListAdapter.setNewData(Arrays.asList(msg.getPm_img().split(",")));
        }
        // Status 2 means answered: delete and the pending marker are hidden and the reply block is
        // filled. Any other status keeps delete visible.
        if (msg.getPm_status() == 2) {
            coming.setVisibility(View.GONE);
            bt_delete.setVisibility(View.GONE);
            issueAnsView.setVisibility(View.VISIBLE);
            setHead(msg.getTo_uimg(), head_);
            lv_.setImageResource(Constant.lv_img[msg.getTo_lev()]);
            nickName_.setText(msg.getTo_uname());
            issue_ans.setText(msg.getPm_reply());
            time_.setText(msg.getPm_replytime());
            setFlow(msg.getPos_data());
        } else {
            bt_delete.setVisibility(View.VISIBLE);
            coming.setVisibility(View.VISIBLE);
        }
    }

    private void setFlow(List<String> strings) {
        // Each tag is inflated fresh from the item layout as a TextView.
        flowLayout.setAdapter(new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_normal,
                        parent, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    @Override
    public void showError(String msg) {
        // An error only closes the dialog; the message is not shown.
        loadingDialog.dismiss();
    }
}
