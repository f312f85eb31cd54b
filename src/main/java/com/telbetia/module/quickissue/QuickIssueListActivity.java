/*
 * Shows a searchable, paged list of answered questions and lets the user like, dislike, collect,
 * follow, tip or open each one. Dagger injects the presenter, initView attaches it and builds the
 * list, and initData requests page 1. The presenter answers through the View callbacks such as
 * showIssue, showIssueError and praiseSuccess. A list response counts as a refresh when the swipe
 * spinner is running and as a load-more otherwise, and page holds the next page to fetch. Row
 * actions store the tapped index in clickPosition or checkPosition, so the later callback or
 * returned result can update that row in place.
 */
package com.telbetia.module.quickissue;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.adapter.HomeChildListAdapter;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.PointTextBean;
import com.telbetia.bean.QuickIssueBean;
import com.telbetia.callback.RecyclerTouchListener;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.QuickIssueListContact;
import com.telbetia.module.zx.reward.RewardActivity;
import com.telbetia.presenter.QuickIssueListPresenter;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.SingleLineItemDecoration;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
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

public class QuickIssueListActivity extends BaseActivity implements View.OnClickListener, QuickIssueListContact.View {

    private EditText issue_searchView;
    private BaseQuickAdapter<QuickIssueBean, BaseViewHolder> issueAdapter;
    /**
     * Two panels inside the empty view; showIssue and showIssueError make one visible and hide the
     * other, so a network failure can be told apart from a list with no rows.
     */
    private View error_net, no_data;
    private SwipeRefreshLayout swip;
    /**
     * Next page to request, starting at 1. Every refresh path resets it to 1, and showIssue
     * increments it after each successful load, so load-more asks for the page after the last one
     * received.
     */
    private int page = 1;
    @Inject
    QuickIssueListPresenter presenter;
    /**
     * Null until the first search; a null or empty value means the unfiltered list, which is what
     * both back handlers test.
     */
    private String keyWord;//当前请求数据时使用的关键字
    /**
     * checkPosition is the row opened in IssueDetailActivity and is read back in onActivityResult;
     * clickPosition is the row whose like, dislike, collect or follow request is pending and is
     * read by the matching success callback. Both are plain indexes, so they refer to whatever row
     * sits there when the answer arrives.
     */
    private int checkPosition, clickPosition;
    private LoadingDialog loadingDialog;

