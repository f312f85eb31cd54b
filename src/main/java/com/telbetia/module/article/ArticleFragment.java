/*
 * Shows one user's article list with pull-to-refresh and paged load-more, using a presenter that
 * reports back through showError and Success. The user id comes from the fragment arguments set by
 * getInstance. initView wires the views, listeners and adapter, and initData starts the first
 * request. The page counter is shared by refresh, load-more and Success: refresh resets it to 1,
 * each request asks for the current page, and every Success advances it. Whether the swipe spinner
 * is showing decides if a response replaces the list or is appended to it.
 */
package com.telbetia.module.article;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.telbetia.HomeMultiBean;
import com.telbetia.R;
import com.telbetia.adapter.ArticleMultiAdapter;
import com.telbetia.base.BaseFragment;
import com.telbetia.bean.ArticleBean;
import com.telbetia.callback.ImgClickListener;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerFragmentComponent;
import com.telbetia.contact.PersonArticleContact;
import com.telbetia.module.VideoActivity;
import com.telbetia.presenter.PersonArticlePresenter;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ArticleFragment extends BaseFragment implements PersonArticleContact.View{
    private SwipeRefreshLayout swip;
    private ArticleMultiAdapter articleMultiAdapter;
    @Inject
    PersonArticlePresenter presenter;
    /**
     * User id read from the arguments; page is the next page to request, starting at 1.
     */
    private int id;
    private int page=1;

    public static ArticleFragment getInstance(int id){
        ArticleFragment homePageFragment = new ArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("u_id",id);
        homePageFragment.setArguments(bundle);
        return homePageFragment;
    }

    @Override
    protected void initData() {
        // Arguments are read without a null check, so the fragment must be built through
        // getInstance. swip must already exist, so initView has to have run before this.
        id = getArguments().getInt("u_id");
        // Turning the spinner on marks this first request as a refresh, so Success will replace
        // the list rather than append to it.
        swip.setRefreshing(true);
        presenter.getArticle(id,page);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // The presenter is attached before any listener below can trigger a request.
        presenter.attachView(this);
        swip = rootView.findViewById(R.id.swip);
        swip.setColorSchemeResources(R.color.colorPrimary);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging, and Success will see the spinner on and replace the
                // whole list.
                page=1;
                presenter.getArticle(id,page);
            }
        });
        RecyclerView  recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading through Glide is paused while the list is dragged or flinging and
                // resumed once it comes to rest.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 暂停加载
                        GlideApp.with(ArticleFragment.this).pauseRequests();
                        break;

                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 恢复加载
                        GlideApp.with(ArticleFragment.this).resumeRequests();
                        break;
                }
            }
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(getActivity().getDrawable(R.drawable.item_thin_gray_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        List<HomeMultiBean> data = new ArrayList<>();
        articleMultiAdapter = new ArticleMultiAdapter(getActivity(),data);
        articleMultiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleBean articleBean = articleMultiAdapter.getData().get(position).getArticleBean();
                String surface;
                // A non-empty tp_surface wins, otherwise surface is used; for example, an empty
                // tp_surface with surface "a.jpg" previews "a.jpg".
                if (TextUtils.isEmpty(articleBean.getTp_surface())){
                    surface = articleBean.getSurface();
                }else {
                    surface = articleBean.getTp_surface();
                }
                switch (view.getId()){
                    case R.id.image://单图
                        List<String> imgs = new ArrayList<>(1);
                        imgs.add(surface);
                        preImg(imgs,0);
                        break;
                    case R.id.images://多图
                        Intent intent = new Intent(getActivity(),ArticleDetailActivity.class);
                        intent.putExtra("tp_id",articleBean.getTp_id());
                        startActivity(intent);
                        break;
                    case R.id.video://视频
                        Intent intent2 = new Intent(getActivity(),VideoActivity.class);
                        // For video, the chosen surface is appended to a fixed base address to
                        // form the play URL.
                        intent2.putExtra("url","https://media.example/"+surface);
                        startActivity(intent2);
                        break;
                }
            }
        });
        articleMultiAdapter.setImgClickListener(new ImgClickListener(){
            @Override
            public void imgClick(List<String> imgs,int pos) {
                preImg(imgs,pos);
            }
        });
        articleMultiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("tp_id",articleMultiAdapter.getData().get(position).getArticleBean().getTp_id());
                startActivity(intent);
            }
        });
        articleMultiAdapter.setEnableLoadMore(true);
        articleMultiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the current page, which Success has already advanced past the
                // last page loaded.
                presenter.getArticle(id,page);
            }
        },recyclerView);
        // The network-error part of the empty view is hidden. isUseEmpty(false) keeps the empty
        // view off until a refresh returns nothing or fails, so it does not show before the first
        // load.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_no_data,recyclerView,false);
        emptyView.findViewById(R.id.error_net).setVisibility(View.GONE);
        articleMultiAdapter.setEmptyView(emptyView);
        articleMultiAdapter.isUseEmpty(false);
        recyclerView.setAdapter(articleMultiAdapter);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_article;
    }

    @Override
    protected void setupFragComponent(AppComponent appComponent) {
        DaggerFragmentComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showText(msg);
        // A failing refresh stops the spinner and reveals the empty view. A failing load-more
        // marks that load as failed instead, and page stays unchanged, so the same page is asked
        // for again.
        if (swip.isRefreshing()){
            swip.setRefreshing(false);
            articleMultiAdapter.isUseEmpty(true);
            articleMultiAdapter.notifyDataSetChanged();
        }else {
            articleMultiAdapter.loadMoreFail();
        }
    }

    @Override
    public void Success(List<HomeMultiBean> homeMultiBean) {
        if (swip.isRefreshing()){
            swip.setRefreshing(false);
            // An empty first page switches the empty view on before the list is replaced.
            if (homeMultiBean.isEmpty()){
                articleMultiAdapter.isUseEmpty(true);
            }
            articleMultiAdapter.setNewData(homeMultiBean);
        }else {
            articleMultiAdapter.addData(homeMultiBean);
            // Fewer than 20 items means there are no further pages. For example, after a refresh
            // leaves page at 2, a load-more returning 12 items ends loading and page becomes 3,
            // while 20 items keeps loading enabled.
            if (homeMultiBean.size()<20){
                articleMultiAdapter.loadMoreEnd();
            }else
                articleMultiAdapter.loadMoreComplete();
        }
        // The counter advances after any successful response, even an empty one.
        page++;
    }
}
