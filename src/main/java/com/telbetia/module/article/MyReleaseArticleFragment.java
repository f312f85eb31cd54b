/*
 * Shows the signed-in user's own published articles in a paged, pull-to-refresh list, and lets the
 * user open, preview or delete one, or delete several checked ones at once. initView must run
 * before initData, because it builds the swipe layout, adapter and dialogs that the request
 * callbacks use. Every load goes through getArticle, which reads the shared page counter and uses
 * the refresh spinner's state to decide whether to replace or append. Each refresh path resets
 * page to 1 and turns the spinner on first. All requests are tagged with the fragment, so
 * onDestroy cancels them together.
 */
package com.telbetia.module.article;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.telbetia.HomeMultiBean;
import com.telbetia.R;
import com.telbetia.adapter.MyReleaseArticleMultiAdapter;
import com.telbetia.base.BaseFragment;
import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.bean.ArticleBean;
import com.telbetia.bean.MessageEvent;
import com.telbetia.callback.ImgClickListener;
import com.telbetia.component.AppComponent;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.telbetia.view.DeleteDialog;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyReleaseArticleFragment extends BaseFragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private MyReleaseArticleMultiAdapter articleAdapter;
    /**
     * Next page to request: reset to 1 by every refresh path and incremented only after a
     * successful load.
     */
    private int page = 1;
    /**
     * Adapter index of the item whose single delete is in flight, read by delete's success
     * callback to remove that row.
     */
    private int deletePosition;
    private LoadingDialog loadingDialog;
    private DeleteDialog deleteDialog;
    /**
     * Both views sit inside the adapter's empty view; each first-page response shows one of them
     * and hides the other.
     */
    private View error_net, no_data;
    /**
     * Adapter index of the item opened in the detail screen, used by onActivityResult to update
     * its browse count.
     */
    private int checkPosition;

    @Override
    protected void initData() {
        // Turning the spinner on marks the coming response as a first page, so the callback
        // replaces the list instead of appending.
        swipeRefreshLayout.setRefreshing(true);
        getArticle();
    }

    /**
     * Any MessageEvent, whatever it carries, reloads the list from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        page = 1;
        initData();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Cancels every request tagged with this fragment, including article loads and deletes
        // still in flight.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Posts the token, the current page and a fixed size of 20, the same size used to detect the
     * last page.
     */
    private void getArticle() {
        OkGo.<BaseListResponse<ArticleBean>>post("https://api.host.example/Selfsetting/issueTpapersList")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("page", page)
                .params("size", 20)
                .tag(this)
                .execute(new JsonCallback<BaseListResponse<ArticleBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<ArticleBean>> response) {
                        if (response.body().getStatus() == 0) {
                            List<ArticleBean> mArticles = response.body().getResult();
                            // The spinner's state is the mode switch: spinning means a first-page
                            // load that replaces the data, otherwise the page is appended as
                            // load-more.
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                                error_net.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                                // The empty view is enabled only here, so an empty first page
                                // shows the no-data view rather than a blank list.
                                articleAdapter.isUseEmpty(true);
                                articleAdapter.setNewData(Util.convertArticleData(mArticles));
                            } else {
                                articleAdapter.addData(Util.convertArticleData(mArticles));
                                // A page shorter than 20 means nothing follows: 13 items calls
                                // loadMoreEnd and stops paging, while exactly 20 allows another
                                // request.
                                if (mArticles.size() < 20)
                                    articleAdapter.loadMoreEnd();
                                else
                                    articleAdapter.loadMoreComplete();
                            }
                            // Runs only when status is 0, so a rejected page is requested again on
                            // the next load.
                            page++;
                        } else
                            ToastUtil.showText(response.body().getMsg());
                    }

                    @Override
                    public void onError(Response<BaseListResponse<ArticleBean>> response) {
                        super.onError(response);
                        ToastUtil.showText(handleError(response.getException()));
                        // A first-page failure swaps the empty view to the network-error view, and
                        // a load-more failure is reported to the adapter instead.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                            error_net.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            articleAdapter.isUseEmpty(true);
                            articleAdapter.notifyDataSetChanged();
                        } else
                            articleAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onMessageEvent only runs while the
        // fragment exists.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(getActivity(), "");
        deleteDialog = new DeleteDialog(getActivity());
        deleteDialog.setClickListener(new DeleteDialog.ClickListener() {
            @Override
            public void sure(StringBuilder sb) {
                deleteAll(sb);
            }
        });
        swipeRefreshLayout = rootView.findViewById(R.id.swip);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                getArticle();
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // Adds 7dp of top padding, converted to pixels for the current screen.
        recyclerView.setPadding(0, AutoSizeUtils.dp2px(getActivity(), 7), 0, 0);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getActivity().getDrawable(R.drawable.item_thin_gray_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        articleAdapter = new MyReleaseArticleMultiAdapter(getActivity(), new ArrayList<>());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_no_data, recyclerView, false);
        error_net = view.findViewById(R.id.error_net);
        no_data = view.findViewById(R.id.no_data);
        articleAdapter.setEmptyView(view);
        // Kept off until the first response, so the list does not show the no-data view during the
        // initial load.
        articleAdapter.isUseEmpty(false);
        articleAdapter.setEnableLoadMore(true);
        articleAdapter.setImgClickListener(new ImgClickListener() {
            @Override
            public void imgClick(List<String> paths, int position) {
                preImg(paths, position);
            }
        });
        articleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // In selection mode a tap only toggles the item's check box
                if (articleAdapter.isShowCheck()) {
                    // getViewByPosition can return null for a row that is not bound, in which case
                    // the tap is ignored.
                    CheckBox checkBox = (CheckBox) articleAdapter.getViewByPosition(position, R.id.check);
                    if (checkBox != null)
                        checkBox.toggle();
                    return;
                }
                ArticleBean mArticle = articleAdapter.getItem(position).getArticleBean();
                switch (view.getId()) {
                    case R.id.head:
                    case R.id.nickName:
                        // Opens the author's page, passing the stored isEngineer flag, which
                        // defaults to false.
                        toUserActivity(PreferenceManager.getInstance().getBoolean("isEngineer", false), mArticle.getU_id());
                        break;
                    case R.id.delete:
                        // Saved for the response callback, which removes the row at this index.
                        deletePosition = position;
                        delete(mArticle.getTp_id());
                        break;
                    case R.id.images:
                    case R.id.info:
                        checkPosition = position;
                        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                        intent.putExtra("tp_id", mArticle.getTp_id());
                        // Request code 1001 is the one onActivityResult handles.
                        startActivityForResult(intent, 1001);
                        break;
                    case R.id.image:
                        // The cover image uses tp_surface, falling back to surface when tp_surface
                        // is empty.
                        String[] arrays = {TextUtils.isEmpty(mArticle.getTp_surface()) ? mArticle.getSurface()
                                : mArticle.getTp_surface()};
                        preImg(arrays, 0);
                        break;
                    case R.id.video:
                        // The video address is the media base address with the item's surface path
                        // appended.
                        preVideo("https://media.host.example/" + mArticle.getSurface());
                        break;
                    default:
                        break;
                }
            }
        });
        articleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getArticle();
            }
        }, recyclerView);
        recyclerView.setAdapter(articleAdapter);
    }

    /**
     * sb is the comma-terminated id list built by delete() and passed back by the dialog; for
     * example "4,9," is sent as "4,9". On success the list reloads from page 1 with the spinner
     * on, so the new data replaces the old.
     */
    private void deleteAll(StringBuilder sb) {
        loadingDialog.show();
        // Drop the trailing comma from the id list
        OkGo.<BaseResponse>post("https://api.host.example/Selfsetting/delTpapers")
                .params("tp_id", sb.substring(0, sb.length() - 1))
                .params("token", PreferenceManager.getInstance().getToken())
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        loadingDialog.dismiss();
                        if (response.body().getStatus() == 0) {
                            swipeRefreshLayout.setRefreshing(true);
                            page = 1;
                            getArticle();
                        } else
                            ToastUtil.showText(response.body().getMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        loadingDialog.dismiss();
                        super.onError(response);
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result with data sets the opened item's browse count from the "browse"
        // extra, falling back to the old count plus one, e.g. 41 becomes 42. A successful result
        // without data reloads from page 1.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    HomeMultiBean multiBean = articleAdapter.getItem(checkPosition);
                    if (multiBean != null) {
                        multiBean.getArticleBean().setTp_browse(data.getIntExtra("browse", multiBean.getArticleBean().getTp_browse() + 1));
                        // The non-null payload asks for a partial rebind of that row.
                        articleAdapter.notifyItemChanged(checkPosition, "");
                    }
                } else {
                    page = 1;
                    initData();
                }
            }
        }
    }

    private void delete(int tp_id) {
        loadingDialog.show();
        OkGo.<BaseResponse>post("https://api.host.example/Selfsetting/delTpapers")
                .tag(this)
                .params("token", PreferenceManager.getInstance().getToken())
                .params("tp_id", tp_id)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        super.onVerifySuccess(response);
                        loadingDialog.dismiss();
                        if (response.body().getStatus() == 0) {
                            // Removes the row from the adapter's backing list by the saved index,
                            // then redraws the whole list.
                            articleAdapter.getData().remove(deletePosition);
                            articleAdapter.notifyDataSetChanged();
                        } else
                            ToastUtil.showText(response.body().getMsg());
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        loadingDialog.dismiss();
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_article;
    }

    /**
     * Left empty: this fragment takes nothing from the component.
     */
    @Override
    protected void setupFragComponent(AppComponent appComponent) {

    }

    /**
     * Builds the id list in list order from the adapter's checked ids, putting a comma after each
     * one. For example, items 4, 7 and 9 with 4 and 9 checked give "4,9,". With nothing checked it
     * returns without showing the dialog.
     */
    @Override
    public void delete() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < articleAdapter.getData().size(); i++) {
            if (articleAdapter.getCheckedIds().contains(articleAdapter.getItem(i).getArticleBean().getTp_id())) {
                sb.append(articleAdapter.getItem(i).getArticleBean().getTp_id());
                sb.append(",");
            }
        }
        if (TextUtils.isEmpty(sb))
            return;
        deleteDialog.show(sb);
    }

    @Override
    public void cancel() {
        // Leaves selection mode and rebinds every row with a payload so the check boxes are
        // hidden.
        articleAdapter.setShowCheck(false);
        articleAdapter.notifyItemRangeChanged(0, articleAdapter.getItemCount(), "");
    }

    @Override
    public void showCheck() {
        // Enters selection mode and rebinds every row so the check boxes appear; taps then toggle
        // them instead of opening items.
        articleAdapter.setShowCheck(true);
        articleAdapter.notifyItemRangeChanged(0, articleAdapter.getItemCount(), "");
    }
}
