/*
 * Shows one article comment as a panel anchored to the bottom of the screen, with a paged list of
 * its replies, and lets the user reply, like the comment or a reply, bookmark the article and
 * share it. The intent extras are read in initData, and setComment fills the header and starts the
 * first page request. It depends on the views and adapter that initView builds, so it must run
 * after initView. The injected presenter makes the requests and answers through the View
 * callbacks, which update the shared fields and the adapter. The fields sumNum, isPraise,
 * praiseNum and is_collect are returned to the caller through setResult on back, on cancel and in
 * finish.
 */
package com.telbetia.module.article;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.ArticleCommentBean;
import com.telbetia.bean.ArticleDetailBean;
import com.telbetia.bean.CommentBean;
import com.telbetia.bean.DetailArticleBean;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.ArticleReplyContact;
import com.telbetia.presenter.ArticleReplyPresenter;
import com.telbetia.utils.ShareUtil;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;
import com.telbetia.view.SharePop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

/**
 * 文章评论详情
 */
public class ArticleReplyActivity extends BaseActivity implements View.OnClickListener, ArticleReplyContact.View {


    /**
     * Filled by setupActivityComponent, attached to this view in initView and detached in
     * onDestroy.
     */
    @Inject
    ArticleReplyPresenter presenter;
    private ImageView head, lv, collect;
    private TextView title, nickName, content, time, praise_num;
    private ImageView ic_praise;
    private BaseQuickAdapter<CommentBean, BaseViewHolder> evaluationAdapter;
    private PopupWindow popupWindow; //写评论popupWindow

    private EditText replyContent;
    /**
     * Read by the send branch of onClick. Tapping a row's reply button sets it to 2, and the
     * popup's dismiss listener and the header input set it back to 1.
     */
    private int type = 1; //1:回复评论  2:回复@

