/*
 * Shows one paged list of the engineer's service orders for the type given to newInstance, fetched
 * with OkGo twenty at a time. Pull-to-refresh and a successful return from the detail screen both
 * reset page to 1 and bump refreshCount before fetching, while load-more fetches the current page.
 * Each response is routed by whether the swipe spinner is showing: while refreshing it replaces
 * the data and can reveal the empty or error view, otherwise it appends or marks load-more as
 * failed. Tapping a row opens EngineFwDetailActivity for that order.
 */
package com.telbetia.module.mine.fw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telbetia.R;
import com.telbetia.base.BaseFragment;
import com.telbetia.base.BaseListResponse;
import com.telbetia.bean.EnginnerFWBean;
import com.telbetia.component.AppComponent;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class FwFragment extends BaseFragment {
    /**
     * Next page to request, counting from 1. It only advances after a successful response, so a
     * failed page is asked for again with the same number.
     */
    private int page = 1;
    /**
     * Counts refreshes. A response from a request made before the latest refresh is ignored.
     */
    private int refreshCount;
    private BaseQuickAdapter<EnginnerFWBean, BaseViewHolder> FwAdapter;
    private SwipeRefreshLayout swip;
    private View error_net;
    private View no_data;
    private int type;

    static public FwFragment newInstance(int type) {
        FwFragment fragment = new FwFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Needs the arguments set by newInstance. Turning the spinner on before the first request
        // makes its response take the replace branch rather than the append branch. It uses swip
        // from initView, so initView has to have run first.
        type = getArguments().getInt("type");
        swip.setRefreshing(true);
        getOrderList();
    }

    private void getOrderList() {
        // Captured per request. Example: a refresh made at refreshCount 0 is still pending when
        // the user pulls again, so refreshCount becomes 1 and the new request captures 1. The
        // first response then arrives with 0 != 1 and is dropped in both callbacks.
        final int generation = refreshCount;
        // type picks which list is fetched; the size of 20 is also the threshold used below to
        // spot the last page.
        OkGo.<BaseListResponse<EnginnerFWBean>>post("https://api.service.example/VisitService/myOrderList")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("type",type)
                .params("page", page)
                .params("size", 20)
                .tag(this)
                .execute(new JsonCallback<BaseListResponse<EnginnerFWBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<EnginnerFWBean>> response) {
                        if (generation != refreshCount) {
                            return;
                        }
                        // Status 0 is the only value treated as success; any other status shows
                        // the server's message and is handled the same way as a network error.
                        if (response.body().getStatus() == 0) {
                            List<EnginnerFWBean> result = response.body().getResult();
                            // The spinner tells a refresh response apart from a load-more
                            // response.
                            if (swip.isRefreshing()) {
                                swip.setRefreshing(false);
                                // The empty view is switched on only here or on failure, so the
                                // placeholder never shows before the first answer. no_data and
                                // error_net live in the same view, and each path shows one and
                                // hides the other.
                                if (result.isEmpty()) {
                                    error_net.setVisibility(View.GONE);
                                    no_data.setVisibility(View.VISIBLE);
                                    FwAdapter.isUseEmpty(true);
                                }
                                FwAdapter.setNewData(result);
                            } else {
                                FwAdapter.addData(result);
                                // Example: a full page of 20 leaves load-more active, while a page
                                // of 7 calls loadMoreEnd so the list stops asking for more.
                                if (result.size() < 20) {
                                    FwAdapter.loadMoreEnd();
                                } else {
                                    FwAdapter.loadMoreComplete();
                                }
                            }
                            page++;
                        } else {
                            ToastUtil.showText(response.body().getMsg());
                            if (swip.isRefreshing()) {
                                swip.setRefreshing(false);
                                error_net.setVisibility(View.VISIBLE);
                                no_data.setVisibility(View.GONE);
                                FwAdapter.isUseEmpty(true);
                                FwAdapter.notifyDataSetChanged();
                            } else {
                                FwAdapter.loadMoreFail();
                            }

                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<EnginnerFWBean>> response) {
                        // super runs even for a stale response; only the handling below is
                        // skipped.
                        super.onError(response);
                        if (generation != refreshCount) {
                            return;
                        }
                        ToastUtil.showText(handleError(response.getException()));
                        if (swip.isRefreshing()) {
                            swip.setRefreshing(false);
                            error_net.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            FwAdapter.isUseEmpty(true);
                            FwAdapter.notifyDataSetChanged();
                        } else {
                            FwAdapter.loadMoreFail();
                        }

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
                // Bumping refreshCount before the request makes the responses of earlier requests
                // stale. The swipe gesture has already turned the spinner on, so this response
                // takes the replace branch.
                refreshCount++;
                page = 1;
                getOrderList();
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getActivity().getDrawable(R.drawable.item_tran_divider));
        recyclerView.addItemDecoration(decoration);
        FwAdapter = new BaseQuickAdapter<EnginnerFWBean, BaseViewHolder>(R.layout.item_mine_fw) {
            @Override
            protected void convert(BaseViewHolder helper, EnginnerFWBean item) {
                setHead(item.getU_img(), (ImageView) helper.getView(R.id.head));
                helper.setText(R.id.name, item.getU_name());
                // se_status 2 shows the price with a unit suffix, and any other status shows the
                // awaiting-quote text.
                if (item.getSe_status() == 2) {
                    helper.setText(R.id.price, item.getSe_price()+"元");
                } else {
                    helper.setText(R.id.price, "待报价");
                }
            }
        };
        FwAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), EngineFwDetailActivity.class);
                intent.putExtra("se_id",FwAdapter.getItem(position).getSe_id());
                // The tab type is passed as the detail screen's starting status, which the detail
                // screen works out again from the server once it loads. Request code 101 is
                // matched in onActivityResult.
                intent.putExtra("status",type);
                startActivityForResult(intent,101);
            }
        });
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.list_no_data, recyclerView, false);
        error_net = emptyView.findViewById(R.id.error_net);
        no_data = emptyView.findViewById(R.id.no_data);
        FwAdapter.setEmptyView(emptyView);
        // Kept off until a response decides between showing no_data and error_net.
        FwAdapter.isUseEmpty(false);
        FwAdapter.setEnableLoadMore(true);
        FwAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the current page value, which the last success has already advanced.
                getOrderList();
            }
        }, recyclerView);
        recyclerView.setAdapter(FwAdapter);
    }

    @Override
    protected void setupFragComponent(AppComponent appComponent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished price submission that returns RESULT_OK reloads the list. The spinner is
        // set by hand here because no swipe gesture started it, and the response needs it on to
        // take the replace branch.
        if (requestCode==101&&resultCode== Activity.RESULT_OK) {
            swip.setRefreshing(true);
            refreshCount++;
            page = 1;
            getOrderList();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_issue;
    }
}
