/*
 * Shows one user's issues as a paged, pull-to-refresh list, loaded through an injected
 * PersonIssuePresenter that reports back through Success, showError and collectSuccess. The
 * isEnginner argument picks presenter.getIssue or presenter.getNormalIssue, and the same choice is
 * repeated for the first load, a pull refresh and each load-more. All three share the page field:
 * refresh resets it to 1, and every successful response advances it, so the next load-more asks
 * for the following page. Row taps open issue details, media or the author's profile, and the
 * collect button flips a flag on the row once the presenter reports success.
 */
package com.telbetia.module.issue;

import android.content.Intent;
import android.os.Bundle;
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
import com.telbetia.bean.IssueBean;
import com.telbetia.callback.ImgClickListener;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerFragmentComponent;
import com.telbetia.contact.PersonIssueContact;
import com.telbetia.module.VideoActivity;
import com.telbetia.module.quickissue.IssueDetailActivity;
import com.telbetia.presenter.PersonIssuePresenter;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class IssueFragment extends BaseFragment implements PersonIssueContact.View {
    @Inject
    PersonIssuePresenter presenter;
    private SwipeRefreshLayout swip;
    /**
     * Next page to request. It starts at 1, pull refresh resets it to 1, and Success increments it
     * after each delivered page.
     */
    private int page = 1;
    private int u_id;
    private IssueMultiAdapter issueMultiAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Adapter position of the row whose collect button was tapped. collectSuccess reads it back to
     * update that same row.
     */
    private int checkPosition;
    private boolean isEnginner;

    /**
     * No isEnginner argument is stored here, so initData falls back to true and loads the list
     * with presenter.getIssue.
     */
    public static IssueFragment getInstance(int u_id) {
        IssueFragment issueFragment = new IssueFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("u_id", u_id);
        issueFragment.setArguments(bundle);
        return issueFragment;
    }

    /**
     * Both values go into the arguments Bundle, which the fragment keeps across recreation, and
     * initData reads them back from there.
     */
    public static IssueFragment getInstance(int u_id, boolean isEng) {
        IssueFragment issueFragment = new IssueFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("u_id", u_id);
        bundle.putBoolean("isEnginner", isEng);
        issueFragment.setArguments(bundle);
        return issueFragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_issue;
    }

    @Override
    protected void setupFragComponent(AppComponent appComponent) {
        // Dagger fills the presenter field here. initView and initData both dereference that
        // field, so injection has to happen before either runs.
        DaggerFragmentComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        u_id = getArguments().getInt("u_id");
        isEnginner = getArguments().getBoolean("isEnginner", true);
        // Turning the spinner on first makes Success treat the first page as a refresh, so it
        // replaces the adapter data instead of appending. This relies on initView having already
        // assigned swip.
        swip.setRefreshing(true);
        if (isEnginner)
            presenter.getIssue(u_id, page);
        else
            presenter.getNormalIssue(u_id, page);
    }

    @Override
    public void onDestroy() {
        // Pairs with the attachView call at the start of initView.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        presenter.attachView(this);
        swip = rootView.findViewById(R.id.swip);
        swip.setColorSchemeResources(R.color.colorPrimary);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 while the layout shows its spinner makes Success replace
                // the list rather than append to it.
                page = 1;
                if (isEnginner)
                    presenter.getIssue(u_id, page);
                else
                    presenter.getNormalIssue(u_id, page);
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests are paused while the list is dragged or flinging and resumed once
                // it comes to rest. Image loads for rows that scroll past quickly are deferred
                // until scrolling stops.
                switch (newState) {
                    // 滑动停止
                    case RecyclerView.SCROLL_STATE_IDLE:
                        GlideApp.with(IssueFragment.this).resumeRequests();
                        break;
                    // 手指拖动
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    //惯性滑动
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        GlideApp.with(IssueFragment.this).pauseRequests();
                        break;
                }
            }
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getActivity().getDrawable(R.drawable.item_thin_gray_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The list starts empty. The first page arrives through Success.
        List<HomeMultiBean> data = new ArrayList<>();
        issueMultiAdapter = new IssueMultiAdapter(getActivity(), data);
        issueMultiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), IssueDetailActivity.class);
                // Opens the detail screen for the tapped row, passing that issue's pm_id.
                intent.putExtra("pm_id", issueMultiAdapter.getData().get(position).getIssueBean().getPm_id());
                startActivity(intent);
            }
        });
        issueMultiAdapter.setImgClickListener(new ImgClickListener() {
            @Override
            public void imgClick(List<String> list, int position) {
                preImg(list, position);
            }
        });
        issueMultiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child view in a row is backed by this same bean.
                IssueBean bean = issueMultiAdapter.getItem(position).getIssueBean();
                switch (view.getId()) {
                    case R.id.head:
                        //进去个人详情
                    case R.id.nickName:
                        // R.id.head falls through to this case, so both the avatar and the
                        // nickname pass u_role == 2 and the author's id to toUserActivity. Both
                        // then finish the host activity.
                        toUserActivity(bean.getU_role() == 2, bean.getU_id());
                        getActivity().finish();
                        break;
                    case R.id.collect:
                        //收藏
                        checkPosition = position;
                        // The dialog stays up until collectSuccess or showError dismisses it. The
                        // second argument is the current is_collect plus one: 0 sends 1, and 1
                        // sends 2.
                        loadingDialog.show();
                        presenter.collect(bean.getPm_id(), bean.getIs_collect() + 1);
                        break;
                    case R.id.image:
                        //单图或视频播放
                        if (issueMultiAdapter.getItemViewType(position) == 1) {
                            Intent intent = new Intent(getActivity(), VideoActivity.class);
                            intent.putExtra("url", "https://media-bucket.example/" + bean.getPm_img());
                            startActivity(intent);
                        } else {
                            preImg(bean.getPm_img().split(","), 0);
                        }
                        break;
                    //去问题详情
                    case R.id.images:
                        Intent intent = new Intent(getActivity(), IssueDetailActivity.class);
                        intent.putExtra("pm_id", issueMultiAdapter.getData().get(position).getIssueBean().getPm_id());
                        startActivity(intent);
                        break;
                }
            }
        });
        // Load-more requests the current page value, which Success has already advanced past the
        // last page shown.
        issueMultiAdapter.setEnableLoadMore(true);
        issueMultiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isEnginner)
                    presenter.getIssue(u_id, page);
                else
                    presenter.getNormalIssue(u_id, page);
            }
        }, recyclerView);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_no_data, recyclerView, false);
        // Only the no-data part of the shared empty layout is used here. The network-error part
        // stays hidden.
        view.findViewById(R.id.error_net).setVisibility(View.GONE);
        issueMultiAdapter.setEmptyView(view);
        // The empty view stays off until a load finishes, so the placeholder is not drawn under
        // the initial spinner.
        issueMultiAdapter.isUseEmpty(false);
        recyclerView.setAdapter(issueMultiAdapter);
        loadingDialog = new LoadingDialog(getActivity(), "");
    }

    @Override
    public void showError(String error) {
        // Guarded because the dialog is shown only for collect requests, while list-load errors
        // arrive without it.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        ToastUtil.showText(error);
        // A failed first load or refresh turns on the empty view. A failed load-more marks the
        // footer as failed instead, so the user can retry it.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            issueMultiAdapter.isUseEmpty(true);
            issueMultiAdapter.notifyDataSetChanged();
        } else if (issueMultiAdapter.isLoading()) {
            issueMultiAdapter.loadMoreFail();
        }
    }

    @Override
    public void collectSuccess() {
        loadingDialog.dismiss();
        // XOR with 1 flips the local flag without reloading the list: 0 becomes 1, and 1 becomes
        // 0.
        int i = issueMultiAdapter.getItem(checkPosition).getIssueBean().getIs_collect() ^ 1;
        issueMultiAdapter.getItem(checkPosition).getIssueBean().setIs_collect(i);
        issueMultiAdapter.notifyItemChanged(checkPosition, "");
    }

    @Override
    public void Success(List<HomeMultiBean> beans) {
        // A visible spinner marks this response as page 1. The list is replaced, and the empty
        // view is enabled if nothing came back. Otherwise the page is appended, and fewer than 20
        // items ends load-more. For example, 13 items stop further requests, while 20 allow
        // another.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            if (beans.isEmpty())
                issueMultiAdapter.isUseEmpty(true);
            issueMultiAdapter.setNewData(beans);
        } else {
            issueMultiAdapter.addData(beans);
            if (beans.size() < 20)
                issueMultiAdapter.loadMoreEnd();
            else
                issueMultiAdapter.loadMoreComplete();
        }
        // The page advances on both paths. After the first page loads, page is 2, so the next
        // load-more asks for page 2.
        page++;
    }
}
