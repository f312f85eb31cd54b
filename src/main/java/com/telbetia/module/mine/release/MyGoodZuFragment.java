/*
 * Shows the user's own lease listings in a paged, refreshable list, where each row can be deleted,
 * renewed or opened in ReleaseGoodActivity. getGood fetches 20 items per page and uses whether the
 * SwipeRefreshLayout is spinning to decide between replacing the list and appending a load-more
 * page. The fields page, showCheck, checkedIds and checkPosition are shared between the row
 * binder, the click handler and the request callbacks. Checkbox mode is switched by showCheck()
 * and cancel(), and delete() gathers the checked ids for a batch delete that runs after the dialog
 * is confirmed.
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
import com.telbetia.bean.MyGoodZuBean;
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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGoodZuFragment extends BaseFragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private BaseQuickAdapter<MyGoodZuBean, BaseViewHolder> goodAdapter;
    /**
     * Holds the next page to request, not the last one loaded: each successful fetch increments
     * it, and every full reload first sets it back to 1.
     */
    private int page = 1;
    /**
     * While true, rows show a checkbox and every row child click toggles that checkbox instead of
     * acting on the row.
     */
    private boolean showCheck;
    private DeleteDialog deleteDialog;
    private LoadingDialog loadingDialog;
    /**
     * Adapter index of the row passed to the single delete request; its success callback removes
     * this index.
     */
    private int checkPosition;
    /**
     * Rows are matched by el_id rather than position, so checked rows can be found again when the
     * batch delete scans the adapter data.
     */
    private final Set<Integer> checkedIds = new HashSet<>();
    private View error_net;
    private View no_data;

    @Override
    protected void initData() {
        swipeRefreshLayout.setRefreshing(true);
        getGood();
    }


    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        deleteDialog = new DeleteDialog(getActivity());
        deleteDialog.setClickListener(new DeleteDialog.ClickListener() {
            @Override
            public void sure(StringBuilder elIds) {
                deleteAll(elIds);
            }
        });
        swipeRefreshLayout = rootView.findViewById(R.id.swip);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture already leaves the layout refreshing, so resetting page here is
                // enough for the fetch to replace page 1.
                page = 1;
                getGood();
            }
        });

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getActivity().getDrawable(R.drawable.item_thin_gray_divider));
        recyclerView.addItemDecoration(divider);

        goodAdapter = new BaseQuickAdapter<MyGoodZuBean, BaseViewHolder>(R.layout.item_good_zu) {
            @Override
            protected void convert(BaseViewHolder helper, MyGoodZuBean item) {
                // BaseViewHolder.setGone shows the view when its flag is true, so the checkbox
                // appears only in check mode.
                helper.setGone(R.id.check, showCheck);
                if (showCheck) {
                    Util.bindCheck((CheckBox) helper.getView(R.id.check), checkedIds, item.getEl_id());
                }
                ((DragRemoveView) helper.getView(R.id.dragView)).setCanDrag(true);
                String cityName = item.getEt_name();
                String proName = item.getPro_name();
                String town_name = item.getCity_name();
                helper.setText(R.id.good_price, getSpanString(item.getEl_price()))
                        .setText(R.id.good_name, item.getB_name() + item.getE_model())
                        .setText(R.id.good_info, cityName + " | " + proName + " " + town_name)
                        .setGone(R.id.status, item.getEl_status() == 2)
                        .setText(R.id.good_release_time, item.getEl_uptime());
                // Only the first comma-separated image is shown; for "a.jpg,b.jpg" the row loads
                // "a.jpg".
                GlideApp.with(MyGoodZuFragment.this).load(Util.convertImagePath(item.getEl_imgs().split(",")[0])).centerCrop().placeholder(R.mipmap.no_data)
                        .into((ImageView) helper.getView(R.id.good_img));

                // Registers these three children so their clicks reach the
                // OnItemChildClickListener below.
                helper.setNestView(R.id.delete, R.id.update, R.id.info);
            }
        };

        goodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // In check mode any child click, delete included, only flips the row's checkbox,
                // and nothing is sent to the server.
                if (showCheck) {
                    CheckBox checkBox = (CheckBox) goodAdapter.getViewByPosition(position, R.id.check);
                    if (checkBox != null)
                        checkBox.toggle();
                    return;
                }

                MyGoodZuBean item = goodAdapter.getItem(position);
                if (item == null)
                    return;
                switch (view.getId()) {
                    case R.id.info:
                        Intent intent = new Intent(getActivity(), ReleaseGoodActivity.class);
                        intent.putExtra("el_id", goodAdapter.getItem(position).getEl_id());
                        intent.putExtra("isZu", true);
                        startActivity(intent);
                        break;
                    case R.id.delete:
                        // The position is stored before the request because the success callback
                        // runs later and needs to know which row to drop.
                        checkPosition = position;
                        delete(item.getEl_id());
                        break;
                    case R.id.update:
                        update(item.getEl_id());
                        break;

                }
            }
        });
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.list_no_data, recyclerView, false);
        error_net = empty.findViewById(R.id.error_net);
        no_data = empty.findViewById(R.id.no_data);
        goodAdapter.setEmptyView(empty);
        // Keeps the empty view hidden until the first response, so a blank list does not flash "no
        // data" while loading; getGood turns it back on.
        goodAdapter.isUseEmpty(false);
        goodAdapter.setEnableLoadMore(true);
        goodAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getGood();
            }
        }, recyclerView);
        recyclerView.setAdapter(goodAdapter);
        loadingDialog = new LoadingDialog(getActivity(), "");
    }

    private void deleteAll(StringBuilder el_ids) {
        loadingDialog.show();
        // Callers pass ids with a trailing comma, such as "12,15,", and the substring trims it to
        // "12,15". delete() returns before showing the dialog when no id was collected, so the
        // builder is never empty here.
        OkGo.<BaseResponse>post("https://api.goods.example/Facility/delLease")
                .params("el_id", el_ids.substring(0, el_ids.length() - 1))
                .params("token", PreferenceManager.getInstance().getToken()).tag(this).execute(new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                loadingDialog.dismiss();
                if (response.body().getStatus() == 0) {
                    // After a batch delete the whole list is reloaded from page 1 instead of
                    // removing rows locally.
                    swipeRefreshLayout.setRefreshing(true);
                    page = 1;
                    getGood();
                } else {
                    ToastUtil.showText(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                loadingDialog.dismiss();
                super.onError(response);
                ToastUtil.showText(handleError(response.getException()));
            }
        });
    }

    private void update(int el_id) {
        loadingDialog.show();
        OkGo.<BaseResponse>post("https://api.goods.example/Facility/renewalLeaseFacility")
                .params("el_id", el_id)
                .params("token", PreferenceManager.getInstance().getToken()).tag(this).execute(new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                loadingDialog.dismiss();
                // On success the list is reloaded from page 1 so the renewed row shows the data
                // the server now returns.
                if (response.body().getStatus() == 0) {
                    swipeRefreshLayout.setRefreshing(true);
                    page = 1;
                    getGood();
                } else {
                    ToastUtil.showText(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                loadingDialog.dismiss();
                super.onError(response);
                ToastUtil.showText(handleError(response.getException()));
            }
        });
    }

    private void delete(int i) {
        loadingDialog.show();
        OkGo.<BaseResponse>post("https://api.goods.example/Facility/delLease")
                .params("el_id", i)
                .params("token", PreferenceManager.getInstance().getToken()).tag(this).execute(new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                loadingDialog.dismiss();
                if (response.body().getStatus() == 0) {
                    // Removes the row locally by the stored index instead of refetching, so the
                    // other rows and the current page count stay as they are.
                    goodAdapter.getData().remove(checkPosition);
                    goodAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showText(response.body().getMsg());
                }


            }

            @Override
            public void onError(Response<BaseResponse> response) {
                loadingDialog.dismiss();
                super.onError(response);
                ToastUtil.showText(handleError(response.getException()));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageBean) {
        page = 1;
        initData();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels every request tagged with this fragment so no callback touches the views after
        // the fragment is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    protected void setupFragComponent(AppComponent appComponent) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_zu_good;
    }

    /**
     * Refresh and load-more share this method. The spinner state at the time the reply arrives
     * picks the branch, so a caller that wants a full replace must set refreshing and reset page
     * before calling.
     */
    private void getGood() {
        OkGo.<BaseListResponse<MyGoodZuBean>>post("https://api.goods.example/Selfsetting/issueLeaseList")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("page", page).params("size", 20)
                .tag(this).execute(new JsonCallback<BaseListResponse<MyGoodZuBean>>() {
            @Override
            protected void onVerifySuccess(Response<BaseListResponse<MyGoodZuBean>> response) {
                if (response.body().getStatus() == 0) {
                    List<MyGoodZuBean> datas = response.body().getResult();
                    // Replace path: the new page becomes the whole list, and the empty view is
                    // enabled with the "no data" panel in case the result is empty.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                        error_net.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                        goodAdapter.isUseEmpty(true);
                        goodAdapter.setNewData(datas);
                    } else {
                        goodAdapter.addData(datas);
                        // A short page ends paging; for example, 15 items (fewer than the 20
                        // requested) call loadMoreEnd, while exactly 20 allow another load-more.
                        if (datas.size() < 20) {
                            goodAdapter.loadMoreEnd();
                        } else {
                            goodAdapter.loadMoreComplete();
                        }
                    }
                    // After page 1 loads, page becomes 2, so the next load-more asks for page 2
                    // and then moves to 3.
                    page++;
                } else {
                    ToastUtil.showText(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseListResponse<MyGoodZuBean>> response) {
                super.onError(response);
                ToastUtil.showText(handleError(response.getException()));
                // A failed refresh shows the network-error panel in place of "no data", while a
                // failed load-more only marks the footer as failed so the user can retry it.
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

    /**
     * Builds text such as "50" followed by the by_hour string. The split at length minus 3 makes
     * exactly the last three characters 12sp and plain, and everything before them 13sp bold.
     */
    private SpannableString getSpanString(int price) {
        StringBuffer sb = new StringBuffer();
        sb.append(price).append(getString(R.string.by_hour));
        SpannableString s1 = new SpannableString(sb);//起始价格
        AbsoluteSizeSpan bigSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getActivity(), 13));
        AbsoluteSizeSpan smallSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getActivity(), 12));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        s1.setSpan(smallSpan, sb.length() - 3, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s1.setSpan(bigSpan, 0, sb.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s1.setSpan(styleSpan, 0, sb.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return s1;
    }

    @Override
    public void delete() {
        StringBuilder el_ids = new StringBuilder();
        List<Integer> deletePos = new ArrayList<>();
        for (int i = 0; i < goodAdapter.getData().size(); i++) {
            if (checkedIds.contains(goodAdapter.getItem(i).getEl_id())) {
                deletePos.add(i);
                el_ids.append(goodAdapter.getItem(i).getEl_id()).append(",");
            }
        }

        // With nothing checked the dialog is not shown, which also ensures deleteAll never trims
        // an empty builder.
        if (TextUtils.isEmpty(el_ids)) {
            return;
        }
        deleteDialog.show(el_ids);
    }

    @Override
    public void cancel() {
        // Leaving check mode also forgets every checked id, so reopening it starts with all boxes
        // clear.
        showCheck = false;
        checkedIds.clear();
        // Rebinds every row so convert hides or shows the checkbox according to the new flag.
        goodAdapter.notifyItemRangeChanged(0, goodAdapter.getItemCount(), "");
    }

    @Override
    public void showCheck() {
        showCheck = true;
        // Clearing here means boxes checked in an earlier session never carry over into a new one.
        checkedIds.clear();
        goodAdapter.notifyItemRangeChanged(0, goodAdapter.getItemCount(), "");
    }
}