    @Override
    public int setLayoutId() {
        return R.layout.activity_quick_issue_list;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void initData() {
        // Resetting page and starting the spinner before the request matters: showIssue treats a
        // response that arrives while the spinner runs as a refresh and replaces the list instead
        // of appending to it.
        page = 1;
        swip.setRefreshing(true);
        presenter.getIssue(keyWord, page);
    }

    @Override
    protected void onDestroy() {
        // Done before super.onDestroy(), pairing with the attachView call at the top of initView.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // The presenter is attached before any view is built; the first request comes later, from
        // initData.
        presenter.attachView(this);
        swip = findViewById(R.id.swip);
        swip.setColorSchemeResources(R.color.colorPrimary);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // During a pull the layout already shows its spinner, so only the page reset is
                // needed before requesting page 1 with the current keyword.
                page = 1;
                presenter.getIssue(keyWord, page);
            }
        });

        findViewById(R.id._back).setOnClickListener(this);
        issue_searchView = findViewById(R.id.issue_searchView);
        // When saved search settings exist they supply the hint text; otherwise the layout's own
        // hint stays.
        PointTextBean bean = PreferenceManager.getInstance().getSearch();
        if (bean != null) {
            issue_searchView.setHint(bean.getD_search_l());
        }
        issue_searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query: the text becomes keyWord and
                // initData reloads from page 1. Returning false leaves the event to default
                // handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hindSoft();
                    keyWord = issue_searchView.getText().toString();
                    initData();
                }
                return false;
            }
        });

        findViewById(R.id.issue_release).setOnClickListener(this);
        RecyclerView issues = findViewById(R.id.issues);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.issues_divider));
        issues.addItemDecoration(decoration);
        // Width available to the answer text: screen width less 28dp. For example, a 1080px-wide
        // screen at density 3 gives 1080 - 84 = 996px. It is computed once and shared by every
        // row.
        int w = ScreenUtils.getScreenSize(this)[0] - AutoSizeUtils.dp2px(this, 28);
        issueAdapter = new BaseQuickAdapter<QuickIssueBean, BaseViewHolder>(R.layout.item_issue) {
            @Override
            protected void convert(BaseViewHolder holder, QuickIssueBean item) {
                // When the type is 2, pm_img is used as a single video key: its thumbnail is shown
                // with a play icon and the image strip is hidden. Any other type treats pm_img as
                // a comma-separated list of images.
                final int t = item.getPm_img_type();
                if (t == 2) {
                    // In this adapter library, setGone(id, true) makes the view visible and
                    // setGone(id, false) sets it to GONE.
                    holder.setGone(R.id.video, true).setGone(R.id.ic_play, true)
                            .setGone(R.id.images, false);
                    //显示视频
                    GlideApp.with(QuickIssueListActivity.this).load("https://media-bucket.example/" + item.getPm_img() + "?x-oss-process=video/snapshot,t_10,f_jpg,m_fast").centerCrop().placeholder(R.mipmap.no_data).into((ImageView) holder.getView(R.id.video));

                } else {
                    holder.setGone(R.id.video, false).setGone(R.id.ic_play, false)
                            .setGone(R.id.images, true);
                    if (!TextUtils.isEmpty(item.getPm_img())) {
                        //显示图片
                        holder.setGone(R.id.images, true);
                        // Splitting on commas gives one image per entry, e.g. "a.jpg,b.jpg"
                        // becomes two items.
                        setImgs((RecyclerView) holder.getView(R.id.images), Arrays.asList(item.getPm_img().split(",")));
                    } else {
                        holder.setGone(R.id.images, false);
                    }
                }
                // The is_collect and is_attention flags use 1 for set. is_praise uses 1 for a
                // like, 2 for a dislike and 0 for neither, and it drives the zan and normal
                // toggles below.
                holder.setChecked(R.id.collect, item.getIs_collect() == 1);

                setHead(item.getU_img(), (ImageView) holder.getView(R.id.head));
                // The status label is the same constant for every row.
                holder.setText(R.id.nickName, item.getU_name())
                        .setText(R.id.nickName_, item.getTo_uname())
                        .setText(R.id.viewNum, item.getPm_browse() + "")
                        .setText(R.id.issue_intro, item.getPm_u_comment())
                        .setText(R.id.status, "已解答");
                // The lower half of the row describes the answerer through the to_ fields: avatar,
                // reply time, level icon, follow label and like count.
                setHead(item.getTo_uimg(), (ImageView) holder.getView(R.id.head_));
                holder.setText(R.id.nickName_, item.getTo_uname())
                        .setText(R.id.time, item.getPm_replytime())
                        .setImageResource(R.id.lv, Constant.lv_img[item.getTo_ulev()])
                        .setText(R.id.guanzhu, item.getIs_attention() == 1 ? "已关注" : "关注")
                        .setText(R.id.zan_num, item.getPm_fabulous() + "");
                Util.setIssueAnswer((TextView) holder.getView(R.id.issue_ans), item.getPm_reply(), w);

                holder.setChecked(R.id.zan, item.getIs_praise() == 1)
                        .setChecked(R.id.normal, item.getIs_praise() == 2);
                setFlowlayout((TagFlowLayout) holder.getView(R.id.flowlayout), item.getPos_data());
                // Registers these child views with the adapter, so taps on them go to the
                // child-click listener below.
                holder.setNestView(R.id.guanzhu, R.id.zan, R.id.dashang, R.id.normal,
                        R.id.collect, R.id.video, R.id.head, R.id.head_, R.id.nickName, R.id.nickName_,
                        R.id.images);
            }
        };
        // Each branch works on the row captured at tap time. Actions that change server state show
        // the loading dialog and store clickPosition, so the success callback can patch that row.
        issueAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final QuickIssueBean item = issueAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.zan:
                        loadingDialog.show();
                        clickPosition = position;
                        // A second tap on an active like withdraws it. Otherwise a like (type 1)
                        // is sent, even when the row currently holds a dislike.
                        if (item.getIs_praise() == 1) {
                            //取消赞
                            presenter.unPraise(item.getPm_id(), 1);
                        } else {
                            presenter.praise(item.getPm_id(), 1);
                        }
                        break;
                    case R.id.normal:
                        loadingDialog.show();
                        clickPosition = position;
                        // Mirrors the like branch with type 2, the dislike.
                        if (item.getIs_praise() == 2) {
                            //取消踩
                            presenter.unPraise(item.getPm_id(), 2);
                        } else {
                            presenter.praise(item.getPm_id(), 2);
                        }
                        break;
                    case R.id.dashang:
                        // Opens the tip screen for the answerer, passing re_type 2 and the
                        // question id as the related record.
                        Intent intent = new Intent(QuickIssueListActivity.this, RewardActivity.class);
                        intent.putExtra("u_img", item.getTo_uimg());
                        intent.putExtra("u_id", item.getTo_uid());
                        intent.putExtra("flow", (ArrayList<String>) item.getPos_data());
                        intent.putExtra("lv", item.getTo_ulev());
                        intent.putExtra("u_name", item.getTo_uname());
                        intent.putExtra("re_type", 2);
                        intent.putExtra("re_rel", item.getPm_id());
                        startActivity(intent);
                        break;
                    case R.id.collect:
                        // The request flag is is_collect + 1: a flag of 0 sends 1 to collect, and
                        // a flag of 1 sends 2 to cancel. collectSuccess then flips the stored
                        // flag.
                        loadingDialog.show();
                        clickPosition = position;
                        //收藏标志：1收藏，2取消
                        presenter.collect(item.getPm_id(), item.getIs_collect() + 1);
                        break;
                    case R.id.guanzhu:
                        loadingDialog.show();
                        clickPosition = position;
                        // Uses the same +1 mapping for following: is_attention 0 sends 1, and 1
                        // sends 2.
                        presenter.follow(item.getTo_uid(), item.getIs_attention() + 1);
                        break;
                    case R.id.head:
                    case R.id.nickName:
                        // The asker's profile opens with a flag taken from u_role == 2; the
                        // answerer's profile always opens with true.
                        toUserActivity(item.getU_role() == 2, item.getU_id());
                        break;
                    case R.id.head_:
                    case R.id.nickName_:
                        toUserActivity(true, item.getTo_uid());
                        break;
                    case R.id.images:
                        // The image strip opens the same detail screen as a row tap, under the
                        // same request code 105.
                        checkPosition = position;
                        Intent intent_ = new Intent(QuickIssueListActivity.this, IssueDetailActivity.class);
                        intent_.putExtra("pm_id", issueAdapter.getItem(position).getPm_id());
                        startActivityForResult(intent_,105);
                        break;
                    case R.id.video:
                        // The video preview uses the media address of pm_img itself, not the
                        // snapshot thumbnail address used in the row.
                        preVideo("https://media-bucket.example/" + item.getPm_img());
                        break;
                }
            }
        });
        issueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembering the row lets onActivityResult copy counts and flags changed on the
                // detail screen back into it.
                checkPosition = position;
                Intent intent_ = new Intent(QuickIssueListActivity.this, IssueDetailActivity.class);
                intent_.putExtra("pm_id", issueAdapter.getItem(position).getPm_id());
                startActivityForResult(intent_,105);
            }
        });
        // One empty view holds both the network-error and no-data panels, plus a release button
        // that opens the same screen as issue_release.
        View recycler_no_data = LayoutInflater.from(this).inflate(R.layout.list_no_data2, issues, false);
        error_net = recycler_no_data.findViewById(R.id.error_net);
        no_data = recycler_no_data.findViewById(R.id.no_data);
        recycler_no_data.findViewById(R.id.release_issue).setOnClickListener(this);
        issueAdapter.setEmptyView(recycler_no_data);
        // The empty view stays off until a load finishes, so no placeholder appears while the
        // first request is in flight.
        issueAdapter.isUseEmpty(false);
        issueAdapter.setEnableLoadMore(true);
        issueAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No reset here, because page already points past the last loaded page. The
                // spinner is off, so showIssue appends the result.
                presenter.getIssue(keyWord, page);
            }
        }, issues);
        issues.setAdapter(issueAdapter);

        loadingDialog = new LoadingDialog(this, "");
    }

    /**
     * Builds a fresh tag adapter on every bind, with one TextView from item_flow_normal for each
     * entry in flow.
     */
    private void setFlowlayout(TagFlowLayout flowlayout, List<String> flow) {
        flowlayout.setAdapter(new TagAdapter<String>(flow) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView inflate = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_normal, parent, false);
                inflate.setText(o);
                return inflate;
            }
        });
    }

    private void setImgs(RecyclerView rv, List<String> imgs) {
        // Rows are recycled, so the spacing decoration is added only once per nested list; adding
        // it on every bind would stack the spacing.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(new SingleLineItemDecoration(AutoSizeUtils.dp2px(this, 8)));
        }
        // A new adapter is created on each bind; tapping an image previews the whole list,
        // starting at that index.
        HomeChildListAdapter adapter = new HomeChildListAdapter(imgs);
        rv.setAdapter(adapter);
        rv.setOnTouchListener(new RecyclerTouchListener(rv));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                preImg(imgs, position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.issue_release:
            case R.id.release_issue:
                startActivity(new Intent(this, IssueReleaseActivity.class));
                break;
            case R.id._back:
                // When a search is active, the back arrow clears it and reloads the full list;
                // only with no keyword does it close the screen. onBackPressed repeats this logic
                // for the system back key.
                if (TextUtils.isEmpty(keyWord)) {
                    finish();
                } else {
                    issue_searchView.setText("");
                    keyWord = "";
                    // The spinner is started before the request so the response is treated as a
                    // refresh.
                    swip.setRefreshing(true);
                    page = 1;
                    presenter.getIssue(keyWord, page);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(keyWord)) {
            super.onBackPressed();
        } else {
            issue_searchView.setText("");
            keyWord = "";
            swip.setRefreshing(true);
            page = 1;
            presenter.getIssue(keyWord, page);
        }
    }

    @Override
    public void showError(String error) {
        // Handles failures of the row actions, so it closes the dialog those actions opened.
        loadingDialog.dismiss();
        ToastUtil.showText(error);
    }

    @Override
    public void showIssueError(String error) {
        // A running spinner means the failed request was a refresh. The empty view is then turned
        // on, showing the no-data panel when checkNetAvailable() is true and the network-error
        // panel otherwise. A failed load-more only marks the footer as failed.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            boolean b = checkNetAvailable();
            error_net.setVisibility(b ? View.GONE : View.VISIBLE);
            no_data.setVisibility(b ? View.VISIBLE : View.GONE);
            issueAdapter.isUseEmpty(true);
            issueAdapter.notifyDataSetChanged();//刷新一下
        } else {
            issueAdapter.loadMoreFail();
        }
    }

    @Override
    public void showIssue(List<QuickIssueBean> data) {
        // A refresh replaces the list. An empty result also turns on the empty view with the
        // no-data panel.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            //刷新
            if (data.isEmpty()) {
                error_net.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
                issueAdapter.isUseEmpty(true);
            }
            issueAdapter.setNewData(data);
        } else {
            // A load-more appends its rows. A page of fewer than 20 rows counts as the last: 13
            // rows end paging, while 20 keep it enabled.
            issueAdapter.addData(data);
            //加载
            if (data.size() < 20) {
                issueAdapter.loadMoreEnd();
            } else {
                issueAdapter.loadMoreComplete();
            }
        }
        // Incremented after both a refresh and a load-more, so after refreshing page 1 the next
        // load-more asks for page 2.
        page++;
    }

    @Override
    public void unPraiseSuccess(int praise) {
        loadingDialog.dismiss();
        // Reads the row at the stored clickPosition; the adapter returns null for a position
        // outside the list, and then nothing changes.
        QuickIssueBean item = issueAdapter.getItem(clickPosition);
        if (item == null) {
            return;
        }
        // Only likes are counted, so only type 1 changes pm_fabulous. Withdrawing either kind
        // leaves is_praise at 0.
        if (praise == 1) {
            item.setPm_fabulous(item.getPm_fabulous() - 1);
        }
        item.setIs_praise(0);
        // Passing a non-null payload lets RecyclerView's default animator rebind the same holder
        // instead of cross-fading the row.
        issueAdapter.notifyItemChanged(clickPosition, "");
    }

    @Override
    public void praiseSuccess(int praise) {
        loadingDialog.dismiss();
        QuickIssueBean item = issueAdapter.getItem(clickPosition);
        if (item == null) {
            return;
        }
        // For example, liking a row with 5 likes sets is_praise to 1 and the count to 6. A dislike
        // sets is_praise to 2 and keeps the count at 5.
        if (praise == 1) {
            item.setPm_fabulous(item.getPm_fabulous() + 1);
        }
        item.setIs_praise(praise);
        issueAdapter.notifyItemChanged(clickPosition, "");
    }

    @Override
    public void collectSuccess() {
        loadingDialog.dismiss();
        QuickIssueBean item = issueAdapter.getItem(clickPosition);
        // XOR with 1 toggles the flag: 0 becomes 1 and 1 becomes 0.
        item.setIs_collect(item.getIs_collect() ^ 1);
        issueAdapter.notifyItemChanged(clickPosition, "");
    }

    @Override
    public void followSuccess() {
        loadingDialog.dismiss();
        QuickIssueBean item = issueAdapter.getItem(clickPosition);
        if (item == null) {
            return;
        }
        // Following applies to the answerer, so every loaded row with the same to_uid is toggled.
        // For example, rows 0 and 3 answered by the same user change together.
        int to_uid = item.getTo_uid();
        List<QuickIssueBean> data = issueAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            item = issueAdapter.getItem(i);
            if (item == null) {
                continue;
            }
            if (to_uid == item.getTo_uid()) {
                item.setIs_attention(item.getIs_attention() ^ 1);
                issueAdapter.notifyItemChanged(i, "");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen (request 105) that carry an intent are applied; a
        // return without data is ignored.
        if (requestCode == 105 && data != null) {
            QuickIssueBean item = issueAdapter.getItem(checkPosition);
            if (item == null) {
                return;
            }
            // Copies the browse count, like count and the praise, collect and follow flags from
            // the returned bean into the row at checkPosition, then redraws that row.
            QuickIssueBean result = (QuickIssueBean) data.getSerializableExtra("data");
            if (result == null) {
                return;
            }
            item.setPm_browse(result.getPm_browse());
            item.setIs_attention(result.getIs_attention());
            item.setIs_collect(result.getIs_collect());
            item.setIs_praise(result.getIs_praise());
            item.setPm_fabulous(result.getPm_fabulous());
            issueAdapter.notifyItemChanged(checkPosition, "");
        }
    }
}
