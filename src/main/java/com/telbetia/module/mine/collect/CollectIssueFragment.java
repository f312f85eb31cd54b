/*
 * Shows the user's saved questions as a paged, pull-to-refresh list and lets each row be removed
 * from the saved set. initView wires up the RecyclerView, adapter, empty view, loading dialog and
 * click handlers. initData turns the refresh spinner on and calls getIssue, whose callbacks
 * replace or append rows depending on whether the spinner is showing. Tapping a row's collect
 * control records its position, shows the dialog and calls unCollectIssue, which deletes that row
 * once the server replies with status 0.
 */
package com.telbetia.module.mine.collect;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.telbetia.HomeMultiBean;
import com.telbetia.R;
import com.telbetia.adapter.IssueMultiAdapter;
import com.telbetia.base.BaseFragment;
import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.bean.IssueBean;
import com.telbetia.callback.ImgClickListener;
import com.telbetia.component.AppComponent;
import com.telbetia.module.VideoActivity;
import com.telbetia.module.quickissue.IssueDetailActivity;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.telbetia.view.CustomCollectView;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class CollectIssueFragment extends BaseFragment {

    /**
     * The next page to request, starting at 1. A pull-to-refresh resets it, and it advances only
     * after a reply with status 0.
     */
    private int page = 1;
    /**
     * The refresh generation, raised by every pull-to-refresh and captured by getIssue so that
     * replies from before the latest refresh are discarded.
     */
    private int refreshCount;

    private SwipeRefreshLayout swip;

    private View error_net;
    private View no_data;

    private IssueMultiAdapter issueMultiAdapter;
    /**
     * A progress dialog shown while a collect request is in flight and dismissed in both of its
     * callbacks.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_issue;
    }

    @Override
    protected void initData() {
        // The spinner has to be on for the first request, since getIssue's callbacks treat a
        // showing spinner as a signal to replace the list. swip is assigned in initView, which
        // therefore must run first.
        swip.setRefreshing(true);
        getIssue();
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(getActivity(), "");

        swip = rootView.findViewById(R.id.swip);
        swip.setColorSchemeResources(R.color.colorPrimary);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                refreshCount++;
                getIssue();
            }
        });

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // Pauses image loading during drag and fling, and resumes it when scrolling stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        GlideApp.with(CollectIssueFragment.this).resumeRequests();
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        GlideApp.with(CollectIssueFragment.this).pauseRequests();
                        break;


                }
            }
        });
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(getActivity().getDrawable(R.drawable.item_thin_gray_divider));
        recyclerView.addItemDecoration(dividerDecoration);
        issueMultiAdapter = new IssueMultiAdapter(getActivity(), new ArrayList<HomeMultiBean>());

        issueMultiAdapter.setImgClickListener(new ImgClickListener() {
            @Override
            public void imgClick(List<String> imgs, int position) {
                preImg(imgs, position);
            }
        });


        issueMultiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.collect:
                        // Kept for unCollectIssue's success callback, which removes the row at
                        // this index.
                        checkPosition = position;

                        // The dialog message is picked from the control's checked state; the call
                        // below passes only the question's pm_id.
                        loadingDialog.show(((CustomCollectView) view).isChecked() ? "取消收藏中..." : "收藏中...");
                        unCollectIssue(issueMultiAdapter.getItem(position).getIssueBean().getPm_id());

                        break;
                    case R.id.image:
                        // view type 1 is a video item
                        if (issueMultiAdapter.getItemViewType(position) == 1) {
                            Intent intent2 = new Intent(getActivity(), VideoActivity.class);
                            intent2.putExtra("url", "https://media-bucket.example/" + issueMultiAdapter.getItem(position).getIssueBean().getPm_img());
                            startActivity(intent2);
                        }
                        break;
                    case R.id.images:
                        // The detail screen is started without a request code, so no result is
                        // read back here.
                        Intent intent = new Intent(getActivity(), IssueDetailActivity.class);
                        intent.putExtra("pm_id", issueMultiAdapter.getItem(position).getIssueBean().getPm_id());
                        startActivity(intent);
                        break;
                    case R.id.head:
                    case R.id.nickName:
                        IssueBean issueBean = issueMultiAdapter.getItem(position).getIssueBean();
                        // The first argument is true only when the author's u_role equals 2.
                        toUserActivity(issueBean.getU_role() == 2, issueBean.getU_id());
                        break;
                }

            }
        });
        issueMultiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), IssueDetailActivity.class);
                intent.putExtra("pm_id", issueMultiAdapter.getItem(position).getIssueBean().getPm_id());
                startActivity(intent);
            }
        });
        // The empty view holds both the network-error and no-data layouts. It is disabled until
        // the first refresh finishes or fails.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_no_data, recyclerView,
                false);
        error_net = view.findViewById(R.id.error_net);
        no_data = view.findViewById(R.id.no_data);

        issueMultiAdapter.setEmptyView(view);
        issueMultiAdapter.isUseEmpty(false);
        issueMultiAdapter.setEnableLoadMore(true);
        // Load-more reuses getIssue with the current page; with the spinner off, the reply is
        // appended.
        issueMultiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getIssue();
            }
        }, recyclerView);
        recyclerView.setAdapter(issueMultiAdapter);
    }

    /**
     * The index of the row whose collect control was tapped last.
     */
    private int checkPosition;

    /**
     * Posts the question's pm_id with type 2. On status 0, the row at checkPosition is removed
     * from the adapter's list and the whole list is redrawn; otherwise the server's message is
     * shown. The dialog is dismissed on every outcome.
     */
    private void unCollectIssue(int pm_id) {
        OkGo.<BaseResponse>post("https://api-server.example/Problem/collect")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("pm_id", pm_id)
                .params("type", 2)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        loadingDialog.dismiss();
                        if (response.body().getStatus() == 0) {
                            issueMultiAdapter.getData().remove(checkPosition);
                            issueMultiAdapter.notifyDataSetChanged();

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

    private void getIssue() {
        // The generation at send time. For example, a load-more sent while refreshCount is 2 may
        // return after another pull-to-refresh has set it to 3; that reply is then ignored in both
        // the success and error paths.
        final int requestRefresh = refreshCount;
        OkGo.<BaseListResponse<IssueBean>>post("https://api-server.example/Selfsetting/collectProblemList")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("page", page)
                .params("size", 20)
                .execute(new JsonCallback<BaseListResponse<IssueBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<IssueBean>> response) {
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        if (response.body().getStatus() == 0) {
                            List<IssueBean> homeList = response.body().getResult();
                            if (swip.isRefreshing()) {
                                swip.setRefreshing(false);
                                // Every successful refresh selects the no-data state and enables
                                // the empty view, whether or not the page is empty.
                                error_net.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                                issueMultiAdapter.isUseEmpty(true);
                                // Rows are built by Util.convertData, the same conversion the
                                // append branch uses.
                                issueMultiAdapter.setNewData(Util.convertData(homeList));
                            } else {
                                issueMultiAdapter.addData(Util.convertData(homeList));
                                // Fewer than the requested 20 items ends paging. For example, 12
                                // items calls loadMoreEnd, while exactly 20 calls loadMoreComplete
                                // and allows another page.
                                if (homeList.size() < 20) {
                                    issueMultiAdapter.loadMoreEnd();
                                } else {
                                    issueMultiAdapter.loadMoreComplete();
                                }
                            }
                            // This runs after a refresh and an append alike, so a refresh leaves
                            // page at 2.
                            page++;

                        } else {
                            // A non-zero status shows the server's message and stops the active
                            // loading state. Rows and page are left unchanged, so the same page is
                            // retried.
                            ToastUtil.showText(response.body().getMsg());
                            if (swip.isRefreshing()) {
                                swip.setRefreshing(false);
                            } else {
                                issueMultiAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<IssueBean>> response) {
                        super.onError(response);
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        ToastUtil.showText(handleError(response.getException()));
                        if (swip.isRefreshing()) {
                            swip.setRefreshing(false);
                            // A failed refresh turns on the network-error state of the empty view
                            // and redraws the list.
                            error_net.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            issueMultiAdapter.isUseEmpty(true);
                            issueMultiAdapter.notifyDataSetChanged();
                        } else {
                            issueMultiAdapter.loadMoreFail();
                        }
                    }
                });
    }


    @Override
    protected void setupFragComponent(AppComponent appComponent) {

    }


}
