/*
 * Shows a spare-part detail screen: on start it shows a loading dialog and asks PeijianPresenter
 * for the part named by the p_id extra, and the presenter answers through the PeiJianContact.View
 * callbacks below. showInfo stores the part bean, fills the text fields, the banner and the list
 * of detail images, and the share, cart, buy and customer-service buttons do nothing until that
 * bean is set. The cart and buy-now buttons open one shared quantity popup, and the type field
 * records which of them opened it. Comment rows arrive in pages counted by the page field, which
 * showComment advances.
 */
package com.telbetia.module.peijian;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.DemoMessageHelper;
import com.telbetia.R;
import com.telbetia.adapter.HomeChildListAdapter;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.PeiJianInfoBean;
import com.telbetia.bean.PeijianCommentBean;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.PeiJianContact;
import com.telbetia.module.VideoActivity;
import com.telbetia.module.login.LoginActivity;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.message.KeFuChatActivity;
import com.telbetia.presenter.PeijianPresenter;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.SingleLineItemDecoration;
import com.telbetia.utils.SpaceItemDecoration;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.telbetia.view.AddGoodPop;
import com.telbetia.view.BannerImgLoad;
import com.telbetia.view.LoadingDialog;
import com.telbetia.view.SharePop;
import com.telbetia.view.ShopSettleSelectDialog;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class PeiJIanDetailActivity extends BaseActivity implements View.OnClickListener, PeiJianContact.View {

    /**
     * Set by the injection in setupActivityComponent; initView and initData call it directly, so
     * it has to be set before they run.
     */
    @Inject
    PeijianPresenter presenter;

    private BaseQuickAdapter<PeijianCommentBean, BaseViewHolder> baseQuickAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> imgAdapter;
    private TextView typeTag;
    private TextView goodName;
    private TextView money;
    private TextView scrib;
    private TextView return_info;
    private Banner banner;
    private ShopSettleSelectDialog selectDialog;
    private SharePop sharePop;
    private LoadingDialog loadingDialog;
    private AddGoodPop addGoodPop;
    private final int ADDTOCAR = 1;
    private final int BUYNOW = 2;
    /**
     * Holds ADDTOCAR or BUYNOW; onClick sets it just before showing addGoodPop, and the popup's
     * callback reads it to choose between cart and order.
     */
    private int type;

    /**
     * Part id from the launching intent; reused for the info request, the cart call, the share
     * link and the order screen.
     */
    private int p_id;


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        loadingDialog = new LoadingDialog(this, "");
        loadingDialog.show("加载中...");

        // Falls back to 0 when the intent carries no p_id extra.
        p_id = getIntent().getIntExtra("p_id",0);
        presenter.getPeijianInfo(p_id);
    }

    @Override
    protected void onDestroy() {
        // Releases the view that initView attached, before the activity itself is torn down.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initView() {

        presenter.attachView(this);

        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.to_car).setOnClickListener(this);
        findViewById(R.id.buy_now).setOnClickListener(this);
        findViewById(R.id.to_kefu).setOnClickListener(this);

        typeTag = findViewById(R.id.type);
        goodName = findViewById(R.id.name);
        return_info = findViewById(R.id.return_info);
        money = findViewById(R.id.money);
        scrib = findViewById(R.id.scrib);
        // Struck-through text for the scrib price, which showInfo fills only when the part's
        // status is 2.
        scrib.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        initPop();
        initBanner();
        initPingjia();
        initInfo();
    }

    private void initInfo() {

        RecyclerView infos = findViewById(R.id.infos);
        infos.addItemDecoration(new SpaceItemDecoration(AutoSizeUtils.dp2px(this, 10)));

        // Display width for every detail image: screen width minus 26dp of horizontal margin.
        int screenWidthOff = ScreenUtils.getScreenSize(this)[0] - AutoSizeUtils.dp2px(this, 26);

        imgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_peijian_img) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {

                String url = item;

                // Relative paths get the storage host prefixed; both http and https addresses pass
                // unchanged, since both start with "http".
                if (!url.startsWith("http")) {
                    url = "https://oss.shop.example/" + url;
                }

                final String loadUrl = url;
                // Tags the view with the address it is about to show, so a bitmap that arrives
                // after the holder was recycled for another row can be recognised.
                helper.getView(R.id.image).setTag(R.id.image, loadUrl);

                GlideApp.with(PeiJIanDetailActivity.this)
                        .asBitmap()
                        .load(url)
                        .placeholder(R.mipmap.no_data)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int imgWidth = resource.getWidth();
                                int imgHeight = resource.getHeight();

                                ImageView imageView = helper.getView(R.id.image);
                                // A mismatch means this holder now shows a different address, so
                                // the late bitmap is dropped instead of overwriting the newer
                                // image.
                                if (!loadUrl.equals(imageView.getTag(R.id.image))) {
                                    return;
                                }

                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

                                // Height keeps the aspect ratio, with the scale rounded to two
                                // decimals: width 1000 and a 300x200 bitmap give 1000/300 = 3.33,
                                // times 200 = 666.
                                layoutParams.height = new BigDecimal(screenWidthOff).divide(new BigDecimal(imgWidth), 2, RoundingMode.HALF_UP)
                                        .multiply(new BigDecimal(imgHeight))
                                        .intValue();
                                layoutParams.width = screenWidthOff;
                                imageView.setLayoutParams(layoutParams);
                                imageView.setImageBitmap(resource);

                            }
                        });

            }
        };
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the preview over the whole detail image list, starting at the tapped
                // image.
                preImg(imgAdapter.getData(), position);
            }
        });
        infos.setAdapter(imgAdapter);

    }

    private void initPingjia() {
        RecyclerView recyclerView = findViewById(R.id.pingjia_recycler);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.item_thin_gray_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Spacing in pixels handed to every comment row's media strip.
        int space = AutoSizeUtils.dp2px(this, 8);

        baseQuickAdapter = new BaseQuickAdapter<PeijianCommentBean, BaseViewHolder>(R.layout.item_good_pingjia) {
            @Override
            protected void convert(BaseViewHolder helper, PeijianCommentBean item) {

                String imgs = "";

                helper.setText(R.id.nickName, item.getU_name()).setText(R.id.time, item.getPc_time())
                        .setText(R.id.content, item.getPc_comment());

                // Only role 2 gets a level badge; u_lev indexes Constant.lv_img directly, so it
                // must lie within that array.
                boolean isShop = item.getU_role() == 2;
                if (isShop) {
                    helper.setImageResource(R.id.lv, Constant.lv_img[item.getU_lev()]);
                } else {
                    helper.setImageResource(R.id.lv, android.R.color.transparent);
                }

                setHead(item.getU_img(), helper.getView(R.id.head));

                if (!TextUtils.isEmpty(item.getPc_img())) {
                    imgs = item.getPc_img();
                }

                // A trailing comma is removed before the video is appended: pc_img "a.jpg,b.jpg,"
                // and pc_video "v.mp4" give "a.jpg,b.jpg,v.mp4".
                if (imgs.endsWith(",")) {
                    imgs = imgs.substring(0, imgs.length() - 1);
                }

                if (!TextUtils.isEmpty(item.getPc_video())) {
                    imgs = TextUtils.isEmpty(imgs) ? item.getPc_video() : imgs + "," + item.getPc_video();
                }

                // Rows with no media clear the strip and return here, before head and nickName
                // are registered for clicks.
                if (TextUtils.isEmpty(imgs)) {
                    ((RecyclerView) helper.getView(R.id.imgs)).setAdapter(null);
                    return;
                }

                // Media strip receives images and video together; the strip's click handler tells
                // them apart.
                setImageAdapter(helper.getView(R.id.imgs), imgs, space);

                // Registers head and nickName for the child-click listener below, which opens the
                // commenter's page.
                helper.setNestView(R.id.head, R.id.nickName);
            }
        };
        baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a stale position, so the click is ignored then.
                PeijianCommentBean peijianCommentBean = baseQuickAdapter.getItem(position);
                if (peijianCommentBean == null) {
                    return;
                }
                // Passes whether the commenter has role 2, together with their user id.
                toUserActivity(peijianCommentBean.getU_role() == 2, peijianCommentBean.getU_id());
            }
        });
        recyclerView.setAdapter(baseQuickAdapter);

    }

    private void initBanner() {
        banner = findViewById(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new BannerImgLoad());
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(null);
        //设置轮播动画
        banner.setBannerAnimation(Transformer.Default);
        //是否自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(1500);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
    }

    private void setImageAdapter(RecyclerView imgs, String str, int space) {

        // Each comma-separated segment becomes one strip item, e.g. "a.jpg,v.mp4" gives two items.
        final HomeChildListAdapter homeChildListAdapter = new HomeChildListAdapter(Arrays.asList(str.split(",")));

        // Strip views are recycled between rows, so the spacing decoration is added only the first
        // time; adding it on every bind would stack the spacing.
        if (imgs.getItemDecorationCount() == 0) {
            imgs.addItemDecoration(new SingleLineItemDecoration(space));
        }
        imgs.setAdapter(homeChildListAdapter);
        homeChildListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Util.isImg picks the preview; requireNonNull throws if the adapter returns no
                // item for this position.
                if (Util.isImg(Objects.requireNonNull(homeChildListAdapter.getItem(position)))) {
                    // Images are previewed one at a time, not as a gallery of the whole strip.
                    ArrayList<String> preImgs = new ArrayList<>(1);
                    preImgs.add(homeChildListAdapter.getData().get(position));
                    preImg(preImgs,0);
                } else {
                    Intent intent = new Intent(PeiJIanDetailActivity.this, VideoActivity.class);
                    // Anything not recognised as an image is played as a video, with the storage
                    // host prefixed to its path.
                    intent.putExtra("url", "https://oss.shop.example/" + homeChildListAdapter.getData().get(position));
                    startActivity(intent);
                }
            }

        });
    }

    private void initPop() {
        selectDialog = new ShopSettleSelectDialog(this);
        selectDialog.setClickListener(new ShopSettleSelectDialog.ClickListener() {
            @Override
            public void settle() {
                // Settling goes to MainActivity with the toCar extra, sets the toCar1 preference
                // as well, and then finishes this screen.
                Intent intent = new Intent(PeiJIanDetailActivity.this, MainActivity.class);
                intent.putExtra("toCar", true);
                PreferenceManager.getInstance().putBoolean("toCar1", true);
                startActivity(intent);
                finish();
            }
        });

        sharePop=new SharePop(this);

        addGoodPop = new AddGoodPop(new AddGoodPop.ClickListener() {
            @Override
            public void click(int num) {
                // ADDTOCAR shows the loading dialog and adds num items through the presenter,
                // which answers with addCarSuccess or showError; otherwise the id and quantity go
                // to the order confirmation screen.
                if (type == 1) {
                    loadingDialog.show();
                    presenter.addCar(p_id, num);
                } else {
                    Intent intent = new Intent(PeiJIanDetailActivity.this, MakeSureOrderActivity.class);
                    intent.putExtra("p_id", p_id);
                    intent.putExtra("p_num", num);
                    startActivity(intent);
                }
            }
        }, this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                if (peiJianInfoBean!=null){

                    // Share image is the first comma-separated entry of p_imgs, or the whole
                    // string when it has no comma.
                    String url=peiJianInfoBean.getP_imgs().split(",")[0];

                    if (!url.startsWith("http")) {
                        url = "https://oss.shop.example/" + url;
                    }

                    sharePop.show(getWindow().getDecorView(),       "http://pages.shop.example/page/share/partsDetails.html?p_id="+p_id,url,peiJianInfoBean.getP_name());
                    sharePop.setDescribe(peiJianInfoBean.getP_title());
                }
                break;
            case R.id.to_car:
                if (peiJianInfoBean==null){
                    return;
                }
                // An empty stored token means nobody is logged in, so the login screen opens
                // instead of the quantity popup.
                if (TextUtils.isEmpty(PreferenceManager.getInstance().getToken())) {
                    ToastUtil.showText("请先注册登录后再使用该功能");
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                type = ADDTOCAR;
                addGoodPop.show(getWindow().getDecorView());
                break;
            case R.id.buy_now:
                if (peiJianInfoBean==null){
                    return;
                }
                if (TextUtils.isEmpty(PreferenceManager.getInstance().getToken())) {
                    ToastUtil.showText("请先注册登录后再使用该功能");
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                type = BUYNOW;
                addGoodPop.show(getWindow().getDecorView());
                break;
            case R.id.to_kefu:
                if (peiJianInfoBean==null){
                    return;
                }

                final Intent intent = new IntentBuilder(this).setTargetClass(KeFuChatActivity.class)
                        .setVisitorInfo(DemoMessageHelper.createVisitorInfo())
                        .setServiceIMNumber("kefuim")
                        .setTitleName("配件询价")
                        .setShowUserNick(true)
                        .build();
                // The whole part bean goes to the chat screen under the "good" extra.
                intent.putExtra("good",peiJianInfoBean);
                startActivity(intent);
                break;
        }
    }


    /**
     * Comment page counter, starting at 1; showComment advances it after each page it receives.
     */
    private int page = 1;

    @Override
    public void showError(String msg) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        ToastUtil.showText(msg);

        // Only later pages have a load-more in progress to mark as failed.
        if (page != 1) {
            baseQuickAdapter.loadMoreFail();
        }
    }


    @Override
    public void showBanner(final List<String> strings) {
        banner.setImages(strings);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String url = strings.get(position);

                // Paths ending in mp4 are played as video with the storage host prefixed; other
                // entries go to the image preview as they are.
                if (url.endsWith("mp4")) {
                    preVideo("https://oss.shop.example/" + url);
                } else {
                    ArrayList<String> preImgs = new ArrayList<>();
                    preImgs.add(url);
                    preImg(preImgs, 0);
                }
            }
        });
        banner.start();
    }

    private PeiJianInfoBean peiJianInfoBean;

    @Override
    public void showInfo(PeiJianInfoBean bean) {
        peiJianInfoBean=bean;

        typeTag.setText(bean.getAg_name());

        SpannableString spannableString = new SpannableString(bean.getAg_name() + "     " + bean.getP_name());

        // Hides the category text and the five spaces at the front of the name, so the visible
        // name starts after a blank gap as wide as the tag: "ABC" and "X" give "ABC     X", with
        // indices 0-7 transparent.
        spannableString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, bean.getAg_name().length() + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        goodName.setText(spannableString);

        money.setText("￥ " + bean.getP_money());

        // The struck-through price is shown only for status 2; for other statuses the field keeps
        // whatever text it had.
        if (bean.getP_status() == 2) {
            scrib.setText(bean.getP_scrib());
        }

        return_info.setText(bean.getP_buynum() + "人购买 " + bean.getP_praise() + "%好评");

        showBanner(Arrays.asList(bean.getP_imgs().split(",")));

        // Detail images are replaced only when p_html is non-empty; otherwise the list keeps its
        // previous data.
        if (!TextUtils.isEmpty(bean.getP_html())){
            imgAdapter.setNewData(Arrays.asList(bean.getP_html().split(",")));
        }

        // Gives the quantity popup the part it sells, so it works only after info has loaded.
        addGoodPop.setGoodInfo(bean);

    }

    @Override
    public void showComment(List<PeijianCommentBean> data) {
        // Page 1 replaces the list; later pages are appended, and a page with fewer than 20 rows
        // ends load-more.
        if (page == 1) {
            baseQuickAdapter.setNewData(data);
        } else {
            baseQuickAdapter.addData(data);
            if (data.size() < 20) {
                baseQuickAdapter.loadMoreEnd();
            } else {
                baseQuickAdapter.loadMoreComplete();
            }
        }
        page++;
    }

    @Override
    public void initComplete() {
        // Called once the presenter has finished loading, closing the dialog opened in initData.
        loadingDialog.dismiss();
    }

    @Override
    public void addCarSuccess() {

        loadingDialog.dismiss();

        // After the cart call succeeds, offers the settle dialog, whose settle action goes to the
        // cart in MainActivity.
        selectDialog.show();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_pei_jian_detail;
    }
}
