/*
 * Shows a paged, pull-to-refresh list of articles, optionally filtered by an l_id passed in the
 * arguments and by a search keyword. initView builds the swipe layout, the RecyclerView and the
 * multi-type adapter with its click, image and load-more listeners. initData then reads l_id,
 * turns on the refresh spinner and makes the first request. getArticle posts the current page, and
 * its callback uses swip.isRefreshing() to decide whether the answer replaces the list or is
 * appended as the next page, then advances page. Opening an article records its position so
 * onActivityResult can update that row's view count when the detail screen returns.
 */
package com.telbetia.module.article;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.telbetia.HomeMultiBean;
import com.telbetia.R;
import com.telbetia.adapter.MultiArticleListAdapter;
import com.telbetia.base.BaseFragment;
import com.telbetia.base.BaseListResponse;
import com.telbetia.bean.ArticleBean;
import com.telbetia.callback.ImgClickListener;
import com.telbetia.component.AppComponent;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class ArticleListFragment extends BaseFragment {
    private SwipeRefreshLayout swip;
    /**
     * Next page to request, starting at 1; it is reset to 1 on refresh or search and incremented
     * after each successful response, so the first call fetches page 1 and the next load-more asks
     * for page 2.
     */
    private int page = 1;
    private MultiArticleListAdapter articleMultiAdapter;
    /**
     * List filter read from the arguments; -1 means no filter, and the l_id parameter is then left
     * out of the request.
     */
    private int l_id;
    /**
     * Search text set by search(); when null or empty, no keyword parameter is sent.
     */
    private String keyWord;
    /**
     * Panels inside the adapter's empty view; the callback shows one and hides the other,
     * depending on whether a first page failed or came back empty.
     */
    private View error_net;
    private View no_data;
    /**
     * Adapter position of the article last opened in the detail screen, read back in
     * onActivityResult.
     */
    private int checkPosition;

    /**
     * Stores l_id in the arguments bundle so initData can read it; pass -1 for an unfiltered list.
     */
    public static ArticleListFragment getInstance(int l_id) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("l_id", l_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupFragComponent(AppComponent appComponent) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_article;
    }

    @Override
    protected void initData() {
        l_id = getArguments().getInt("l_id");
        // The spinner is turned on before the request because the callback treats a refreshing
        // state as a first-page load that replaces the data.
        swip.setRefreshing(true);
        getArticle();
    }

    private void getArticle() {
        // Page size is fixed at 20, and the callback compares the result size against the same
        // number to detect the last page. The request is tagged with the fragment so onDestroy can
        // cancel it.
        PostRequest postRequest = OkGo.<BaseListResponse<ArticleBean>>post("https://apis.sample-app.example/Tpapers/lists")
                .params("token",
                        PreferenceManager.getInstance().getToken())
                .params("page",
                        page)
                .params("size", 20)
                .tag(this);
        if (l_id != -1)
            postRequest.params("l_id", l_id);
        if (!TextUtils.isEmpty(keyWord))
            postRequest.params("keyword", keyWord);
        postRequest.execute(new JsonCallback<BaseListResponse<ArticleBean>>() {
            @Override
            protected void onVerifySuccess(Response<BaseListResponse<ArticleBean>> response) {
                // Status 0 is handled as success; any other status shows the server message and is
                // handled like a failed load.
                if (0 == response.body().getStatus()) {
                    List<ArticleBean> result = response.body().getResult();
                    if (swip.isRefreshing()) {//如果是刷新状态
                        swip.setRefreshing(false);//则停止动画
                        if (result.isEmpty()) {
                            error_net.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                            // The empty view stays switched off until a first page comes back
                            // empty or fails, so it does not appear during the initial load.
                            articleMultiAdapter.isUseEmpty(true);
                        }
                        articleMultiAdapter.setNewData(Util.convertArticleData(result));//更新数据源
                    } else {//如果是上拉加载
                        articleMultiAdapter.addData(Util.convertArticleData(result));//加载数据
                        // Example: a page of 20 items keeps load-more active, while 13 items means
                        // there are no more, so the footer shows the end.
                        if (result.size() < 20)//如果这次请求的数据量小于SIZE
                            articleMultiAdapter.loadMoreEnd();//则已经加载完所有数据，显示结尾
                        else {
                            articleMultiAdapter.loadMoreComplete();//如果没有，则显示上拉加载的动画
                        }
                    }
                    // Only successful responses advance the page, so after a failed load-more the
                    // next request asks for the same page again.
                    page++;
                } else {
                    ToastUtil.showText(response.body().getMsg());
                    if (swip.isRefreshing()) {//如果是刷新状态
                        swip.setRefreshing(false);//则停止动画
                        error_net.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);
                        articleMultiAdapter.isUseEmpty(true);
                        articleMultiAdapter.notifyDataSetChanged();
                    } else
                        articleMultiAdapter.loadMoreFail();//加载失败
                }
            }

            @Override
            public void onError(Response<BaseListResponse<ArticleBean>> response) {
                super.onError(response);
                ToastUtil.showText(handleError(response.getException()));
                if (swip.isRefreshing()) {//如果是刷新状态
                    swip.setRefreshing(false);//则停止动画
                    error_net.setVisibility(View.VISIBLE);
                    no_data.setVisibility(View.GONE);
                    articleMultiAdapter.isUseEmpty(true);
                    articleMultiAdapter.notifyDataSetChanged();
                } else
                    articleMultiAdapter.loadMoreFail();//加载失败
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling requests tagged with this fragment stops their callbacks from touching views
        // after it is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        swip = rootView.findViewById(R.id.swip);
        swip.setColorSchemeResources(R.color.colorPrimary);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 while the spinner is active makes the callback replace the
                // whole list.
                page = 1;
                getArticle();
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is paused while the list is dragged or flung and resumed when it
                // comes to rest.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        GlideApp.with(ArticleListFragment.this).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        GlideApp.with(ArticleListFragment.this).pauseRequests();
                        break;
                }
            }
        });
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getActivity().getDrawable(R.drawable.item_thin_gray_divider));
        recyclerView.addItemDecoration(divider);
        List<HomeMultiBean> data = new ArrayList<>();
        articleMultiAdapter = new MultiArticleListAdapter(getActivity(), data);
        articleMultiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's article is looked up by adapter position; each case below
                // handles a different child view of the row.
                ArticleBean articleBean = articleMultiAdapter.getData().get(position).getArticleBean();
                switch (view.getId()) {
                    case R.id.head:
                    case R.id.nickName:
                        // A role value of 2 is passed as a boolean to toUserActivity along with
                        // the author id.
                        toUserActivity(articleBean.getU_role() == 2, articleBean.getU_id());
                        break;
                    case R.id.image:
                        List<String> imgs = new ArrayList<>();
                        // Prefers tp_surface for the preview and falls back to surface when it is
                        // empty.
                        if (TextUtils.isEmpty(articleBean.getTp_surface()))
                            imgs.add(articleBean.getSurface());
                        else
                            imgs.add(articleBean.getTp_surface());
                        preImg(imgs, 0);
                        break;
                    case R.id.images:
                        // Storing the position before launching the detail screen lets
                        // onActivityResult update the same row; this case and the row click both
                        // use request code 105.
                        checkPosition = position;
                        Intent intent1 = new Intent(getActivity(), ArticleDetailActivity.class);
                        intent1.putExtra("tp_id", articleMultiAdapter.getData().get(position).getArticleBean().getTp_id());
                        startActivityForResult(intent1, 105);
                        break;
                    case R.id.video:
                        // For video rows, surface is appended as a path to the media host.
                        preVideo("https://media.sample-app.example/" + articleBean.getSurface());
                        break;
                }
            }
        });
        articleMultiAdapter.setImgClickListener(new ImgClickListener() {
            @Override
            public void imgClick(List<String> imgs, int index) {
                preImg(imgs, index);
            }
        });
        articleMultiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                checkPosition = position;
                Intent intent1 = new Intent(getActivity(), ArticleDetailActivity.class);
                intent1.putExtra("tp_id", articleMultiAdapter.getData().get(position).getArticleBean().getTp_id());
                startActivityForResult(intent1, 105);
            }
        });
        // The empty-state layout is inflated with the RecyclerView as parent for layout params but
        // is not attached; the adapter shows it only once isUseEmpty is true and the list has no
        // items.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.list_no_data, recyclerView, false);
        error_net = inflate.findViewById(R.id.error_net);
        no_data = inflate.findViewById(R.id.no_data);
        articleMultiAdapter.setEmptyView(inflate);
        articleMultiAdapter.isUseEmpty(false);
        articleMultiAdapter.setEnableLoadMore(true);
        // Load-more reuses getArticle; with the spinner off, the callback appends instead of
        // replacing.
        articleMultiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getArticle();
            }
        }, recyclerView);
        recyclerView.setAdapter(articleMultiAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105 & data != null) {
            // The null check covers both a missing row and a row without an article before
            // updating.
            HomeMultiBean homeMultiBean = articleMultiAdapter.getItem(checkPosition);
            if (homeMultiBean != null && homeMultiBean.getArticleBean() != null) {
                // Uses the browse count sent back by the detail screen, or the old count plus one
                // if the extra is absent, so 41 becomes 42.
                homeMultiBean.getArticleBean().setTp_browse(
                        data.getIntExtra("browse", homeMultiBean.getArticleBean().getTp_browse() + 1));
                articleMultiAdapter.notifyItemChanged(checkPosition);
            }
        }
    }

    /**
     * Stores the keyword, which is sent with every later page and refresh request until changed,
     * and reloads from page 1 with the spinner on so the results replace the list.
     */
    public void search(String keyWord) {
        this.keyWord = keyWord;
        page = 1;
        swip.setRefreshing(true);
        getArticle();
    }
}
