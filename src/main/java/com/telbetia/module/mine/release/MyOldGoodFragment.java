/*
 * Shows the user's own posted second-hand equipment as a paged, pull-to-refresh list, with per-row
 * delete, renew and edit actions and a multi-select delete mode driven by the hosting activity.
 * getGood fetches 20 rows per request using the shared page counter. Whether a response replaces
 * or appends the list depends on whether the swipe spinner is showing, so every full reload sets
 * page to 1 and turns the spinner on before calling it. The activity calls showCheck, cancel and
 * delete, and ticked rows are tracked by e_id in checkedIds. All requests are tagged with the
 * fragment so onDestroy can cancel them.
 */
package com.telbetia.module.mine.release;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.telbetia.R;
import com.telbetia.base.BaseFragment;
import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.bean.MessageEvent;
import com.telbetia.bean.MyOldGoodBean;
import com.telbetia.component.AppComponent;
import com.telbetia.module.good.ReleaseGoodActivity;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.telbetia.view.DeleteDialog;
import com.telbetia.view.DragRemoveView;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOldGoodFragment extends BaseFragment {

    private SwipeRefreshLayout swipeRefreshLayout;

    private BaseQuickAdapter<MyOldGoodBean, BaseViewHolder> goodAdapter;
    /**
     * Next page to request, starting at 1; it is incremented after each successful load and reset
     * to 1 before any reload.
     */
    private int page = 1;
    /**
     * Both are children of the one empty view; a failed refresh shows error_net and a successful
     * one shows no_data, always hiding the other.
     */
    private View error_net, no_data;
    private DeleteDialog deleteDialog;
    /**
     * Adapter position of the row whose single delete is pending; it is read only when the delete
     * response arrives.
     */
    private int checkPosition;
    private LoadingDialog loadingDialog;
    /**
     * True while multi-select mode is on; it decides whether rows show checkboxes and whether
     * child taps toggle them or run their action.
     */
    private boolean showCheck;
    /**
     * e_id values of the ticked rows; cleared whenever the mode is entered or left.
     */
    private final Set<Integer> checkedIds = new HashSet<>();

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_old_good;
    }

    @Override
    protected void initView() {
        // Registration is undone in onDestroy; any MessageEvent then triggers a reload.
        EventBus.getDefault().register(this);
        deleteDialog = new DeleteDialog(getActivity());
        // The dialog hands back the comma-terminated id list that delete() built.
        deleteDialog.setClickListener(new DeleteDialog.ClickListener() {
            @Override
            public void sure(StringBuilder ids) {
                deleteAll(ids);
            }
        });
        swipeRefreshLayout = rootView.findViewById(R.id.swip);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page while the spinner shows makes getGood replace the list, not
                // append to it.
                page = 1;
                getGood();
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        DividerItemDecoration itemDecorationMy = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecorationMy.setDrawable(getActivity().getDrawable(R.drawable.item_thin_gray_divider));
        recyclerView.addItemDecoration(itemDecorationMy);
        goodAdapter = new BaseQuickAdapter<MyOldGoodBean, BaseViewHolder>(R.layout.item_good) {
            @Override
            protected void convert(BaseViewHolder helper, MyOldGoodBean item) {
                // The checkbox shows only in multi-select mode. Its tick is kept by e_id, so it
                // survives rebinding and recycling.
                helper.setGone(R.id.check, showCheck);
                if (showCheck) {
                    Util.bindCheck((CheckBox) helper.getView(R.id.check), checkedIds, item.getE_id());
                }
                DragRemoveView dragView = helper.getView(R.id.dragView);
                dragView.setCanDrag(true);
                StringBuilder stringBuilder = new StringBuilder();
                // Builds e_time, e_hour with the hours unit, pro_name and city_name, separated by
                // " | ".
                stringBuilder.append(item.getE_time()).append(" | ").append(item.getE_hour()).append("小时").append(" | ").append(item.getPro_name())
                        .append(" ").append(item.getCity_name());
                // good_type shows one label when u_b_role is 1 and the other for any other value;
                // the status view is visible only when e_status is 2.
                helper.setText(R.id.good_price, getSpanString(item.getE_price()))
                        .setText(R.id.good_name, item.getB_name() + item.getE_model())
                        .setText(R.id.good_type, item.getU_b_role() == 1 ? "个人" : "商家")
                        .setText(R.id.good_info, stringBuilder.toString())
                        .setText(R.id.good_release_time, item.getE_up_time())
                        .setGone(R.id.status, item.getE_status()==2);
                // Only the first entry of the comma-separated e_imgs is loaded; the placeholder
                // shows until it arrives.
                GlideApp.with(MyOldGoodFragment.this).load(Util.convertImagePath(item.getE_imgs().split(",")[0]))
                        .centerCrop().placeholder(R.mipmap.no_data).into((ImageView) helper.getView(R.id.good_img));
                // Registers the three children for child clicks so taps on them reach
                // onItemChildClick below.
                helper.setNestView(R.id.delete, R.id.update,R.id.info);
            }
        };
        goodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // In selection mode a tap on any of the three children toggles the row's checkbox
                // instead of running its action; if the row has no bound view, getViewByPosition
                // gives null and the tap is ignored.
                if (showCheck) {
                    CheckBox check = (CheckBox) goodAdapter.getViewByPosition(position, R.id.check);
                    if (check != null) {
                        check.toggle();
                    }
                } else {
                    MyOldGoodBean bean = goodAdapter.getItem(position);
                    if (bean == null) {
                        return;
                    }
                    switch (view.getId()) {
                        case R.id.update:
                            update(bean.getE_id());
                            break;
                        case R.id.info:
                            // Opens the release screen for this row's e_id with isZu set to false.
                            Intent intent = new Intent(getActivity(), ReleaseGoodActivity.class);
                            intent.putExtra("e_id", goodAdapter.getItem(position).getE_id());
                            intent.putExtra("isZu", false);
                            startActivity(intent);
                            break;
                        case R.id.delete:
                            // Stored so the delete callback knows which row to drop from the list.
                            checkPosition = position;
                            delete(bean.getE_id());
                            break;
                    }
                }
            }
        });
        // isUseEmpty(false) keeps the empty view hidden until the first response, so a blank list
        // is not shown as "no data" while the first load runs.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_no_data, recyclerView, false);
        error_net = emptyView.findViewById(R.id.error_net);
        no_data = emptyView.findViewById(R.id.no_data);
        goodAdapter.setEmptyView(emptyView);
        goodAdapter.isUseEmpty(false);
        goodAdapter.setEnableLoadMore(true);
        // Load-more calls getGood without resetting page; the spinner is off then, so the result
        // is appended.
        goodAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getGood();
            }
        }, recyclerView);
        recyclerView.setAdapter(goodAdapter);

        loadingDialog = new LoadingDialog(getActivity(), "");
    }


    private void deleteAll(StringBuilder ids) {
        // Bulk delete: ids arrives as "12,15," and substring drops the trailing comma, sending
        // "12,15". delete() never shows the dialog for an empty list. On status 0 the list reloads
        // from page 1 with the spinner on, so the response replaces the data.
        loadingDialog.show();
        OkGo.<BaseResponse>post("https://api.service.example/Facility/delEquipment")
                .params("e_id", ids.substring(0, ids.length() - 1))
                .params("token", PreferenceManager.getInstance().getToken())
                .params("u_id", PreferenceManager.getInstance().getUid())
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseResponse> response) {
                        loadingDialog.dismiss();
                        if (response.body().getStatus() == 0) {
                            swipeRefreshLayout.setRefreshing(true);
                            page = 1;
                            getGood();
                        } else {
                            ToastUtil.showText(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<BaseResponse> response) {
                        loadingDialog.dismiss();
                        super.onError(response);
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }

    private void update(int e_id) {
        // Posts the renewal request for one e_id; on status 0 the whole list reloads from page 1,
        // the same way deleteAll does.
        loadingDialog.show();
        OkGo.<BaseResponse>post("https://api.service.example/Facility/renewalSellFacility")
                .params("e_id", e_id)
                .params("token", PreferenceManager.getInstance().getToken())
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseResponse> response) {
                        loadingDialog.dismiss();
                        if (response.body().getStatus() == 0) {
                            swipeRefreshLayout.setRefreshing(true);
                            page = 1;
                            getGood();
                        } else {
                            ToastUtil.showText(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<BaseResponse> response) {
                        loadingDialog.dismiss();
                        super.onError(response);
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }


    @Override
    protected void initData() {
        // The spinner must be on before getGood so its response takes the replace path.
        swipeRefreshLayout.setRefreshing(true);
        getGood();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Any MessageEvent, whatever its content, reloads from page 1 on the main thread.
        page = 1;
        initData();
    }

    @Override
    protected void setupFragComponent(AppComponent appComponent) {

    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancelling by tag stops pending callbacks from running against this fragment's views
        // after it is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * 处理字体
     *
     * @param price 价格
     */
    private SpannableString getSpanString(String price) {
        // The text is "¥" + price + the by_w string. With price "300" and a one-character suffix,
        // the length is 5: index 0 gets 12sp, indices 1–3 get 16sp bold, and index 4 gets 12sp.
        StringBuffer priceFormat = new StringBuffer();
        priceFormat.append("¥");
        priceFormat.append(price);
        priceFormat.append(getString(R.string.by_w));
        SpannableString spannableString = new SpannableString(priceFormat);
        AbsoluteSizeSpan bigSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getActivity(), 16));
        AbsoluteSizeSpan smallSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getActivity(), 12));
        AbsoluteSizeSpan smallSpan1 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getActivity(), 12));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(smallSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Only the last character gets the small size, so a suffix of more than one character has
        // its leading characters in the big bold style.
        spannableString.setSpan(smallSpan1, priceFormat.length() - 1, priceFormat.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(bigSpan, 1, priceFormat.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(styleSpan, 1, priceFormat.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void getGood() {
        // Requests one page of 20 rows for the current token. On status 0 the spinner state picks
        // the path: while refreshing, the result replaces all data and the empty view is enabled.
        // Otherwise it is appended, and a page shorter than 20 ends load-more.
        OkGo.<BaseListResponse<MyOldGoodBean>>post("https://api.service.example/Selfsetting/issueEquipmentList")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("page", page)
                .params("size", 20)
                .tag(this)
                .execute(new JsonCallback<BaseListResponse<MyOldGoodBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<MyOldGoodBean>> response) {
                        if (response.body().getStatus() == 0) {
                            List<MyOldGoodBean> result = response.body().getResult();
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                                error_net.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                                goodAdapter.isUseEmpty(true);
                                goodAdapter.setNewData(result);
                            } else {
                                goodAdapter.addData(result);
                                if (result.size() < 20) {
                                    goodAdapter.loadMoreEnd();
                                } else {
                                    goodAdapter.loadMoreComplete();
                                }
                            }
                            // Runs after either path, so the next load-more asks for the following
                            // page.
                            page++;
                        } else {
                            // On a non-zero status only a toast is shown; page and the spinner are
                            // left as they were.
                            ToastUtil.showText(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<BaseListResponse<MyOldGoodBean>> response) {
                        super.onError(response);
                        ToastUtil.showText(handleError(response.getException()));
                        // A failed refresh clears the spinner and shows the network-error view. A
                        // failed load-more is marked failed on the adapter instead.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                            error_net.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            goodAdapter.isUseEmpty(true);
                            goodAdapter.notifyDataSetChanged();
                        } else {
                            goodAdapter.loadMoreFail();
                        }
                    }
                });
    }

    private void delete(int e_id) {
        // Single-row delete. On status 0 it removes the row at checkPosition from the adapter's
        // data and redraws the list locally, without a reload, so page is unchanged.
        loadingDialog.show();
        OkGo.<BaseResponse>post("https://api.service.example/Facility/delEquipment")
                .params("e_id", e_id)
                .params("token", PreferenceManager.getInstance().getToken())
                .params("u_id", PreferenceManager.getInstance().getUid())
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseResponse> response) {
                        loadingDialog.dismiss();
                        if (response.body().getStatus() == 0) {
                            goodAdapter.getData().remove(checkPosition);
                            goodAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showText(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<BaseResponse> response) {
                        loadingDialog.dismiss();
                        super.onError(response);
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void delete() {
        // Collects the e_id of every checked row as "id1,id2,", with a trailing comma that
        // deleteAll strips.
        StringBuilder ids = new StringBuilder();
        // Only loaded rows are checked, in list order, so ids follow the on-screen order.
        for (int i = 0; i < goodAdapter.getData().size(); i++) {
            if (checkedIds.contains(goodAdapter.getItem(i).getE_id())) {
                ids.append(goodAdapter.getItem(i).getE_id()).append(",");
            }
        }
        // With nothing ticked, no dialog is shown and no request is made.
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        deleteDialog.show(ids);
    }

    /**
     * 取消，不要复选框
     */
    @Override
    public void cancel() {
        // Clearing the ids as well as the flag means the next selection starts with no rows
        // ticked.
        showCheck = false;
        checkedIds.clear();
        // Rebinds every row so convert hides the checkboxes.
        goodAdapter.notifyItemRangeChanged(0, goodAdapter.getItemCount(), "");
    }

    /**
     * 展示选框
     */
    @Override
    public void showCheck() {
        // Ticks from an earlier selection are dropped before the checkboxes appear.
        showCheck = true;
        checkedIds.clear();
        goodAdapter.notifyItemRangeChanged(0, goodAdapter.getItemCount(), "");
    }
}
