/*
 * Shows one article page: its body as a list of blocks, the author with a follow button, two
 * reaction buttons, reward, collect and share actions, a paged comment list and recommended
 * articles. initData reads tp_id from the intent and sends three presenter requests. The presenter
 * answers through the ArticleDetailContact.View callbacks below, which fill the adapters. The
 * success callbacks then update the cached articleDetailBean and comment items in place instead of
 * reloading. Most user actions show loadingDialog first and rely on the matching success callback
 * or showError to dismiss it.
 */
package com.telbetia.module.article;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.adapter.ArticleDetailAdapter;
import com.telbetia.adapter.ArticleRecommandAdapter;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.AddCommentBean;
import com.telbetia.bean.ArticleCommentBean;
import com.telbetia.bean.ArticleDetailBean;
import com.telbetia.bean.ArticleRecommandBean;
import com.telbetia.bean.DetailArticleBean;
import com.telbetia.bean.LoginBean;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.ArticleDetailContact;
import com.telbetia.module.VideoActivity;
import com.telbetia.module.zx.reward.RewardActivity;
import com.telbetia.presenter.ArticleDetailPresenter;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ShareUtil;
import com.telbetia.utils.SpaceItemDecoration;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.CustomPraiseView;
import com.telbetia.view.LoadingDialog;
import com.telbetia.view.SharePop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * The activity is both the click listener for the header and toolbar views and the presenter's
 * view. Taps go through onClick, and request results return through the contract callbacks further
 * down.
 */
