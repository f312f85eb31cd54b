/*
 * Shows a paged, filterable list of ZuGoodBean listings and lets the user open one, publish a new
 * one, or narrow the list by type, brand, area, keyword and a screen of year, tonnage, price and
 * condition. Every filter change, search and pull-to-refresh resets page to 1, turns on the
 * refresh spinner and calls presenter.getZuGoods with the full set of filter fields, and the
 * presenter answers through the GoodListContact.View callbacks below. Whether the spinner is on
 * when results arrive decides whether they replace the list or are appended to it. initView has to
 * run before initData, because it attaches the presenter and creates the dialog, pop-ups and
 * refresh layout that initData uses.
 */
package com.telbetia.module.good;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.telbetia.module.search.SearchActivity;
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

public class ZuGoodListActivity extends BaseActivity implements View.OnClickListener, GoodListContact.View {

    private View no_data;
    private View error_net;
    private LoadingDialog loadingDialog;
    private GoodTypePop goodTypePop;
    private GoodPinpaiPop goodPinpaiPop;
    private GoodAreaPop goodAreaPop;
    private GoodScreenPop goodScreenPop;
    @Inject
    GoodListPresenter presenter;
    /**
     * Each numeric filter uses -1 to mean no filter; keyword and the year bounds start as null and
     * the screen pop-up clears the year bounds to empty strings instead.
     */
    private int et_id = -1;//设备分类ID（传整型）
    private int b_id = -1;//品牌ID（传整型）
    private int pro_id = -1;//省份ID（传整型）
    private int city_id = -1;//城市ID（传整型）
    private int e_status = -1;//设备新旧（传整型）
    private String keyword;//商品搜索（传字符串）
    private String year_min;//出厂年限 最小值
    private String year_max;//出厂年限 最大值
    private int ton_min = -1;//吨位 最小值
    private double ton_max = -1;//吨位 最大值
    private int price_min = -1;//价格 最小值
    private double price_max = -1;//价格 最大值

