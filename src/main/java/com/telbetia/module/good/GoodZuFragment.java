/*
 * Lists the user's bookmarked leasable machines in pages of 20, with pull-to-refresh and
 * load-more. The swipe layout's refreshing flag tells getGood whether a response replaces the list
 * or is appended to it. page holds the next page to request, and loadSeq lets responses from
 * before a refresh be dropped. Tapping an item opens GoodZuDetailActivity for that listing.
 */
package com.telbetia.module.good;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telbetia.R;
import com.telbetia.base.BaseFragment;
import com.telbetia.base.BaseListResponse;
import com.telbetia.bean.CollectGoodZuBean;
import com.telbetia.component.AppComponent;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GoodZuFragment extends BaseFragment {


    private SwipeRefreshLayout swipeRefreshLayout;
    private BaseQuickAdapter<CollectGoodZuBean, BaseViewHolder> goodAdapter;
    private View error_net;
    private View no_data;
    /**
     * Next page number to request. It goes up only after a successful response and goes back to 1
     * on refresh.
     */
    private int page = 1;
    /**
     * Refresh generation. Each getGood call captures it, and callbacks whose captured value no
     * longer matches are ignored.
     */
    private int loadSeq = 0;

    @Override
    protected void setupFragComponent(AppComponent appComponent) {

    }

    @Override
    protected void initData() {
        // Setting the refreshing flag makes the first response take the replace branch in getGood.
        swipeRefreshLayout.setRefreshing(true);
        getGood();
    }

    @Override
    protected void initView() {
        swipeRefreshLayout = rootView.findViewById(R.id.swip);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // For example, if a load-more for page 3 is still pending with seq 0 when the user
                // pulls to refresh, loadSeq becomes 1 and page becomes 1. The late page-3 reply
                // then carries seq 0 and is dropped.
                loadSeq++;
                page = 1;
                getGood();
            }
        });

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getActivity().getDrawable(R.drawable.item_thin_gray_divider));
        recyclerView.addItemDecoration(divider);
        goodAdapter = new BaseQuickAdapter<CollectGoodZuBean, BaseViewHolder>(R.layout.item_good_zu) {
            @Override
            protected void convert(BaseViewHolder helper, CollectGoodZuBean item) {

                String typeName = item.getEt_name();
                String proName = item.getPro_name();
                String cityName = item.getCity_name();
                helper
                        .setText(R.id.good_price, getSpanString(item.getEl_price()))
                        .setText(R.id.good_name, item.getB_name() + item.getE_model())
                        .setText(R.id.good_info, typeName + " | " + proName + " " + cityName)
                        .setText(R.id.good_release_time, item.getCel_addtime());

                // Loads the first comma-separated image as the thumbnail.
                GlideApp.with(GoodZuFragment.this).load(Util.convertImagePath(item.getEl_imgs().split(",")[0])).centerCrop().placeholder(R.mipmap.no_data).into((ImageView) helper.getView(R.id.good_img));
            }
        };
        goodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoodZuDetailActivity.class);
                intent.putExtra("el_id", goodAdapter.getItem(position).getEl_id());
                startActivity(intent);
            }
        });
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_no_data, recyclerView, false);
        error_net = emptyView.findViewById(R.id.error_net);
        no_data = emptyView.findViewById(R.id.no_data);
        goodAdapter.setEmptyView(emptyView);
        // The empty view stays off until a response arrives, so it does not show while the list is
        // empty during the first load.
        goodAdapter.isUseEmpty(false);


        goodAdapter.setEnableLoadMore(true);
        // Each load-more request asks for the current page. page was already increased by the
        // previous successful response.
        goodAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getGood();
            }
        }, recyclerView);
        recyclerView.setAdapter(goodAdapter);
    }

    private void getGood() {
        // The generation is captured now so that the callbacks can compare it with loadSeq when
        // the response arrives.
        final int seq = loadSeq;
        OkGo.<BaseListResponse<CollectGoodZuBean>>post("https://api.example/Selfsetting/collectLeaseList")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("page", page)
                .params("size", 20)
                .execute(new JsonCallback<BaseListResponse<CollectGoodZuBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<CollectGoodZuBean>> response) {
                        if (seq != loadSeq) {
                            return;
                        }
                        if (response.body().getStatus() == 0) {
                            List<CollectGoodZuBean> goodBeanList = response.body().getResult();
                            // Both the initial load and pull-to-refresh have the flag set, so this
                            // branch handles the first page.
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                                // An empty first page shows the no-data state and hides the
                                // network-error state in the same empty view.
                                if (goodBeanList.isEmpty()) {
                                    error_net.setVisibility(View.GONE);
                                    no_data.setVisibility(View.VISIBLE);
                                    goodAdapter.isUseEmpty(true);
                                }
                                goodAdapter.setNewData(goodBeanList);
                            } else {
                                goodAdapter.addData(goodBeanList);
                                // size is sent as 20, so fewer than 20 items marks the last page.
                                // For example, 7 items ends load-more, while exactly 20 allows
                                // another request.
                                if (goodBeanList.size() < 20) {
                                    goodAdapter.loadMoreEnd();
                                } else {
                                    goodAdapter.loadMoreComplete();
                                }
                            }
                            // Increased after both a refresh and a load-more, so after a refresh
                            // it becomes 2.
                            page++;
                        } else {
                            ToastUtil.showText(response.body().getMsg());
                            // A failed refresh only stops the spinner. A failed load-more lets the
                            // adapter show its retry footer.
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                goodAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<CollectGoodZuBean>> response) {
                        super.onError(response);
                        if (seq != loadSeq) {
                            return;
                        }
                        ToastUtil.showText(handleError(response.getException()));

                        // A failed refresh turns on the error state. notifyDataSetChanged redraws
                        // the list so the empty view can appear.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                            error_net.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            goodAdapter.isUseEmpty(true);
                            goodAdapter.notifyDataSetChanged();
                        } else {
                            goodAdapter.loadMoreFail();
                        }

                    }
                });
    }

    /**
     * 设置部分字体的样式
     */
    private SpannableString getSpanString(int price) {

        StringBuffer sb = new StringBuffer();
        sb.append(price);
        sb.append(getString(R.string.by_hour));
        SpannableString spanString = new SpannableString(sb);
        AbsoluteSizeSpan absoluteSizeSpanR = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getActivity(), 13));
        AbsoluteSizeSpan absoluteSizeSpanL = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getActivity(), 12));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The last three characters get 12sp, and the rest gets 13sp bold. The layout is the same
        // as in the detail screen's price text.
        spanString.setSpan(absoluteSizeSpanL, sb.length() - 3, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(absoluteSizeSpanR, 0, sb.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(styleSpan, 0, sb.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_zu_good;
    }
}
