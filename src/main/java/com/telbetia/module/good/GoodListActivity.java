/*
 * Shows a filterable, paged list of goods and hands every query to the injected presenter, which
 * answers through the view callbacks below. Filter state lives in fields, where -1 (or an empty
 * year string) means no filter. The type, brand, area and screen popups and the search box each
 * update their part, reset page to 1, turn on the refresh spinner and query again. showGoods uses
 * whether the spinner is on to choose between replacing and appending results, and it advances
 * page after each success, so load-more asks for the next page.
 */
package com.telbetia.module.good;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.EquipmentTypeBean;
import com.telbetia.bean.GoodBean;
import com.telbetia.bean.LianDongBean;
import com.telbetia.bean.PinpaiBean;
import com.telbetia.bean.ScreenBean;
import com.telbetia.bean.ZuGoodBean;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.GoodListContact;
import com.telbetia.presenter.GoodListPresenter;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.TopMiddleDecoration;
import com.telbetia.utils.Util;
import com.telbetia.view.GoodAreaPop;
import com.telbetia.view.GoodPinpaiPop;
import com.telbetia.view.GoodScreenPop;
import com.telbetia.view.GoodTypePop;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 物品列表页
 */
public class GoodListActivity extends BaseActivity implements View.OnClickListener, GoodListContact.View {

    /**
     * Set by the Dagger member injector in setupActivityComponent; initView then attaches this
     * activity as the presenter's view.
     */
    @Inject
    GoodListPresenter presenter;
    private TextView good_searchView, screen, pinpai, type, area;
    private GoodTypePop goodTypePop;
    private GoodPinpaiPop goodPinpaiPop;
    private GoodScreenPop goodScreenPop;
    private GoodAreaPop goodAreaPop;
    private View selection;
    private BaseQuickAdapter<GoodBean, BaseViewHolder> goodAdapter;
    private SwipeRefreshLayout swip;
    private View error_net, no_data;
    private LoadingDialog loadingDialog;
    private EquipmentTypeBean equipmentTypeBean;
    /**
     * keyword stays null until the first keyboard search; the year bounds are strings and are set
     * to an empty string when the screen popup clears them.
     */
    private String keyword, year_min, year_max;
    //设备类型id
    private int et_id = -1;
    //品牌id
    private int b_id = -1;
    /**
     * Province and city ids from the area popup; -1 means any area.
     */
    private int pro_id = -1;
    private int city_id = -1;
    /**
     * Seller role and status filters from the screen popup, already shifted to start at 1; -1
     * means unset.
     */
    private int u_b_role = -1;
    private int e_status = -1;
    /**
     * Range bounds from the screen popup, where -1 marks no bound; the tonnage and price maximums
     * are doubles while their minimums are ints.
     */
    private int hour_min = -1;
    private int hour_max = -1;
    private int ton_min = -1;
    private double ton_max = -1;
    private int price_min = -1;
    private double price_max = -1;
    /**
     * Page to request next, starting at 1; each fresh query resets it to 1 and showGoods
     * increments it after every successful load.
     */
    private int page = 1;

    @Override
    public int setLayoutId() {
        return R.layout.activity_good_list;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        // Closed again by initComplete or showError.
        loadingDialog.show();
        // With the spinner on, showGoods treats the first result as a replacement rather than an
        // append.
        swip.setRefreshing(true);
        presenter.initGoodsInfo();
        presenter.getGoods(et_id, b_id, pro_id, city_id, u_b_role, e_status, keyword, hour_min, hour_max, year_min, year_max, ton_min, ton_max, price_min, price_max, page);
    }

