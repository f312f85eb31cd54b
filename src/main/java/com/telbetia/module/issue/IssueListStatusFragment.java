/*
 * Shows a paged, pull-to-refresh list of issues in one of two states, chosen by the isDone
 * argument. Each page is fetched with an OkGo POST carrying the token, type 2 for done or 1 for
 * waiting, the page, the current keyword and a size of 20. Refresh, search and the EventBus
 * message all restart at page 1 with the spinner on, and the response callback uses that spinner
 * to tell a first page, which replaces the list, from a load-more, which appends. Tapping a row
 * opens ReplyIssueActivity for a result. On RESULT_OK the row is dropped and a MessageEvent is
 * posted, which makes subscribed done-state instances reload; otherwise the row is marked read.
 */
package com.telbetia.module.issue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.base.BaseFragment;
import com.telbetia.base.BaseListResponse;
import com.telbetia.bean.IssueBean;
import com.telbetia.bean.MessageEvent;
import com.telbetia.component.AppComponent;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.SpaceItemDecoration;
import com.telbetia.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IssueListStatusFragment extends BaseFragment {
    private SwipeRefreshLayout swip;
    /**
     * Next page to request. Refresh, search and MessageEvent reset it to 1, and it advances only
     * after a status-0 response.
     */
    private int page = 1;
    private BaseQuickAdapter<IssueBean, BaseViewHolder> adapter;
    private boolean isDone;
    /**
     * Position of the row opened for reply. onActivityResult uses it to find that row again.
     */
    private int checkPosition;
    private View no_data;
    private View error_net;
    /**
     * The keyword is kept between requests, so refresh and load-more keep filtering by the last
     * search until search is called again. It is empty at start.
     */
    private String keyword = "";

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_issue_wait;
    }

    @Override
    protected void setupFragComponent(AppComponent appComponent) {

    }

    static public IssueListStatusFragment newInstance(boolean isDone) {

        IssueListStatusFragment fragment = new IssueListStatusFragment();
        Bundle args = new Bundle();
        args.putBoolean("isDone", isDone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        isDone = getArguments().getBoolean("isDone");
        swip.setRefreshing(true);
        getIssue();
    }

    /**
     * A new keyword restarts at page 1 with the spinner on, so the filtered result replaces the
     * list.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        page = 1;
        swip.setRefreshing(true);
        getIssue();
    }

    private void getIssue() {
        // tag(this) lets onDestroy cancel any request still in flight. The size of 20 matches the
        // threshold below which load-more ends.
        OkGo.<BaseListResponse<IssueBean>>post("https://api.example/Selfsetting/engProblemList")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("type", isDone ? 2 : 1)
                .params("page", page)
                .params("keyword", keyword)
                .params("size", 20)
                .tag(this)
                .execute(new JsonCallback<BaseListResponse<IssueBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<IssueBean>> response) {
                        // Only status 0 updates the list and advances page. Any other status
                        // shows the server message and ends the refresh or load-more.
                        if (response.body().getStatus() == 0) {
                            List<IssueBean> result = response.body().getResult();
                            // A visible spinner means page 1: an empty result switches the empty
                            // view to its no-data state, and then the list is replaced. Otherwise
                            // the page is appended, and a short page ends load-more; for example,
                            // 7 of 20 items stops further requests.
                            if (swip.isRefreshing()) {
                                swip.setRefreshing(false);
                                if (result.isEmpty()) {
                                    error_net.setVisibility(View.GONE);
                                    no_data.setVisibility(View.VISIBLE);
                                    adapter.isUseEmpty(true);
                                }
                                adapter.setNewData(result);
                            } else {
                                adapter.addData(result);
                                if (result.size() < 20)
                                    adapter.loadMoreEnd();
                                else
                                    adapter.loadMoreComplete();
                            }
                            page++;
                        } else {
                            ToastUtil.showText(response.body().getMsg());
                            if (swip.isRefreshing())
                                swip.setRefreshing(false);
                            else
                                adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<IssueBean>> response) {
                        super.onError(response);
                        ToastUtil.showText(handleError(response.getException()));
                        // A failed first page or refresh switches the empty view to its
                        // network-error state and redraws the list. A failed load-more marks the
                        // footer failed instead.
                        if (swip.isRefreshing()) {
                            swip.setRefreshing(false);
                            error_net.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            adapter.isUseEmpty(true);
                            adapter.notifyDataSetChanged();
                        } else
                            adapter.loadMoreFail();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only done-state instances receive this, since only they register. The reload starts from
        // page 1 with the spinner on, so the result replaces the list.
        page = 1;
        swip.setRefreshing(true);
        getIssue();
    }

    @Override
    protected void initView() {
        // initView runs before initData, so read the flag here to decide on registration
        isDone = getArguments().getBoolean("isDone");
        // Registration is conditional, so onDestroy checks isRegistered before unregistering;
        // waiting-state instances never registered.
        if (isDone)
            EventBus.getDefault().register(this);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        swip = rootView.findViewById(R.id.swip);
        swip.setColorSchemeResources(R.color.colorPrimary);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getIssue();
            }
        });
        recyclerView.addItemDecoration(new SpaceItemDecoration(AutoSizeUtils.dp2px(getActivity(), 0.7f)));
        adapter = new BaseQuickAdapter<IssueBean, BaseViewHolder>(R.layout.item_simple_issue) {
            @Override
            protected void convert(BaseViewHolder helper, IssueBean item) {
                setHead(item.getU_img(), (ImageView) helper.getView(R.id.head));
                helper.setText(R.id.nickName, item.getU_name()).setText(R.id.issue_title, item.getPm_u_comment()).setText(R.id.time, item.getTime());
                // Users whose u_role is 2 get a badge from Constant.lv_img, indexed by u_lev.
                // Everyone else gets a transparent image, so a recycled row does not keep an
                // earlier badge.
                if (item.getU_role() == 2)
                    helper.setImageResource(R.id.lv, Constant.lv_img[item.getU_lev()]);
                else
                    helper.setImageResource(R.id.lv, android.R.color.transparent);
                // The tip is visible while is_read is 0. onActivityResult sets is_read to 1 to
                // hide it.
                helper.setGone(R.id.tip, item.getIs_read() == 0);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ReplyIssueActivity.class);
                // The position is saved before launching so the result can find this row. Request
                // code 106 is matched in onActivityResult.
                checkPosition = position;
                intent.putExtra("pm_id", ((IssueBean) adapter.getItem(position)).getPm_id());
                startActivityForResult(intent, 106);
            }
        });
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_no_data, recyclerView, false);
        error_net = view.findViewById(R.id.error_net);
        no_data = view.findViewById(R.id.no_data);
        adapter.setEmptyView(view);
        // The empty view stays off until the first response decides between the no-data and
        // network-error states.
        adapter.isUseEmpty(false);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getIssue();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 106) {
            // getItem returns null when the saved position is out of range, for example if the
            // list shrank meanwhile. Both branches below check for that.
            IssueBean item = adapter.getItem(checkPosition);
            if (resultCode == Activity.RESULT_OK) {
                // Posted before the removal. Done-state instances reload from page 1 in response,
                // and that includes this instance when it is the done list.
                EventBus.getDefault().post(new MessageEvent());
                if (item != null) {
                    adapter.getData().remove(item);
                    adapter.notifyDataSetChanged();
                }
            } else if (item != null) {
                // Any other result marks the row read locally and hides its tip without a reload.
                item.setIs_read(1);
                adapter.notifyItemChanged(checkPosition);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every request tagged with this fragment in getIssue.
        OkGo.getInstance().cancelTag(this);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
