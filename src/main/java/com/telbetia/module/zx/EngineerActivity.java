/*
 * Shows one engineer's profile page. The profile is loaded for the id in the "other_id" extra, and
 * the injected presenter is called again on swipe-to-refresh. The View callbacks fill the page:
 * setEnginnerInfo fills the header and sends a JSON summary to getRelatviInfo, and showInfo fills
 * the price, evaluation tags, recommendations, certificates, evaluations and a merged feed of
 * problems and papers. Each networked action (follow, praise, message, order, pay) shows
 * loadingDialog first. Each success callback dismisses it and edits the matching adapter item in
 * place. Ordering runs createOrder, then showOrder and PayPop, then one of three result routes
 * (PayHandler, onNewIntent, or cancel detection in onResume), then PayResultPop, which calls toZx
 * on success.
 */
package com.telbetia.module.zx;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.adapter.DongTaiAdapter;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.CreateOrderBean;
import com.telbetia.bean.DongTaiBean;
import com.telbetia.bean.EngineerInfoBean;
import com.telbetia.bean.OtherUserInfoBean;
import com.telbetia.bean.PayResult;
import com.telbetia.callback.ImgClickListener;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.module.CustomPreImgListActivity;
import com.telbetia.module.article.ArticleDetailActivity;
import com.telbetia.module.message.ChatActivity;
import com.telbetia.module.quickissue.IssueDetailActivity;
import com.telbetia.module.userinfo.EnginnerUserActivity;
import com.telbetia.module.zx.releasefw.ReleaseFwActivity;
import com.telbetia.module.zx.reward.RewardActivity;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.SingleLineItemDecoration;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.telbetia.view.LiuYanPop;
import com.telbetia.view.LoadingDialog;
import com.telbetia.view.PayPop;
import com.telbetia.view.PayResultPop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.previewlibrary.GPreviewBuilder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Acts as the presenter's View and as the single click listener for the header and footer buttons.
 * onClick tells them apart by view id, while list rows use their own adapter listeners.
 */
public class EngineerActivity extends BaseActivity implements EngineerContact.View, View.OnClickListener {

    /**
     * The two values of type. type decides whether operator_now creates an order (ZX) or opens the
     * service request screen (FW).
     */
    public static final int ZX = 1;
    public static final int FW = 2;
    private TagFlowLayout flowlayout;
    private TextView follow;
    private TextView fan_num;
    private TextView issue_num;
    private TextView praise_num;
    private TextView reward_num;
    private TextView nickName;
    private ImageView head;
    private TextView address;
    private ImageView ic_check_zx;
    private TextView text_zx;
    private ImageView ic_zx;
    private TextView price_zx;
    private ImageView ic_check_fw;
    private TextView text_fw;
    private ImageView ic_fw;
    private ImageView ic_check_w1;
    private TextView text_w1;
    private ImageView ic_w1;
    private TextView price_w1;
    private ImageView ic_check_w2;
    private TextView text_w2;
    private ImageView ic_w2;
    private TextView price_w2;
    private View operator_now;
    private TextView tv_operator;
    private ImageView ic_operator;
    private TextView intro;
    private TextView intro_detail;
    private ImageView arrow;
    private RecyclerView tuijianList;

    private RecyclerView zhengshuList;
    private RecyclerView pingjiaList;
    private RecyclerView dongtaiList;
    private TextView user_lv;
    private TextView sumNum;
    private TextView see_more_pingjia;
    private TagFlowLayout flowlayout_pj;//评价
    private ConstraintLayout zx;
    private ConstraintLayout fw;
    private ConstraintLayout wait1;
    private ConstraintLayout wait2;
    /**
     * Filled by Dagger in setupActivityComponent. It is attached at the start of initView and
     * detached in onDestroy, and every request on this page goes through it.
     */
    @Inject
    EngineerPresenter presenter;
    private BaseQuickAdapter<String, BaseViewHolder> tuiJianAdapter;
    private BaseQuickAdapter<EngineerInfoBean.EvaListBean, BaseViewHolder> pingJiaAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> zhengShuAdapter;
    private DongTaiAdapter dongTaiAdapter;
    /**
     * Starts as ZX and changes only when zx or fw is clicked. It becomes FW only when
     * engineerInfoBean reports is_service == 1.
     */
    private int type = ZX;
    /**
     * Stays null until setEnginnerInfo runs. The reward, follow, reply-header and service-request
     * paths read it without a check, so they assume the profile has already arrived.
     */
    private OtherUserInfoBean otherUserInfoBean;
    /**
     * Stays null until showInfo runs. The fw and see_more_pingjia clicks return early while it is
     * null.
     */
    private EngineerInfoBean engineerInfoBean;
    /**
     * Read from the intent in initData and set to -1 when the extra is missing. It is used for
     * every request, for the self-check and for the own-profile check on the follow button.
     */
    private int other_id;
    /**
     * Holds -1 when no payment is pending, otherwise the mode picked in PayPop. onResume treats 0
     * with a visible loading dialog as a cancelled payment. onNewIntent resets it to -1 so that
     * check does not fire after a real result.
     */
    private int payType = -1;
    /**
     * Set by showOrder. PayPop.pay reads its order number and price, and the chat branch of toZx
     * reads its cn_id, so the pay flow needs an order first.
     */
    private CreateOrderBean createOrderBean;
    private PayPop payPop;
    /**
     * Created lazily on the first aliPay call and reused after that.
     */
    private PayHandler payHandler;
    private LiuYanPop liuYanPop;
    private PayResultPop payResultPop;
    private SwipeRefreshLayout swip;
    /**
     * Created at the end of initView. initData and every callback that shows or dismisses it rely
     * on initView having run first.
     */
    private LoadingDialog loadingDialog;

