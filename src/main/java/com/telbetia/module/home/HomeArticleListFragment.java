/*
 * Shows a paged list of articles, narrowed to one category when the fragment's "l_id" argument is
 * not -1. initView builds the RecyclerView, the adapter, the hidden empty view and the load-more
 * hook, and initData reads the id and requests the first page. The request callbacks use the
 * adapter, error_net and no_data that initView creates. Each successful response replaces the list
 * (page 1) or appends to it, then advances page. Opening an article's detail screen records
 * checkPosition, so the result can bump that row's browse count; fresh restarts from page 1 and
 * onDestroy cancels requests tagged with this fragment.
 */
package com.telbetia.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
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
import com.telbetia.module.article.ArticleDetailActivity;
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

/**
 * 首页文章列表
 */
public class HomeArticleListFragment extends BaseFragment {

    /**
     * Category id read from the arguments; getArticle sends it as "l_id" only when it is not -1,
     * so -1 requests the unfiltered list.
     */
    private int l_id;
    /**
     * 1-based page for the next request; it grows only after a status-0 response, so a failed page
     * is requested again on retry.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private View no_data;
    private View error_net;
    private MultiArticleListAdapter articleMultiAdapter;
    private LinearLayoutManager manager;
    /**
     * Adapter position of the row whose detail screen was last opened, read back in
     * onActivityResult to update that row.
     */
    private int checkPosition;

    /**
     * The id travels in the arguments Bundle so initData can read it after the fragment is
     * recreated.
     */
    public static HomeArticleListFragment getInstance(int l_id) {
        HomeArticleListFragment fragment = new HomeArticleListFragment();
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
        return R.layout.fragment_home_child;
    }

    @Override
    protected void initData() {
        l_id = getArguments().getInt("l_id");
        getArticle();
    }

