/*
 * Shows a shop screen for parts: an auto-playing banner, up to two ad images and a paged goods
 * list with pull-to-refresh, all inside a nested scroll view. The injected presenter is attached
 * in initView and detached in onDestroy. In between, it reports results back through showBanner,
 * showAd, showGoods, initSuccess and showError. The page field is shared by refresh, load-more and
 * showGoods: refresh and ad type 11 reset it to 1, load-more requests its current value, and every
 * showGoods call advances it. Clicks on ads are routed by a type code to other screens or handled
 * in place.
 */
package com.telbetia.module.peijian;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telbetia.DemoMessageHelper;
import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.CommonBannerBean;
import com.telbetia.bean.GoodsChooseBean;
import com.telbetia.callback.BannerClickListener;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.ShopContact;
import com.telbetia.module.VideoActivity;
import com.telbetia.module.WebViewActivity;
import com.telbetia.module.article.ArticleDetailActivity;
import com.telbetia.module.article.ArticleListActivity;
import com.telbetia.module.good.GoodDetailActivity;
import com.telbetia.module.good.GoodListActivity;
import com.telbetia.module.good.GoodZuDetailActivity;
import com.telbetia.module.good.ZuGoodListActivity;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.message.KeFuChatActivity;
import com.telbetia.module.zx.EngineerActivity;
import com.telbetia.module.zx.ZiXunListActivity;
import com.telbetia.presenter.ShopPresenter;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.SpaceItemDecoration;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.telbetia.view.LoadingDialog;
import com.telbetia.view.SharePop;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Acts both as the ShopContact view that receives presenter callbacks and as the click handler for
 * the share, cart, service and ad views wired up in initView.
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener, ShopContact.View {

    /**
     * Set by ShopActivity_MembersInjector during setupActivityComponent and null until then, so no
     * presenter call may come earlier.
     */
    @Inject
    ShopPresenter presenter;
    private SwipeRefreshLayout swip;
    private ImageView ad1;
    private ImageView ad2;
    private View ads;
    private LinearLayout to_car;
    private LinearLayout to_kefu;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<GoodsChooseBean, BaseViewHolder> baseQuickAdapter;
    private View error_net;
    private SharePop sharePop;
    private LoadingDialog loadingDialog;
    private View no_data;
    /**
     * Next page to display. It starts at 1, is reset to 1 before a full reload and is incremented
     * after each batch reaches showGoods, so load-more always asks for the page after the last one
     * shown.
     */
    private int page = 1;
    /**
     * Receives the banner list in showBanner, so click positions map to the same beans the banner
     * displays.
     */
    private BannerClickListener bannerClickListener;
    private Banner banner;
    /**
     * Ad entries from showAd, null until that call; adClick reads index 0 or 1 from it.
     */
    private List<CommonBannerBean> adbeans;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the activity component on top of the app-wide one and injects this activity,
        // which fills presenter.
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected void initData() {
        // loadingDialog is created at the end of initView, so this relies on initView having run
        // first; initSuccess or showError dismisses it.
        loadingDialog.show();
        presenter.initGoods();
    }

    @Override
    protected void onDestroy() {
        // Undoes the attachView from initView before the activity is torn down.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Attached first so the presenter already has its view when any load starts.
        presenter.attachView(this);

        findViewById(R.id.share).setOnClickListener(this);

        to_car = findViewById(R.id.to_car);
        to_car.setOnClickListener(this);
        to_kefu = findViewById(R.id.to_kefu);
        to_kefu.setOnClickListener(this);
        swip = (SwipeRefreshLayout) findViewById(R.id.swip);
        swip.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging: with page 1, showGoods replaces the list instead of
                // appending to it.
                page = 1;
                presenter.initGoods();
            }
        });
        ads = findViewById(R.id.ads);
        ad1 = findViewById(R.id.ad1);
        ad2 = findViewById(R.id.ad2);
        ad1.setOnClickListener(this);
        ad2.setOnClickListener(this);
        initSharePop();
        initBanner();
        initList();
        loadingDialog = new LoadingDialog(this, "加载中...");
    }

    private void initList() {
        recyclerView = findViewById(R.id.recyclerView);
        // A 1.5dp gap between items, converted to pixels for this device's density.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(AutoSizeUtils.dp2px(this, 1.5f));
        recyclerView.addItemDecoration(itemDecoration);
        baseQuickAdapter = new BaseQuickAdapter<GoodsChooseBean, BaseViewHolder>(R.layout.item_peijian_shop) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsChooseBean item) {

                SpannableString nameString = new SpannableString(item.getP_goodpos() + "     " + item.getP_name());
                // Color 0 is fully transparent, so the type label and the five spaces after it
                // still take up room but cannot be seen; the label is shown visibly in the type
                // view instead. For example, type "ABC" hides characters 0 to 7.
                nameString.setSpan(new ForegroundColorSpan(0), 0, item.getP_goodpos().length() + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                helper.setText(R.id.type, item.getP_goodpos());
                SpannableString priceString;
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#FF0300"));
                // Status 2 shows the current price followed by a grey, struck-through, 9sp
                // reference price; any other status shows only the current price.
                if (item.getP_status() == 2) {
                    priceString = new SpannableString("¥ " + item.getP_money() + "    " + item.getP_scrib());
                    ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#939393"));
                    // The first money length + 3 characters get the bold, red, 14sp style. For
                    // money "99.00" that is indices 0 to 7: the currency sign, its space, the
                    // amount and one following space.
                    priceString.setSpan(new StyleSpan(Typeface.BOLD), 0, item.getP_money().length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    priceString.setSpan(colorSpan1, 0, item.getP_money().length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // The reference price is located from the end of the string using its own
                    // length, so the width of the separator does not affect it.
                    priceString.setSpan(colorSpan2, priceString.length() - item.getP_scrib().length(), priceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    priceString.setSpan(new StrikethroughSpan(), priceString.length() - item.getP_scrib().length(),
                            priceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    priceString.setSpan(new AbsoluteSizeSpan(9, true), priceString.length() - item.getP_scrib().length(),
                            priceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    priceString.setSpan(new AbsoluteSizeSpan(14, true), 0,
                            item.getP_money().length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.price, priceString);
                } else {
                    priceString = new SpannableString("¥ " + item.getP_money());
                    priceString.setSpan(new StyleSpan(Typeface.BOLD), 0, priceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    priceString.setSpan(new AbsoluteSizeSpan(14, true), 0, priceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    priceString.setSpan(colorSpan1, 0, priceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                String imgUrl;
                // Logos that already start with "http" are used as they are; any other value is
                // treated as a path under the fixed file host.
                if (item.getP_logo().startsWith("http")) {
                    imgUrl = item.getP_logo();
                } else {
                    imgUrl = "https://files.example/" + item.getP_logo();
                }
                // Decoded at 300x300 and kept in the disk cache only, so rows scrolled back into
                // view reload from disk rather than from memory.
                GlideApp.with(ShopActivity.this)
                        .load(imgUrl)
                        .placeholder(R.mipmap.no_data)
                        .override(300, 300)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.peijian_img));
                // The price is set here for both status branches.
                helper.setText(R.id.name, nameString)
                        .setText(R.id.price, priceString);
                helper.setText(R.id.return_info, item.getP_buynum() + "人购买 " + item.getP_praise() + "%好评");

            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ShopActivity.this, PeiJIanDetailActivity.class);
                // The bean is looked up by adapter position in the current data list, so the
                // position must fall within the loaded items.
                intent.putExtra("p_id", baseQuickAdapter.getData().get(position).getP_id());
                startActivity(intent);
            }
        });
        // The shared empty layout holds both a no-data view and a network-error view; showGoods
        // decides which one is visible.
        View view = LayoutInflater.from(this).inflate(R.layout.list_no_data, recyclerView, false);
        error_net = view.findViewById(R.id.error_net);
        no_data = view.findViewById(R.id.no_data);
        baseQuickAdapter.setEmptyView(view);
        // Kept off until showGoods receives an empty first page, so the empty view does not flash
        // during the first load.
        baseQuickAdapter.isUseEmpty(false);
        baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page already points past the last batch shown, because showGoods increments it
                // after every delivery.
                presenter.getGoods(page);
            }
        }, recyclerView);
        recyclerView.setAdapter(baseQuickAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // IDLE：静止状态
                        if (!isFinishing() && !isDestroyed()) {
                            // Resumed only while the activity is alive, because Glide rejects
                            // loads for a destroyed activity.
                            GlideApp.with(ShopActivity.this).resumeRequests();
                        }
                        break;
                    // This case has no break, so DRAGGING falls through to SETTLING and also
                    // pauses image loading until the list goes idle.
                    case 1:
                        // DRAGGING：正在被外部拖拽

                    case 2:
                        // SETTLING：正在状态转移
                        GlideApp.with(ShopActivity.this).pauseRequests();
                        break;
                }
            }
        });
        ((NestedScrollView) findViewById(R.id.nestScrollView)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                // Fires when the viewport bottom comes within 400px of the list's bottom. For
                // example, height 1800 plus scrollY 1000 gives 2800, which exceeds 3100 - 400 =
                // 2700, so load-more is enabled.
                if (nestedScrollView.getMeasuredHeight() + nestedScrollView.getScrollY() > recyclerView.getBottom() - 400) {
                    // Turns load-more back on after showGoods switched it off with
                    // disableLoadMoreIfNotFullPage.
                    baseQuickAdapter.setEnableLoadMore(true);
                }
            }
        });
    }

    private void initBanner() {
        banner = findViewById(R.id.banner);
        //设置banner样式

        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The banner's image paths are CommonBannerBean objects, not URLs; any other path
                // type leaves the view untouched.
                if (path instanceof CommonBannerBean) {
                    CommonBannerBean bean = (CommonBannerBean) path;
                    // Type 15 entries are loaded as bitmaps so that Util.addVideoMask can be
                    // applied before display; other types load straight into the view.
                    if (bean.getBa_type2() == 15) {
                        Glide.with(context)
                                .asBitmap()
                                .load("https://files.example/" + bean.getBa_img())
                                .placeholder(R.mipmap.no_data)
                                .centerCrop()
                                .into(new ImageViewTarget<Bitmap>(imageView) {
                                    @Override
                                    protected void setResource(@Nullable Bitmap resource) {
                                        // A null bitmap leaves the placeholder in place.
                                        if (resource == null) {
                                            return;
                                        }
                                        imageView.setImageBitmap(Util.addVideoMask(resource));
                                    }
                                });
                    } else {
                        Glide.with(context)
                                .load("https://files.example/" + bean.getBa_img())
                                .placeholder(R.mipmap.no_data)
                                .centerCrop()
                                .into(imageView);
                    }
                }

            }
        });
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(null);
        //设置轮播动画
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(1500);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        // Created here with no entries; showBanner supplies the list later.
        bannerClickListener = new BannerClickListener(this);
        banner.setOnBannerListener(bannerClickListener);
    }

    private void initSharePop() {
        sharePop = new SharePop(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                // Opens the share popup anchored to the window's root view.
                sharePop.show(getWindow().getDecorView(), "http://pages.example/page/share/shopIndex.html", null, "示例店铺");
                break;
            case R.id.ad1:
                // ad1 and ad2 map to entries 0 and 1 of adbeans.
                adClick(0);
                break;
            case R.id.ad2:
                adClick(1);
                break;
            case R.id.to_car:
                // Goes back to the main screen with the toCar flag set and finishes this screen,
                // so it is not left on the back stack.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("toCar", true);
                startActivity(intent);
                finish();
                break;
            case R.id.to_kefu:
                // Opens the customer-service chat with visitor info and a fixed service account
                // and title.
                startActivity(new IntentBuilder(this)
                        .setTargetClass(KeFuChatActivity.class)
                        .setVisitorInfo(DemoMessageHelper.createVisitorInfo())
                        .setServiceIMNumber("kefuim")
                        .setTitleName("配件询价")
                        .setShowUserNick(true)
                        .build());
                break;
        }
    }

    private void adClick(int index) {
        Intent intent1 = null;
        // adbeans is set only by showAd, which makes the ads visible, and ad2 is hidden when the
        // list has just one entry.
        CommonBannerBean bean = adbeans.get(index);
        // The type code picks the target. Types that carry an id in ba_url parse it with
        // Integer.valueOf, which throws NumberFormatException for non-numeric text. Unknown codes
        // leave intent1 null, so nothing starts.
        switch (bean.getBa_type2()) {
            case 1:
                intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("url", bean.getBa_url());
                break;
            case 3:
                intent1 = new Intent(this, PeiJIanDetailActivity.class);
                intent1.putExtra("p_id", Integer.valueOf(bean.getBa_url()));
                //配件
                break;
            case 4:
                intent1 = new Intent(this, EngineerActivity.class);
                intent1.putExtra("u_id", Integer.valueOf(bean.getBa_url()));
                break;
            case 5:
                //咨询详情
                intent1 = new Intent(this, ArticleDetailActivity.class);
                intent1.putExtra("tp_id", Integer.valueOf(bean.getBa_url()));
                break;
            case 6:
                //二手商品详情
                intent1 = new Intent(this, GoodDetailActivity.class);
                intent1.putExtra("e_id", Integer.valueOf(bean.getBa_url()));
                break;
            case 7:
                //租赁商品详情
                intent1 = new Intent(this, GoodZuDetailActivity.class);
                intent1.putExtra("el_id", Integer.valueOf(bean.getBa_url()));
                break;
            case 8:
                //商品列表
                intent1 = new Intent(this, GoodListActivity.class);
                break;
            case 9:
                intent1 = new Intent(this, ZuGoodListActivity.class);
                break;
            case 10:
                intent1 = new Intent(this, ArticleListActivity.class);
                break;
            case 11:
                //配件
                page = 1;
                swip.setRefreshing(true);
                presenter.initGoods();
                break;
            case 12:
                intent1 = new IntentBuilder(this)
                        .setTargetClass(KeFuChatActivity.class)
                        .setVisitorInfo(DemoMessageHelper.createVisitorInfo())
                        .setServiceIMNumber("kefuim")
                        .setTitleName("配件询价")
                        .setShowUserNick(true)
                        .build();
                break;
            case 13:
                //图片
                ArrayList<String> images = new ArrayList<>(1);
                images.add(bean.getBa_img());
                // Opens the ad's own image in the image viewer at position 0.
                preImg(images, 0);
                break;
            case 14:
                intent1 = new Intent(this, ZiXunListActivity.class);
                break;
            case 15:
                intent1 = new Intent(this, VideoActivity.class);
                // ba_url is joined to the fixed file host to form the video address.
                intent1.putExtra("url", "https://files.example/" + bean.getBa_url());
                break;
        }
        // Types 11 and 13 act in place and leave intent1 null.
        if (intent1 != null) {
            startActivity(intent1);
        }
    }

    @Override
    public void showError(String msg) {
        // Also stops the pull-refresh spinner.
        loadingDialog.dismiss();
        swip.setRefreshing(false);
        // page is left unchanged, so the next load-more asks for the same page number again.
        ToastUtil.showText(msg);
    }

    @Override
    public void showBanner(List<CommonBannerBean> beans) {
        // The beans themselves serve as image paths for the loader set in initBanner.
        banner.setImages(beans);
        bannerClickListener.setCommonBannerBeans(beans);
        // Called after setImages so the banner starts with the new list.
        banner.start();
    }

    @Override
    public void showGoods(List<GoodsChooseBean> beans) {
        // Page 1 replaces all data; later pages append. An empty first page switches on the
        // no-data view and hides the network-error view.
        if (page == 1) {
            if (beans.isEmpty()) {
                no_data.setVisibility(View.VISIBLE);
                error_net.setVisibility(View.GONE);
                baseQuickAdapter.isUseEmpty(true);
            }
            baseQuickAdapter.setNewData(beans);
            // Switches load-more off when the first page does not fill the screen; the scroll
            // listener in initList turns it back on near the bottom.
            baseQuickAdapter.disableLoadMoreIfNotFullPage();
        } else {
            baseQuickAdapter.addData(beans);
            // A batch of fewer than 20 items is treated as the last page. For example, 12 items
            // end loading, while exactly 20 leave it open for the next request.
            if (beans.size() < 20) {
                baseQuickAdapter.loadMoreEnd();
            } else {
                baseQuickAdapter.loadMoreComplete();
                baseQuickAdapter.disableLoadMoreIfNotFullPage();
            }
        }
        // Incremented even for an empty or short batch, so page always names the next page to
        // request.
        page++;
    }

    @Override
    public void showAd(List<CommonBannerBean> beans) {
        this.adbeans = beans;
        // An empty list leaves the ads area as it was and stores the empty list.
        if (!beans.isEmpty()) {
            ads.setVisibility(View.VISIBLE);
            CommonBannerBean bean = beans.get(0);
            GlideApp.with(this)
                    .load("https://files.example/" + bean.getBa_img())
                    .centerCrop()
                    .into(ad1);
            // With a single entry ad2 is hidden, so adClick(1) cannot be reached.
            if (beans.size() == 1) {
                ad2.setVisibility(View.GONE);
            } else {
                bean = beans.get(1);
                GlideApp.with(this)
                        .load("https://files.example/" + bean.getBa_img())
                        .centerCrop()
                        .into(ad2);
            }
        }
    }

    @Override
    public void initSuccess() {
        loadingDialog.dismiss();
        // Stops the spinner only if a pull-to-refresh or an ad of type 11 started it.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
        }
    }
}
