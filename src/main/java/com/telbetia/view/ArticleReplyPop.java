/*
 * Shows a near-full-screen popup with one article comment in its header and a paged list of its
 * replies, and dims the host activity while it is open. setComment fills the header from an
 * ArticleCommentBean and resets paging and reply mode, so it has to run before sending or
 * refreshing. Every network action goes out through ClickListener, and the host reports results
 * back through showReplyComment, showReplyError, setPraise, replyPraiseSuccess,
 * addReplyCommentSuccess and setCollect. Between a tap on a reply's button and the send tap, the
 * fields type, to_uid and tc_id1 hold the reply target.
 */
package com.telbetia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.bean.ArticleCommentBean;
import com.telbetia.bean.CommentBean;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class ArticleReplyPop implements View.OnClickListener {

    private PopupWindow popupWindow;
    private ArticleCommentBean articleCommentBean;
    private ImageView head;
    private ImageView lv;
    private TextView nickName;
    private TextView praise_num;
    private ImageView ic_praise;
    private TextView content;
    private TextView time;
    private ImageView collect;
    private TextView et_evaluation;
    /**
     * Reply count shown in the title: seeded from the comment's reply number in setComment, then
     * raised locally by addReplyCommentSuccess without refetching the count.
     */
    private int sumNum = 0;
    private Activity context;
    private TextView title;
    private BaseQuickAdapter<CommentBean, BaseViewHolder> evaluationAdapter;
    /**
     * Next page to request: reset to 1 by setComment, by pull-to-refresh and after a new reply,
     * and advanced by showReplyComment each time a page arrives.
     */
    private int page;//页码
    /**
     * 1 means a reply to the header comment and 2 a reply to a listed reply; onClick chooses the
     * reply arguments from it.
     */
    private int type;//回复类型
    /**
     * Stays -1 until a reply's reply button is tapped.
     */
    private int to_uid = -1;//被回复用户uid
    private int tc_id1 = -1;//被回复评论id
    /**
     * Id of the header comment, used both to fetch its replies and to praise it.
     */
    private int tc_id;//评论id
    /**
     * 0 or 1; setPraise flips it locally once the host confirms.
     */
    private int isPraise;//是否点赞
    private int praiseNum;//点赞数
    /**
     * Adapter position of the last reply whose praise was tapped; replyPraiseSuccess updates
     * whatever row sits at this position when it is called.
     */
    private int praisePosition;//点赞位置
    private ClickListener clickListener;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The whole view tree is built here, so setComment and the other setters work before show is
     * ever called.
     */
    public ArticleReplyPop(ClickListener clickListener, Activity context) {
        this.clickListener = clickListener;
        this.context = context;
        init();
    }

    private void init() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.article_reply_pop, null);
        inflate.findViewById(R.id.cancel).setOnClickListener(this);
        title = inflate.findViewById(R.id.title);
        head = inflate.findViewById(R.id.head);
        lv = inflate.findViewById(R.id.lv);
        nickName = inflate.findViewById(R.id.nickName);
        praise_num = inflate.findViewById(R.id.praise_num);
        ic_praise = inflate.findViewById(R.id.ic_praise);
        content = inflate.findViewById(R.id.content);
        time = inflate.findViewById(R.id.time);
        View send = inflate.findViewById(R.id.send);
        send.setOnClickListener(this);
        collect = inflate.findViewById(R.id.collect);
        inflate.findViewById(R.id.line_zan).setOnClickListener(this);
        collect.setOnClickListener(this);
        inflate.findViewById(R.id.share).setOnClickListener(this);
        et_evaluation = inflate.findViewById(R.id.et_evaluation);
        // initList reads resources through content, so it must stay after content is looked up.
        initList(inflate.findViewById(R.id.list));
        swipeRefreshLayout = inflate.findViewById(R.id.swip);
        swipeRefreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 while the spinner is active makes showReplyComment replace
                // the list instead of appending.
                page = 1;
                clickListener.getComment(tc_id, page);
            }
        });
        et_evaluation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is only visible while the field holds text.
                if (TextUtils.isEmpty(s)) {
                    send.setVisibility(View.GONE);
                } else {
                    send.setVisibility(View.VISIBLE);
                }
            }
        });
        // Popup height is screen height minus status bar minus 21dp; e.g. 1920 - 72 - 63 (21dp at
        // density 3) = 1785px.
        int height = ScreenUtils.getScreenSize(context)[1] - ScreenUtils.getStatusBarHeight() - AutoSizeUtils.dp2px(context, 21);
        // Focusable is true so the reply field can take keyboard input; together with
        // outside-touchable, a tap outside dismisses the window.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // A transparent drawable gives the window a background without showing one.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {//给窗口设置监听
                // Undoes the 0.5 dim applied by show.
                setAlpha(1f);
                OkGo.getInstance().cancelTag(this);
            }
        });


    }

    private void initList(RecyclerView list) {
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(content.getResources().getDrawable(R.drawable.item_thin_gray_divider));
        list.addItemDecoration(decoration);
        // Binds one reply row; header-only data such as the reply count is not used here.
        evaluationAdapter = new BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_article_pingjia) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean item) {
                ImageView head = helper.getView(R.id.head);
                setHead(item.getU_img(), head);
                helper.setText(R.id.nickName, item.getU_name())
                        .setText(R.id.time, item.getTc_reply_time())
                        .setImageResource(R.id.ic_praise, item.getIs_praise() == 1 ? R.mipmap.zan_red : R.mipmap.zan_black)
                        .setText(R.id.praise_num, item.getTc_pnum() + "");
                helper.setText(R.id.bt_reply, "回复").setTextColor(R.id.bt_reply, Color.parseColor("#8A8A8F"))
                        .setBackgroundColor(R.id.bt_reply, 0);

                // Type 2 replies are shown with an "@name:" prefix naming the user they answer.
                if (item.getTc_type() == 2) {
                    helper.setText(R.id.content, "@" + item.getTo_name() + ":" + item.getTc_reply_content());
                } else {
                    helper.setText(R.id.content, item.getTc_reply_content());
                }
                // Only role 2 users get a level badge, taken from Constant.lv_img at index u_lev;
                // other rows are set transparent so recycled views don't keep an old badge.
                if (item.getU_role() == 2) {
                    helper.setImageResource(R.id.lv, Constant.lv_img[item.getU_lev()]);
                } else {
                    helper.setImageResource(R.id.lv, android.R.color.transparent);
                }
                // Registers the praise area and reply button as child-click targets so the
                // listener below receives their taps.
                helper.setNestView(R.id.line_zan, R.id.bt_reply);
            }
        };
        evaluationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentBean item = evaluationAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.line_zan:
                        praisePosition = position;
                        // Sends the current state plus one (0 becomes 1, 1 becomes 2) as the
                        // praise type, and remembers the position for replyPraiseSuccess.
                        clickListener.replyPraise(item.getTc_id(), item.getIs_praise() + 1);
                        break;
                    case R.id.bt_reply:
                        // Switches to reply-to-reply mode; the target user and reply id are kept
                        // until send and passed with the header id.
                        type = 2;
                        to_uid = item.getU_id();
                        tc_id1 = item.getTc_id();
                        showSoft();
                        et_evaluation.requestFocus();
                        et_evaluation.setHint("回复 " + item.getU_name());
                        break;
                }
            }
        });
        evaluationAdapter.setEnableLoadMore(true);
        evaluationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests the current page; showReplyComment advances it after the data
                // arrives.
                clickListener.getComment(tc_id, page);
            }

        }, list);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText("暂无回复");
        // The empty text only shows after setComment enables it for a comment with zero replies.
        evaluationAdapter.setEmptyView(textView);
        evaluationAdapter.isUseEmpty(false);
        list.setAdapter(evaluationAdapter);
    }

    public void show(View v) {
        // Guarding on isShowing keeps a second call from stacking another dim or show.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            setAlpha(0.5f);
        }
    }

    public void setComment(ArticleCommentBean articleCommentBean) {
        this.articleCommentBean = articleCommentBean;
        // Every new comment starts at page 1 in header-reply mode with the hint pointing at its
        // author.
        page = 1;
        type = 1;
        tc_id = articleCommentBean.getTc_id();
        sumNum = articleCommentBean.getTc_replynum();
        et_evaluation.setHint("回复 " + this.articleCommentBean.getU_name());

        // Old replies are cleared in place and the list redrawn; the replies themselves arrive
        // later through showReplyComment.
        evaluationAdapter.getData().clear();
        if (sumNum == 0) {
            title.setText("暂无回复");
            evaluationAdapter.isUseEmpty(true);
            evaluationAdapter.notifyDataSetChanged();
        } else {
            title.setText(sumNum + "条回复");
            evaluationAdapter.isUseEmpty(false);
            evaluationAdapter.notifyDataSetChanged();
        }
        setHead(articleCommentBean.getU_img(), head);
        if (articleCommentBean.getU_role() == 2) {
            lv.setImageResource(Constant.lv_img[articleCommentBean.getU_lev()]);
        } else {
            lv.setImageResource(android.R.color.transparent);
        }
        nickName.setText(articleCommentBean.getU_name());
        // The praise count is cached so setPraise can adjust it without another fetch.
        praiseNum = articleCommentBean.getTc_pnum();
        praise_num.setText(articleCommentBean.getTc_pnum() + "");
        isPraise = articleCommentBean.getIs_praise();
        ic_praise.setImageResource(articleCommentBean.getIs_praise() == 1 ? R.mipmap.zan_red : R.mipmap.zan_black);
        content.setText(articleCommentBean.getTc_text());
        time.setText(articleCommentBean.getTc_time());
    }

    /**
     * 设置头像
     *
     * @param u_img
     * @param view
     */
    private void setHead(String u_img, ImageView view) {
        // Only non-null paths are passed through Util.convertImagePath.
        if (u_img != null) {
            u_img = Util.convertImagePath(u_img);
        }
        RequestOptions into = new RequestOptions().error(R.mipmap.default_head)//异常时候显示的图片
                .placeholder(R.mipmap.default_head).circleCrop();//加载成功前显示的图片
        // The thumbnail request shows the default head with the same circle crop while the real
        // image loads.
        RequestBuilder<Drawable> thumbnail = Glide.with(context).load(R.mipmap.default_head).apply(into);
        Glide.with(context).load(u_img).apply(into)
                .thumbnail(thumbnail)
                .override(70, 70).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    /**
     * 设置窗口背景色透明度
     *
     * @param bg_alpha
     */
    private void setAlpha(float bg_alpha) {
        // Changes the alpha of the host activity's window, not the popup's.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bg_alpha;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // Any click inside the popup hides the keyboard first.
        hindSoft();
        switch (view.getId()) {
            case R.id.cancel:
                popupWindow.dismiss();
                break;
            case R.id.collect:
                clickListener.collect();
                break;
            case R.id.line_zan:
                // Same state-plus-one convention as reply praise, applied to the header comment.
                clickListener.praise(tc_id, isPraise + 1);
                break;
            case R.id.send:
                if (TextUtils.isEmpty(et_evaluation.getText())) {
                    ToastUtil.showText("评论内容不能为空");
                    return;
                }
                // Header replies send -1 for the target user and target reply; reply-to-reply
                // passes the stored targets along with the header id.
                if (type == 1) {
                    clickListener.reply(et_evaluation.getText().toString(), type, -1, articleCommentBean.getTc_id(), -1);
                } else {
                    clickListener.reply(et_evaluation.getText().toString(), type, to_uid, tc_id, tc_id1);
                }
                // Clearing the field also hides the send button through the text watcher.
                et_evaluation.setText("");
                break;
            case R.id.share:
                clickListener.share();
                break;
        }
    }

    private void hindSoft() {
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null && mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(et_evaluation.getWindowToken(), 0);
        }
    }

    private void showSoft() {
        // Posting with zero delay runs the show request after the current click handling finishes,
        // once the field has taken focus.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mInputMethodManager != null && mInputMethodManager.isActive()) {
                    mInputMethodManager.showSoftInput(et_evaluation, 0);
                }
            }
        }, 0);
    }

    public void showReplyComment(List<CommentBean> data) {
        // An active refresh means page 1 was requested, so its data replaces the list and the
        // spinner stops.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            evaluationAdapter.setNewData(data);
        } else {
            evaluationAdapter.addData(data);
            // A page shorter than 20 ends load-more; e.g. 12 items calls loadMoreEnd, while 20
            // items allows another request.
            if (data.size() < 20) {
                evaluationAdapter.loadMoreEnd();
            } else {
                evaluationAdapter.loadMoreComplete();
            }
        }
        // Runs on both branches, so after a refresh the next load-more asks for page 2.
        page++;
    }

    public void showReplyError(String massage) {
        // Stops both indicators; page is left unchanged so a retry asks for the same page.
        swipeRefreshLayout.setRefreshing(false);
        evaluationAdapter.loadMoreFail();
    }

    public void setCollect(int type) {
        // 1 shows the collected icon; any other value shows the plain one.
        collect.setImageResource(type == 1 ? R.mipmap.ic_yellow_collect : R.mipmap.ic_collect);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setPraise() {
        // XOR flips 0 and 1; e.g. isPraise 0 with praiseNum 5 becomes 1 and 6, and a second call
        // gives back 0 and 5.
        isPraise ^= 1;
        ic_praise.setImageResource(isPraise == 1 ? R.mipmap.zan_red : R.mipmap.zan_black);
        if (isPraise == 1) {
            praiseNum = praiseNum + 1;
        } else {
            praiseNum = praiseNum - 1;
        }
        praise_num.setText(praiseNum + "");
    }

    /**
     * 回复点赞成功
     */
    public void replyPraiseSuccess() {
        // Flips praise state and count on the row at the stored position, then redraws only that
        // row.
        CommentBean commentBean = evaluationAdapter.getData().get(praisePosition);
        if (commentBean.getIs_praise() == 1) {
            commentBean.setTc_pnum(commentBean.getTc_pnum() - 1);
            commentBean.setIs_praise(0);
        } else {
            commentBean.setTc_pnum(commentBean.getTc_pnum() + 1);
            commentBean.setIs_praise(1);
        }
        evaluationAdapter.notifyItemChanged(praisePosition, "");
    }

    public void addReplyCommentSuccess() {
        // Turning the spinner on first makes the reply fetch below replace the list through
        // showReplyComment's refresh branch.
        swipeRefreshLayout.setRefreshing(true);
        sumNum++;
        title.setText(sumNum + "条回复");
        page = 1;
        clickListener.getComment(tc_id, page);
    }

    /**
     * Callbacks the host implements to perform the popup's network actions and load data.
     */
    public interface ClickListener {
        void collect();

        void share();

        /**
         * Type 1 replies to the comment tc_id; type 2 also carries the target user to_uid and the
         * target reply tc_id1; unused ids are -1.
         */
        void reply(String content, int type, int to_uid, int tc_id, int tc_id1);

        void getComment(int tc_id, int page);

        /**
         * Type is the current praise state plus one.
         */
        void praise(int tc_id, int type);

        void replyPraise(int tc_id, int type);
    }
}