    @Override
    protected void initView() {
        presenter.attachView(this);
        findViewById(R.id._back).setOnClickListener(this);
        good_searchView = findViewById(R.id.good_searchView);
        good_searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action runs a query, with the keyword read from the box
                // at that moment; returning false lets the default editor handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hindSoft();
                    keyword = good_searchView.getText().toString();
                    page = 1;
                    swip.setRefreshing(true);
                    presenter.getGoods(et_id, b_id, pro_id, city_id, u_b_role, e_status, keyword, hour_min, hour_max, year_min, year_max, ton_min, ton_max, price_min, price_max, page);
                }
                return false;
            }
        });
        findViewById(R.id.good_release).setOnClickListener(this);
        selection = findViewById(R.id.selection);
        pinpai = findViewById(R.id.pinpai);
        selection = findViewById(R.id.selection);
        pinpai.setOnClickListener(this);
        type = findViewById(R.id.type);
        type.setOnClickListener(this);
        area = findViewById(R.id.area);
        area.setOnClickListener(this);
        screen = findViewById(R.id.screen);
        screen.setOnClickListener(this);
        initGoodList();
        initPops();
    }

    /**
     * 初始化筛选弹窗
     */
    private void initPops() {
        loadingDialog = new LoadingDialog(this, "");
        // Choosing a type, or null for all types, keeps the bean and its id and queries again from
        // page 1; dismissing the popup turns the label that onClick made blue back to gray.
        goodTypePop = new GoodTypePop(new GoodTypePop.ClickListener() {
            @Override
            public void click(EquipmentTypeBean typeBean) {
                equipmentTypeBean = typeBean;
                if (typeBean == null)
                    et_id = -1;
                else
                    et_id = typeBean.getEt_id();
                page = 1;
                swip.setRefreshing(true);
                presenter.getGoods(et_id, b_id, pro_id, city_id, u_b_role, e_status, keyword, hour_min, hour_max, year_min, year_max, ton_min, ton_max, price_min, price_max, page);
            }

            @Override
            public void dismiss() {
                type.setTextColor(getResources().getColor(R.color.gray_9));
            }
        }, this);
        // Same pattern for brands: null clears b_id to -1.
        goodPinpaiPop = new GoodPinpaiPop(new GoodPinpaiPop.ClickListener() {
            @Override
            public void click(PinpaiBean pinpaiBean) {
                if (pinpaiBean == null)
                    b_id = -1;
                else
                    b_id = pinpaiBean.getB_id();
                page = 1;
                swip.setRefreshing(true);
                presenter.getGoods(et_id, b_id, pro_id, city_id, u_b_role, e_status, keyword, hour_min, hour_max, year_min, year_max, ton_min, ton_max, price_min, price_max, page);
            }

            @Override
            public void dismiss() {
                pinpai.setTextColor(getResources().getColor(R.color.gray_9));
            }
        }, this);
        goodAreaPop = new GoodAreaPop(new GoodAreaPop.ClickListener() {
            @Override
            public void click(LianDongBean.ResultBean.ChileBeanX chileBeanX) {
                // A null area clears both province and city; otherwise both ids come from the
                // chosen child entry.
                if (chileBeanX == null) {
                    pro_id = -1;
                    city_id = -1;
                } else {
                    pro_id = chileBeanX.getP_id();
                    city_id = chileBeanX.getR_id();
                }
                page = 1;
                swip.setRefreshing(true);
                presenter.getGoods(et_id, b_id, pro_id, city_id, u_b_role, e_status, keyword, hour_min, hour_max, year_min, year_max, ton_min, ton_max, price_min, price_max, page);
            }

            @Override
            public void dismiss() {
                area.setTextColor(getResources().getColor(R.color.gray_9));
            }
        }, this);
        goodScreenPop = new GoodScreenPop(new GoodScreenPop.ClickListener() {
            @Override
            public void sure(ScreenBean.HourBean hourBean, ScreenBean.YearBean yearBean, ScreenBean.TonBean tonBean, ScreenBean.PriceBean priceBean, int type, int status) {
                // Each range the popup returns as null goes back to its unset marker, so the query
                // drops that bound.
                if (hourBean != null) {
                    hour_min = hourBean.getMin();
                    hour_max = hourBean.getMax();
                } else {
                    hour_min = -1;
                    hour_max = -1;
                }
                if (yearBean != null) {
                    year_max = yearBean.getMax();
                    year_min = yearBean.getMin();
                } else {
                    year_min = "";
                    year_max = "";
                }
                if (tonBean != null) {
                    ton_max = tonBean.getMax();
                    ton_min = tonBean.getMin();
                } else {
                    ton_max = -1;
                    ton_min = -1;
                }
                if (priceBean != null) {
                    price_max = priceBean.getMax();
                    price_min = priceBean.getMin();
                } else {
                    price_max = -1;
                    price_min = -1;
                }
                // The popup index starts at 0 and the filter value at 1. For example, type = 0 sends
                // u_b_role = 1, which the list shows as "个人". -1 means no choice.
                if (type != -1)
                    u_b_role = type + 1;
                else
                    u_b_role = -1;
                // Same shift as above: status = 1 sends e_status = 2.
                if (status != -1)
                    e_status = status + 1;
                else
                    e_status = -1;
                page = 1;
                swip.setRefreshing(true);
                presenter.getGoods(et_id, b_id, pro_id, city_id, u_b_role, e_status, keyword, hour_min, hour_max, year_min, year_max, ton_min, ton_max, price_min, price_max, page);
            }

            @Override
            public void dismiss() {
                screen.setTextColor(getResources().getColor(R.color.gray_9));
            }

            @Override
            public void sureZu(ScreenBean.YearBean yearBean, ScreenBean.TonBean tonBean, ScreenBean.Price2Bean price2Bean, int i) {

            }
        }, this, false);
    }

    /**
     * 初始化列表
     */
    private void initGoodList() {
        swip = findViewById(R.id.swip);
        swip.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // A pull gesture turns the spinner on by itself, so only page needs resetting here;
        // showGoods then replaces the list.
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.getGoods(et_id, b_id, pro_id, city_id, u_b_role, e_status, keyword, hour_min, hour_max, year_min, year_max, ton_min, ton_max, price_min, price_max, page);
            }
        });
        RecyclerView goodList = findViewById(R.id.goodList);
        // Adds a 7dp gap between items.
        goodList.addItemDecoration(new TopMiddleDecoration(AutoSizeUtils.dp2px(this, 7)));
        goodAdapter = new BaseQuickAdapter<GoodBean, BaseViewHolder>(R.layout.item_good) {
            @Override
            protected void convert(BaseViewHolder helper, GoodBean item) {
                // Only the first of a comma-separated image list is shown, for example
                // "a.jpg,b.jpg" gives "a.jpg"; a value without a comma is used whole.
                String url = "";
                if (item.getE_imgs().contains(","))
                    url = item.getE_imgs().substring(0, item.getE_imgs().indexOf(","));
                else
                    url = item.getE_imgs();
                // BaseViewHolder.setGone shows the status view only when e_status is 2 and hides
                // it otherwise.
                helper.setGone(R.id.status, item.getE_status() == 2);
                url = Util.convertImagePath(url);
                GlideApp.with(GoodListActivity.this)
                        .load(url)
                        .centerCrop()
                        .placeholder(R.mipmap.no_data)
                        .into((ImageView) helper.getView(R.id.good_img));
                // Role 1 is labelled "个人" with one background; every other role value is labelled
                // "商家" with the other.
                helper.setText(R.id.good_price, getSpanString(item.getE_price()))
                        .setText(R.id.good_type, item.getU_b_role() == 1 ? "个人" : "商家")
                        .setBackgroundRes(R.id.good_type, item.getU_b_role() == 1 ? R.drawable.good_type_bg : R.drawable.good_type_bg1)
                        .setText(R.id.good_name, item.getB_name() + item.getE_model())
                        .setText(R.id.good_info, item.getE_time() + " | " + item.getE_hour() + "小时 | " + item.getPro_name() + " " + item.getCity_name())
                        .setText(R.id.good_release_time, item.getE_up_time());
            }
        };
        // The empty layout holds both the no-data and network-error views; showGoods and
        // showGoodError pick which one is visible.
        View inflate = LayoutInflater.from(this).inflate(R.layout.list_no_data, goodList, false);
        error_net = inflate.findViewById(R.id.error_net);
        no_data = inflate.findViewById(R.id.no_data);
        goodAdapter.setEmptyView(inflate);
        // Kept off so the empty view does not appear before the first response; it is switched on
        // only when a refresh returns nothing or fails.
        goodAdapter.isUseEmpty(false);
        goodAdapter.setEnableLoadMore(true);
        goodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(GoodListActivity.this, GoodDetailActivity.class);
                // The detail screen gets the goods id under the key "e_id".
                intent.putExtra("e_id", goodAdapter.getItem(position).getE_id());
                startActivity(intent);
            }
        });
        goodAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is not reset here because it already points past the last loaded page, and
                // since the spinner is off, showGoods appends the result.
                presenter.getGoods(et_id, b_id, pro_id, city_id, u_b_role, e_status, keyword, hour_min, hour_max, year_min, year_max, ton_min, ton_max, price_min, price_max, page);
            }
        }, goodList);
        goodList.setAdapter(goodAdapter);
    }

    /**
     * 构造富字符串
     */
    private SpannableString getSpanString(String s) {
        // Builds "¥" followed by s and then the by_w string.
        StringBuffer text = new StringBuffer("¥");
        text.append(s);
        text.append(getString(R.string.by_w));
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan cny = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(this, 16));
        AbsoluteSizeSpan small = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(this, 12));
        AbsoluteSizeSpan xs = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(this, 12));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The first and last characters get 12sp and everything between gets 16sp bold; for s =
        // "12.5" and a one-character by_w, the text has length 6, so index 0 is small, 1 to 4
        // large and bold, and 5 small.
        spannableString.setSpan(small, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(xs, text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(cny, 1, text.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(styleSpan, 1, text.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._back:
                finish();
                break;
            case R.id.good_release:
                startActivity(new Intent(this, ReleaseGoodActivity.class));
                break;
            case R.id.type:
                // Each filter label turns blue while its popup is open, and the popup's dismiss
                // callback turns it gray again.
                type.setTextColor(Color.parseColor("#2095FC"));
                goodTypePop.show(selection);
                break;
            case R.id.pinpai:
                pinpai.setTextColor(Color.parseColor("#2095FC"));
                // Brands are fetched on every tap, and the popup is opened from showGoodBrand once
                // they arrive.
                loadingDialog.show();
                presenter.getGoodBrand();
                break;
            case R.id.area:
                area.setTextColor(Color.parseColor("#2095FC"));
                goodAreaPop.show(selection);
                break;
            case R.id.screen:
                screen.setTextColor(Color.parseColor("#2095FC"));
                goodScreenPop.show(selection);
                break;
        }
    }

    @Override
    public void showError(String s) {
        // Also closes the loading dialog opened by initData or by the brand request.
        loadingDialog.dismiss();
        ToastUtil.showText(s);
    }

    @Override
    public void showGoodType(List<EquipmentTypeBean> equipmentTypeBeans) {
        goodTypePop.setData(equipmentTypeBeans);
    }

    @Override
    public void showGoodBrand(List<PinpaiBean> pinpaiBeans) {
        pinpai.setTextColor(Color.parseColor("#2095FC"));
        loadingDialog.dismiss();
        // With no brands, the label reverts to gray and the popup is not opened.
        if (pinpaiBeans.isEmpty()) {
            ToastUtil.showText("此设备类型暂无品牌");
            pinpai.setTextColor(getResources().getColor(R.color.gray_9));
            return;
        }
        goodPinpaiPop.setData(pinpaiBeans);
        goodPinpaiPop.show(selection);
    }

    @Override
    public void showAddress(List<LianDongBean.ResultBean> lianDongBeans) {
        goodAreaPop.setData(lianDongBeans);
    }

    @Override
    public void showGoods(List<GoodBean> goodBeans) {
        // The spinner state tells a fresh query apart from a load-more request.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            if (goodBeans.isEmpty()) {
                no_data.setVisibility(View.VISIBLE);
                error_net.setVisibility(View.GONE);
                goodAdapter.isUseEmpty(true);
            }
            goodAdapter.setNewData(goodBeans);
        } else {
            goodAdapter.addData(goodBeans);
            // Fewer than 20 items means the last page: 15 appended items end load-more, while
            // exactly 20 leave it open for another request.
            if (goodBeans.size() < 20)
                goodAdapter.loadMoreEnd();
            else
                goodAdapter.loadMoreComplete();
        }
        // Runs in both branches, so after the page-1 refresh the next load-more asks for page 2.
        page++;
    }

    @Override
    public void showGoodError(String s) {
        ToastUtil.showText(s);
        // page is not incremented on failure, so a retried load-more asks for the same page; a
        // failed refresh shows the network-error view in place of the list.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            no_data.setVisibility(View.GONE);
            error_net.setVisibility(View.VISIBLE);
            goodAdapter.isUseEmpty(true);
            goodAdapter.notifyDataSetChanged();
        } else {
            goodAdapter.loadMoreFail();
        }
    }

    @Override
    public void showZuGoods(List<ZuGoodBean> zuGoodBeans) {

    }

    @Override
    public void showGoodScreen(ScreenBean screenBean) {
        goodScreenPop.setData(screenBean);
    }

    @Override
    public void initComplete() {
        // Closes the loading dialog shown in initData.
        loadingDialog.dismiss();
    }
}
