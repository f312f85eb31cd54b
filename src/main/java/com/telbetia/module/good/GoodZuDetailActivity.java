/*
 * Shows one leasable machine's details and a list of recommended machines, and lets the user
 * message or call the contact, toggle a bookmark and share the listing. The listing id comes from
 * the "el_id" intent extra. initData starts two independent requests tagged with this activity:
 * the detail request fills the header and info views through setInfo, and the recommendation
 * request fills goodAdapter. The loaded detail is kept in goodDetail, and the click handlers read
 * it for the phone number, share data and current bookmark state. onDestroy cancels any request
 * still pending.
 */
package com.telbetia.module.good;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.bean.ZuGoodBean;
import com.telbetia.bean.ZuGoodDetail;
import com.telbetia.component.AppComponent;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.telbetia.view.CustomPraiseView;
import com.telbetia.view.LoadingDialog;
import com.telbetia.view.SharePop;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.utils.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class GoodZuDetailActivity extends BaseActivity implements View.OnClickListener {

    private Banner banner;
    private TextView good_name, release_time, good_price, see_num, pinpai, type, weight, address, product_time, hour,
            goodType, status, userName, tel, intro;
    private RecyclerView tuijianList;
    private BaseQuickAdapter<ZuGoodBean, BaseViewHolder> goodAdapter;
    private NestedScrollView scrollView;
    private SharePop sharePop;
    private LoadingDialog loadingDialog;

    /**
     * Id of the listing on screen. It is sent with every request and replaced in onNewIntent.
     */
    private int el_id;
    private CustomPraiseView collectView;
    private CheckBox tv_collect;
    /**
     * Stays null until the first successful detail response. The message, call, bookmark and share
     * clicks all check it before reading it.
     */
    private ZuGoodDetail goodDetail;
    private AppBarLayout appBarLayout;

    @Override
    public int setLayoutId() {
        return R.layout.activity_good_detail;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initData() {
        // loadingDialog is created at the end of initView, so this needs initView to have run
        // first. Only the detail callbacks dismiss it.
        loadingDialog.show();
        // Falls back to 0 when the extra is missing, and 0 is then sent to both endpoints as is.
        el_id = getIntent().getIntExtra("el_id", 0);
        // Both calls go out at once and neither waits for the other, so the recommendations can
        // appear before the details.
        getGoodDetail();
        getRecGoods();
    }

    private void getRecGoods() {
        OkGo.<BaseListResponse<ZuGoodBean>>post("https://api.example/Facility/leaseFacilityRecom")
                .tag(this)
                .params("el_id", el_id)
                .execute(new JsonCallback<BaseListResponse<ZuGoodBean>>() {

                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<ZuGoodBean>> response) {
                        // Status 0 counts as success. Any other status shows the server message
                        // and leaves the list unchanged.
                        if (response.body().getStatus() == 0) {
                            List<ZuGoodBean> goodBeanList = response.body().getResult();
                            // setNewData replaces the whole list rather than appending to it.
                            goodAdapter.setNewData(goodBeanList);
                        } else {
                            ToastUtil.showText(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<ZuGoodBean>> response) {
                        super.onError(response);
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity, so late callbacks do not touch views of
        // an activity that has been destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void getGoodDetail() {
        OkGo.<BaseResponse<ZuGoodDetail>>post("https://api.example/Facility/leaseFacilityDetails")
                .params("u_id", PreferenceManager.getInstance().getUid())
                .params("el_id", el_id)
                .tag(this).execute(new JsonCallback<BaseResponse<ZuGoodDetail>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<ZuGoodDetail>> response) {
                        // Dismissed before the status check, so the dialog closes whether the
                        // server accepts or rejects the request.
                        loadingDialog.dismiss();
                        if (response.body().getStatus() == 0) {
                            goodDetail = response.body().getResult();
                            setInfo();
                            // Expanding the app bar and scrolling to the top matter most after
                            // onNewIntent, when the same screen is reused for another listing
                            // while still scrolled down.
                            appBarLayout.setExpanded(true, true);
                            scrollView.smoothScrollTo(0, 0);
                        } else {
                            ToastUtil.showText(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ZuGoodDetail>> response) {
                        super.onError(response);
                        loadingDialog.dismiss();
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }

    private void initBanner() {
        banner = findViewById(R.id.banner);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The cast holds because setInfo passes a list of Strings split from el_imgs.
                Glide.with(context).load(Util.convertImagePath((String) path)).placeholder(R.mipmap.no_data).centerCrop().into(imageView);
            }
        });
        // Passing null titles gives plain images with only the circle indicator.
        banner.setBannerTitles(null);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(1500);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
    }

    private void setInfo() {
        // el_imgs is a comma-separated list. For example, "a.jpg,b.jpg" yields two banner pages,
        // and clicking the second one passes position 1 to preImg.
        final String[] split = goodDetail.getEl_imgs().split(",");
        banner.setImages(Arrays.asList(split));
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                preImg(Arrays.asList(split), position);
            }
        });
        // Must run after setImages and the click listener are set, because it builds the pages
        // from the images given so far.
        banner.start();
        hour.setText(goodDetail.getEl_hour() + "");
        intro.setText(goodDetail.getEl_explain());
        // The title is the brand name joined directly to the model, with no separator.
        good_name.setText(goodDetail.getB_name() + goodDetail.getE_model());
        goodType.setText(goodDetail.getEt_name());
        pinpai.setText(goodDetail.getB_name());
        type.setText(goodDetail.getE_model());
        good_price.setText(goodDetail.getEl_price() + "");
        release_time.setText(goodDetail.getEl_uptime());
        // A unit suffix is appended to the numeric weight.
        weight.setText(goodDetail.getE_weight() + "吨");
        address.setText(goodDetail.getPro_name() + " " + goodDetail.getCity_name());
        product_time.setText(goodDetail.getEl_time() + "");
        // el_status 2 selects the first label. Any other value, including 0, selects the second.
        status.setText(goodDetail.getEl_status() == 2 ? "忙碌" : "待租");
        userName.setText(goodDetail.getEl_contact());
        tel.setText(goodDetail.getEl_tel());
        see_num.setText(goodDetail.getEl_browse() + "");
        // is_collect 1 means bookmarked. The check box and its label are both driven from this one
        // value.
        collectView.setChecked(goodDetail.getIs_collect() == 1);
        tv_collect.setText(goodDetail.getIs_collect() == 1 ? "已收藏" : "收藏");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when a new intent reaches this existing instance. Only the detail is reloaded, and
        // the recommendation list keeps its current items.
        el_id = intent.getIntExtra("el_id", 0);
        loadingDialog.show();
        getGoodDetail();
    }

    @Override
    protected void initView() {
        View statusBar = findViewById(R.id.titlebar);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) statusBar.getLayoutParams();
        // The status bar is made translucent in setStatusBar, so the title bar is pushed down by
        // the status bar height to avoid being drawn under it.
        params.topMargin = ScreenUtils.getStatusBarHeight();
        statusBar.setLayoutParams(params);

        // Sets up the banner loader and style before setInfo supplies any images.
        initBanner();
        scrollView = findViewById(R.id.scrollView);
        appBarLayout = findViewById(R.id.appBar);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        good_name = findViewById(R.id.good_name);
        release_time = findViewById(R.id.release_time);
        good_price = findViewById(R.id.good_price);
        see_num = findViewById(R.id.see_num);
        pinpai = findViewById(R.id.pinpai);
        type = findViewById(R.id.type);
        weight = findViewById(R.id.weight);
        address = findViewById(R.id.address);
        product_time = findViewById(R.id.product_time);
        hour = findViewById(R.id.hour);
        findViewById(R.id.goodTypeView).setVisibility(View.VISIBLE);
        goodType = findViewById(R.id.goodType);
        ((TextView) findViewById(R.id.unit)).setText("元/小时");
        status = findViewById(R.id.status);
        userName = findViewById(R.id.userName);
        tel = findViewById(R.id.tel);
        intro = findViewById(R.id.intro);
        tuijianList = findViewById(R.id.tuijianList);
        collectView = findViewById(R.id.collectView);
        tv_collect = findViewById(R.id.tv_collect);
        collectView.setOnClickListener(this);

        findViewById(R.id.duanxin).setOnClickListener(this);
        findViewById(R.id.dianhua).setOnClickListener(this);

        goodAdapter = new BaseQuickAdapter<ZuGoodBean, BaseViewHolder>(R.layout.item_good) {
            @Override
            protected void convert(BaseViewHolder helper, ZuGoodBean item) {
                helper.setText(R.id.good_price, getSpanString(item.getEl_price()))
                        .setText(R.id.good_name, item.getB_name() + item.getE_model())
                        .setText(R.id.good_info, item.getEl_time() + " | " + item.getPro_name() + " " + item.getCity_name())
                        .setText(R.id.good_release_time, item.getEl_uptime() + "");

                // The boolean is the visible flag, so the status badge shows only for items with
                // el_status 2.
                helper.setGone(R.id.status, item.getEl_status() == 2);

                // Uses only the text before the first comma as the thumbnail. For example,
                // "a.jpg,b.jpg" gives "a.jpg", and a value without a comma is used whole.
                String url = item.getEl_imgs().contains(",") ? item.getEl_imgs().substring(0, item.getEl_imgs().indexOf(",")) : item.getEl_imgs();
                GlideApp.with(GoodZuDetailActivity.this).load(Util.convertImagePath(url)).centerCrop().placeholder(R.mipmap.no_data).into((ImageView) helper.getView(R.id.good_img));
            }
        };
        tuijianList.setAdapter(goodAdapter);
        goodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens a fresh detail screen for the chosen recommendation.
                Intent intent = new Intent(GoodZuDetailActivity.this, GoodZuDetailActivity.class);
                intent.putExtra("el_id", goodAdapter.getItem(position).getEl_id());
                startActivity(intent);

                // Finishing this screen stops back navigation from stacking every detail page the
                // user has visited.
                finish();
            }
        });

        sharePop = new SharePop(this);
        // Created last, but initData uses this dialog.
        loadingDialog = new LoadingDialog(this, "");
    }

    /**
     * 设置部分字体的样式
     */
    private SpannableString getSpanString(int price) {

        // Builds the price digits followed by the by_hour string. Whatever sits before the last
        // three characters becomes 13sp bold, and the last three characters become 12sp.
        StringBuffer sb = new StringBuffer();
        sb.append(price);
        sb.append(getString(R.string.by_hour));
        SpannableString spanString = new SpannableString(sb);
        AbsoluteSizeSpan absoluteSizeSpanR = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(this, 13));
        AbsoluteSizeSpan absoluteSizeSpanL = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(this, 12));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // For example, price 150 with a three-character suffix gives length 6: indices 0 to 3 are
        // the bold 13sp digits, and 3 to 6 are the 12sp suffix.
        spanString.setSpan(absoluteSizeSpanL, sb.length() - 3, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(absoluteSizeSpanR, 0, sb.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(styleSpan, 0, sb.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    @Override
    protected void setStatusBar() {
        // Lets the layout draw under a translucent status bar. The status bar content uses the
        // light style because the dark theme is turned off.
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.duanxin:
                if (goodDetail == null)
                    return;
                // The smsto scheme with ACTION_SENDTO opens an SMS composer addressed to the
                // listing's phone number, with an empty body.
                Uri smsToUri = Uri.parse("smsto:" + goodDetail.getEl_tel());
                Intent intent = new Intent(
                        android.content.Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", "");
                startActivity(intent);
                break;
            case R.id.dianhua:
                if (goodDetail == null)
                    return;
                // ACTION_DIAL only fills in the dialer. The user still has to place the call.
                startActivity(new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:" + goodDetail.getEl_tel())));
                break;
            case R.id.collectView:
                if (goodDetail == null)
                    return;
                // The dialog is dismissed in both collectGood callbacks.
                loadingDialog.show();
                collectGood();
                break;
            case R.id.share:
                if (goodDetail != null) {
                    // The share description is "time|province city" on the first line, then the
                    // explanation text.
                    StringBuffer sb = new StringBuffer()
                            .append(goodDetail.getEl_time())
                            .append("|")
                            .append(goodDetail.getPro_name())
                            .append(" ")
                            .append(goodDetail.getCity_name())
                            .append("\n")
                            .append(goodDetail.getEl_explain());
                    sharePop.setDescribe(sb.toString());
                    // Shares the listing's web page, using the first image as the thumbnail and
                    // the on-screen title text as the title.
                    sharePop.show(getWindow().getDecorView(),
                            "http://share.example/page/share/lease.html?el_id=" + goodDetail.getEl_id(),
                            goodDetail.getEl_imgs().split(",")[0],
                            good_name.getText().toString());
                }
                break;
        }
    }

    private void collectGood() {
        // Toggles the bookmark on the server. type is the current is_collect plus one, so 0 sends
        // 1 and 1 sends 2.
        OkGo.<BaseResponse>post("https://api.example/Facility/collectLeaseFacility")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("el_id", el_id)
                .params("type", goodDetail.getIs_collect() + 1)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        loadingDialog.dismiss();
                        if (response.body().getStatus() == 0) {
                            // 收藏状态在 0 和 1 之间切换
                            int isCollect = goodDetail.getIs_collect() ^ 1;
                            goodDetail.setIs_collect(isCollect);
                            collectView.setChecked(goodDetail.getIs_collect() == 1);
                            tv_collect.setText(isCollect == 1 ? "已收藏" : "收藏");
                        } else {
                            ToastUtil.showText(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        loadingDialog.dismiss();
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }
}