    /**
     * Each call posts the stored token, the current page and a fixed size of 20; the 20 is also
     * the full-page threshold used below.
     */
    private void getArticle() {
        //首页参数：page,size
        //二级 参数l_id
        PostRequest request = OkGo.<BaseListResponse<ArticleBean>>post("https://apis.example/Tpapers/lists")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("page", page)
                .params("size", 20);

        if (l_id != -1){
            request.params("l_id", l_id);
        }

        // Tagging with this fragment lets onDestroy cancel the request by the same tag.
        request.tag(this)
                .execute(new JsonCallback<BaseListResponse<ArticleBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<ArticleBean>> response) {
                        // Status 0 is the only success case; any other status goes to the message
                        // branch.
                        if (response.body().getStatus() == 0) {
                            List<ArticleBean> result = response.body().getResult();

                            // The first page replaces all rows and turns the empty view on, so an
                            // empty result shows the no_data panel with error_net hidden.
                            if (page == 1) {
                                if (result.isEmpty()) {
                                    error_net.setVisibility(View.GONE);
                                    no_data.setVisibility(View.VISIBLE);
                                }
                                articleMultiAdapter.isUseEmpty(true);
                                articleMultiAdapter.setNewData(Util.convertArticleData(result));
                            }else{
                                articleMultiAdapter.addData(Util.convertArticleData(result));

                                // A short page marks the end: for example, 13 items calls
                                // loadMoreEnd and no further request is made, while exactly 20
                                // keeps load-more open for another page.
                                if (result.size() < 20) {
                                    articleMultiAdapter.loadMoreEnd();
                                } else {
                                    articleMultiAdapter.loadMoreComplete();
                                }
                            }

                            page++;

                        } else {
                            // A non-zero status shows the server message; page is not advanced.
                            ToastUtil.showText(response.body().getMsg());

                            // On the first page the error panel replaces the empty list; on later
                            // pages loadMoreFail lets the footer retry the same page.
                            if (page == 1) {
                                error_net.setVisibility(View.VISIBLE);
                                no_data.setVisibility(View.GONE);
                                articleMultiAdapter.isUseEmpty(true);
                                articleMultiAdapter.notifyDataSetChanged();
                            }else{
                                articleMultiAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<ArticleBean>> response) {
                        super.onError(response);
                        // Shows the text that handleError builds from the request exception, then
                        // branches on page like the status failure above.
                        ToastUtil.showText(handleError(response.getException()));

                        if (page == 1) {
                            error_net.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            articleMultiAdapter.isUseEmpty(true);
                            articleMultiAdapter.notifyDataSetChanged();
                        }else{
                            articleMultiAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests before teardown, so no callback touches the adapter or views
        // afterwards.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    public void scrollUp() {
        manager.scrollToPositionWithOffset(0, 0);
        manager.setStackFromEnd(true);
    }

    @Override
    protected void initView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        //设置分割线
        manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getActivity().getDrawable(R.drawable.item_thin_gray_divider));

        recyclerView.addItemDecoration(divider);
        // Glide image loads are paused while the list is dragged or settling and resumed when it
        // goes idle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        GlideApp.with(HomeArticleListFragment.this).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        GlideApp.with(HomeArticleListFragment.this).pauseRequests();
                        break;
                }
            }
        });

        List<HomeMultiBean> data = new ArrayList<>();
        articleMultiAdapter = new MultiArticleListAdapter(getActivity(), data);

        articleMultiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeMultiBean bean = articleMultiAdapter.getData().get(position);
                ArticleBean articleBean = bean.getArticleBean();
                switch (view.getId()) {
                    case R.id.head:
                    case R.id.nickName:
                        // The author's role value 2 is passed as the boolean flag to
                        // toUserActivity.
                        toUserActivity(articleBean.getU_role() == 2, articleBean.getU_id());
                        break;
                    case R.id.image:
                        List<String> data = new ArrayList<>();
                        // The preview uses tp_surface when it is set and falls back to surface
                        // when it is null or empty.
                        if (TextUtils.isEmpty(articleBean.getTp_surface())) {
                            data.add(articleBean.getSurface());
                        } else {
                            data.add(articleBean.getTp_surface());
                        }
                        preImg(data, 0);
                        break;
                    case R.id.images:
                        // Stored before launching, so request 105's result is applied to this row.
                        checkPosition = position;
                        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                        intent.putExtra("tp_id", articleMultiAdapter.getData().get(position).getArticleBean().getTp_id());
                        startActivityForResult(intent, 105);
                        break;
                    case R.id.video:
                        // The video address is the fixed storage prefix joined with the article's
                        // surface value.
                        preVideo("https://oss.example/" + articleBean.getSurface());
                        break;
                }
            }
        });

        articleMultiAdapter.setImgClickListener(new ImgClickListener() {
            @Override
            public void imgClick(List<String> data, int position) {
                preImg(data, position);
            }
        });

        articleMultiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                checkPosition = position;
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("tp_id", articleMultiAdapter.getData().get(position).getArticleBean().getTp_id());
                startActivityForResult(intent, 105);
            }
        });

        // Inflated against recyclerView without attaching; isUseEmpty(false) keeps it hidden until
        // the first response decides which panel to show.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.list_no_data, recyclerView, false);
        error_net = emptyView.findViewById(R.id.error_net);
        no_data = emptyView.findViewById(R.id.no_data);

        articleMultiAdapter.setEmptyView(emptyView);
        articleMultiAdapter.isUseEmpty(false);

        //加载更多
        articleMultiAdapter.setEnableLoadMore(true);
        // Load-more calls getArticle with the current page, so the adapter's footer state is
        // driven by the callbacks above.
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

        // Only request 105 with returned data updates the row.
        if (requestCode == 105 & data != null) {
            // If the remembered row is missing or has no article, nothing is updated.
            HomeMultiBean item = articleMultiAdapter.getItem(checkPosition);
            if (item == null||item.getArticleBean() == null)
                return;

            // Takes the "browse" extra; without it the old count plus one is used, e.g. 7 becomes
            // 8.
            item.getArticleBean().setTp_browse(data.getIntExtra("browse", item.getArticleBean().getTp_browse() + 1));
            articleMultiAdapter.notifyItemChanged(checkPosition);
        }
    }

    /**
     * Resets to page 1 and re-runs initData, which re-reads l_id and replaces the rows through
     * setNewData.
     */
    public void fresh() {
        page = 1;
        initData();
    }
}
