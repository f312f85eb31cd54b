/*
 * Shows one question-and-answer post in a header and a paged list of recommended posts beneath it,
 * each with its own like, dislike, collect, follow and reward controls. initData asks the injected
 * presenter for the post and for page 1 of recommendations, and the presenter answers through the
 * IssueDetailContact.View callbacks. Both click handlers record in clickPosition which target a
 * request was for (-1 for the header, otherwise a list index) before calling the presenter. The
 * success callbacks read that field to decide whether to update the header views or one adapter
 * row. quickIssueBean holds the header's state, and finish and onBackPressed return it to the
 * caller as the "data" result.
 */
package com.telbetia.module.quickissue;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.adapter.HomeChildListAdapter;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.QuickIssueBean;
import com.telbetia.callback.RecyclerTouchListener;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.IssueDetailContact;
import com.telbetia.module.zx.reward.RewardActivity;
import com.telbetia.presenter.IssueDetailPresenter;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.SingleLineItemDecoration;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.telbetia.view.CustomCollectView;
import com.telbetia.view.CustomPraiseView;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class IssueDetailActivity extends BaseActivity implements View.OnClickListener, IssueDetailContact.View {
    /**
     * Injected in setupActivityComponent, attached in initView and detached in onDestroy; every
     * request below goes through it.
     */
    @Inject
    IssueDetailPresenter presenter;
    private TextView nickName, viewNum, issue_intro, status;
    private ImageView head,head_;
    private CustomCollectView collect;
    private TextView nickName_,issue_ans;
    private TextView guanzhu;
    private ImageView videoImg;//视频第一帧
    private CustomPraiseView zanView,normalView;
    private TextView zanNum;
    private View ic_play;
    private TagFlowLayout flowLayout;
    private BaseQuickAdapter<QuickIssueBean, BaseViewHolder> tuijianAdapter;
    private HomeChildListAdapter homeChildListAdapter;
    /**
     * Target of the last presenter action: -1 means the header post, any other value is an index
     * into tuijianAdapter. It must be set before each praise, collect or follow request, because
     * the matching success callback reads it.
     */
    private int clickPosition;
    /**
     * Next recommendation page to request; starts at 1 and is incremented by showRecIssue after
     * each successful page.
     */
    private int page = 1;
    /**
     * Header post returned by showIssue; null until it arrives, which makes onClick ignore taps.
     */
    private QuickIssueBean quickIssueBean;
    private NestedScrollView scrollView;
    private TextView time;
    private LoadingDialog loadingDialog;
    private ImageView lv;
    /**
     * Post id from the launching intent; the header's praise and collect requests use this id, not
     * quickIssueBean's.
     */
    private int pm_id;
    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity is torn down, so it stops reporting to
        // this view.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Attached first so the results of the requests made later in initData reach the callbacks
        // below.
        presenter.attachView(this);
        nickName = findViewById(R.id.nickName);
        head = findViewById(R.id.head);
        head.setOnClickListener(this);
        nickName.setOnClickListener(this);
        viewNum = findViewById(R.id.viewNum);
        issue_intro=findViewById(R.id.issue_intro);
        status=findViewById(R.id.status);
        collect=findViewById(R.id.collect);
        head_ = findViewById(R.id.head_);
        nickName_ = findViewById(R.id.nickName_);
        head_.setOnClickListener(this);
        nickName_.setOnClickListener(this);
        issue_ans=findViewById(R.id.issue_ans);
        collect.setOnClickListener(this);
        guanzhu = findViewById(R.id.guanzhu);
        guanzhu.setOnClickListener(this);
        videoImg = findViewById(R.id.video);
        videoImg.setOnClickListener(this);
        ic_play = findViewById(R.id.ic_play);
        zanView = findViewById(R.id.zan_view);
        zanView.setOnClickListener(this);
        zanNum = findViewById(R.id.zan_num);
        findViewById(R.id.dashang).setOnClickListener(this);
        normalView = findViewById(R.id.normal);
        normalView.setOnClickListener(this);
        flowLayout = findViewById(R.id.flowlayout);
        initTuijian();
        initImages();
        scrollView = findViewById(R.id.scrollView);
        time = findViewById(R.id.time);
        lv = findViewById(R.id.lv);
        // Shown before each network action and dismissed by the matching success callback or by
        // showError.
        loadingDialog = new LoadingDialog(this, "");
    }

    private void initImages() {
        // Header image strip starts empty; showIssue fills it for posts whose media is a list of
        // images.
        homeChildListAdapter = new HomeChildListAdapter(new ArrayList<>());
        RecyclerView images=findViewById(R.id.images);
        images.addItemDecoration(new SingleLineItemDecoration(AutoSizeUtils.dp2px(this, 8)));
        images.setAdapter(homeChildListAdapter);
        homeChildListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The full image list and the tapped index go to preImg, so the preview can start
                // at the tapped image.
                preImg(homeChildListAdapter.getData(), (position));
            }
        });
    }

    /**
     * 设置标签flowlayout
     */
    private void setFlowlayout(TagFlowLayout flowLayout, List<String> stringList) {
        // A new TagAdapter is set on every call, replacing any tags shown before.
        flowLayout.setAdapter(new TagAdapter<String>(stringList) {
            @Override
            public View getView(FlowLayout parent, int position, String string) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_normal, parent, false);
                tv.setText(string);
                return tv;
            }
        });
    }

    /**
     * 推荐列表的图片
     */
    private void setImgs(RecyclerView recyclerView, List<String> stringList) {
        // A row view is bound many times while scrolling. Once an adapter is set only its data is
        // replaced, which keeps the 8dp decoration from being added again on every bind, which
        // would widen the spacing each time.
        if (recyclerView.getAdapter() != null) {
            ((HomeChildListAdapter) recyclerView.getAdapter()).setNewData(stringList);
            return;
        }
        // First bind of this row's RecyclerView: add the spacing and adapter once, and later binds
        // reuse them.
        recyclerView.addItemDecoration(new SingleLineItemDecoration(AutoSizeUtils.dp2px(this, 8)));
        HomeChildListAdapter adapter = new HomeChildListAdapter(stringList);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new RecyclerTouchListener(recyclerView));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter passed into the callback is used here, so each row previews its own
                // images.
                preImg(((HomeChildListAdapter) adapter).getData(), (position));
            }
        });
    }

    private void initTuijian() {
        RecyclerView tuijianList = findViewById(R.id.tuijianList);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.issues_divider));
        tuijianList.addItemDecoration(itemDecoration);
        // Answer text width is the screen width minus 26dp; for example, a 1080px screen at
        // density 3 gives 1080 - 78 = 1002px, which is passed to Util.setIssueAnswer.
        int screenWidth = ScreenUtils.getScreenSize(this)[0];
        int total_width = screenWidth - AutoSizeUtils.dp2px(this, 26);
        tuijianAdapter = new BaseQuickAdapter<QuickIssueBean, BaseViewHolder>(R.layout.item_issue) {
            @Override
            protected void convert(BaseViewHolder helper, QuickIssueBean item) {
                // Media type 2 is a video: the row shows a preview frame and play icon and hides
                // the image strip.
                if (item.getPm_img_type() == 2) {
                    helper.setGone(R.id.video, true).setGone(R.id.ic_play, true).setGone(R.id.images,false);
                    // The post's file key plus a snapshot query makes Glide load a still frame
                    // rather than the video itself.
                    GlideApp.with(IssueDetailActivity.this).load("https://files.example/" + item.getPm_img() + "?x-oss-process=video/snapshot,t_10,f_jpg,m_fast").centerCrop().placeholder(R.mipmap.no_data).into((ImageView) helper.getView(R.id.video));
                } else {
                    helper.setGone(R.id.video, false).setGone(R.id.ic_play, false).setGone(R.id.images,true);
                    if (!TextUtils.isEmpty(item.getPm_img())) {
                        // pm_img holds comma-separated keys, so "a,b" becomes two images; an empty
                        // value leaves the strip as it was.
                        setImgs((RecyclerView) helper.getView(R.id.images), Arrays.asList(item.getPm_img().split(",")));
                    }
                }
                helper.setChecked(R.id.collect, item.getIs_collect() == 1);
                setHead(item.getU_img(), helper.getView(R.id.head));
                helper.setText(R.id.nickName, item.getU_name())
                        .setText(R.id.nickName_, item.getTo_uname())
                        .setText(R.id.viewNum, item.getPm_browse() + "")
                        .setText(R.id.issue_intro, item.getPm_u_comment()).setText(R.id.status, "已解答");
                setHead(item.getTo_uimg(), helper.getView(R.id.head_));
                helper.setText(R.id.nickName_, item.getTo_uname())
                        .setText(R.id.time, item.getPm_replytime())
                        .setImageResource(R.id.lv, Constant.lv_img[item.getTo_ulev()])
                        .setText(R.id.guanzhu, item.getIs_attention() == 1 ? "已关注" : "关注")
                        .setText(R.id.zan_num, item.getPm_fabulous() + "");
                Util.setIssueAnswer((TextView) helper.getView(R.id.issue_ans),item.getPm_reply(),total_width);
                // is_praise is 1 for a like and 2 for a dislike, so at most one of the two toggles
                // is checked.
                helper.setChecked(R.id.zan,item.getIs_praise()==1)
                        .setChecked(R.id.normal,item.getIs_praise()==2);
                setFlowlayout(helper.getView(R.id.flowlayout), item.getPos_data());
                // Registers these child ids so taps on them go to the child-click listener below
                // instead of opening the row.
                helper.setNestView(R.id.guanzhu, R.id.zan, R.id.dashang, R.id.normal, R.id.collect, R.id.video, R.id.head, R.id.head_, R.id.nickName, R.id.nickName_,R.id.images);
            }
        };

        // 列表中子item的点击事件
        tuijianAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position may no longer map to an item, for example after the data was
                // replaced.
                QuickIssueBean item = tuijianAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.zan:
                        loadingDialog.show();
                        // Stored so praiseSuccess and unPraiseSuccess update this row rather than
                        // the header.
                        clickPosition = position;
                        if (item.getIs_praise() == 1) {
                            presenter.unPraise(item.getPm_id(), 1);
                        } else {
                            presenter.praise(item.getPm_id(), 1);
                        }
                        break;
                    case R.id.collect:
                        loadingDialog.show();
                        clickPosition = position;
                        // The second argument is 1 when the post is not collected and 2 when it
                        // is, derived from is_collect 0 or 1.
                        presenter.collect(item.getPm_id(), 1 + item.getIs_collect());
                        break;
                    case R.id.dashang:
                        Intent intent = new Intent(IssueDetailActivity.this, RewardActivity.class);
                        intent.putExtra("u_img", item.getTo_uimg());
                        intent.putExtra("u_id", item.getTo_uid());
                        // The cast to ArrayList selects the Serializable overload of putExtra,
                        // since List itself is not Serializable.
                        intent.putExtra("flow", (ArrayList) item.getPos_data());
                        intent.putExtra("lv", item.getTo_ulev());
                        intent.putExtra("u_name", item.getTo_uname());
                        intent.putExtra("re_type", 2);
                        intent.putExtra("re_rel", item.getPm_id());
                        startActivity(intent);
                        break;
                    case R.id.normal:
                        loadingDialog.show();
                        clickPosition = position;
                        if (item.getIs_praise() == 2) {
                            presenter.unPraise(item.getPm_id(), 2);
                        } else {
                            presenter.praise(item.getPm_id(), 2);
                        }
                        break;
                    case R.id.video:
                        preVideo("https://files.example/" + item.getPm_img());
                        break;
                    case R.id.head:
                    case R.id.nickName:
                        // The asker's profile opens with true only when their role is 2; the
                        // answerer's profile below always gets true.
                        toUserActivity(item.getU_role() == 2, item.getU_id());
                        break;
                    case R.id.head_:
                    case R.id.nickName_:
                        toUserActivity(true, item.getTo_uid());
                        break;
                    case R.id.guanzhu:
                        loadingDialog.show();
                        clickPosition = position;
                        presenter.follow(item.getTo_uid(), 1 + item.getIs_attention());
                        break;
                }
            }
        });

        tuijianAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening a recommended post replaces this screen; finish then hands the current
                // header post back as the result.
                Intent intent=new Intent(IssueDetailActivity.this,IssueDetailActivity.class);
                intent.putExtra("pm_id",tuijianAdapter.getItem(position).getPm_id());
                startActivity(intent);
                finish();
            }
        });

        // The empty view has two children, a network-error message and a no-data message, and the
        // load callbacks toggle between them.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.list_no_data, tuijianList, false);
        error_net = emptyView.findViewById(R.id.error_net);
        no_data = emptyView.findViewById(R.id.no_data);
        tuijianAdapter.setEmptyView(emptyView);
        // Kept off until the first page answers, so an empty placeholder doesn't flash before any
        // data.
        tuijianAdapter.isUseEmpty(false);
        tuijianAdapter.setEnableLoadMore(true);
        tuijianAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests whatever page showRecIssue last advanced to.
                presenter.getTuijian(page);
            }
        }, tuijianList);
        tuijianList.setAdapter(tuijianAdapter);
    }

    private View error_net, no_data;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void initData() {
        // -1 is the fallback when the launching intent carries no id.
        pm_id=getIntent().getIntExtra("pm_id",-1);
        loadingDialog.show();
        // Both requests are sent at once; only the header load shows the dialog, which showIssue
        // or showError dismisses.
        presenter.getIssue(pm_id);
        presenter.getTuijian(page);
    }

    @Override
    public void finish() {
        // A result is set only once the header post has loaded, so the caller gets the latest
        // like, collect and follow state.
        if (quickIssueBean != null) {
            Intent intent = new Intent();
            intent.putExtra("data", quickIssueBean);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Taps before showIssue has run are ignored, since every case needs the loaded post.
        if (quickIssueBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.zan_view:
                // -1 sends the coming success callback to the header views.
                clickPosition = -1;
                loadingDialog.show();
                if (quickIssueBean.getIs_praise() == 1) {
                    presenter.unPraise(pm_id, 1);
                } else {
                    presenter.praise(pm_id, 1);
                }
                break;
            case R.id.collect:
                clickPosition = -1;
                loadingDialog.show();
                presenter.collect(pm_id, 1 + quickIssueBean.getIs_collect());
                break;
            case R.id.dashang:
                Intent intent = new Intent(this, RewardActivity.class);
                intent.putExtra("u_img", quickIssueBean.getTo_uimg());
                intent.putExtra("u_id", quickIssueBean.getTo_uid());
                intent.putExtra("flow", (ArrayList) quickIssueBean.getPos_data());
                intent.putExtra("lv", quickIssueBean.getTo_ulev());
                intent.putExtra("u_name", quickIssueBean.getTo_uname());
                intent.putExtra("re_type", 2);
                intent.putExtra("re_rel", quickIssueBean.getPm_id());
                startActivity(intent);
                break;
            case R.id.normal:
                clickPosition = -1;
                loadingDialog.show();
                if (quickIssueBean.getIs_praise() == 2) {
                    presenter.unPraise(pm_id, 2);
                } else {
                    presenter.praise(pm_id, 2);
                }
                break;
            case R.id.guanzhu:
                clickPosition = -1;
                loadingDialog.show();
                // Sends 1 when not following and 2 when following, the same scheme as collect.
                presenter.follow(quickIssueBean.getTo_uid(), 1 + quickIssueBean.getIs_attention());
                break;
            case R.id.head:
            case R.id.nickName:
                toUserActivity(quickIssueBean.getU_role() == 2, quickIssueBean.getU_id());
                break;
            case R.id.head_:
            case R.id.nickName_:
                toUserActivity(true, quickIssueBean.getTo_uid());
                break;
            case R.id.video:
                preVideo("https://files.example/" + quickIssueBean.getPm_img());
                break;
        }
    }


    @Override
    public void showError(String msg) {
        loadingDialog.dismiss();
        ToastUtil.showText(msg);
    }

    @Override
    public void collectSuccess() {
        loadingDialog.dismiss();
        if (clickPosition == -1) {
            // XOR with 1 flips the flag: 0 becomes 1 and 1 becomes 0, mirroring the request just
            // confirmed.
            int isCollect = quickIssueBean.getIs_collect() ^ 1;
            collect.setChecked(isCollect == 1);
            quickIssueBean.setIs_collect((isCollect));
        } else {
            // A list row is updated in its bean and redrawn, since its views are recycled.
            QuickIssueBean item = tuijianAdapter.getItem(clickPosition);
            int isCollect = item.getIs_collect() ^ 1;
            item.setIs_collect(isCollect);
            tuijianAdapter.notifyItemChanged(clickPosition, "");
        }
    }

    @Override
    public void praiseSuccess(int type) {
        loadingDialog.dismiss();
        if (clickPosition == -1) {
            // type is the praise kind just confirmed (1 like, 2 dislike); only a like changes the
            // shown count.
            quickIssueBean.setIs_praise(type);
            if (type == 1) {
                quickIssueBean.setPm_fabulous(quickIssueBean.getPm_fabulous() + 1);
                zanNum.setText(quickIssueBean.getPm_fabulous() + "");
                zanView.setChecked(true);
                normalView.setChecked(false);
            } else {
                zanView.setChecked(false);
                normalView.setChecked(true);
            }
        } else {
            QuickIssueBean item = tuijianAdapter.getItem(clickPosition);
            if (type == 1) {
                item.setPm_fabulous(item.getPm_fabulous() + 1);
            }
            item.setIs_praise(type);
            tuijianAdapter.notifyItemChanged(clickPosition, "");
        }
    }

    @Override
    public void unPraiseSuccess(int type) {
        loadingDialog.dismiss();
        if (clickPosition == -1) {
            // Any unpraise resets is_praise to 0; only removing a like lowers the count, for
            // example 5 to 4.
            quickIssueBean.setIs_praise(0);
            if (type == 1) {
                quickIssueBean.setPm_fabulous(quickIssueBean.getPm_fabulous() - 1);
                zanNum.setText(quickIssueBean.getPm_fabulous() + "");
                zanView.setChecked(false);
            } else {
                normalView.setChecked(false);
            }
        } else {
            QuickIssueBean item = tuijianAdapter.getItem(clickPosition);
            if (type == 1) {
                item.setPm_fabulous(item.getPm_fabulous() - 1);
            }
            item.setIs_praise(0);
            tuijianAdapter.notifyItemChanged(clickPosition, "");
        }
    }

    @Override
    public void followSuccess() {
        loadingDialog.dismiss();
        // The answerer id comes from whichever target was tapped, header or row, so all posts by
        // that answerer can be synced.
        int to_uid;
        if (clickPosition == -1) {
            to_uid = quickIssueBean.getTo_uid();
        } else {
            QuickIssueBean item = tuijianAdapter.getItem(clickPosition);
            if (item == null) {
                return;
            }
            to_uid = item.getTo_uid();
        }
        // An answerer id of 0 is treated as none, and nothing is toggled.
        if(to_uid==0){
            return;
        }
        // only the header of the same answerer changes
        if (quickIssueBean != null && quickIssueBean.getTo_uid() == to_uid) {
            int is_attention = quickIssueBean.getIs_attention() ^ 1;
            quickIssueBean.setIs_attention(is_attention);
            guanzhu.setText(is_attention == 1 ? "已关注" : "关注");
        }
        // Every row by the same answerer is flipped, so if rows 0 and 3 share an answerer both
        // redraw with the new follow label.
        for (int i = 0; i < tuijianAdapter.getData().size(); i++) {
            QuickIssueBean item = tuijianAdapter.getItem(i);
            if (item != null && to_uid == item.getTo_uid()) {
                item.setIs_attention(item.getIs_attention() ^ 1);
                tuijianAdapter.notifyItemChanged(i,"");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same result as finish, so a back press also returns the updated post.
        if (quickIssueBean != null) {
            Intent intent = new Intent();
            intent.putExtra("data", quickIssueBean);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void showIssue(QuickIssueBean bean) {
        loadingDialog.dismiss();
        // Returns to the top, because this screen can show a new post after a follow-up load.
        scrollView.smoothScrollTo(0, 0);
        quickIssueBean = bean;
        setHead(bean.getU_img(), head);
        setHead(bean.getTo_uimg(), head_);
        nickName.setText(bean.getU_name());
        // An empty reply marks the post as awaiting an answer; otherwise it is shown as answered.
        status.setText(TextUtils.isEmpty(bean.getPm_reply())?"待解答":"已解答");
        issue_intro.setText(bean.getPm_u_comment());
        viewNum.setText(bean.getPm_browse()+"");
        collect.setChecked(bean.getIs_collect() == 1);
        setFlowlayout(flowLayout, bean.getPos_data());

        // Media type 0 has no media, 2 is a video preview, and any other value is read as a
        // comma-separated image list.
        if (bean.getPm_img_type() == 0) {
            videoImg.setVisibility(View.GONE);
            ic_play.setVisibility(View.GONE);
        } else if (bean.getPm_img_type() == 2) {
            videoImg.setVisibility(View.VISIBLE);
            ic_play.setVisibility(View.VISIBLE);
            GlideApp.with(this).load("https://files.example/" + bean.getPm_img() + Constant.videopath).placeholder(R.mipmap.no_data).centerCrop().into(videoImg);
        } else {
            videoImg.setVisibility(View.GONE);
            ic_play.setVisibility(View.GONE);
            String pm_img = bean.getPm_img();
            homeChildListAdapter.setNewData(Arrays.asList(pm_img.split(",")));
        }
        // The answerer level indexes Constant.lv_img, as in the list rows.
        lv.setImageResource(Constant.lv_img[quickIssueBean.getTo_ulev()]);
        time.setText(quickIssueBean.getPm_replytime());
        zanNum.setText("" + quickIssueBean.getPm_fabulous());
        zanView.setChecked(quickIssueBean.getIs_praise()==1);
        normalView.setChecked(quickIssueBean.getIs_praise()==2);
        nickName_.setText(quickIssueBean.getTo_uname());
        guanzhu.setText(quickIssueBean.getIs_attention() == 1 ? "已关注" : "关注");
        issue_ans.setText(quickIssueBean.getPm_reply());
    }

    @Override
    public void showRecIssue(List<QuickIssueBean> list) {
        // Page 1 replaces the list and shows the no-data view if it is empty; later pages append.
        if (page == 1) {
            if (list.isEmpty()) {
                error_net.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
                tuijianAdapter.isUseEmpty(true);
            }
            tuijianAdapter.setNewData(list);
        } else {
            tuijianAdapter.addData(list);
            // A page of fewer than 20 items ends load-more, for example 7 items calls loadMoreEnd
            // while 20 allows another request.
            if (list.size() < 20) {
                tuijianAdapter.loadMoreEnd();
            } else {
                tuijianAdapter.loadMoreComplete();
            }
        }
        // Advanced after every successful page, including an empty first page.
        page++;
    }

    @Override
    public void showRecIssueError(String msg) {
        // On page 1 the empty view shows the network message when checkNetAvailable is false, and
        // the no-data message otherwise.
        if (page == 1) {
            boolean isAvailable = checkNetAvailable();
            error_net.setVisibility(isAvailable ? View.GONE : View.VISIBLE);
            no_data.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
            tuijianAdapter.isUseEmpty(true);
            tuijianAdapter.notifyDataSetChanged();
        } else {
            // Later pages keep the loaded rows and mark the load-more footer as failed; page stays
            // the same, so a retry asks for that page again.
            tuijianAdapter.loadMoreFail();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_issue_detail;
    }

}