    /**
     * Reset to 1 before every fresh query and incremented in showZuGoods after each successful
     * response, so a load-more always asks for the page after the last one received.
     */
    private int page = 1;//页码（传整型）
    private BaseQuickAdapter<ZuGoodBean, BaseViewHolder> goodAdapter;
    private TextView type;
    private TextView pinpai;
    private TextView area;
    private TextView screen;
    private View selection;
    private SwipeRefreshLayout swip;
    private TextView good_searchView;
    private EquipmentTypeBean equipmentTypeBean;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        // The spinner is switched on before the first request because showZuGoods treats a
        // response that arrives while it is on as page 1 and replaces the list.
        loadingDialog.show();
        swip.setRefreshing(true);
        // The loading dialog opened above is closed by initComplete or by showError.
        presenter.initGoodsInfo();
        presenter.getZuGoods(et_id, b_id, pro_id, city_id, e_status, keyword, year_min, year_max, ton_min, ton_max, price_min, price_max, page);
    }

    @Override
    protected void initView() {
        // Attached first so that responses to any request started by the listeners below or by
        // initData reach this view.
        presenter.attachView(this);
        findViewById(R.id._back).setOnClickListener(this);
        good_searchView = (TextView) findViewById(R.id.good_searchView);
        good_searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a query; the typed text replaces the
                // previous keyword and paging restarts at 1, while returning false leaves the key
                // event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hindSoft();
                    keyword = good_searchView.getText().toString();
                    page = 1;
                    swip.setRefreshing(true);
                    presenter.getZuGoods(et_id, b_id, pro_id, city_id, e_status, keyword, year_min, year_max, ton_min, ton_max, price_min, price_max, page);
                }
                return false;
            }
        });
        findViewById(R.id.good_release).setOnClickListener(this);
        pinpai = (TextView) findViewById(R.id.pinpai);
        selection = findViewById(R.id.selection);
        pinpai.setOnClickListener(this);
        type = (TextView) findViewById(R.id.type);
        type.setOnClickListener(this);
        area = (TextView) findViewById(R.id.area);
        area.setOnClickListener(this);
        screen = (TextView) findViewById(R.id.screen);
        screen.setOnClickListener(this);
        // initGoodList creates swip and the adapter, and initPops creates loadingDialog, which
        // initData needs when it runs.
        initGoodList();
        initPops();
    }


    private void initPops() {
        loadingDialog = new LoadingDialog(this, "");
        goodTypePop = new GoodTypePop(new GoodTypePop.ClickListener() {
            @Override
            public void click(EquipmentTypeBean equipmentTypeBean) {
                // A chosen type sets et_id, and a null choice clears the type filter back to -1;
                // the brand and area pop-ups below follow the same pattern.
                ZuGoodListActivity.this.equipmentTypeBean = equipmentTypeBean;
                if (equipmentTypeBean == null) {
                    et_id = -1;
                } else {
                    et_id = equipmentTypeBean.getEt_id();
                }
                page = 1;
                swip.setRefreshing(true);
                presenter.getZuGoods(et_id, b_id, pro_id, city_id, e_status, keyword, year_min, year_max, ton_min, ton_max, price_min, price_max, page);
            }

            @Override
            public void dismiss() {
                // Dismissing a pop-up returns its tab label to gray, undoing the active color that
                // onClick set when it was opened.
                type.setTextColor(getResources().getColor(R.color.gray_9));
            }
        }, ZuGoodListActivity.this);
        goodPinpaiPop = new GoodPinpaiPop(new GoodPinpaiPop.ClickListener() {
            @Override
            public void click(PinpaiBean bean) {
                if (bean == null) {
                    b_id = -1;
                } else {
                    b_id = bean.getB_id();
                }
                page = 1;
                swip.setRefreshing(true);
                presenter.getZuGoods(et_id, b_id, pro_id, city_id, e_status, keyword, year_min, year_max, ton_min, ton_max, price_min, price_max, page);
            }

            @Override
            public void dismiss() {
                pinpai.setTextColor(getResources().getColor(R.color.gray_9));
            }
        }, ZuGoodListActivity.this);
        goodAreaPop = new GoodAreaPop(new GoodAreaPop.ClickListener() {
            @Override
            public void click(LianDongBean.ResultBean.ChileBeanX bean) {
                // Province and city both come from the chosen city entry, and a null choice clears
                // both filters together.
                if (bean == null) {
                    pro_id = -1;
                    city_id = -1;
                } else {
                    pro_id = bean.getP_id();
                    city_id = bean.getR_id();
                }
                page = 1;
                swip.setRefreshing(true);
                presenter.getZuGoods(et_id, b_id, pro_id, city_id, e_status, keyword, year_min, year_max, ton_min, ton_max, price_min, price_max, page);

            }

            @Override
            public void dismiss() {
                area.setTextColor(getResources().getColor(R.color.gray_9));
            }
        }, ZuGoodListActivity.this);
        goodScreenPop = new GoodScreenPop(new GoodScreenPop.ClickListener() {
            @Override
            public void dismiss() {
                screen.setTextColor(getResources().getColor(R.color.gray_9));
            }

            @Override
            public void sure(ScreenBean.HourBean hourBean, ScreenBean.YearBean yearBean, ScreenBean.TonBean tonBean, ScreenBean.PriceBean priceBean, int strongColorPosition, int maxColorPosition) {

            }

            @Override
            public void sureZu(ScreenBean.YearBean productLifebean, ScreenBean.TonBean tonBean, ScreenBean.Price2Bean priceBean, int strongColorPosition) {
                // Each range pair is copied from the chosen bean or reset to its no-filter value
                // when that range is null.
                if (productLifebean != null) {
                    year_max = productLifebean.getMax();
                    year_min = productLifebean.getMin();
                } else {
                    year_min = "";
                    year_max = "";
                }
                if (tonBean != null) {
                    ton_max = tonBean.getMax();
                    ton_min = tonBean.getMin();
                } else {
                    ton_max = -1.0;
                    ton_min = -1;
                }

                if (priceBean != null) {
                    price_max = priceBean.getMax();
                    price_min = priceBean.getMin();
                } else {
                    price_max = -1.0;
                    price_min = -1;
                }
                // The condition position is zero-based while e_status starts at 1: position 0
                // gives e_status 1, position 1 gives 2, and -1 clears the condition filter.
                if (strongColorPosition != -1) {
                    e_status = strongColorPosition + 1;
                } else {
                    e_status = -1;
                }

                page = 1;
                swip.setRefreshing(true);
                presenter.getZuGoods(et_id, b_id, pro_id, city_id, e_status, keyword, year_min, year_max, ton_min, ton_max, price_min, price_max, page);
            }
        }, ZuGoodListActivity.this, true);
    }

    private void initGoodList() {
        swip = (SwipeRefreshLayout) findViewById(R.id.swip);
        swip.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh keeps every filter and restarts at page 1; the layout has
                // already turned the spinner on, so showZuGoods replaces the list.
                page = 1;
                presenter.getZuGoods(et_id, b_id, pro_id, city_id, e_status, keyword, year_min, year_max, ton_min, ton_max, price_min, price_max, page);
            }
        });
        RecyclerView goodList = (RecyclerView) findViewById(R.id.goodList);
        // Spacing of 7 dp is converted to pixels for the current screen.
        goodList.addItemDecoration(new TopMiddleDecoration(AutoSizeUtils.dp2px(this, 7)));
        goodAdapter = new BaseQuickAdapter<ZuGoodBean, BaseViewHolder>(R.layout.item_zu_good) {
            @Override
            protected void convert(BaseViewHolder helper, ZuGoodBean item) {
                // The name joins brand name and model with no separator; the info line is time,
                // then province and city.
                helper.setText(R.id.good_price, getSpanString(item.getEl_price()))
                        .setText(R.id.good_name, item.getB_name() + item.getE_model())
                        .setText(R.id.good_info, item.getEl_time() + " | " + item.getPro_name() + " " + item.getCity_name())
                        .setText(R.id.good_release_time, item.getEl_uptime() + "");
                // setGone here makes the status view visible only when el_status is 2 and hides it
                // otherwise.
                helper.setGone(R.id.status, item.getEl_status() == 2);
                String itemImg = item.getEl_imgs();
                // El_imgs may hold several paths joined by commas, and only the first is loaded,
                // so "a.jpg,b.jpg" shows "a.jpg".
                if (itemImg.contains(",")) {
                    String[] split = itemImg.split(",");
                    itemImg = split[0];
                }
                ImageView img = helper.getView(R.id.good_img);
                GlideApp.with(ZuGoodListActivity.this)
                        .load(Util.convertImagePath(itemImg))
                        .centerCrop()
                        .placeholder(R.mipmap.no_data)
                        .into(img);
            }
        };
        // This empty layout holds both a no-data view and a network-error view, and showZuGoods
        // and showGoodError choose which one is visible.
        View view = LayoutInflater.from(this).inflate(R.layout.list_no_data, goodList, false);
        error_net = view.findViewById(R.id.error_net);
        no_data = view.findViewById(R.id.no_data);
        goodAdapter.setEmptyView(view);
        // The empty view stays off until a first page comes back, so the list is not shown as
        // empty while the first request is still running.
        goodAdapter.isUseEmpty(false);
        goodAdapter.setEnableLoadMore(true);
        goodAdapter.setEnableLoadMore(true);
        goodAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more reuses the current filters, and page already points to the next page
                // because showZuGoods incremented it.
                presenter.getZuGoods(et_id, b_id, pro_id, city_id, e_status, keyword, year_min, year_max, ton_min, ton_max, price_min, price_max, page);
            }
        }, goodList);
        goodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ZuGoodListActivity.this, GoodZuDetailActivity.class);
                // The listing's el_id is the only extra given to the detail screen.
                intent.putExtra("el_id", goodAdapter.getItem(position).getEl_id());
                startActivity(intent);
            }
        });
        goodList.setAdapter(goodAdapter);
    }

    /**
     * 处理价格的显示
     */
    private SpannableString getSpanString(int price) {
        // The text is the price digits followed by the by_hour unit string.
        StringBuffer sb = new StringBuffer();
        sb.append(price);
        sb.append(getString(R.string.by_hour));
        SpannableString spannableString = new SpannableString(sb);
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(this, 13));//将数字设置为大字号
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(this, 12));//设置单位为小字号
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // The unit span always covers the last three characters and the bold large span everything
        // before them; for price 350 and a three-character unit, indices 0 to 3 are the number and
        // 3 to 6 the unit.
        spannableString.setSpan(absoluteSizeSpan2, sb.length() - 3, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置单位为小字号
        spannableString.setSpan(absoluteSizeSpan1, 0, sb.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//将数字设置为大字号
        spannableString.setSpan(boldSpan, 0, sb.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onClick(View v) {
        // Each filter tab switches its label to the active color before its pop-up opens under the
        // selection bar.
        switch (v.getId()) {
            case R.id._back:
                finish();
                break;
            case R.id.good_searchView:
                startActivity(new Intent(ZuGoodListActivity.this, SearchActivity.class),
                        ActivityOptions.makeSceneTransitionAnimation(this,
                                good_searchView, "search").toBundle());
                break;
            case R.id.good_release:
                Intent intent = new Intent(ZuGoodListActivity.this, ReleaseGoodActivity.class);
                intent.putExtra("isZu", true);
                startActivity(intent);
                break;
            case R.id.type:
                type.setTextColor(Color.parseColor("#2095FC"));
                goodTypePop.show(selection);
                break;
            case R.id.pinpai:
                pinpai.setTextColor(Color.parseColor("#2095FC"));
                // The brand pop-up is not opened here: brands are fetched on every tap,
                // showGoodBrand opens the pop-up when they arrive, and showError closes the dialog
                // if the fetch fails.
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
            default:
                break;
        }
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_good_list;
    }

    @Override
    public void showError(String msg) {
        // Closes the loading dialog whichever request opened it, the initial load or the brand
        // fetch.
        loadingDialog.dismiss();
        ToastUtil.showText(msg);
    }

    @Override
    public void showGoodType(List<EquipmentTypeBean> data) {
        goodTypePop.setData(data);
    }

    @Override
    public void showGoodBrand(List<PinpaiBean> data) {
        loadingDialog.dismiss();
        goodPinpaiPop.setData(data);
        pinpai.setTextColor(Color.parseColor("#2095FC"));
        goodPinpaiPop.show(selection);

    }

    @Override
    public void showAddress(List<LianDongBean.ResultBean> data) {
        goodAreaPop.setData(data);
    }


    @Override
    public void showZuGoods(List<ZuGoodBean> data) {
        // A running spinner marks this response as page 1 of an initial load, refresh, search or
        // filter change; otherwise it answers a load-more.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            // Only an empty first page turns the empty view on, with the no-data variant shown.
            if (data.isEmpty()) {
                no_data.setVisibility(View.VISIBLE);
                error_net.setVisibility(View.GONE);
                goodAdapter.isUseEmpty(true);
            }
            goodAdapter.setNewData(data);
        } else {
            goodAdapter.addData(data);
            // A page with fewer than 20 items ends load-more, so 12 items stop further requests
            // while exactly 20 keep load-more open.
            if (data.size() < 20) {
                goodAdapter.loadMoreEnd();
            } else {
                goodAdapter.loadMoreComplete();
            }

        }
        // Incremented on both paths, so once page 1 arrives the next load-more requests page 2.
        page++;
    }

    @Override
    public void showGoods(List<GoodBean> data) {

    }

    @Override
    public void initComplete() {
        loadingDialog.dismiss();
    }

    @Override
    public void showGoodError(String msg) {
        ToastUtil.showText(msg);
        // A failed first page shows the network-error variant, and notifyDataSetChanged is needed
        // because no new data is set to redraw the list.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            no_data.setVisibility(View.GONE);
            error_net.setVisibility(View.VISIBLE);
            goodAdapter.isUseEmpty(true);
            goodAdapter.notifyDataSetChanged();
        } else {
            // Page is not advanced on failure, so a retried load-more asks for the same page
            // again.
            goodAdapter.loadMoreFail();

        }
    }

    @Override
    public void showGoodScreen(ScreenBean data) {
        goodScreenPop.setData(data);
    }


}
