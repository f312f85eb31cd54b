/*
 * Shows the home recommendation feed: pages of five entries are posted for, converted by
 * Util.convertHomeData into rows that hold either a problem bean or an article (tpapers) bean, and
 * shown with HomeMultiAdapter. Load-more requests the next page, and page advances only on a
 * status-0 response. Clicks branch on whether a row has a problem bean, opening
 * IssueDetailActivity or ArticleDetailActivity for request 105, whose result updates that row's
 * browse count through checkPosition. A hot-goods row holds its own horizontal list, scrolled by
 * arrow buttons, and fresh restarts at page 1.
 */
package com.telbetia.module.home;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.telbetia.HomeMultiBean;
import com.telbetia.R;
import com.telbetia.adapter.HomeMultiAdapter;
import com.telbetia.base.BaseFragment;
import com.telbetia.base.BaseResponse;
import com.telbetia.bean.HomeBean;
import com.telbetia.callback.ImgClickListener;
import com.telbetia.component.AppComponent;
import com.telbetia.module.VideoActivity;
import com.telbetia.module.article.ArticleDetailActivity;
import com.telbetia.module.peijian.ShopActivity;
import com.telbetia.module.quickissue.IssueDetailActivity;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 首页切片
 */
public class HomeChildFragment extends BaseFragment {


    /**
     * 1-based page for the next request, advanced only after a status-0 response so a failed page
     * is retried.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private View no_data;
    private View error_net;
    private HomeMultiAdapter homeMultiAdapter;
    private LinearLayoutManager manager;
    /**
     * Adapter position of the row whose detail screen is open, used by onActivityResult.
     */
    private int checkPosition;

    public static HomeChildFragment newInstance() {
        return new HomeChildFragment();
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
        getList();
    }

