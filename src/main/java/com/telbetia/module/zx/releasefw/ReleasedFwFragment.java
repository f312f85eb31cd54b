/*
 * Shows a paged list of the current user's issued service orders and opens an order's detail on
 * tap. getOrderList posts the login token, the current page and a size of 20, and its callback
 * uses swip.isRefreshing() to decide whether the reply replaces the list (first page) or is
 * appended (load more). Pull-to-refresh and a RESULT_OK return from the detail screen both reset
 * page to 1 before reloading. One shared empty view switches between a network-error state and a
 * no-data state. Requests are tagged with the fragment so onDestroy can cancel any still pending.
 */
package com.telbetia.module.zx.releasefw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.telbetia.R;
import com.telbetia.base.BaseFragment;
import com.telbetia.base.BaseListResponse;
import com.telbetia.bean.UserFwBean;
import com.telbetia.component.AppComponent;
import com.telbetia.module.mine.fw.UserFwDetailActivity;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ReleasedFwFragment extends BaseFragment {

    /**
     * One-based page sent with the next request; raised after every successful reply and reset to
     * 1 before each reload.
     */
    private int page = 1;
    private SwipeRefreshLayout swip;
    private BaseQuickAdapter<UserFwBean, BaseViewHolder> FwAdapter;
    private View error_net;
    private View no_data;

    @Override
    protected void initData() {
        // Showing the spinner before the first request is what makes the callback treat this reply
        // as a first page and replace the list.
        swip.setRefreshing(true);
        getOrderList();
    }

    private void getOrderList() {
        OkGo.<BaseListResponse<UserFwBean>>post("https://api.example/VisitService/myIssueOrderList")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("page", page)
                .params("size", 20)
                .tag(this)
                .execute(new JsonCallback<BaseListResponse<UserFwBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<UserFwBean>> response) {
                        // A non-zero status only shows the server message; page is not raised, so
                        // the next request asks for the same page again.
                        if (response.body().getStatus() == 0) {
                            List<UserFwBean> rewardBeans = response.body().getResult();
                            // A visible spinner marks a refresh, so the result replaces the data;
                            // otherwise it came from load-more and is appended.
                            if (swip.isRefreshing()) {
                                swip.setRefreshing(false);
                                // An empty first page switches the empty view to its no-data state
                                // and enables it, so it shows instead of a blank list.
                                if (rewardBeans.isEmpty()) {
                                    error_net.setVisibility(View.GONE);
                                    no_data.setVisibility(View.VISIBLE);
                                    FwAdapter.isUseEmpty(true);
                                }
                                FwAdapter.setNewData(rewardBeans);
                            } else {
                                FwAdapter.addData(rewardBeans);
                                // A page shorter than the requested size of 20 means there is
                                // nothing more: 20 items keeps load-more on, 13 items ends it.
                                if (rewardBeans.size() < 20) {
                                    FwAdapter.loadMoreEnd();
                                } else {
                                    FwAdapter.loadMoreComplete();
                                }
                            }
                            // After a refresh page goes from 1 to 2, so the next load-more asks
                            // for page 2.
                            page++;
                        } else
                            ToastUtil.showText(response.body().getMsg());
                    }

                    @Override
                    public void onError(Response<BaseListResponse<UserFwBean>> response) {
                        super.onError(response);
                        ToastUtil.showText(handleError(response.getException()));
                        // A failed refresh shows the network-error state of the empty view; a
                        // failed load-more only marks the load as failed, and because page was not
                        // raised a retry asks for the same page.
                        if (swip.isRefreshing()) {
                            swip.setRefreshing(false);
                            error_net.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            FwAdapter.isUseEmpty(true);
                            // Redraws the adapter so the empty view picks up the visibility
                            // changes made just above.
                            FwAdapter.notifyDataSetChanged();
                        } else
                            FwAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected void initView() {
        swip = rootView.findViewById(R.id.swip);
        swip.setColorSchemeResources(R.color.colorPrimary);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh already shows the spinner, so the callback treats this reply as
                // a first page.
                page = 1;
                getOrderList();
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // Adds 7dp of top padding above the first row.
        recyclerView.setPadding(0, AutoSizeUtils.dp2px(getActivity(), 7), 0, 0);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable drawable = getActivity().getDrawable(R.drawable.item_thin_gray_divider);
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        FwAdapter = new BaseQuickAdapter<UserFwBean, BaseViewHolder>(R.layout.item_fw) {
            @Override
            protected void convert(BaseViewHolder helper, UserFwBean item) {
                helper.setText(R.id.introduce, item.getSe_summary())//描述
                        .setText(R.id.info, item.getSe_model() + " | " + item.getPro_name() + " " + item.getCity_name())//型号
                        .setText(R.id.time, item.getSe_time());
                // An se_status of 1 takes priority, then an se_paystatus of 1, and anything else
                // gets the third label.
                String status = item.getSe_status() == 1 ? "待报价" : item.getSe_paystatus() == 1 ? "待支付" : "已完成";
                helper.setText(R.id.status, status);

            }
        };
        FwAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), UserFwDetailActivity.class);
                UserFwBean userFwBean = FwAdapter.getItem(position);
                intent.putExtra("se_id", userFwBean.getSe_id());
                // Status codes 1, 2 and 3 use the same priority as the label in convert, so the
                // detail screen gets the state the row showed.
                if (userFwBean.getSe_status() == 1) {
                    intent.putExtra("status", 1);
                } else if (userFwBean.getSe_paystatus() == 1) {
                    intent.putExtra("status", 2);
                } else {
                    intent.putExtra("status", 3);
                }
                // Request code 101 is matched in onActivityResult to reload the list.
                startActivityForResult(intent, 101);

            }
        });

        View noDataView = LayoutInflater.from(getContext()).inflate(R.layout.list_no_data, recyclerView, false);
        error_net = noDataView.findViewById(R.id.error_net);
        no_data = noDataView.findViewById(R.id.no_data);
        FwAdapter.setEmptyView(noDataView);
        // The empty view stays hidden until the first reply decides whether it shows its error or
        // its no-data state.
        FwAdapter.isUseEmpty(false);
        FwAdapter.setEnableLoadMore(true);
        // Load-more calls getOrderList with the page left by the last successful reply.
        FwAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getOrderList();
            }
        }, recyclerView);
        recyclerView.setAdapter(FwAdapter);
    }

    @Override
    protected void setupFragComponent(AppComponent appComponent) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_released_fw;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the detail screen reloads from page 1, with the spinner
        // shown so the data is replaced.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            swip.setRefreshing(true);
            page = 1;
            getOrderList();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with this fragment so their callbacks do not touch its views
        // after it is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
