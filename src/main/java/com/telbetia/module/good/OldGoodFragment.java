/*
 * Shows the user's collected second-hand goods as a paged list that is fetched by POST, 20 items
 * per page. The swipe refresh listener resets to page 1, and the adapter's load-more listener asks
 * for the next page. Both go through getGood, which decides whether to replace or append by
 * checking whether the refresh spinner is still showing. Responses from a request made before the
 * latest pull-to-refresh are dropped by comparing a sequence number. Tapping a row opens the
 * detail screen for that item's e_id.
 */
package com.telbetia.module.good;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telbetia.R;
import com.telbetia.base.BaseFragment;
import com.telbetia.base.BaseListResponse;
import com.telbetia.bean.CollectOldGoodBean;
import com.telbetia.component.AppComponent;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 收藏旧货
 *
 * **/

public class OldGoodFragment extends BaseFragment {

    private SwipeRefreshLayout swipeRefreshLayout;

    private BaseQuickAdapter<CollectOldGoodBean, BaseViewHolder> goodAdapter;

    private View error_net;
    private View no_data;
    /**
     * Next page to request, starting at 1; it only advances after a successful response.
     */
    private int page = 1;
    /**
     * Bumped on every pull-to-refresh, so responses from requests sent before it are ignored.
     */
    private int loadSeq = 0;

    @Override
    protected void setupFragComponent(AppComponent appComponent) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_old_good;
    }

    @Override
    protected void initData() {
        // The spinner must be on before the first fetch, because the callback treats a refreshing
        // state as "replace the list" and anything else as "append a page".
        swipeRefreshLayout.setRefreshing(true);
        getGood();
    }

    @Override
    protected void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swip);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Bumping first means an in-flight load-more reply can't append an old page or
                // advance page after the reset.
                loadSeq++;
                page = 1;
                getGood();
            }
        });

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getActivity().getDrawable(R.drawable.item_thin_gray_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        goodAdapter = new BaseQuickAdapter<CollectOldGoodBean, BaseViewHolder>(R.layout.item_good) {
            @Override
            protected void convert(BaseViewHolder helper, CollectOldGoodBean item) {

                StringBuilder stringBuilder = new StringBuilder();
                // Builds e.g. "<e_time> | 3小时 | <pro_name> <city_name>".
                stringBuilder.append(item.getE_time()).append(" | ")
                        .append(item.getE_hour()).append("小时").append(" | ")
                        .append(item.getPro_name()).append(" ")
                        .append(item.getCity_name());

                helper.setText(R.id.good_price, getSpanString(item.getE_price()))
                        .setText(R.id.good_name, item.getB_name() + item.getE_model())
                        .setText(R.id.good_type, item.getU_b_role() == 1 ? "个人" : "商家")
                        .setText(R.id.good_info, stringBuilder.toString())
                        .setText(R.id.good_release_time, item.getE_up_time());

                GlideApp.with(OldGoodFragment.this)
                        .load(Util.convertImagePath(item.getE_imgs().split(",")[0]))
                        .centerCrop()
                        .placeholder(R.mipmap.no_data)
                        .into((ImageView) helper.getView(R.id.good_img));
            }
        };
        goodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                intent.putExtra("e_id", goodAdapter.getItem(position).getE_id());
                startActivity(intent);
            }
        });

        View emptyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.list_no_data, recyclerView, false);
        error_net = emptyLayout.findViewById(R.id.error_net);
        no_data = emptyLayout.findViewById(R.id.no_data);

        goodAdapter.setEmptyView(emptyLayout);
        // Kept off until the first reply, so the empty layout doesn't flash before any data
        // arrives. The callbacks turn it on for an empty first page or a failed refresh.
        goodAdapter.isUseEmpty(false);

        goodAdapter.setEnableLoadMore(true);
        goodAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the current page, which the last successful reply already advanced.
                getGood();
            }
        }, recyclerView);

        recyclerView.setAdapter(goodAdapter);
    }

    /**
     * Returns "¥" + price + the by_w string. The first and last characters are 12sp and everything
     * between is 16sp bold. For price "3.5" and a one-character suffix, the text has length 5: 0–1
     * and 4–5 are small, and 1–4 is big and bold.
     */
    private SpannableString getSpanString(String pricw) {
        StringBuffer stringBuffer = new StringBuffer("¥");
        stringBuffer.append(pricw);
        stringBuffer.append(getString(R.string.by_w));

        SpannableString spannableString = new SpannableString(stringBuffer);
        AbsoluteSizeSpan bigSizeSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getActivity(), 16));
        AbsoluteSizeSpan smallSizeSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getActivity(), 12));
        AbsoluteSizeSpan otherSizeSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getActivity(), 12));
        StyleSpan bold = new StyleSpan(android.graphics.Typeface.BOLD);

        spannableString.setSpan(smallSizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(otherSizeSpan, stringBuffer.length() - 1, stringBuffer.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(bigSizeSpan, 1, stringBuffer.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(bold, 1, stringBuffer.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;

    }

    private void getGood() {
        // Captures the generation at send time so the callbacks can tell if a refresh happened
        // since.
        final int seq = loadSeq;
        PostRequest<BaseListResponse<CollectOldGoodBean>> request = OkGo.<BaseListResponse<CollectOldGoodBean>>post("https://apis.shop.example/Selfsetting/collectEquipmentList")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("page", page)
                .params("size", 20);
        request.execute(new JsonCallback<BaseListResponse<CollectOldGoodBean>>() {
            @Override
            protected void onVerifySuccess(Response<BaseListResponse<CollectOldGoodBean>> response) {
                if (seq != loadSeq) {
                    return;
                }
                // Status 0 is success. Any other status leaves the page and the list untouched,
                // shows the server message and ends the pending refresh or load-more.
                if (response.body().getStatus() == 0) {
                    List<CollectOldGoodBean> list = response.body().getResult();
                    // A showing spinner means this reply answers a refresh or the initial load;
                    // otherwise it answers a load-more.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                        // An empty first page shows the no-data view and hides the network-error
                        // view.
                        if (list.isEmpty()) {
                            error_net.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                            goodAdapter.isUseEmpty(true);
                        }
                        goodAdapter.setNewData(list);
                    } else {
                        goodAdapter.addData(list);
                        // A short page ends paging. A full page of exactly 20 allows one more
                        // request, which returns empty, adds nothing and then ends.
                        if (list.size() < 20) {
                            goodAdapter.loadMoreEnd();
                        } else {
                            goodAdapter.loadMoreComplete();
                        }
                    }
                    // Advanced for both replacement and append, so the next load-more asks for the
                    // following page.
                    page++;
                } else {
                    ToastUtil.showText(response.body().getMsg());
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        goodAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(Response<BaseListResponse<CollectOldGoodBean>> response) {
                // The base handling runs before the stale check, so it happens even for ignored
                // replies.
                super.onError(response);
                if (seq != loadSeq) {
                    return;
                }
                ToastUtil.showText(handleError(response.getException()));
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                    // A failed refresh shows the network-error view instead of no-data.
                    error_net.setVisibility(View.VISIBLE);
                    no_data.setVisibility(View.GONE);
                    goodAdapter.isUseEmpty(true);
                    // The data isn't replaced here, so a refresh is forced to make the now-enabled
                    // empty view show.
                    goodAdapter.notifyDataSetChanged();
                } else {
                    // Lets the adapter's load-more footer offer a retry; page is unchanged, so the
                    // retry requests the same page.
                    goodAdapter.loadMoreFail();
                }
            }
        });
    }
}