    //评论的用户
    private int to_uid = -1;
    private int tc_id1 = -1; //评论唯一ID
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts from the comment's reply count, grows by one after each successful reply and is
     * returned as "replyNum".
     */
    private int sumNum; //回复总条数
    /**
     * Next page to request: reset to 1 on refresh and after posting, and incremented after every
     * successful load.
     */
    private int page = 1;
    /**
     * Id of the header comment, used to load replies, post replies and like the comment.
     */
    private int tc_id;
    private int isPraise;//是否点赞过：1.点赞过  0.没点赞过
    private int praiseNum; //点赞数量
    private ArticleCommentBean articleCommentBean;
    /**
     * Sent as is_collect + 1 and flipped between 0 and 1 by collectSuccess.
     */
    private int is_collect; //是否收藏：1.收藏过  0.没收藏过
    private SharePop sharePop;
    private LoadingDialog loadingDialog;
    private ArticleDetailBean articleDetailBean;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // The "article" extra is required, since the next line dereferences it.
        articleDetailBean = (ArticleDetailBean) getIntent().getSerializableExtra("article");
        is_collect = articleDetailBean.getIs_collect();
        collect.setImageResource(is_collect == 1 ? R.mipmap.ic_yellow_collect : R.mipmap.ic_collect);
        // The "comment" extra is required; setComment also triggers the first load when the
        // comment has replies.
        setComment((ArticleCommentBean) getIntent().getSerializableExtra("comment"));
    }

    @Override
    protected void initView() {
        presenter.attachView(this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Leaves an 80 dp gap above the panel, for example a 1920 px screen at density 3 gives
        // 1920 - 240 = 1680 px.
        layoutParams.height = ScreenUtils.getScreenSize(this)[1] - AutoSizeUtils.dp2px(this, 80);
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);

        // A touch outside closes the activity through finish(), which still sets the result.
        setFinishOnTouchOutside(true);
        title = findViewById(R.id.title);
        head = findViewById(R.id.head);
        lv = findViewById(R.id.lv);
        nickName = findViewById(R.id.nickName);
        praise_num = findViewById(R.id.praise_num);
        ic_praise = findViewById(R.id.ic_praise);
        content = findViewById(R.id.content);
        time = findViewById(R.id.time);
        collect = findViewById(R.id.collect);

        findViewById(R.id.line_zan).setOnClickListener(this);
        collect.setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.et_evaluation).setOnClickListener(this);

        // initList reads resources through content, so content must be bound before this call.
        initList(findViewById(R.id.list));
        swipeRefreshLayout = findViewById(R.id.swip);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page here and keeping the spinner active makes showReplyComment
                // replace the list instead of appending.
                page = 1;
                presenter.getReplyComment(tc_id, page);
            }
        });

        sharePop = new SharePop(this);
        sharePop.setCallback(new ShareUtil.ShareCallback() {
            @Override
            public void share() {
                // Reports the share for this article once the share flow calls back.
                presenter.share(articleDetailBean.getTp_id());
            }
        });
        sharePop.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the dimming view that the share branch of onClick shows.
                findViewById(R.id.coverView).setVisibility(View.GONE);
            }
        });

        // Shown before like, bookmark and send requests and dismissed in their success or error
        // callbacks.
        loadingDialog = new LoadingDialog(this, "");

        initPop();
    }

    private void initPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.replypop, null);
        contentView.findViewById(R.id.send).setOnClickListener(this);
        replyContent = contentView.findViewById(R.id.content);

        // Focusable, so the EditText inside can receive keyboard input.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs after the send branch has already read type, so the reset only affects the
                // next reply.
                type = 1;
                hindSoft();
            }
        });
    }

    private void initList(RecyclerView list) {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(content.getResources().getDrawable(R.drawable.item_thin_gray_divider));
        list.addItemDecoration(dividerItemDecoration);

        // Binds one reply row; each bound value is set on every bind because rows are recycled.
        evaluationAdapter = new BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_article_pingjia) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean item) {
                setHead(item.getU_img(), helper.getView(R.id.head));

                helper.setText(R.id.nickName, item.getU_name())
                        .setText(R.id.time, item.getTc_reply_time())
                        .setImageResource(R.id.ic_praise, item.getIs_praise() == 1 ? R.mipmap.zan_red : R.mipmap.zan_black)
                        .setText(R.id.praise_num, "" + item.getTc_pnum());
                helper.setText(R.id.bt_reply, "回复")
                        .setTextColor(R.id.bt_reply, Color.parseColor("#8A8A8F"))
                        .setBackgroundColor(R.id.bt_reply, 0x0000000);

                // Type 2 rows go through setReplyComment, which appends the target user's name and
                // text.
                if (item.getTc_type() == 2) {
                    helper.setText(R.id.content, setReplyComment(item));
                } else {
                    helper.setText(R.id.content, item.getTc_reply_content());
                }

                // Level badge only for role 2, indexed by level; otherwise it is cleared so a
                // recycled row shows no stale badge.
                if (item.getU_role() == 2) {
                    helper.setImageResource(R.id.lv, Constant.lv_img[item.getU_lev()]);
                } else {
                    helper.setImageResource(R.id.lv, android.R.color.transparent);
                }
                // Registers both children for the item child click listener below.
                helper.setNestView(R.id.line_zan, R.id.bt_reply);
            }
        };
        evaluationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentBean replyBean = evaluationAdapter.getItem(position);
                if (replyBean == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.bt_reply:
                        // Stores the row's user and reply id so the next send targets that reply.
                        type = 2;
                        replyContent.setHint("回复：" + replyBean.getU_name());
                        to_uid = replyBean.getU_id(); //评论的用户
                        tc_id1 = replyBean.getTc_id(); //评论唯一 id
                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        showSoft();
                        break;
                    case R.id.line_zan:
                        // Remembered so replyPraiseSuccess knows which row to update.
                        praisePosition = position;
                        loadingDialog.show();
                        // Sends 1 when the reply is not yet liked and 2 when it is, matching the
                        // header like request.
                        presenter.replyPraise(replyBean.getTc_id(), replyBean.getIs_praise() + 1);
                        break;
                }
            }
        });

        evaluationAdapter.setEnableLoadMore(true);
        evaluationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the current page, which showReplyComment advanced after the previous load.
                presenter.getReplyComment(tc_id, page);
            }
        }, list);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("暂无回复");
        evaluationAdapter.setEmptyView(tv);
        // The empty view stays off until setComment finds zero replies.
        evaluationAdapter.isUseEmpty(false);
        list.setAdapter(evaluationAdapter);
    }

    private SpannableString setReplyComment(CommentBean replyBean) {
        StringBuilder str = new StringBuilder();
        str.append(replyBean.getTc_reply_content());
        str.append("//" + "@" + replyBean.getTo_name());
        str.append(":" + replyBean.getTc_tocontent());
        SpannableString style = new SpannableString(str);

        ForegroundColorSpan color1 = new ForegroundColorSpan(Color.parseColor("#333333"));
        ForegroundColorSpan color2 = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        ForegroundColorSpan color3 = new ForegroundColorSpan(Color.parseColor("#333333"));

        style.setSpan(color1, 0, replyBean.getTc_reply_content().length() + 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(color2, replyBean.getTc_reply_content().length() + 2, str.length() - replyBean.getTc_tocontent().length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(color3, str.length() - replyBean.getTc_tocontent().length(), str.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return style;
    }


    /**
     * 显示软键盘
     */
    private void showSoft() {
        replyContent.requestFocus();
        // Waits 20 ms so the popup shown just before has attached before the keyboard is
        // requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(replyContent, 0);
                }
            }
        }, 20);
    }

    public void setComment(ArticleCommentBean comment) {
        this.tc_id = comment.getTc_id();
        this.articleCommentBean = comment;
        sumNum = comment.getTc_replynum();

        // The data list is cleared directly and then redrawn by notifyDataSetChanged in either
        // branch.
        evaluationAdapter.getData().clear();
        // With no replies, no request is made and the empty view is shown. Otherwise the page at
        // its current value, 1 on first use, is requested.
        if (sumNum == 0) {
            title.setText("暂无回复");
            evaluationAdapter.isUseEmpty(true);
            evaluationAdapter.notifyDataSetChanged();
        } else {
            title.setText(sumNum + "条回复");
            evaluationAdapter.isUseEmpty(false);
            evaluationAdapter.notifyDataSetChanged();
            presenter.getReplyComment(tc_id, page);
        }
        setHead(comment.getU_img(), head);
        // The header badge is set only for role 2.
        if (comment.getU_role() == 2) {
            lv.setImageResource(Constant.lv_img[comment.getU_lev()]);
        }
        nickName.setText(comment.getU_name());

        // Cached so praiseSuccess can toggle the state and count locally without reloading.
        praiseNum = comment.getTc_pnum();
        praise_num.setText("" + comment.getTc_pnum());
        isPraise = comment.getIs_praise();
        ic_praise.setImageResource(comment.getIs_praise() == 1 ? R.mipmap.zan_red : R.mipmap.zan_black);

        content.setText(comment.getTc_text());
        time.setText(comment.getTc_time());
    }

    /**
     * One intent is reused, so each setResult call overwrites the same extras.
     */
    private Intent result_intent = new Intent();

    /**
     * 设置点赞状态，回复总数，是否收藏，返回给详情页面
     */
    private void setResult() {
        result_intent.putExtra("replyNum", sumNum);
        result_intent.putExtra("is_praise", isPraise);
        result_intent.putExtra("praiseNum", praiseNum);
        result_intent.putExtra("is_collect", is_collect);
        setResult(Activity.RESULT_OK, result_intent);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, so the caller receives the latest counts.
        setResult();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the keyboard.
        hindSoft();

        switch (v.getId()) {
            case R.id.send:
                if (TextUtils.isEmpty(replyContent.getText())) {
                    ToastUtil.showText("评论内容不能为空");
                    return;
                }
                // Replying to the comment sends -1 for the target user and reply id. Replying to a
                // reply sends the values stored from the tapped row.
                if (type == 1) { //回复评论
                    presenter.replyComment(type, -1, tc_id,
                            replyContent.getText().toString(), -1);
                } else { //回复@
                    presenter.replyComment(type, to_uid, tc_id,
                            replyContent.getText().toString(), tc_id1);
                }

                // Dismissing after the request resets type. The outcome comes through
                // addReplyCommentSuccess or an error callback.
                popupWindow.dismiss();
                loadingDialog.show();
                replyContent.setText("");
                break;
            case R.id.cancel:
                setResult();
                finish();
                break;
            case R.id.line_zan:
                loadingDialog.show();
                // Sends 1 to like and 2 to unlike, and praiseSuccess flips the local state.
                presenter.addpraise(tc_id, isPraise + 1);
                break;
            case R.id.collect:
                loadingDialog.show();
                presenter.collect(articleDetailBean.getTp_id(), is_collect + 1);
                break;
            case R.id.share:
                String share_img = "";
                // Uses the image of the first text block whose item type is 2, or an empty string
                // when none exists.
                for (DetailArticleBean.TpTextBean tpTextBean : articleDetailBean.getTp_text()) {
                    if (tpTextBean.getItemType() == 2) {
                        share_img = tpTextBean.getImg();
                        break;
                    }
                }
                // The dim view is hidden again by the share pop's dismiss listener.
                findViewById(R.id.coverView).setVisibility(View.VISIBLE);

                sharePop.show("http://pages.share-site.example/page/share/tpapers.html?tp_id=" + articleDetailBean.getTp_id(), share_img, articleDetailBean.getTp_title(), getWindow().getDecorView());
                break;
            case R.id.et_evaluation:
                type = 1;
                // Replies to the header comment, so the hint names its author.
                replyContent.setHint("回复：" + articleCommentBean.getU_name());
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                showSoft();
                break;
        }
    }

    private int praisePosition; //回复点赞条目位置

    @Override
    public void showCommentError(String msg) {
        // An error during a refresh stops the spinner and shows the message. Otherwise it was a
        // page load and the adapter shows its load-more failure state.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            ToastUtil.showText(msg);
        } else {
            evaluationAdapter.loadMoreFail();
        }
    }

    @Override
    public void collectSuccess() {
        loadingDialog.dismiss();
        // XOR flips 0 and 1.
        is_collect = is_collect ^ 1;
        collect.setImageResource(is_collect == 1 ? R.mipmap.ic_yellow_collect : R.mipmap.ic_collect);
    }

    @Override
    public void showReplyComment(List<CommentBean> replyCommentBean) {
        // A refresh replaces the list. Other loads, including the first from setComment, append. A
        // page shorter than 20 items, for example 12, ends paging.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            evaluationAdapter.setNewData(replyCommentBean);
        } else {
            evaluationAdapter.addData(replyCommentBean);
            if (replyCommentBean.size() < 20) {
                evaluationAdapter.loadMoreEnd();
            } else {
                evaluationAdapter.loadMoreComplete();
            }
        }
        // Advanced in both branches, so a refresh to page 1 leaves page 2 as the next request.
        page++;
    }


    @Override
    public void showReplyError(String msg) {
        ToastUtil.showText(msg);
        loadingDialog.dismiss();
    }


    @Override
    public int setLayoutId() {
        return R.layout.article_reply_pop;
    }

    /**
     * Changes only the icon; is_collect keeps its value.
     */
    public void setCollect(int is_collect) {
        collect.setImageResource(is_collect == 1 ? R.mipmap.ic_yellow_collect : R.mipmap.ic_collect);
    }

    /**
     * 回复点赞或取消点赞赞
     */
    @Override
    public void replyPraiseSuccess() {
        loadingDialog.dismiss();
        // Toggles the row stored in praisePosition locally, adjusting its count by one and
        // redrawing just that item.
        CommentBean replyCommentBean = evaluationAdapter.getData().get(praisePosition);
        if (replyCommentBean.getIs_praise() == 1) {
            replyCommentBean.setTc_pnum(replyCommentBean.getTc_pnum() - 1);
            replyCommentBean.setIs_praise(0);
        } else {
            replyCommentBean.setTc_pnum(replyCommentBean.getTc_pnum() + 1);
            replyCommentBean.setIs_praise(1);
        }
        evaluationAdapter.notifyItemChanged(praisePosition, "");
    }

    /**
     * 回复评论成功
     */
    @Override
    public void addReplyCommentSuccess(int code) {
        loadingDialog.dismiss();
        // Turning the spinner on makes the reload of page 1 replace the list instead of appending
        // to it.
        swipeRefreshLayout.setRefreshing(true);
        sumNum++;
        title.setText(sumNum + "条回复");
        page = 1;
        presenter.getReplyComment(tc_id, page);
    }

    @Override
    public void showError(String msg) {
        // Clears whichever progress indicator is active before showing the message.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtil.showText(msg);
    }

    @Override
    public void praiseSuccess() {
        loadingDialog.dismiss();
        // Flips the state, then moves the count in the same direction: liking adds one, unliking
        // subtracts one.
        isPraise = isPraise ^ 1;
        ic_praise.setImageResource(isPraise == 1 ? R.mipmap.zan_red : R.mipmap.zan_black);
        if (isPraise == 1) {
            praiseNum++;
        } else {
            praiseNum--;
        }
        praise_num.setText("" + praiseNum);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void finish() {
        // Every exit routed through finish, including an outside touch and cancel, carries the
        // current counts.
        setResult();
        super.finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