public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener, ArticleDetailContact.View {
    @Inject
    ArticleDetailPresenter presenter;
    private ArticleDetailAdapter articleDetailAdapter;
    private RecyclerView evaluations;
    private BaseQuickAdapter<ArticleCommentBean, BaseViewHolder> evaluationAdapter;
    private RecyclerView articles;
    private ArticleRecommandAdapter articleAdapter;
    private TextView article_title;
    private ImageView author_head;
    private ImageView author_lv;
    private TextView nickName;
    private TextView release_time;
    private TextView follow;
    private TextView read_num;
    private TextView release_from;
    private TextView zan_num;
    private TextView normal_num;
    private TextView dashang_num;
    private LinearLayout dashang;
    private CustomPraiseView zan;
    private CustomPraiseView normal;
    private EditText et_evaluation;
    private ImageView collect;
    /**
     * The article returned by showArticle. It is null until the first detail response arrives,
     * which is why the click handlers check it. The success callbacks change its flags and
     * counters so they keep matching what the views show.
     */
    private ArticleDetailBean articleDetailBean;
    private LoadingDialog loadingDialog;
    private NestedScrollView scrollView;
    private SharePop sharePop;
    /**
     * Adapter position of the comment opened in ArticleReplyActivity; onActivityResult reads it
     * for request 107 to write the reply screen's changes back to that row.
     */
    private int showComentPosition;
    /**
     * Position of the comment whose praise request was sent; praiseSuccess updates the item at
     * this index.
     */
    private int praisePosition;
    /**
     * Read by addReplyCommentSuccess to find the comment whose reply count it raises.
     */
    private int replyPosition;
    private TextView yiban;
    private View no_data;
    private View error_net;
    /**
     * Next comment page to request. It starts at 1 and showComment raises it after each successful
     * response, so page == 1 in the comment callbacks means the first page is being handled.
     */
    private int page = 1;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the activity component from the app component and injects this activity's fields,
        // which sets presenter.
        DaggerActivityComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        // Falls back to -1 when the caller passes no tp_id; the value is sent as it is to all
        // three requests.
        tp_id = getIntent().getIntExtra("tp_id", -1);
        loadingDialog = new LoadingDialog(this, "");
        // Only showArticle or showError dismisses this dialog; the recommendation and comment
        // callbacks leave it alone.
        loadingDialog.show();
        // The three requests are independent, and their callbacks can arrive in any order.
        // showComment depends only on page and the adapter, not on the loaded article.
        presenter.getDetail(tp_id);
        presenter.getTuiajian(tp_id);
        presenter.getComment(tp_id, page);
    }

    @Override
    protected void setStatusBar() {
        // Marshmallow and later can draw dark status-bar icons, so a white bar with dark icons is
        // used there. Older releases fall back to the primary color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setStatusBarDarkTheme(this, true);
            StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        } else {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        }
    }


    @Override
    protected void onDestroy() {
        // Ends the link to the view that initView set up with attachView, before the base class
        // tears the activity down.
        presenter.detachView();
        super.onDestroy();
    }


    @Override
    public void finish() {
        // The loaded article's browse count goes back to the caller with RESULT_OK. If the detail
        // never loaded, no result is set and the caller gets the default result.
        if (articleDetailBean != null) {
            Intent intent = new Intent();
            intent.putExtra("browse", articleDetailBean.getTp_browse());
            setResult(RESULT_OK,intent);
        }
        super.finish();
    }

    @Override
    protected void initView() {
        presenter.attachView(this);
        scrollView = findViewById(R.id.scrollView);
        findViewById(R.id._back).setOnClickListener(this);
        article_title = (TextView) findViewById(R.id.article_title);
        author_head = findViewById(R.id.author_head);
        author_head.setOnClickListener(this);
        author_lv = (ImageView) findViewById(R.id.author_lv);
        nickName = (TextView) findViewById(R.id.nickName);
        nickName.setOnClickListener(this);
        release_time = (TextView) findViewById(R.id.release_time);
        follow = (TextView) findViewById(R.id.follow);
        follow.setOnClickListener(this);
        read_num = (TextView) findViewById(R.id.read_num);
        release_from = (TextView) findViewById(R.id.release_from);
        zan_num = (TextView) findViewById(R.id.zan_num);
        normal_num = (TextView) findViewById(R.id.normal_num);
        dashang_num = (TextView) findViewById(R.id.dashang_num);
        zan = findViewById(R.id.zan);
        zan.setOnClickListener(this);
        normal = findViewById(R.id.normal);
        normal.setOnClickListener(this);
        dashang = findViewById(R.id.dashang);
        dashang.setOnClickListener(this);
        et_evaluation = (EditText) findViewById(R.id.et_evaluation);
        View send = findViewById(R.id.send);
        send.setOnClickListener(this);
        // Keeps the send button visible only while the comment field holds text; onClick still
        // checks for empty text before sending.
        et_evaluation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    send.setVisibility(View.GONE);
                } else {
                    send.setVisibility(View.VISIBLE);
                }
            }
        });
        collect = findViewById(R.id.collect);
        findViewById(R.id.share).setOnClickListener(this);
        collect.setOnClickListener(this);
        // The adapters are created here so they exist when the callbacks later call setNewData on
        // them.
        initArticle();
        initArticles();
        initEvaluations();
        sharePop = new SharePop(this);
        // Reports a completed share to the presenter. It reads articleDetailBean without a null
        // check because onClick only shows the popup once the article is loaded.
        sharePop.setCallback(new ShareUtil.ShareCallback() {
            @Override
            public void share() {
                presenter.share(articleDetailBean.getTp_id());
            }
        });
    }

    private void initArticle() {
        RecyclerView article_content = findViewById(R.id.article_content);
        // Spacing of 7dp between body blocks, converted to pixels by AutoSizeUtils.
        article_content.addItemDecoration(new SpaceItemDecoration(AutoSizeUtils.dp2px(this, 7)));
        articleDetailAdapter = new ArticleDetailAdapter(new ArrayList<>());
        articleDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items of view type 1 ignore taps. Item type 2 opens a one-image preview. Any
                // other tapped block is treated as a video: the media base address is prefixed to
                // its path and VideoActivity opens it.
                DetailArticleBean.TpTextBean model = articleDetailAdapter.getData().get(position);
                if (adapter.getItemViewType(position) == 1) {
                    return;
                }
                if (model.getItemType() == 2) {
                    ArrayList<String> imgs = new ArrayList<>();
                    imgs.add(model.getImg());
                    preImg(imgs, 0);
                } else {
                    Intent intent = new Intent(ArticleDetailActivity.this, VideoActivity.class);
                    intent.putExtra("url", "https://media.example/" + model.getVideo());
                    startActivity(intent);
                }
            }
        });
        article_content.setAdapter(articleDetailAdapter);
    }

    private void initEvaluations() {
        evaluations = findViewById(R.id.evaluations);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.item_thin_gray_divider));
        evaluations.addItemDecoration(dividerItemDecoration);
        // Each row shows one comment: avatar, level badge, text, name, time, praise icon and
        // count, and a reply button.
        evaluationAdapter = new BaseQuickAdapter<ArticleCommentBean, BaseViewHolder>(R.layout.item_article_pingjia) {
            @Override
            protected void convert(BaseViewHolder helper, ArticleCommentBean item) {
                ImageView head = helper.getView(R.id.head);
                setHead(item.getU_img(), head);
                // The level badge is drawn only for role 2, indexed by u_lev into Constant.lv_img.
                // Other rows set it transparent so a recycled row does not keep an earlier badge.
                if (item.getU_role() == 2) {
                    helper.setImageResource(R.id.lv, Constant.lv_img[item.getU_lev()]);
                } else {
                    helper.setImageResource(R.id.lv, android.R.color.transparent);
                }
                helper.setText(R.id.content, item.getTc_text())
                        .setText(R.id.nickName, item.getU_name())
                        .setText(R.id.time, item.getTc_time())
                        .setImageResource(R.id.ic_praise, item.getIs_praise() == 1 ? R.mipmap.zan_red : R.mipmap.zan_black)
                        .setText(R.id.praise_num, "" + item.getTc_pnum());
                // With no replies the button shows its plain label in grey with no background.
                // Otherwise it shows the count before the label in darker text on a rounded
                // background; for example, 3 replies puts 3 in front of the label.
                if (item.getTc_replynum() == 0) {
                    helper.setText(R.id.bt_reply, "回复")
                            .setTextColor(R.id.bt_reply, Color.parseColor("#8A8A8F"))
                            .setBackgroundColor(R.id.bt_reply, 0);
                } else {
                    helper.setText(R.id.bt_reply, item.getTc_replynum() + "回复")
                            .setTextColor(R.id.bt_reply, Color.parseColor("#333333"))
                            .setBackgroundRes(R.id.bt_reply, R.drawable.reply_bg1);
                }

                // Registers these child ids so taps on them reach onItemChildClick below.
                helper.setNestView(R.id.line_zan, R.id.nickName, R.id.head, R.id.bt_reply);
            }
        };
        evaluationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem gives null for a position outside the data, so such taps are ignored.
                ArticleCommentBean articleCommentBean = evaluationAdapter.getItem(position);
                if (articleCommentBean == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.head:
                    case R.id.nickName:
                        // Opens the commenter's user page, passing whether their role is 2.
                        toUserActivity(articleCommentBean.getU_role() == 2, articleCommentBean.getU_id());
                        break;
                    case R.id.bt_reply:
                        // Saves the row position so the reply screen's result can be written back
                        // to it; request code 107 is matched in onActivityResult.
                        showComentPosition = position;
                        Intent intent = new Intent(ArticleDetailActivity.this, ArticleReplyActivity.class);
                        intent.putExtra("comment", articleCommentBean);
                        intent.putExtra("article", articleDetailBean);
                        startActivityForResult(intent, 107);
                        break;
                    case R.id.line_zan:
                        praisePosition = position;
                        loadingDialog.show();
                        // Sends the current praise flag plus one, so 0 sends 1 and 1 sends 2.
                        // praiseSuccess then flips the local flag and count.
                        presenter.addPraise(articleCommentBean.getTc_id(), articleCommentBean.getIs_praise() + 1);
                        break;
                }
            }
        });
        // Load-more asks for the current page when the list end is reached. showComment or
        // showCommentError ends each load with loadMoreEnd, loadMoreComplete or loadMoreFail.
        evaluationAdapter.setEnableLoadMore(true);
        evaluationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.getComment(tp_id, page);
            }
        }, evaluations);
        // One inflated view holds both the no-data and the network-error states; showComment and
        // showCommentError choose which child is visible.
        View view = LayoutInflater.from(this).inflate(R.layout.list_no_data, null);
        error_net = view.findViewById(R.id.error_net);
        no_data = view.findViewById(R.id.no_data);
        evaluationAdapter.setEmptyView(view);
        // The empty view stays off until the first page answers, so no placeholder shows while
        // loading.
        evaluationAdapter.isUseEmpty(false);
        evaluations.setAdapter(evaluationAdapter);
    }

    private void initArticles() {
        articles = findViewById(R.id.articles);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.item_thin_gray_divider));
        articles.addItemDecoration(dividerItemDecoration);
        ArrayList<ArticleRecommandBean> list = new ArrayList<>();
        articleAdapter = new ArticleRecommandAdapter(list, this);
        articleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on a recommendation's image or video open a preview of that media, using
                // the same media base address for videos.
                ArticleRecommandBean articleRecommandBean = articleAdapter.getItem(position);
                if (articleRecommandBean == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.image:
                        ArrayList<String> list = new ArrayList<>(1);
                        list.add(articleRecommandBean.getImage());
                        preImg(list, 0);
                        break;
                    case R.id.video:
                        preVideo("https://media.example/" + articleRecommandBean.getVideo());
                        break;
                }
            }
        });
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a recommendation starts a new instance of this activity for that
                // article, on top of the current one.
                Intent intent = new Intent(ArticleDetailActivity.this, ArticleDetailActivity.class);
                ArticleRecommandBean model = articleAdapter.getData().get(position);
                intent.putExtra("tp_id", model.getArticleBean().getTp_id());
                startActivity(intent);
            }
        });
        articles.setAdapter(articleAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow://关注
                if (!isLogin()) {
                    return;
                }
                if (articleDetailBean != null) {
                    loadingDialog.show();
                    // Sends the current attention value plus one; followSuccess then flips the
                    // local flag with XOR rather than reading a value from the response.
                    presenter.follow(articleDetailBean.getU_id(), articleDetailBean.getAttention() + 1);
                }
                break;
            case R.id.author_head:
            case R.id.nickName:
                if (articleDetailBean != null) {
                    // Only works once the article is loaded, since the author's id and role come
                    // from it.
                    toUserActivity(articleDetailBean.getU_role() == 2, articleDetailBean.getU_id());
                }
                break;
            case R.id._back:
                finish();
                break;
            case R.id.zan:
                if (!isLogin()) {
                    return;
                }
                if (articleDetailBean != null) {
                    loadingDialog.show();
                    // Both reaction buttons share is_praise: 1 for zan, 2 for normal. Tapping the
                    // reaction already set removes it; otherwise that reaction is set, and
                    // praiseTpSuccess clears the other one.
                    if (articleDetailBean.getIs_praise() != 1) {
                        presenter.praiseTp(articleDetailBean.getTp_id(), 1);
                    } else {
                        presenter.unpraiseTp(articleDetailBean.getTp_id(), 1);
                    }
                }
                break;
            case R.id.normal:
                if (!isLogin()) {
                    return;
                }
                if (articleDetailBean != null) {
                    loadingDialog.show();
                    if (articleDetailBean.getIs_praise() != 2) {
                        presenter.praiseTp(articleDetailBean.getTp_id(), 2);
                    } else {
                        presenter.unpraiseTp(articleDetailBean.getTp_id(), 2);
                    }
                }
                break;
            case R.id.dashang:
                if (!isLogin()) {
                    return;
                }
                if (articleDetailBean == null) {
                    return;
                }
                Intent intent = new Intent(this, RewardActivity.class);
                intent.putExtra("u_img", articleDetailBean.getU_img());
                intent.putExtra("u_id", articleDetailBean.getU_id());
                // Cast to ArrayList, which is Serializable, so the list can be passed through an
                // Intent extra.
                intent.putExtra("flow", (ArrayList) articleDetailBean.getPos_data());
                intent.putExtra("lv", articleDetailBean.getU_lev());
                intent.putExtra("u_name", articleDetailBean.getU_name());
                intent.putExtra("re_type", 3);//打赏文章
                intent.putExtra("re_rel", articleDetailBean.getTp_id());
                // Request code 1001 is matched in onActivityResult, which raises the reward count
                // on RESULT_OK.
                startActivityForResult(intent, 1001);
                break;
            case R.id.collect:
                if (!isLogin()) {
                    return;
                }
                if (articleDetailBean != null) {
                    loadingDialog.show();
                    // Sends the collect flag plus one, as follow does; collectSuccess flips
                    // is_collect locally.
                    presenter.collect(articleDetailBean.getTp_id(), articleDetailBean.getIs_collect()+1);
                }
                break;
            case R.id.share:
                if (articleDetailBean != null) {
                    // The first image block (item type 2) becomes the share thumbnail, or an empty
                    // string if there is none. It is passed with a page address built from tp_id
                    // and the article title.
                    String firstImg = "";
                    for (DetailArticleBean.TpTextBean textBean : articleDetailBean.getTp_text()) {
                        if (textBean.getItemType() == 2) {
                            firstImg = textBean.getImg();
                            break;
                        }
                    }
                    sharePop.show(getWindow().getDecorView(), "http://pages.example/page/share/tpapers.html?tp_id=" + articleDetailBean.getTp_id(), firstImg, articleDetailBean.getTp_title());
                }
                break;
            case R.id.send://评论
                if (!isLogin()) {
                    return;
                }
                if (TextUtils.isEmpty(et_evaluation.getText())) {
                    ToastUtil.showText("评论内容不能为空");
                    return;
                }
                // Hides the keyboard before sending. The text stays in the field because
                // addCommentSuccess reads it there before clearing it.
                hindSoft();
                loadingDialog.show();
                presenter.addComment(tp_id, et_evaluation.getText().toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // articleDetailBean is set at this point, because onClick only starts the reward screen
        // after its null check.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            articleDetailBean.setRewardNum(articleDetailBean.getRewardNum() + 1);
            dashang_num.setText("" + articleDetailBean.getRewardNum());
        }
        // Any result for 107 that carries data is applied, whatever the resultCode. Each extra
        // defaults to the current value, so a missing extra leaves that field unchanged. The reply
        // screen can also change the article's collect state, so the icon is refreshed too.
        if (requestCode == 107) {
            if (data != null) {
                ArticleCommentBean articleCommentBean = evaluationAdapter.getItem(showComentPosition);
                if (articleCommentBean != null) {
                    articleCommentBean.setTc_replynum(data.getIntExtra("replyNum", articleCommentBean.getTc_replynum()));
                    articleCommentBean.setIs_praise(data.getIntExtra("is_praise", articleCommentBean.getIs_praise()));
                    articleCommentBean.setTc_pnum(data.getIntExtra("praiseNum", articleCommentBean.getTc_pnum()));
                    evaluationAdapter.notifyItemChanged(showComentPosition);
                    articleDetailBean.setIs_collect(data.getIntExtra("is_collect", articleDetailBean.getIs_collect()));
                    collect.setImageResource(articleDetailBean.getIs_collect() == 1 ? R.mipmap.ic_yellow_collect : R.mipmap.ic_collect);
                }
            }
        }

    }

    @Override
    public void showError(String msg) {
        // The isShowing check lets this run for any failed request, whether or not that request
        // opened the dialog.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtil.showText(msg);
    }

    @Override
    public void showArticle(ArticleDetailBean data) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        articleDetailBean = data;
        // The reward entry appears only for authors with role 2.
        dashang.setVisibility(data.getU_role() == 2 ? View.VISIBLE : View.GONE);
        // Scrolls back to the top so the new content starts at the title.
        scrollView.smoothScrollTo(0, 0);
        article_title.setText(data.getTp_title());
        setHead(data.getU_img(), author_head);
        nickName.setText(data.getU_name());
        if (data.getU_role() == 2) {
            // The badge is set only for role 2; otherwise the image view keeps what the layout
            // gives it.
            author_lv.setImageResource(Constant.lv_img[data.getU_lev()]);
        }
        release_time.setText(data.getTp_time());
        // Hides the follow button when the author is the logged-in user.
        follow.setVisibility(data.getU_id() == PreferenceManager.getInstance().getUid() ? View.GONE : View.VISIBLE);
        follow.setText(data.getAttention() == 1 ? "已关注" : "关注");
        read_num.setText(data.getTp_browse() + "阅读");
        release_from.setText("来源·" + data.getTp_source());
        zan_num.setText("" + data.getPraiseNum1());
        normal_num.setText("" + data.getPraiseNum2());
        dashang_num.setText("" + data.getRewardNum());

        collect.setImageResource(articleDetailBean.getIs_collect() == 1 ? R.mipmap.ic_yellow_collect : R.mipmap.ic_collect);

        // Only checks the matching button. Any value other than 1 or 2 leaves both buttons as they
        // were.
        if (data.getIs_praise() == 1) {
            zan.setChecked(true);
        } else if (data.getIs_praise() == 2) {
            normal.setChecked(true);
        }
        articleDetailAdapter.setNewData(data.getTp_text());

    }

    @Override
    public void showTuiJian(List<ArticleRecommandBean> list) {
        articleAdapter.setNewData(list);
    }

    @Override
    public void showComment(List<ArticleCommentBean> list) {
        // A first page replaces the adapter data, and when it is empty it also turns on the
        // no-data state. Later pages are appended, and a page under 20 items ends loading: a page
        // of 12 calls loadMoreEnd, while a full page of 20 calls loadMoreComplete.
        if (page == 1) {
            if (list.isEmpty()) {
                no_data.setVisibility(View.VISIBLE);
                error_net.setVisibility(View.GONE);
                evaluationAdapter.isUseEmpty(true);
            }
            evaluationAdapter.setNewData(list);
        } else {
            evaluationAdapter.addData(list);
            if (list.size() < 20) {
                evaluationAdapter.loadMoreEnd();
            } else {
                evaluationAdapter.loadMoreComplete();
            }
        }
        // Raised after every successful response, including an empty first page.
        page++;

    }

    @Override
    public void showCommentError(String msg) {
        ToastUtil.showText(msg);
        // A first-page failure switches the empty view to the network-error child and forces a
        // redraw to show it. Later failures mark the current load-more as failed in the adapter.
        if (page == 1) {
            no_data.setVisibility(View.GONE);
            error_net.setVisibility(View.VISIBLE);
            evaluationAdapter.isUseEmpty(true);
            evaluationAdapter.notifyDataSetChanged();
        } else {
            evaluationAdapter.loadMoreFail();
        }
    }

    @Override
    public void praiseTpSuccess(int praiseType) {
        loadingDialog.dismiss();
        // The old reaction is read before overwriting so the opposite counter can be corrected.
        // For example, with is_praise 2, zan 5 and normal 3, a zan success gives zan 6, normal 2,
        // and normal unchecked.
        int oldPraise = articleDetailBean.getIs_praise();
        articleDetailBean.setIs_praise(praiseType);
        if (praiseType == 1) {
            zan.setChecked(true);
            articleDetailBean.setPraiseNum1(articleDetailBean.getPraiseNum1() + 1);
            zan_num.setText("" + articleDetailBean.getPraiseNum1());
            if (oldPraise == 2) {
                normal.setChecked(false);
                articleDetailBean.setPraiseNum2(articleDetailBean.getPraiseNum2() - 1);
                normal_num.setText("" + articleDetailBean.getPraiseNum2());
            }
        } else {
            normal.setChecked(true);
            articleDetailBean.setPraiseNum2(articleDetailBean.getPraiseNum2() + 1);
            normal_num.setText("" + articleDetailBean.getPraiseNum2());
            if (oldPraise == 1) {
                zan.setChecked(false);
                articleDetailBean.setPraiseNum1(articleDetailBean.getPraiseNum1() - 1);
                zan_num.setText("" + articleDetailBean.getPraiseNum1());
            }
        }
    }

    @Override
    public void unpraiseTpSuccess(int praiseType) {
        loadingDialog.dismiss();
        // Clears the reaction and lowers the matching counter; for example, removing zan at 6
        // leaves 5 with zan unchecked.
        articleDetailBean.setIs_praise(0);
        if (praiseType == 1) {
            zan.setChecked(false);
            articleDetailBean.setPraiseNum1(articleDetailBean.getPraiseNum1() - 1);
            zan_num.setText("" + articleDetailBean.getPraiseNum1());
        } else {
            normal.setChecked(false);
            articleDetailBean.setPraiseNum2(articleDetailBean.getPraiseNum2() - 1);
            normal_num.setText("" + articleDetailBean.getPraiseNum2());
        }
    }

    @Override
    public void replyPraiseSuccess() {
        loadingDialog.dismiss();
    }

    @Override
    public void addReplyCommentSuccess(int replyNum) {
        loadingDialog.dismiss();
        if (replyNum == 1) {
            // Adds one reply to the comment at replyPosition only when the presenter reports 1,
            // then redraws that row.
            ArticleCommentBean articleCommentBean = evaluationAdapter.getData().get(replyPosition);
            articleCommentBean.setTc_replynum(articleCommentBean.getTc_replynum() + 1);
            evaluationAdapter.notifyItemChanged(replyPosition, "");
        }

    }

    @Override
    public void praiseSuccess() {
        loadingDialog.dismiss();
        // Flips the local praise: a praised comment with 4 drops to 3 with flag 0, and any other
        // flag rises by one and becomes 1.
        ArticleCommentBean articleCommentBean = evaluationAdapter.getData().get(praisePosition);
        if (articleCommentBean.getIs_praise() == 1) {
            articleCommentBean.setTc_pnum(articleCommentBean.getTc_pnum() - 1);
            articleCommentBean.setIs_praise(0);
        } else {
            articleCommentBean.setTc_pnum(articleCommentBean.getTc_pnum() + 1);
            articleCommentBean.setIs_praise(1);
        }
        evaluationAdapter.notifyItemChanged(praisePosition, "");
    }

    @Override
    public void followSuccess() {
        loadingDialog.dismiss();
        // toggles between 0 (not followed) and 1 (followed)
        int follow_num = articleDetailBean.getAttention() ^ 1;
        articleDetailBean.setAttention(follow_num);
        follow.setText(follow_num == 1 ? "已关注" : "关注");
    }

    @Override
    public void collectSuccess() {
        loadingDialog.dismiss();
        // XOR with 1 turns 0 into 1 and 1 into 0; 1 becomes 0 and the icon goes back to the plain
        // collect image.
        int collect_num = articleDetailBean.getIs_collect() ^ 1;
        articleDetailBean.setIs_collect(collect_num);
        collect.setImageResource(collect_num == 1 ? R.mipmap.ic_yellow_collect : R.mipmap.ic_collect);
    }

    @Override
    public void addCommentSuccess(AddCommentBean addCommentBean) {
        loadingDialog.dismiss();
        // Builds the new comment locally from the login profile, the text still in the field, and
        // the id and time from the response. It starts with no praise.
        ArticleCommentBean articleCommentBean = new ArticleCommentBean();
        articleCommentBean.setTc_pnum(0);
        articleCommentBean.setIs_praise(0);
        LoginBean loginBean = PreferenceManager.getInstance().getLoginBean();
        articleCommentBean.setU_img(PreferenceManager.getInstance().getLoginBean().getU_img());
        articleCommentBean.setU_id(loginBean.getU_id());
        articleCommentBean.setU_lev(loginBean.getU_lev());
        articleCommentBean.setU_role(loginBean.getU_role());
        articleCommentBean.setU_name(loginBean.getU_name());
        // Must be read before the next line clears the field.
        articleCommentBean.setTc_text(et_evaluation.getText().toString());
        et_evaluation.setText("");
        articleCommentBean.setTc_id(addCommentBean.getTc_id());
        articleCommentBean.setTc_time(addCommentBean.getTc_time());
        // Inserted at position 0 so the new comment appears first without reloading the list.
        evaluationAdapter.addData(0, articleCommentBean);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_article_detail;
    }

    /**
     * Article id from the intent, used by initData, the load-more listener and comment sending.
     */
    private int tp_id;
}