    /**
     * Posts the current page with a fixed size of 5, tagged with this fragment so onDestroy can
     * cancel it.
     */
    private void getList() {
        OkGo.<BaseResponse<HomeBean>>post("https://apis.example/Homepage/recomList")
                .tag(this)
                .params("page", page)
                .params("size", 5)
                .execute(new JsonCallback<BaseResponse<HomeBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<HomeBean>> response) {
                        super.onSuccess(response);
                        if (response.body().getStatus() == 0) {
                            HomeBean result = response.body().getResult();
                            // The response is converted into rows before branching on page, so
                            // both branches work on the same list.
                            List<HomeMultiBean> homeMultiBeans = Util.convertHomeData(result);
                            // The first page replaces all rows; disableLoadMoreIfNotFullPage
                            // switches load-more off when the rows do not fill the screen.
                            if (page == 1) {
                                // A null result shows the no_data panel with the empty view
                                // enabled.
                                if (result == null) {
                                    no_data.setVisibility(View.VISIBLE);
                                    error_net.setVisibility(View.GONE);
                                    homeMultiAdapter.isUseEmpty(true);
                                }
                                homeMultiAdapter.setNewData(homeMultiBeans);
                                homeMultiAdapter.disableLoadMoreIfNotFullPage();
                            } else {
                                // A later page that converts to at most one row is treated as the
                                // end of the feed and loadMoreEnd stops requests; two or more rows
                                // are appended and load-more is re-enabled.
                                if (homeMultiBeans.size() <= 1) {
                                    homeMultiAdapter.getData().addAll(new ArrayList());
                                    homeMultiAdapter.loadMoreEnd();
                                } else {
                                    homeMultiAdapter.addData(homeMultiBeans);
                                    homeMultiAdapter.loadMoreComplete();
                                    homeMultiAdapter.disableLoadMoreIfNotFullPage();
                                    homeMultiAdapter.setEnableLoadMore(true);
                                }
                            }

                            page++;
                        } else if (page > 1) {
                            homeMultiAdapter.loadMoreFail();
                        } else {
                            no_data.setVisibility(View.VISIBLE);
                            error_net.setVisibility(View.GONE);
                            homeMultiAdapter.isUseEmpty(true);
                            homeMultiAdapter.notifyDataSetChanged();
                            homeMultiAdapter.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<HomeBean>> response) {
                        super.onError(response);
                        // A failed later page only marks load-more failed; a failed first page
                        // shows the error panel over the empty list.
                        if (page > 1) {
                            homeMultiAdapter.loadMoreFail();
                            return;
                        }
                        error_net.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);
                        homeMultiAdapter.isUseEmpty(true);
                        homeMultiAdapter.notifyDataSetChanged();
                    }
                });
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
        divider.setDrawable(getActivity().getResources().getDrawable(R.drawable.home_child_divider));

        recyclerView.addItemDecoration(divider);
        List<HomeMultiBean> data = new ArrayList<>();
        homeMultiAdapter = new HomeMultiAdapter(getActivity(), data);
        homeMultiAdapter.setImgClickListener(new ImgClickListener() {
            @Override
            public void imgClick(List<String> data, int position) {
                preImg(data, position);
            }
        });
        // 144 dp is converted to pixels once here; the hot-goods arrows scroll the nested list by
        // this many pixels per tap.
        final int scrollWidth = AutoSizeUtils.dp2px(getActivity(), 144);
        homeMultiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeMultiBean item = homeMultiAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.head:
                    case R.id.nickName:

                        // Rows with a problem bean always pass true to toUserActivity; article
                        // rows pass whether the author's role is 2.
                        if (item.getProblemBean() != null) {
                            toUserActivity(true, item.getProblemBean().getU_id());
                        } else {
                            toUserActivity(item.getTpapersBean().getU_role() == 2, item.getTpapersBean().getU_id());
                        }
                        break;
                    case R.id.image:
                        String[] urls = new String[1];
                        // Prefers tp_surface and falls back to surface when it is null or empty,
                        // as the article fragment does.
                        urls[0] = TextUtils.isEmpty(item.getTpapersBean().getTp_surface()) ? item.getTpapersBean().getSurface() : item.getTpapersBean().getTp_surface();
                        preImg(urls, 0);
                        break;
                    case R.id.video:
                        Intent videointent = new Intent(getActivity(), VideoActivity.class);
                        // Problem rows play their pm_img value, article rows their surface value,
                        // each joined with the fixed storage prefix.
                        if (item.getProblemBean() != null) {
                            videointent.putExtra("url", "https://oss.example/" + item.getProblemBean().getPm_img());
                        } else {
                            videointent.putExtra("url", "https://oss.example/" + item.getTpapersBean().getSurface());
                        }
                        startActivity(videointent);
                        break;
                    case R.id.images:
                        // Stored before launching, so the result of request 105 is applied to this
                        // row.
                        checkPosition = position;
                        Intent intent;
                        if (item.getProblemBean() != null) {
                            intent = new Intent(getActivity(), IssueDetailActivity.class);
                            intent.putExtra("pm_id", item.getProblemBean().getPm_id());
                        } else {
                            intent = new Intent(getActivity(), ArticleDetailActivity.class);
                            intent.putExtra("tp_id", item.getTpapersBean().getTp_id());
                        }
                        startActivityForResult(intent, 105);
                        break;
                    case R.id.hot_left:
                        // Looks up the nested hot_goods list inside the row at this position; the
                        // negative offset scrolls it left by one step.
                        RecyclerView viewByPosition = (RecyclerView) adapter.getViewByPosition(recyclerView, position, R.id.hot_goods);
                        viewByPosition.smoothScrollBy(-scrollWidth, 0);
                        break;
                    case R.id.hot_right:
                        viewByPosition = (RecyclerView) adapter.getViewByPosition(recyclerView, position, R.id.hot_goods);
                        viewByPosition.smoothScrollBy(scrollWidth, 0);
                        break;
                    // The "more" button opens the shop screen without a result.
                    case R.id.hot_more:
                        startActivity(new Intent(getActivity(), ShopActivity.class));
                        break;
                }
            }
        });

        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.list_no_data, recyclerView, false);
        error_net = emptyView.findViewById(R.id.error_net);
        no_data = emptyView.findViewById(R.id.no_data);

        homeMultiAdapter.setEmptyView(emptyView);
        // The empty view stays hidden until a response chooses between the no_data and error_net
        // panels.
        homeMultiAdapter.isUseEmpty(false);

        // Each load-more request calls getList with the current page.
        homeMultiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getList();
            }
        }, recyclerView);
        homeMultiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeMultiBean item = homeMultiAdapter.getItem(position);
                // Ignores clicks on a position the adapter has no item for.
                if (item==null)return;

                checkPosition = position;
                Intent intent;
                if (item.getProblemBean() != null) {
                    intent = new Intent(getActivity(), IssueDetailActivity.class);
                    intent.putExtra("pm_id", item.getProblemBean().getPm_id());
                    startActivityForResult(intent, 105);
                } else {
                    intent = new Intent(getActivity(), ArticleDetailActivity.class);
                    intent.putExtra("tp_id", item.getTpapersBean().getTp_id());
                    startActivityForResult(intent, 105);
                }
            }
        });
        recyclerView.setAdapter(homeMultiAdapter);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 105 with returned data updates a row; a missing row is ignored.
        if (requestCode == 105 & data != null) {
            HomeMultiBean item = homeMultiAdapter.getItem(checkPosition);
            if (item==null)return;

            // The "browse" extra is written to whichever bean the row holds; without it the old
            // count plus one is used.
            if (item.getProblemBean() != null) {
                item.getProblemBean().setPm_browse(data.getIntExtra("browse", item.getProblemBean().getPm_browse() + 1));
            } else {
                item.getTpapersBean().setTp_browse(data.getIntExtra("browse", item.getTpapersBean().getTp_browse() + 1));
            }
            homeMultiAdapter.notifyItemChanged(checkPosition, "");
        }
    }

    /**
     * Resets to page 1 and re-runs initData, whose first page replaces all rows.
     */
    public void fresh() {
        page = 1;
        initData();
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with this fragment before teardown so no callback reaches the
        // views afterwards.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