    /**
     * Receives the payment result message on the main looper. It keeps only a WeakReference to the
     * activity, so a message still in the queue does not hold a finished screen in memory.
     */
    private static class PayHandler extends Handler {
        WeakReference<EngineerActivity> weakReference;

        PayHandler(WeakReference<EngineerActivity> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is cast to a String map without a check, so whoever posts to this handler
            // must put a Map<String, String> there.
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            LogUtil.d(payResult.toString());
            String resultStatus = payResult.getResultStatus();
            EngineerActivity activity = weakReference.get();
            // If the activity has been collected or is finishing, the result is logged and
            // dropped, and no dialog or popup is touched.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            weakReference.get().loadingDialog.dismiss();
            // Only a result status of exactly "9000" shows the success popup; any other status,
            // including null, shows the failure popup.
            if (TextUtils.equals(resultStatus, "9000")) {
                weakReference.get().payResultPop.show(weakReference.get().getWindow().getDecorView(), true);
            } else {
                weakReference.get().payResultPop.show(weakReference.get().getWindow().getDecorView(), false);
            }
        }
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Injection must happen before initView, because initView calls presenter.attachView
        // immediately.
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void initData() {
        // This dialog stays up until showInfo or showError dismisses it.
        loadingDialog.show("加载中...");
        other_id = getIntent().getIntExtra("other_id", -1);
        // Gives an early guess for the follow button from the intent id alone. setEnginnerInfo
        // checks again against the loaded u_id.
        follow.setVisibility(other_id == PreferenceManager.getInstance().getUid() ? View.GONE : View.VISIBLE);
        presenter.getEngineerInfo(other_id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initView.
        presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(payType);
        // For payment mode 0, the result normally comes back through onNewIntent, which dismisses
        // the dialog and resets payType. If the screen resumes with payType still 0 and the dialog
        // still showing, no result arrived, so it reports a cancel: a toast plus the failure
        // popup. Example: the user picks mode 0, pay() sets payType = 0 and shows the dialog, the
        // user backs out of the payment screen, and onResume runs this branch.
        if (payType == 0 && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            ToastUtil.showText("支付取消");
            payResultPop.show(getWindow().getDecorView(), false);
        }
    }

    @Override
    protected void initView() {
        // Attached before the refresh listener and before initData can trigger any presenter call.
        presenter.attachView(this);
        swip = findViewById(R.id.swip);
        swip.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh asks for the same id again. showInfo stops the spinner when the data
                // arrives.
                presenter.getEngineerInfo(other_id);
            }
        });
        head = findViewById(R.id.head);
        head.setOnClickListener(this);
        nickName = findViewById(R.id.nickName);
        address = findViewById(R.id.address);
        flowlayout = findViewById(R.id.flowlayout);
        follow = findViewById(R.id.follow);
        follow.setOnClickListener(this);
        ic_check_zx = findViewById(R.id.ic_check_zx);
        text_zx = findViewById(R.id.text_zx);
        ic_zx = findViewById(R.id.ic_zx);
        price_zx = findViewById(R.id.price_zx);
        zx = findViewById(R.id.zx);
        zx.setOnClickListener(this);
        ic_check_fw = findViewById(R.id.ic_check_fw);
        text_fw = findViewById(R.id.text_fw);
        ic_fw = findViewById(R.id.ic_fw);
        fw = findViewById(R.id.fw);
        fw.setOnClickListener(this);
        ic_check_w1 = findViewById(R.id.ic_check_w1);
        text_w1 = findViewById(R.id.text_w1);
        ic_w1 = findViewById(R.id.ic_w1);
        price_w1 = findViewById(R.id.price_w1);
        wait1 = findViewById(R.id.wait1);
        ic_check_w2 = findViewById(R.id.ic_check_w2);
        text_w2 = findViewById(R.id.text_w2);
        ic_w2 = findViewById(R.id.ic_w2);
        price_w2 = findViewById(R.id.price_w2);
        wait2 = findViewById(R.id.wait2);
        intro = findViewById(R.id.intro);
        // introView only toggles intro_detail and the arrow icon; see onClick.
        findViewById(R.id.introView).setOnClickListener(this);
        intro_detail = findViewById(R.id.intro_detail);
        findViewById(R.id.see_more_pingjia).setOnClickListener(this);
        flowlayout_pj = findViewById(R.id.flowlayout_pj);
        findViewById(R.id.see_more_dongtai).setOnClickListener(this);
        findViewById(R.id.dashang).setOnClickListener(this);
        findViewById(R.id.liuyan).setOnClickListener(this);
        operator_now = findViewById(R.id.operator_now);
        ic_operator = findViewById(R.id.ic_operator);
        tv_operator = findViewById(R.id.tv_operator);
        operator_now.setOnClickListener(this);
        fan_num = findViewById(R.id.fan_num);

        issue_num = findViewById(R.id.issue_num);
        praise_num = findViewById(R.id.praise_num);
        reward_num = findViewById(R.id.reward_num);

