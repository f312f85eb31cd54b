/*
 * Lists the user's after-sales refund requests in pages of 20 inside a pull-to-refresh
 * RecyclerView. swip.isRefreshing() decides whether a reply belongs to a refresh or a load-more. A
 * refresh replaces the adapter data and handles the empty and error views; a load-more appends and
 * tells the adapter whether more pages exist. page holds the next page to ask for: every refresh
 * path resets it to 1, and each successful reply advances it. Tapping a row opens
 * RefuseDetailActivity with the row's op_id, and tapping its image previews the product logo.
 */
package com.telbetia.module.shopcar;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telbetia.R;
import com.telbetia.base.BaseFragment;
import com.telbetia.bean.RefuseBean;
import com.telbetia.component.AppComponent;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ShouHouFragment extends BaseFragment {


    private SwipeRefreshLayout swip;
    private View noDataView;
    private View noNetView;
    private BaseQuickAdapter<RefuseBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Next page number to request, starting at 1. Only a status-0 reply increments it.
     */
    private int page = 1;

    @Override
    protected void initData() {
        // The spinner must be on before the request, because onSuccess and onError treat a running
        // spinner as meaning this is the first page.
        swip.setRefreshing(true);
        getRefuses();
    }

    @Override
    protected void setupFragComponent(AppComponent appComponent) {

    }

    private void getRefuses() {
        // Sends the login token with page and size. The size of 20 matches the check in onSuccess
        // that ends paging.
        OkGo.<com.telbetia.base.BaseListResponse<RefuseBean>>post("https://api.shop.example/Order/refundList")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("page",page)
                .params("size",20)
                .execute(new com.telbetia.utils.JsonCallback<com.telbetia.base.BaseListResponse<RefuseBean>>() {
                    @Override
                    public void onSuccess(Response<com.telbetia.base.BaseListResponse<RefuseBean>> response) {
                        if (response.body().getStatus()==0){
                            List<RefuseBean> result = response.body().getResult();
                            // Refresh branch, where the result replaces the list. For an empty
                            // first page, the empty view is switched on showing its no-data child.
                            if (swip.isRefreshing()){
                                swip.setRefreshing(false);
                                if (result.isEmpty()){
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetView.setVisibility(View.GONE);
                                    baseQuickAdapter.isUseEmpty(true);
                                }
                                baseQuickAdapter.setNewData(result);
                            }else {
                                baseQuickAdapter.addData(result);
                                // A short page ends paging. For example, 20 items keep load-more
                                // active, while 7 items mark the end so no further request fires.
                                if (result.size()<20){
                                    baseQuickAdapter.loadMoreEnd();
                                }else {
                                    baseQuickAdapter.loadMoreComplete();
                                }
                            }
                            // Advanced after both refresh and load-more successes, so after a
                            // refresh page is 2 and the next scroll asks for page 2.
                            page++;
                        }else {
                            // A non-zero status on refresh clears the list and shows no-data. On
                            // load-more, the adapter shows its failed footer and page stays put,
                            // so a retry asks for the same page again.
                            if (swip.isRefreshing()){
                                swip.setRefreshing(false);
                                noDataView.setVisibility(View.VISIBLE);
                                noNetView.setVisibility(View.GONE);
                                baseQuickAdapter.isUseEmpty(true);
                                baseQuickAdapter.setNewData(new ArrayList<>());
                            }else {
                                baseQuickAdapter.loadMoreFail();
                            }
                        }

                    }

                    @Override
                    public void onError(Response<com.telbetia.base.BaseListResponse<RefuseBean>> response) {
                        super.onError(response);
                        // Same split as above, except the empty view shows its no-network child
                        // instead of no-data.
                        if (swip.isRefreshing()){
                            swip.setRefreshing(false);
                            noDataView.setVisibility(View.GONE);
                            noNetView.setVisibility(View.VISIBLE);
                            baseQuickAdapter.isUseEmpty(true);
                            baseQuickAdapter.setNewData(new ArrayList<>());
                        }else {
                            baseQuickAdapter.loadMoreFail();
                        }
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_issue;
    }

    @Override
    protected void initView() {
        //刷新
        swip = (SwipeRefreshLayout) rootView.findViewById(R.id.swip);
        swip.setColorSchemeResources(R.color.colorPrimary);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getRefuses();
            }
        });
        RecyclerView recyclerView = ((RecyclerView) rootView.findViewById(R.id.recyclerView));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.item_tran_dp5_divider));
        recyclerView.addItemDecoration(itemDecoration);
        // Binds one refund row. The price uses the same large/small split as the detail screen,
        // with the +1 covering the ¥ prefix: "8.5" becomes "¥8.5", with "¥8" at 17sp over 0 to 2
        // and ".5" at 14sp from 2 to the end.
        baseQuickAdapter = new BaseQuickAdapter<RefuseBean, BaseViewHolder>(R.layout.car_shou_hou) {
            @Override
            protected void convert(BaseViewHolder helper, RefuseBean item) {
                String op_price = item.getOp_price();
                SpannableString spannableString = new SpannableString("¥" + op_price);
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getContext(), 17f));
                AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getContext(), 14f));
                if (op_price.contains(".")) {
                    spannableString.setSpan(absoluteSizeSpan, 0, op_price.indexOf(".") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(absoluteSizeSpan1, op_price.indexOf(".") + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                String status = "";
                // Maps op_refund_status 1 to 4 to a label; any other value leaves the label empty.
                switch (item.getOp_refund_status()){
                    case 1:
                        status = "正常";
                        break;
                    case 2:
                        status = "处理中";
                        break;
                    // Only the refunded state fills the refund amount row.
                    case 3:
                        status = "已退款";
                        if (!TextUtils.isEmpty(item.getOp_price())){
                            helper.setText(R.id.refuse_money,"退款金额：￥"+item.getOr_price());
                        }
                        break;
                    case 4:
                        status = "拒绝退款";
                        break;
                }
                // The same price span goes to price, while freight and total come from the order
                // fields.
                helper.setText(R.id.sum_price, spannableString)
                        .setText(R.id.good_freight,"运费￥"+item.getO_freight())
                        .setText(R.id.sum_price, "￥" + item.getO_pay_price())
                        .setText(R.id.good_status, status)
                        .setText(R.id.good_name, item.getP_name())
                        .setText(R.id.price, spannableString)
                        .setText(R.id.good_num, "X"+item.getOp_num());
                GlideApp.with(getActivity())
                        .load(Util.convertImagePath(item.getP_logo()))
                        .centerCrop()
                        .placeholder(R.mipmap.no_data)
                        .into(((ImageView) helper.getView(R.id.img)));
                // Registers the image as a child view, so its taps go to the item-child listener
                // below rather than to the row click.
                helper.setNestView(R.id.img);
            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(),RefuseDetailActivity.class);
                // op_id is the extra that RefuseDetailActivity reads to load the detail.
                intent.putExtra("op_id",baseQuickAdapter.getItem(position).getOp_id());
                startActivity(intent);
            }
        });
        baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RefuseBean refuseBean = baseQuickAdapter.getItem(position);
                // Returns without a preview when no item is found at the tapped position.
                if (refuseBean==null)return;
                ArrayList<String> preImgList = new ArrayList<>();
                preImgList.add(refuseBean.getP_logo());
                preImg(preImgList,0);
            }
        });
        // Scrolling near the end calls getRefuses with the current page, which the last success
        // has already advanced.
        baseQuickAdapter.setEnableLoadMore(true);
        baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getRefuses();
            }
        },recyclerView);
        // One inflated view holds both the no-data and no-network children, and the callbacks
        // switch between them.
        View noData = LayoutInflater.from(getActivity()).inflate(R.layout.list_no_data, null);
        noDataView = noData.findViewById(R.id.no_data);
        noNetView = noData.findViewById(R.id.error_net);
        baseQuickAdapter.setEmptyView(noData);
        // The empty view stays off until a refresh reply finds the list empty or failed, so it is
        // not shown before the first load.
        baseQuickAdapter.isUseEmpty(false);
        recyclerView.setAdapter(baseQuickAdapter);
    }

    public void fresh() {
        // Called from ShopCarFragment.setCurrentItem. swip is null until initView has run, and
        // until then there is nothing to refresh.
        if (swip==null)return;
        swip.setRefreshing(true);
        page = 1;
        getRefuses();
    }
}
