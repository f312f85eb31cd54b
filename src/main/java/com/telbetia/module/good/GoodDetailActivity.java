/*
 * Screen for one equipment listing, identified by the int extra "e_id". It loads the listing's
 * details and a list of recommended listings in parallel, then fills a banner, text fields and a
 * collect toggle. Every request is tagged with the activity and cancelled in onDestroy. goodDetail
 * stays null until the detail call succeeds, so share, collect, SMS and dial do nothing before
 * that. Collecting toggles the flag on the server and then flips the local copy. Tapping a
 * recommendation opens a fresh instance of this same screen and finishes the current one.
 */
package com.telbetia.module.good;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.telbetia.bean.GoodBean;
import com.telbetia.bean.GoodDetail;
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

public class GoodDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Listing id taken from the launching intent, or from onNewIntent. It is sent with the detail,
     * recommendation and collect requests. A missing extra gives 0.
     */
    private int e_id;
    private BaseQuickAdapter<GoodBean, BaseViewHolder> goodAdapter;
    private Banner banner;
    private AppBarLayout appBarLayout;
    private NestedScrollView scrollView;
    private TextView good_name;
    private TextView release_time;
    private TextView good_price;
    private TextView see_num;
    private TextView pinpai;
    private TextView type;
    private TextView weight;
    private TextView address;
    private TextView product_time;
    private TextView hour;
    private TextView status;
    private TextView userName;//联系人
    private TextView tel;
    private TextView intro;
    private CustomPraiseView collectView;
    private CheckBox tv_collect;
    /**
     * Last successfully loaded listing. It stays null until getGoodDetail succeeds, and the click
     * handlers check for that before using it.
     */
    private GoodDetail goodDetail;
    private LoadingDialog loadingDialog;
    private SharePop sharePop;


    @Override
    protected void initData() {
        // The dialog covers only the detail request. The recommendation request does not touch it.
        loadingDialog.show();
        e_id = getIntent().getIntExtra("e_id", 0);
        getGoodDetail();
        getRecGoods();

    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity, which covers all three calls here, so
        // no callback updates views after the screen is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void getRecGoods() {
        // Fetches recommendations for the current e_id. On status 0 the adapter data is replaced,
        // and any other status toasts the server message.
        OkGo.<BaseListResponse<GoodBean>>post("https://apis.shop.example/Facility/sellFacilityRecom").tag(this).params("e_id", e_id).execute(new JsonCallback<BaseListResponse<GoodBean>>() {
            @Override
            protected void onVerifySuccess(Response<BaseListResponse<GoodBean>> response) {
                if (response.body().getStatus() == 0) {
                    List<GoodBean> list = response.body().getResult();
                    goodAdapter.setNewData(list);
                } else {
                    ToastUtil.showText(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseListResponse<GoodBean>> response) {
                super.onError(response);
                ToastUtil.showText(handleError(response.getException()));
                // On error the existing list data is kept and only redrawn.
                goodAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initBanner() {
        banner = findViewById(R.id.banner);
        //设置banner样式：圆形指示器
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The banner receives the strings from setInfo, so every path here is one entry of
                // the comma-separated image field.
                String url = (String) path;
                url = Util.convertImagePath(url);
                Glide.with(context).load(url).placeholder(R.mipmap.no_data).centerCrop().into(imageView);
            }
        });
        //设置banner动画效果
        banner.setBannerTitles(null);
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(1500);
        //设置指示器位置：居中
        banner.setIndicatorGravity(BannerConfig.CENTER);
    }

    private void getGoodDetail() {
        // Sends the stored user id along with e_id, presumably so the server can report this
        // user's collect state in is_collect.
        OkGo.<BaseResponse<GoodDetail>>post("https://apis.shop.example/Facility/sellFacilityDetails").params("u_id", PreferenceManager.getInstance().getUid())
                .params("e_id", e_id).tag(this).execute(new JsonCallback<BaseResponse<GoodDetail>>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse<GoodDetail>> response) {
                loadingDialog.dismiss();
                if (response.body().getStatus() == 0) {
                    goodDetail = response.body().getResult();
                    setInfo();
                    // Expands the app bar and scrolls to the top, so content loaded through
                    // onNewIntent does not keep the previous item's scroll position.
                    appBarLayout.setExpanded(true, true);
                    scrollView.smoothScrollTo(0, 0);
                } else {
                    ToastUtil.showText(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseResponse<GoodDetail>> response) {
                super.onError(response);
                loadingDialog.dismiss();
                ToastUtil.showText(handleError(response.getException()));
            }
        });
    }

    private void setInfo() {
        // Example: the image field "a.jpg,b.jpg" gives a two-page banner of "a.jpg" and "b.jpg". A
        // field with no comma gives one page.
        String[] split = goodDetail.getE_imgs().split(",");
        List<String> list = Arrays.asList(split);
        banner.setImages(list);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Previews the full image list, starting at the tapped page.
                preImg(list, position);
            }
        });
        banner.start();
        // The title is the brand name directly followed by the model, with no separator.
        good_name.setText(goodDetail.getB_name() + goodDetail.getE_model());
        intro.setText(goodDetail.getE_explain());
        good_price.setText(goodDetail.getE_price());
        release_time.setText(goodDetail.getE_up_time());
        pinpai.setText(goodDetail.getB_name());
        type.setText(goodDetail.getE_model());
        weight.setText(goodDetail.getE_weight() + "吨");
        address.setText(goodDetail.getPro_name() + " " + goodDetail.getCity_name());
        product_time.setText(goodDetail.getE_time());
        // Appending "" turns the value into a String, so setText never receives a bare int, which
        // TextView would treat as a string resource id.
        hour.setText(goodDetail.getE_hour() + "");
        // Status 2 shows the sold label, and any other value shows the for-sale label.
        status.setText(goodDetail.getE_status() == 2 ? "已售" : "待售");
        userName.setText(goodDetail.getE_contact());
        tel.setText(goodDetail.getE_tel());
        see_num.setText(goodDetail.getE_browse() + "");

        // The collect toggle is checked only when is_collect is 1. The label beside it follows the
        // same test.
        collectView.setChecked(goodDetail.getIs_collect() == 1);
        tv_collect.setText(goodDetail.getIs_collect() == 1 ? "已收藏" : "收藏");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses this instance for the new id but reloads only the details. The recommendation
        // list keeps its previous contents.
        e_id = intent.getIntExtra("e_id", 0);
        loadingDialog.show();
        getGoodDetail();
    }

    @Override
    protected void initView() {
        View titlebar = findViewById(R.id.titlebar);
        // Pushes the title bar down by the status bar height, because setStatusBar makes the
        // status bar translucent and the root view stops fitting system windows.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titlebar.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight();
        titlebar.setLayoutParams(layoutParams);

        initBanner();
        appBarLayout = findViewById(R.id.appBar);
        scrollView = findViewById(R.id.scrollView);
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
        status = findViewById(R.id.status);
        userName = findViewById(R.id.userName);
        tel = findViewById(R.id.tel);
        intro = findViewById(R.id.intro);
        RecyclerView recyclerView = findViewById(R.id.tuijianList);
        collectView = findViewById(R.id.collectView);
        tv_collect = findViewById(R.id.tv_collect);
        collectView.setOnClickListener(this);
        findViewById(R.id.duanxin).setOnClickListener(this);
        findViewById(R.id.dianhua).setOnClickListener(this);

        // Recommendation rows. Each shows the first image, the price, a seller-type tag, the
        // title, a summary line and the release time.
        goodAdapter = new BaseQuickAdapter<GoodBean, BaseViewHolder>(R.layout.item_good) {
            @Override
            protected void convert(BaseViewHolder helper, GoodBean item) {
                String imgs = item.getE_imgs();
                // Only the first image is shown. For example, "a.jpg,b.jpg" becomes "a.jpg", and a
                // value without a comma is used whole.
                String url = imgs.contains(",") ? imgs.substring(0, imgs.indexOf(",")) : imgs;
                // The sold badge is visible only when status is 2 and gone otherwise.
                helper.setGone(R.id.status,item.getE_status() == 2);
                GlideApp.with(GoodDetailActivity.this)
                        .load(Util.convertImagePath(url))
                        .centerCrop()
                        .placeholder(R.mipmap.no_data)
                        .into((ImageView) helper.getView(R.id.good_img));
                helper.setText(R.id.good_price, getSpanString(item.getE_price()))
                        .setText(R.id.good_type, item.getU_b_role() == 1 ? "个人" : "商家")
                        .setBackgroundRes(R.id.good_type, item.getU_b_role() == 1 ? R.drawable.good_type_bg : R.drawable.good_type_bg1)
                        .setText(R.id.good_name, item.getB_name() + item.getE_model())
                        .setText(R.id.good_info, item.getE_time() + " | " + item.getE_hour() + "小时 | " +
                                item.getPro_name() + " " + item.getCity_name())
                        .setText(R.id.good_release_time, item.getE_up_time());
            }
        };
        recyclerView.setAdapter(goodAdapter);
        goodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens a new detail screen for the tapped item and closes this one, so the back
                // stack keeps only one detail screen from this path.
                Intent intent = new Intent(GoodDetailActivity.this, GoodDetailActivity.class);
                intent.putExtra("e_id", goodAdapter.getItem(position).getE_id());
                startActivity(intent);
                finish();
            }
        });
        sharePop = new SharePop(this);
        loadingDialog = new LoadingDialog(this, "");
    }

    /**
     * Builds "¥" + price + the by_w string. The first character is drawn at 12sp, only the final
     * character gets the other 12sp span, and everything between is bold 16sp. Example: price "35"
     * with a one-character suffix gives length 4. Index 0 is small, 1 to 3 is bold and large, and
     * 3 to 4 is small.
     */
    private SpannableString getSpanString(String price) {
        StringBuffer stringBuffer = new StringBuffer("¥");
        stringBuffer.append(price);
        stringBuffer.append(getString(R.string.by_w));
        SpannableString spannableString = new SpannableString(stringBuffer);
        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(this, 16));
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(this, 12));
        AbsoluteSizeSpan sizeSpan3 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(this, 12));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(sizeSpan2, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan3, stringBuffer.length() - 1, stringBuffer.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan1, 1, stringBuffer.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(styleSpan, 1, stringBuffer.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent with light icons. This is why initView adds the status
        // bar height to the title bar margin.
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
            case R.id.share:
                // The share text is the production time, the hours, the province and city, and
                // then the description on a new line. The first image and the title currently
                // shown on screen go into the share card.
                if (goodDetail != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(goodDetail.getE_time()).append("|")
                            .append(goodDetail.getE_hour()).append("小时|")
                            .append(goodDetail.getPro_name()).append(" ")
                            .append(goodDetail.getCity_name()).append("\n")
                            .append(goodDetail.getE_explain());
                    sharePop.setDescribe(stringBuffer.toString());
                    sharePop.show(getWindow().getDecorView(), "http://pages.shop.example/page/share/equipment.html?e_id=" + goodDetail.getE_id(), goodDetail.getE_imgs().split(",")[0], good_name.getText().toString());
                }

                break;
            case R.id.collectView:
                // Collecting needs the current is_collect value, so it waits until the details
                // have loaded.
                if (goodDetail == null) {
                    return;
                }
                loadingDialog.show();
                collectGood();
                break;
            case R.id.duanxin:
                if (goodDetail == null) {
                    return;
                }
                // The smsto: scheme opens a messaging app addressed to the listing's phone number.
                Uri uri = Uri.parse("smsto:" + goodDetail.getE_tel());
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent);
                break;
            case R.id.dianhua:
                if (goodDetail == null) {
                    return;
                }
                // ACTION_DIAL only fills in the dialer, so the user still confirms the call, and
                // no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + goodDetail.getE_tel())));

                break;
            default:
                break;
        }
    }

    /**
     * Sends the token and e_id with type set to is_collect + 1, so a listing that is not collected
     * (0) sends 1 and a collected one (1) sends 2. The local state changes only after status 0,
     * and failures leave it as it was.
     */
    private void collectGood() {
        OkGo.<BaseResponse>post("https://apis.shop.example/Facility/collectSellFacility").params("token", PreferenceManager.getInstance().getToken())
                .params("e_id", e_id).params("type", (goodDetail.getIs_collect() + 1)).tag(this).execute(new JsonCallback<BaseResponse>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse> response) {
                loadingDialog.dismiss();
                if (response.body().getStatus() == 0) {
                    // XOR with 1 flips 0 to 1 and 1 to 0, mirroring the change the server just
                    // accepted.
                    int i = goodDetail.getIs_collect() ^ 1;
                    goodDetail.setIs_collect(i);

                    collectView.setChecked(goodDetail.getIs_collect() == 1);
                    tv_collect.setText(i == 1 ? "已收藏" : "收藏");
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

    @Override
    public int setLayoutId() {
        return R.layout.activity_good_detail;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }
}
