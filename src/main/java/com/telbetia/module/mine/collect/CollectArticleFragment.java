/*
 * Shows the user's saved articles as a paged, pull-to-refresh list. initView wires up the
 * RecyclerView, adapter, empty view and click handlers, and initData starts the first load by
 * turning the refresh spinner on and calling getArticle. getArticle posts the current page to the
 * server and either replaces or appends rows, depending on whether the spinner is showing. Each
 * ArticleBean is mapped to a typed row by convertData. The callbacks share three fields: the page
 * counter, a refresh generation counter and the last clicked position.
 */
package com.telbetia.module.mine.collect;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.telbetia.HomeMultiBean;
import com.telbetia.R;
import com.telbetia.adapter.ArticleMultiAdapter;
import com.telbetia.base.BaseFragment;
import com.telbetia.base.BaseListResponse;
import com.telbetia.bean.ArticleBean;
import com.telbetia.callback.ImgClickListener;
import com.telbetia.component.AppComponent;
import com.telbetia.module.VideoActivity;
import com.telbetia.module.article.ArticleDetailActivity;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class CollectArticleFragment extends BaseFragment {


    private View error_net;
    private View no_data;
    private SwipeRefreshLayout swip;

    /**
     * The next page to request. A pull-to-refresh resets it to 1, and it advances only after a
     * reply with status 0, so a failed page is requested again on the next attempt.
     */
    private int page = 1;
    /**
     * The refresh generation, raised by each pull-to-refresh and captured by getArticle, so
     * replies to requests sent before the latest refresh are dropped.
     */
    private int refreshCount;


    private ArticleMultiAdapter articleMultiAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_article;
    }


    @Override
    protected void initData() {
        // The spinner must be on before the first request, because getArticle's callbacks choose
        // between replacing and appending by whether it is refreshing. This also needs initView to
        // have assigned swip already.
        swip.setRefreshing(true);
        getArticle();
    }

    @Override
    protected void initView() {
        swip = rootView.findViewById(R.id.swip);
        swip.setColorSchemeResources(R.color.colorPrimary);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                refreshCount++;
                getArticle();
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // Image loads are paused while the list is dragged or flinging and resumed once it comes
        // to rest.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        GlideApp.with(CollectArticleFragment.this).resumeRequests();
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        GlideApp.with(CollectArticleFragment.this).pauseRequests();
                        break;


                }
            }
        });
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(getActivity().getDrawable(R.drawable.item_thin_gray_divider));
        recyclerView.addItemDecoration(dividerDecoration);
        articleMultiAdapter = new ArticleMultiAdapter(getActivity(), new ArrayList<HomeMultiBean>());

        articleMultiAdapter.setImgClickListener(new ImgClickListener() {
            @Override
            public void imgClick(List<String> imgs, int position) {
                preImg(imgs, position);
            }
        });


        articleMultiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleBean articleBean = articleMultiAdapter.getData().get(position).getArticleBean();
                // Uses tp_surface, falling back to surface when tp_surface is null or empty. The
                // chosen value feeds the single-image preview and the video address below.
                String surface;
                if (TextUtils.isEmpty(articleBean.getTp_surface())) {
                    surface = articleBean.getSurface();
                } else {
                    surface = articleBean.getTp_surface();
                }
                switch (view.getId()) {
                    case R.id.image:
                        ArrayList<String> imgs = new ArrayList<>(1);
                        imgs.add(surface);
                        preImg(imgs, 0);

                        break;
                    case R.id.images:
                        // Remembered so that onActivityResult knows which row to update when the
                        // detail screen returns.
                        checkPosition = position;
                        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                        intent.putExtra("tp_id", articleBean.getTp_id());
                        startActivityForResult(intent, 105);

                        break;
                    case R.id.video:
                        Intent intent2 = new Intent(getActivity(), VideoActivity.class);
                        intent2.putExtra("url", "https://media-bucket.example/" + surface);
                        startActivity(intent2);
                        break;

                }

            }
        });
        articleMultiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                checkPosition = position;
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("tp_id", articleMultiAdapter.getItem(position).getArticleBean()
                        .getTp_id());
                startActivityForResult(intent, 105);

            }
        });
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_no_data, recyclerView,
                false);
        error_net = view.findViewById(R.id.error_net);
        no_data = view.findViewById(R.id.no_data);

        // One inflated view holds both the network-error and no-data states. It stays disabled
        // until a first refresh comes back empty or fails, so nothing shows before the initial
        // load.
        articleMultiAdapter.setEmptyView(view);
        articleMultiAdapter.isUseEmpty(false);
        articleMultiAdapter.setEnableLoadMore(true);
        // Each load-more request reuses getArticle with the current page; because the spinner is
        // off, the reply takes the append branch.
        articleMultiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getArticle();
            }
        }, recyclerView);
        recyclerView.setAdapter(articleMultiAdapter);
    }

    /**
     * The position of the last row opened in ArticleDetailActivity, shared by both click handlers
     * and onActivityResult.
     */
    private int checkPosition;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105 && data != null) {
            // The null check skips the update when no row is found at checkPosition.
            HomeMultiBean multiBean = articleMultiAdapter.getItem(checkPosition);
            if (multiBean == null) return;
            // The browse count comes from the returned extra; without that extra, it becomes the
            // old count plus one, so 41 becomes 42. The payload marks this as a partial change to
            // that single row.
            multiBean.getArticleBean().setTp_browse(data.getIntExtra("browse", multiBean.getArticleBean().getTp_browse() + 1));
            articleMultiAdapter.notifyItemChanged(checkPosition, "");

        }
    }

    private void getArticle() {
        // A snapshot of the generation at send time, compared in both callbacks. For example, a
        // load-more sent at generation 0 returns after a pull-to-refresh raised it to 1; since 0
        // != 1, that stale page is ignored.
        final int requestRefresh = refreshCount;
        OkGo.<BaseListResponse<ArticleBean>>post("https://api-server.example/Selfsetting/collectTpapersList")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("page", page)
                .params("size", 20)
                .execute(new JsonCallback<BaseListResponse<ArticleBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<ArticleBean>> response) {
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        if (response.body().getStatus() == 0) {
                            List<ArticleBean> homeList = response.body().getResult();
                            if (swip.isRefreshing()) {
                                swip.setRefreshing(false);
                                // An empty first page switches the empty view on in its no-data
                                // state.
                                if (homeList.isEmpty()) {
                                    error_net.setVisibility(View.GONE);
                                    no_data.setVisibility(View.VISIBLE);
                                    articleMultiAdapter.isUseEmpty(true);
                                }
                                articleMultiAdapter.setNewData(convertData(homeList));
                            } else {
                                articleMultiAdapter.addData(convertData(homeList));
                                // A short page means there is nothing more to load. With size 20,
                                // a page of 7 items ends paging, while a full page of 20 allows
                                // another request.
                                if (homeList.size() < 20) {
                                    articleMultiAdapter.loadMoreEnd();
                                } else {
                                    articleMultiAdapter.loadMoreComplete();
                                }
                            }
                            // This runs after both branches, so a successful refresh leaves page
                            // at 2 for the next load-more.
                            page++;

                        } else {
                            // A non-zero status shows the server's message and stops whichever
                            // loading state is active; the rows and page stay as they were.
                            ToastUtil.showText(response.body().getMsg());
                            if (swip.isRefreshing()) {
                                swip.setRefreshing(false);
                            } else {
                                articleMultiAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<ArticleBean>> response) {
                        super.onError(response);
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        ToastUtil.showText(handleError(response.getException()));
                        if (swip.isRefreshing()) {
                            swip.setRefreshing(false);
                            // A failed refresh switches the empty view to its network-error state,
                            // and notifyDataSetChanged makes the adapter redraw with it enabled.
                            error_net.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            articleMultiAdapter.isUseEmpty(true);
                            articleMultiAdapter.notifyDataSetChanged();
                        } else {
                            articleMultiAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Chooses a row type for each article in priority order. A non-empty tp_surface gives 8;
     * otherwise any video gives 3; otherwise exactly one image gives 8, and zero or several images
     * give 4. For example, no tp_surface, no video and 3 images gives 4. Input order is kept.
     */
    private List<HomeMultiBean> convertData(List<ArticleBean> issueBeans) {
        List<HomeMultiBean> homeMultiBeans = new ArrayList<>();
        for (ArticleBean articleBean : issueBeans) {
            HomeMultiBean homeMultiBean = new HomeMultiBean();
            if (!TextUtils.isEmpty(articleBean.getTp_surface())) {
                homeMultiBean.setItemType(8);
            } else if (articleBean.getTp_video_num() > 0) {
                homeMultiBean.setItemType(3);
            } else {
                if (articleBean.getTp_img_num() == 1) {
                    homeMultiBean.setItemType(8);
                } else {
                    homeMultiBean.setItemType(4);
                }
            }
            homeMultiBean.setArticleBean(articleBean);
            homeMultiBeans.add(homeMultiBean);
        }
        return homeMultiBeans;
    }

    @Override
    protected void setupFragComponent(AppComponent appComponent) {

    }


}