        sumNum = findViewById(R.id.sumNum);
        user_lv = findViewById(R.id.user_lv);
        arrow = findViewById(R.id.arrow);
        // The list adapters and popups are built before loadingDialog exists. Their callbacks only
        // read loadingDialog when the user taps, so this order is fine.
        initTuijian();
        initZhengshu();
        initPingjia();
        initDongtai();
        initPop();
        loadingDialog = new LoadingDialog(this,"");
    }

    private void initPop() {
        // pay() records the mode in payType before any request, so onResume can later recognise a
        // cancelled mode-0 payment. Mode 0 stores the "PayFrom" preference and requests
        // weChatPayInfo. Every other mode requests AliPayInfo. Both read createOrderBean, which is
        // only set by showOrder, the sole caller of payPop.show.
        payPop = new PayPop(this, new PayPop.PayClickListener() {
            @Override
            public void pay(int payMode) {
                loadingDialog.show();
                payType = payMode;
                if (payMode == 0) {
                    PreferenceManager.getInstance().putString("PayFrom", "engineer");
                    presenter.weChatPayInfo(createOrderBean.getOrder_num(), createOrderBean.getPrice());
                } else {
                    presenter.AliPayInfo(createOrderBean.getOrder_num(), createOrderBean.getPrice());
                }
            }

            @Override
            public void cancel() {

            }
        });
        // Only a successful result leads anywhere: operator() calls toZx. Closing the popup or a
        // failed result does nothing.
        payResultPop = new PayResultPop(this, new PayResultPop.PayResultClickListener() {
            @Override
            public void operator() {
                if (payResultPop.isSuccess()) {
                    toZx();
                }
            }

            @Override
            public void cancel() {

            }
        });

        // Sends the entered text as a message to other_id. liuYanSuccess or showError dismisses
        // the dialog.
        liuYanPop = new LiuYanPop(new LiuYanPop.ClickListener() {
            @Override
            public void sure(String content) {
                loadingDialog.show();
                presenter.addLiuYan(other_id, content);
            }
        }, EngineerActivity.this);
    }

    /**
     * The feed list starts with an empty adapter. setDongTai fills it with wrapped problems and
     * papers.
     */
    private void initDongtai() {
        dongtaiList = findViewById(R.id.dongtaiList);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.item_gray_divider));
        dongtaiList.addItemDecoration(decoration);
        dongTaiAdapter = new DongTaiAdapter(this, new ArrayList<DongTaiBean>());
        dongTaiAdapter.setImgClickListener(new ImgClickListener() {
            @Override
            public void imgClick(List<String> list, int position) {
                // Passes the tapped image list and index to preImg for preview.
                preImg(list, position);
            }
        });
        dongTaiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DongTaiBean dongTaiBean = dongTaiAdapter.getItem(position);
                if (dongTaiBean == null) {
                    return;
                }
                switch (view.getId()) {
                    // Opens the reward screen for the profile owner with re_type 2, using the
                    // owner's data rather than the row's. The header reward button uses re_type 1.
                    case R.id.dashang:
                        Intent intent = new Intent(EngineerActivity.this, RewardActivity.class);
                        intent.putExtra("u_img", otherUserInfoBean.getU_img());
                        intent.putExtra("u_id", otherUserInfoBean.getU_id());
                        intent.putExtra("flow", (ArrayList<String>) otherUserInfoBean.getLabel_list());
                        intent.putExtra("lv", otherUserInfoBean.getU_lev());
                        intent.putExtra("u_name", otherUserInfoBean.getU_name());
                        intent.putExtra("re_type", 2);
                        startActivity(intent);
                        break;
                    // Opens the row author's profile. The author is taken from the problem if
                    // present, else from the paper, and role 2 is passed as true.
                    case R.id.head:
                    case R.id.nickName:
                        if (dongTaiBean.getProblemListBean() != null) {
                            toUserActivity(dongTaiBean.getProblemListBean().getU_role() == 2, dongTaiBean.getProblemListBean().getU_id());
                        } else {
                            if (dongTaiBean.getTpapersListBean() != null) {
                                toUserActivity(dongTaiBean.getTpapersListBean().getU_role() == 2, dongTaiBean.getTpapersListBean().getU_id());
                            }
                        }

                        break;
                    // Sends is_atte + 1 for other_id, the same call as the header follow button.
                    // Example: is_atte 0 sends 1 and is_atte 1 sends 2. setFollow then flips
                    // is_atte with XOR 1.
                    case R.id.guanzhu:
                        loadingDialog.show();
                        presenter.follow(other_id, otherUserInfoBean.getIs_atte() + 1);
                        break;
                    // Previews a single image. A problem uses pm_img. A paper uses tp_surface when
                    // it is non-empty, otherwise surface.
                    case R.id.image:
                        ArrayList<String> list = new ArrayList<>();
                        if (dongTaiBean.getProblemListBean() != null) {
                            list.add(dongTaiBean.getProblemListBean().getPm_img());
                            preImg(list, 0);
                        } else {
                            if (dongTaiBean.getTpapersListBean() != null) {
                                if (!TextUtils.isEmpty(dongTaiBean.getTpapersListBean().getTp_surface())) {
                                    list.add(dongTaiBean.getTpapersListBean().getTp_surface());
                                } else {
                                    list.add(dongTaiBean.getTpapersListBean().getSurface());
                                }
                                preImg(list, 0);
                            }
                        }
                        break;
                    // The video URL is a fixed host prefix plus the problem's pm_img, or the
                    // paper's surface for papers.
                    case R.id.video:
                        if (dongTaiBean.getProblemListBean() != null) {
                            preVideo("https://oss.example/" + dongTaiBean.getProblemListBean().getPm_img());
                        } else {
                            if (dongTaiBean.getTpapersListBean() != null) {
                                preVideo("https://oss.example/" + dongTaiBean.getTpapersListBean().getSurface());
                            }
                        }
                        break;
                    // Praise type 2: if is_praise is already 2 it is undone, otherwise it is set.
                    // Note the argument order differs: unPraise(pm_id, type, position) but
                    // praise(type, pm_id, position).
                    case R.id.normal:
                        loadingDialog.show();
                        if (dongTaiBean.getProblemListBean().getIs_praise() == 2) {
                            presenter.unPraise(dongTaiBean.getProblemListBean().getPm_id(), 2, position);
                        } else {
                            presenter.praise(2, dongTaiBean.getProblemListBean().getPm_id(), position);
                        }
                        break;
                    // Same toggle as normal but with praise type 1, checked against is_praise ==
                    // 1. Only type 1 changes pm_fabulous in the success callbacks.
                    case R.id.zan:
                        loadingDialog.show();
                        if (dongTaiBean.getProblemListBean().getIs_praise() == 1) {
                            presenter.unPraise(dongTaiBean.getProblemListBean().getPm_id(), 1, position);
                        } else {
                            presenter.praise(1, dongTaiBean.getProblemListBean().getPm_id(), position);
                        }
                        break;
                    // Taps on the image grid open the same detail screen as tapping the whole row.
                    case R.id.images:
                        if (dongTaiBean.getProblemListBean() != null) {
                            Intent intent2 = new Intent(EngineerActivity.this, IssueDetailActivity.class);
                            intent2.putExtra("pm_id", dongTaiBean.getProblemListBean().getPm_id());
                            startActivity(intent2);
                        } else {
                            if (dongTaiBean.getTpapersListBean() != null) {
                                Intent intent2 = new Intent(EngineerActivity.this, ArticleDetailActivity.class);
                                intent2.putExtra("tp_id", dongTaiBean.getTpapersListBean().getTp_id());
                                startActivity(intent2);
                            }
                        }
                        break;
                }
            }
        });

        // A problem row opens IssueDetailActivity with pm_id, and a paper row opens
        // ArticleDetailActivity with tp_id. A row with neither does nothing.
        dongTaiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DongTaiBean dongTaiBean = dongTaiAdapter.getItem(position);
                if (dongTaiBean == null) {
                    return;
                }
                if (dongTaiBean.getProblemListBean() != null) {
                    Intent intent = new Intent(EngineerActivity.this, IssueDetailActivity.class);
                    intent.putExtra("pm_id", dongTaiBean.getProblemListBean().getPm_id());
                    startActivity(intent);
                } else {
                    if (dongTaiBean.getTpapersListBean() != null) {
                        Intent intent = new Intent(EngineerActivity.this, ArticleDetailActivity.class);
                        intent.putExtra("tp_id", dongTaiBean.getTpapersListBean().getTp_id());
                        startActivity(intent);
                    }
                }
            }
        });

        // Builds the no-data view with its network-error part hidden. It is registered but kept
        // switched off by isUseEmpty(false).
        View view = LayoutInflater.from(this).inflate(R.layout.list_no_data, dongtaiList, false);
        view.findViewById(R.id.error_net).setVisibility(View.GONE);
        dongTaiAdapter.setEmptyView(view);
        dongTaiAdapter.isUseEmpty(false);
        dongtaiList.setAdapter(dongTaiAdapter);
    }

    /**
     * Builds the evaluation list. Each row has an optional reply block written by the profile
     * owner.
     */
    private void initPingjia() {
        pingjiaList = findViewById(R.id.pingjiaList);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.item_thin_gray_divider));
        pingjiaList.addItemDecoration(decoration);
        pingJiaAdapter = new BaseQuickAdapter<EngineerInfoBean.EvaListBean, BaseViewHolder>(R.layout.item_pingjia) {
            @Override
            protected void convert(BaseViewHolder helper, EngineerInfoBean.EvaListBean item) {
                // A praise value of 1 shows the red thumb icon; any other value shows the black
                // one.
                setHead(item.getU_img(), (ImageView) helper.getView(R.id.head));
                helper.setText(R.id.nickName, item.getU_name())
                        .setText(R.id.content, item.getCe_content())
                        .setText(R.id.praise_num, "" + item.getCe_praisenum())
                        .setText(R.id.time, item.getCe_addtime())
                        .setImageResource(R.id.ic_zan, item.getPraise() == 1 ? R.mipmap.zan_red : R.mipmap.zan_black);
                // The reply block is visible only when ce_isreply == 1, and only then is it bound
                // to the owner's avatar and name.
                helper.setGone(R.id.returnView, item.getCe_isreply() == 1);
                // Registers these child ids so their taps reach onItemChildClick below.
                helper.setNestView(R.id.line_zan, R.id.head, R.id.head_, R.id.nickName, R.id.nickName_);
                if (item.getCe_isreply() == 1) {
                    setHead(otherUserInfoBean.getU_img(), (ImageView) helper.getView(R.id.head_));
                    helper.setText(R.id.nickName_, otherUserInfoBean.getU_name() + " 回复")
                            .setText(R.id.return_content, item.getCe_reply_content());
                }
            }
        };
        pingJiaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EngineerInfoBean.EvaListBean item = pingJiaAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.head:
                    case R.id.nickName:
                        // The row author's own profile, with role 2 passed as true.
                        toUserActivity(item.getU_role() == 2, item.getU_id());
                        break;
                    case R.id.line_zan:
                        // Sends praise + 1. Example: praise 0 sends 1, and praiseEvaluateSuccess
                        // raises the count and sets praise to 1. praise 1 sends 2, which lowers
                        // the count and sets praise back to 0.
                        loadingDialog.show();
                        presenter.engEvaPraise(item.getCe_id(), (item.getPraise() + 1), position);
                        break;
                    case R.id.head_:
                    case R.id.nickName_:
                        // The reply author is always the profile owner, so it opens other_id as an
                        // engineer.
                        toUserActivity(true, other_id);
                        break;

                }
            }
        });
        View view = LayoutInflater.from(this).inflate(R.layout.list_no_data, pingjiaList, false);
        view.findViewById(R.id.error_net).setVisibility(View.GONE);
        pingJiaAdapter.setEmptyView(view);
        pingJiaAdapter.isUseEmpty(false);
        pingjiaList.setAdapter(pingJiaAdapter);

    }

    /**
     * Certificate thumbnails are spaced 7 dp apart. Each path goes through Util.convertImagePath
     * before Glide loads it, with a placeholder and center crop.
     */
    private void initZhengshu() {
        zhengshuList = findViewById(R.id.zhengshuList);
        zhengshuList.addItemDecoration(new SingleLineItemDecoration(AutoSizeUtils.dp2px(EngineerActivity.this, 7)));
        zhengShuAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_zhengshu) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                GlideApp.with(EngineerActivity.this)
                        .load(Util.convertImagePath(item))
                        .placeholder(R.mipmap.no_data)
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.img));
            }
        };
        zhengShuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // setImgInfo receives every certificate path right before the previewer reads
                // mThumbViewInfoList, so the preview opens at the tapped index and can page across
                // the whole list.
                setImgInfo(zhengShuAdapter.getData());
                GPreviewBuilder.from(EngineerActivity.this)
                        .to(CustomPreImgListActivity.class)
                        .setData(mThumbViewInfoList)
                        .setCurrentIndex(position)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        // Unlike the other lists, this empty view is switched on, so an empty certificate list
        // shows the "暂无" text.
        TextView view = new TextView(this);
        view.setText("暂无");
        zhengShuAdapter.setEmptyView(view);
        zhengShuAdapter.isUseEmpty(true);
        zhengshuList.setAdapter(zhengShuAdapter);
    }

    /**
     * Shows each recommendation string as a plain text row; setTuijian supplies them.
     */
    private void initTuijian() {
        tuijianList = findViewById(R.id.tuijianList);
        tuiJianAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tuijian) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.content, item);
            }
        };
        tuijianList.setAdapter(tuiJianAdapter);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_engineer;
    }

    /**
     * Stores the profile, then posts a JSON body to getRelatviInfo built from to_uid, to_name,
     * to_img, to_role, to_lev and a "post_data2" array of labels. Example: labels ["a","b"] become
     * "post_data2":["a","b"]. The label list is iterated directly, so it must not be null.
     * Afterwards the header, the label tags and the stats are filled.
     */
    @Override
    public void setEnginnerInfo(OtherUserInfoBean otherUserInfoBean) {
        this.otherUserInfoBean = otherUserInfoBean;

        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        jsonObject.addProperty("to_uid", other_id);
        jsonObject.addProperty("to_name", otherUserInfoBean.getU_name());
        jsonObject.addProperty("to_img", otherUserInfoBean.getU_img());
        jsonObject.addProperty("to_role", otherUserInfoBean.getU_role());
        jsonObject.addProperty("to_lev", otherUserInfoBean.getU_lev());

        List<String> labels = otherUserInfoBean.getLabel_list();

        for (String item : labels) {
            jsonArray.add(item);
        }

        jsonObject.add("post_data2", jsonArray);

        presenter.getRelatviInfo(other_id, jsonObject.toString());

        nickName.setText(otherUserInfoBean.getU_name());
        setHead(otherUserInfoBean.getU_img(), head);
        address.setText(otherUserInfoBean.getPro_name() + " " + otherUserInfoBean.getCity_name());
        setFlowlayout(labels);

        // Hides the follow button on the viewer's own profile. Otherwise the text shows followed
        // only when is_atte == 1.
        if (PreferenceManager.getInstance().getUid() == otherUserInfoBean.getU_id()) {
            follow.setVisibility(View.GONE);
        } else {
            follow.setText(otherUserInfoBean.getIs_atte() == 1 ? "已关注" : "关注");
        }
        fan_num.setText(String.valueOf(otherUserInfoBean.getU_fans()));
        issue_num.setText(otherUserInfoBean.getU_reply() + "次");
        // u_laud is shown with a percent sign, for example 98 becomes "98%". The reply and reward
        // counts get the "次" suffix.
        praise_num.setText(otherUserInfoBean.getU_laud() + "%");
        reward_num.setText(otherUserInfoBean.getU_reward() + "次");
        user_lv.setText("LV " + otherUserInfoBean.getU_lev());
    }

    /**
     * An empty or null string returns at once and leaves both the list and the counter as they
     * were. Otherwise the string is split on commas and every entry goes to the adapter. The
     * counter shows only the overflow beyond three, for example five entries show "2+". With three
     * or fewer the counter is INVISIBLE, so its space is kept.
     */
    private void setZhengshu(String certificate) {
        if (TextUtils.isEmpty(certificate)) {
            return;
        }
        String[] zhengshu = certificate.split(",");
        TextView zhengMore = findViewById(R.id.zhengMore);
        if (zhengshu.length > 3) {
            zhengMore.setText(String.format(Locale.CHINA, "%d+", zhengshu.length - 3));
            zhengMore.setVisibility(View.VISIBLE);
        } else {
            zhengMore.setVisibility(View.INVISIBLE);
        }

        zhengShuAdapter.setNewData(new ArrayList<>(Arrays.asList(zhengshu)));

    }

    /**
     * Replaces the tag adapter on every call, so a refresh shows exactly the new label list.
     */
    private void setFlowlayout(List<String> labels) {
        flowlayout.setAdapter(new TagAdapter<String>(labels) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_white, parent, false);
                view.setText(item);
                return view;
            }
        });
    }

    /**
     * Adds only the non-empty fields, in the order company, train, achievement, so the list can
     * have zero to three rows.
     */
    public void setTuijian(String company, String train, String achievement) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(company)) {
            arrayList.add(company);
        }

        if (!TextUtils.isEmpty(train)) {
            arrayList.add(train);
        }

        if (!TextUtils.isEmpty(achievement)) {
            arrayList.add(achievement);
        }

        tuiJianAdapter.setNewData(arrayList);
    }

    /**
     * Problems come first and papers after them. Each is wrapped in its own DongTaiBean with only
     * one side set, and a null or empty list is skipped. The owner is handed to the adapter before
     * setNewData so the new rows bind with the current profile.
     */
    public void setDongTai(List<EngineerInfoBean.ProblemListBean> problemList, List<EngineerInfoBean.TpapersListBean> tpapersList) {
        ArrayList<DongTaiBean> dongTaiBeans = new ArrayList<>();
        if (problemList != null && !problemList.isEmpty()) {
            for (EngineerInfoBean.ProblemListBean item : problemList) {
                DongTaiBean dongTaiBean = new DongTaiBean();
                dongTaiBean.setProblemListBean(item);
                dongTaiBeans.add(dongTaiBean);
            }
        }
        if (tpapersList != null && !tpapersList.isEmpty()) {
            for (EngineerInfoBean.TpapersListBean item : tpapersList) {
                DongTaiBean dongTaiBean = new DongTaiBean();
                dongTaiBean.setTpapersListBean(item);
                dongTaiBeans.add(dongTaiBean);
            }
        }
        dongTaiAdapter.setOtherUserInfoBean(otherUserInfoBean);
        dongTaiAdapter.setNewData(dongTaiBeans);
    }

    @Override
    public void setFollow() {
        loadingDialog.dismiss();
        // XOR 1 flips is_atte between 0 and 1, matching the follow request that just succeeded.
        otherUserInfoBean.setIs_atte((otherUserInfoBean.getIs_atte() ^ 1));
        follow.setText(otherUserInfoBean.getIs_atte() == 1 ? "已关注" : "关注");
        // Only problem rows are rebound, with a non-null payload, so they refresh in place without
        // a full rebind.
        if (!dongTaiAdapter.getData().isEmpty()) {
            for (int i = 0; i < dongTaiAdapter.getData().size(); i++) {
                if (dongTaiAdapter.getData().get(i).getProblemListBean() != null) {
                    dongTaiAdapter.notifyItemChanged(i, "");
                }
            }
        }

    }

    /**
     * Android pauses the activity before delivering a new intent and calls onResume after it.
     * Because this method dismisses the dialog and resets payType to -1, onResume's cancel branch
     * cannot also fire. A missing "isSuccess" extra counts as success.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        if (intent.getBooleanExtra("isSuccess", true)) {
            payResultPop.show(getWindow().getDecorView(), true);
        } else {
            payResultPop.show(getWindow().getDecorView(), false);
        }
        payType = -1;
    }

    /**
     * The shared failure path: it dismisses whatever the loading dialog was covering and shows the
     * error text.
     */
    @Override
    public void showError(String error) {
        loadingDialog.dismiss();
        ToastUtil.showText(error);
    }

    /**
     * Saves the order before showing PayPop, since pay() reads this order's number and price.
     */
    @Override
    public void showOrder(CreateOrderBean bean) {
        loadingDialog.dismiss();
        createOrderBean = bean;
        payPop.show(getWindow().getDecorView(), bean.getPrice());
    }

    /**
     * The destination depends on whether the loading dialog is showing. If it is, the dialog is
     * dismissed and ZxStatusActivity opens. Otherwise ChatActivity opens with the order's cn_id,
     * the owner's u_tel as userId, and canRefuse set to true.
     */
    @Override
    public void toZx() {
        Intent intent;
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            intent = new Intent(this, ZxStatusActivity.class);
        } else {
            intent = new Intent(this, ChatActivity.class);
            intent.putExtra("cn_id", createOrderBean.getCn_id());
            intent.putExtra("userId", otherUserInfoBean.getU_tel());
            intent.putExtra("canRefuse", true);
        }
        startActivity(intent);
    }

    /**
     * The handler is reused across attempts. presenter.aliPay receives it with the pay string, and
     * the result is delivered back through PayHandler.handleMessage.
     */
    @Override
    public void aliPay(String payInfo) {
        if (payHandler == null) {
            payHandler = new PayHandler(new WeakReference<>(this));
        }
        presenter.aliPay(payHandler, payInfo);
    }

    /**
     * Used when the presenter reports the result directly, without PayHandler or onNewIntent.
     */
    @Override
    public void showPayResult(boolean success) {
        loadingDialog.dismiss();
        payResultPop.show(getWindow().getDecorView(), success);
    }

    /**
     * Keeps only entries whose cel_name is one of the three listed labels. The input order is kept
     * and duplicates are skipped by contains(). Each tag reads name(count), for example a label
     * with eel_num 12 shows its name followed by "(12)".
     */
    private void setpingjiaFlow(List<EngineerInfoBean.EvaLabelListBean> list) {
        ArrayList<EngineerInfoBean.EvaLabelListBean> arrayList = new ArrayList<>();
        for (EngineerInfoBean.EvaLabelListBean item : list) {
            if ("回答准确".equals(item.getCel_name())) {
                if (!arrayList.contains(item)) {
                    arrayList.add(item);
                }
            } else if ("回复及时".equals(item.getCel_name())) {
                if (!arrayList.contains(item)) {
                    arrayList.add(item);
                }
            } else if ("专业知识强".equals(item.getCel_name())) {
                if (!arrayList.contains(item)) {
                    arrayList.add(item);
                }
            }
        }

        flowlayout_pj.setAdapter(new TagAdapter<EngineerInfoBean.EvaLabelListBean>(arrayList) {
            @Override
            public View getView(FlowLayout parent, int position, EngineerInfoBean.EvaLabelListBean item) {
                TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_pingjia, parent, false);
                view.setText(String.format(Locale.CHINA, "%s(%d)", item.getCel_name(), item.getEel_num()));
                return view;
            }
        });
    }


    /**
     * Dispatches by view id. The feed rows' own buttons with the same ids (head, dashang) are
     * handled by the adapter listeners, not here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head:
                Intent intent1 = new Intent(this, EnginnerUserActivity.class);
                intent1.putExtra("other_u_id", other_id);
                startActivity(intent1);
                break;
            case R.id.follow:
                // Following requires a login. If isLogin returns false, nothing is sent.
                if (isLogin()) {
                    loadingDialog.show();
                    presenter.follow(other_id, otherUserInfoBean.getIs_atte() + 1);
                }
                break;
            // Switches to ZX: it swaps the check marks and backgrounds and sets the operator
            // label, icon and intro texts. setCompoundDrawables draws nothing unless bounds are
            // set, so the drawable is sized to its minimum width and height first.
            case R.id.zx:
                type = ZX;
                ic_check_zx.setVisibility(View.VISIBLE);
                ic_check_fw.setVisibility(View.GONE);
                zx.setBackground(getDrawable(R.drawable.dp4_gray_bg));
                fw.setBackground(new ColorDrawable(Color.TRANSPARENT));
                tv_operator.setText("立即咨询");
                ic_operator.setImageResource(R.mipmap.zx_tran);

                Drawable drawable = getResources().getDrawable(R.mipmap.zx);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                intro.setCompoundDrawables(drawable, null, null, null);
                intro.setText("通过文字、图片、语音、视频等向工程师咨询；单次付费有效时长为24小时，有效时间内均可与工程师沟通");
                intro_detail.setText("• 通过文字、图片、语音、视频等向工程师咨询；\n• 单次付费有效时长为24小时，有效时间内均可与工程师沟通；\n• 付费后工程师未回复，可直接申请退款；");
                break;
            // Needs the loaded engineer info. When is_service is not 1 it only shows a toast, and
            // type and the UI stay as they were.
            case R.id.fw:
                if (engineerInfoBean == null) {
                    return;
                }
                if (engineerInfoBean.getIs_service() == 1) {
                    type = FW;
                    fw.setBackground(getDrawable(R.drawable.dp4_gray_bg));
                    zx.setBackground(new ColorDrawable(Color.TRANSPARENT));
                    tv_operator.setText("提交服务");
                    ic_operator.setImageResource(R.mipmap.fw_tran);
                    Drawable drawable2 = getResources().getDrawable(R.mipmap.ic_xq_1);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    intro.setCompoundDrawables(drawable2, null, null, null);
                    intro.setText("可向工程师提交上门服务申请，提交后等待报价；确保所有信息准确无误、联系电话畅通，方便工程师联系。");
                    intro_detail.setText("• 可向工程师提交上门服务申请，提交后等待报价；\n• 确保所有信息准确无误、联系电话畅通，方便工程师联系。");
                    ic_check_zx.setVisibility(View.GONE);
                    ic_check_fw.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showText("工程师暂未开通上门服务");
                }
                break;
            case R.id.introView:
                // Toggles the detail text, then sets the arrow from the new visibility, up when
                // shown and down when hidden.
                intro_detail.setVisibility(intro_detail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                arrow.setImageResource(intro_detail.getVisibility() == View.VISIBLE ? R.mipmap.ic_up : R.mipmap.ic_down);
                break;
            case R.id.see_more_pingjia:
                if (engineerInfoBean == null) {
                    return;
                }
                Intent intent6 = new Intent(this, EnginPinJiaActivity.class);
                intent6.putExtra("to_uid", other_id);
                // The label list is cast to ArrayList because Intent extras accept an ArrayList
                // but not a plain List.
                intent6.putExtra("Lab", (ArrayList<EngineerInfoBean.EvaLabelListBean>) engineerInfoBean.getEvaLabelList());
                startActivity(intent6);
                break;
            case R.id.see_more_dongtai:
                Intent intent2 = new Intent(this, EnginnerUserActivity.class);
                intent2.putExtra("other_u_id", other_id);
                startActivity(intent2);
                break;
            case R.id.dashang:
                Intent intent3 = new Intent(this, RewardActivity.class);
                intent3.putExtra("u_img", otherUserInfoBean.getU_img());
                intent3.putExtra("u_id", otherUserInfoBean.getU_id());
                intent3.putExtra("flow", (ArrayList<String>) otherUserInfoBean.getLabel_list());
                intent3.putExtra("lv", otherUserInfoBean.getU_lev());
                intent3.putExtra("u_name", otherUserInfoBean.getU_name());
                // re_type 1 marks a reward started from the header; the feed row button sends 2.
                intent3.putExtra("re_type", 1);
                startActivity(intent3);
                break;
            case R.id.liuyan:
                liuYanPop.show(getWindow().getDecorView());
                break;
            case R.id.operator_now:
                // Both branches refuse when the viewer is the profile owner, and only when a uid
                // is known (not -1). ZX creates an order, which continues in showOrder. FW opens
                // ReleaseFwActivity with the whole profile as "info".
                if (type == ZX) {
                    int myUid = PreferenceManager.getInstance().getUid();
                    if (myUid != -1 && other_id == myUid) {
                        ToastUtil.showText("不允许自己向自己咨询");
                        return;
                    }
                    loadingDialog.show();
                    presenter.createOrder(other_id);
                } else {
                    int myUid = PreferenceManager.getInstance().getUid();
                    if (myUid != -1 && other_id == myUid) {
                        ToastUtil.showText("不允许自己向自己提交服务");
                        return;
                    }
                    Intent intent5 = new Intent(this, ReleaseFwActivity.class);
                    intent5.putExtra("info", otherUserInfoBean);
                    startActivity(intent5);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request and result code pair calls setCheck on the pay popup; other
        // results are ignored.
        if (requestCode == 1001 && resultCode == 1002) {
            payPop.setCheck();
        }
    }

    /**
     * praise is the value that was sent: 1 adds to the count and any other value subtracts from
     * it. The local flag is then flipped with XOR 1, and the row is rebound with a payload.
     */
    @Override
    public void praiseEvaluateSuccess(int praise, int pagePosition) {
        loadingDialog.dismiss();
        EngineerInfoBean.EvaListBean evaListBean = pingJiaAdapter.getItem(pagePosition);
        if (evaListBean == null) {
            return;
        }
        if (praise == 1) {
            evaListBean.setCe_praisenum(evaListBean.getCe_praisenum() + 1);
        } else {
            evaListBean.setCe_praisenum(evaListBean.getCe_praisenum() - 1);
        }
        evaListBean.setPraise((evaListBean.getPraise() ^ 1));
        pingJiaAdapter.notifyItemChanged(pagePosition, "");
    }

    /**
     * Type 1 removes one from pm_fabulous; type 2 leaves the count alone. Either way is_praise is
     * reset to 0. Example: undoing a zan with pm_fabulous 5 gives 4 and is_praise 0.
     */
    @Override
    public void unPraiseSuccess(int praiseType, int position) {
        loadingDialog.dismiss();
        DongTaiBean dongTaiBean = dongTaiAdapter.getItem(position);
        if (dongTaiBean == null) {
            return;
        }
        if (praiseType == 1) {
            dongTaiBean.getProblemListBean().setPm_fabulous(dongTaiBean.getProblemListBean().getPm_fabulous() - 1);
        }
        dongTaiBean.getProblemListBean().setIs_praise(0);
        dongTaiAdapter.notifyItemChanged(position, "");
    }

    /**
     * is_praise is set to the type just sent (1 or 2), so the normal and zan buttons can tell
     * which praise is active. Only type 1 adds to pm_fabulous.
     */
    @Override
    public void praiseIssueSuccess(int praise, int position) {
        loadingDialog.dismiss();
        DongTaiBean dongTaiBean = dongTaiAdapter.getItem(position);
        if (dongTaiBean == null) {
            return;
        }
        dongTaiBean.getProblemListBean().setIs_praise(praise);
        if (praise == 1) {
            dongTaiBean.getProblemListBean().setPm_fabulous(dongTaiBean.getProblemListBean().getPm_fabulous() + 1);
        }
        dongTaiAdapter.notifyItemChanged(position, "");
    }

    /**
     * Stops both the loading dialog and the pull-to-refresh spinner, since this is the reply to
     * both initData and onRefresh. The price is shown with the "元/次" suffix.
     */
    @Override
    public void showInfo(EngineerInfoBean engineerInfoBean) {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
        }
        this.engineerInfoBean = engineerInfoBean;
        price_zx.setText(engineerInfoBean.getPrice() + "元/次");
        setpingjiaFlow(engineerInfoBean.getEvaLabelList());
        setTuijian(engineerInfoBean.getUe_company(), engineerInfoBean.getUe_trian(), engineerInfoBean.getUe_achievement());
        setZhengshu(engineerInfoBean.getUe_certificate());

        List<EngineerInfoBean.EvaListBean> evaListBeans = engineerInfoBean.getEvaList();
        // getEvaList must not be null because isEmpty is called on it. When it is empty, sumNum
        // keeps its previous text while the list is still cleared.
        if (!evaListBeans.isEmpty()) {
            sumNum.setText("用户评价（" + engineerInfoBean.getEva_num() + "）");
        }
        pingJiaAdapter.setNewData(evaListBeans);
        setDongTai(engineerInfoBean.getProblemList(), engineerInfoBean.getTpapersList());
    }

    /**
     * The message was sent; the only visible result is that the dialog closes.
     */
    @Override
    public void liuYanSuccess() {
        loadingDialog.dismiss();
    }
}
