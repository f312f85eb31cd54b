/*
 * Shows a paged, pull-to-refresh list of issues from the problem list endpoint, either pending or
 * answered as chosen by the newInstance arguments. initView reads the arguments and wires refresh,
 * load-more, row clicks and the empty view; initData then starts the first fetch with the refresh
 * spinner on. getIssue uses the spinner state to tell a fresh load, which replaces the list, from
 * a load-more, which appends. page advances only after a successful reply. For the user's own
 * releases it also supports deleting one row or a checked set, and it reloads when an EventBus
 * message arrives while pending.
 */
package com.telbetia.module.issue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.telbetia.R;
import com.telbetia.adapter.MyIssueStatusMultiAdapter;
import com.telbetia.base.BaseFragment;
import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.bean.MessageEvent;
import com.telbetia.bean.QuickIssueIssueBean;
import com.telbetia.component.AppComponent;
import com.telbetia.module.quickissue.IssueReleaseActivity;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.DeleteDialog;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyQuickIssueFragment extends BaseFragment {


    private SwipeRefreshLayout swip;
    private MyIssueStatusMultiAdapter issueAdapter;
    /**
     * One-based page for the next request; reset to 1 before any full reload and incremented after
     * each successful fetch.
     */
    private int page = 1;
    private View no_data;
    private View error_net;
    /**
     * Adapter position of the row whose single delete is in flight; the success callback removes
     * this index.
     */
    private int checkPosition;
    private DeleteDialog deleteDialog;
    private boolean isMyRelease;
    /**
     * Adapter position of the row opened with request code 1001; it is removed when that screen
     * returns RESULT_OK.
     */
    private int readPosition;
    private boolean isDone;
    private LoadingDialog loadingDialog;


    /**
     * Arguments travel in a Bundle so they survive fragment re-creation; initView reads them back.
     */
    public static MyQuickIssueFragment newInstance(boolean isDone, boolean isMyRelease) {
        MyQuickIssueFragment fragment = new MyQuickIssueFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDone", isDone);
        bundle.putBoolean("isMyRelease", isMyRelease);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupFragComponent(AppComponent appComponent) {

    }

    @Override
    protected void initData() {
        // Turning the spinner on before fetching is what makes getIssue treat the reply as a fresh
        // load that replaces the list.
        swip.setRefreshing(true);
        getIssue();
    }


    @Override
    public void onDestroy() {
        // Registration happens in initView, so the check covers a fragment whose view setup never
        // ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Requests are tagged with this fragment, so this cancels any fetch or delete still
        // running.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Posts the token, page, a page size of 20 and the list type, and routes the reply by the
     * spinner: spinning means a fresh load, otherwise an append from load-more. For example, after
     * the first load and two load-mores succeed, the next load-more sends page 4.
     */
    private void getIssue() {
        // type 2 lists answered issues, type 1 pending ones
        ((PostRequest) OkGo.post("https://api.example/Msg/problemList").params("token", PreferenceManager.getInstance().getToken())
                .params("page", page)
                .params("size", 20)
                .tag(this)
                .params("type", isDone ? 2 : 1))
                .execute(new JsonCallback<BaseListResponse<QuickIssueIssueBean>>() {

                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<QuickIssueIssueBean>> response) {
                        // Deletions show this dialog before reloading, so it is dismissed here
                        // when it is up.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Status 0 means success; any other value carries a message for the toast.
                        if (response.body().getStatus() == 0) {
                            List<QuickIssueIssueBean> result = response.body().getResult();
                            if (swip.isRefreshing()) {
                                swip.setRefreshing(false);
                                error_net.setVisibility(View.GONE);
                                // The empty view appears only when the new list is empty, so the
                                // no-data panel is chosen and the error panel hidden before the
                                // empty view is enabled.
                                no_data.setVisibility(View.VISIBLE);
                                issueAdapter.isUseEmpty(true);
                                issueAdapter.setNewData(result);
                            } else {
                                issueAdapter.addData(result);
                                // A page shorter than 20 rows is taken as the last one and stops
                                // further load-more; a full page leaves load-more active. For
                                // example, 20 rows gives loadMoreComplete and 13 rows gives
                                // loadMoreEnd.
                                if (result.size() < 20) {
                                    issueAdapter.loadMoreEnd();
                                } else {
                                    issueAdapter.loadMoreComplete();
                                }
                            }
                            // Advanced after fresh and appended pages alike, so the next load-more
                            // asks for the following page.
                            page++;
                        } else {
                            ToastUtil.showText(response.body().getMsg());
                            if (swip.isRefreshing()) {
                                swip.setRefreshing(false);
                                // A failed fresh load switches the empty view to the error panel;
                                // page is not advanced, so a retry asks for the same page.
                                error_net.setVisibility(View.VISIBLE);
                                no_data.setVisibility(View.GONE);
                                issueAdapter.isUseEmpty(true);
                                issueAdapter.notifyDataSetChanged();
                            } else {
                                // A failed load-more leaves page unchanged, so the adapter's retry
                                // requests the same page again.
                                issueAdapter.loadMoreFail();
                            }

                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<QuickIssueIssueBean>> response) {
                        super.onError(response);
                        // Network or parse failures take the same fresh-load or load-more split as
                        // a non-zero status.
                        ToastUtil.showText(handleError(response.getException()));
                        if (swip.isRefreshing()) {
                            swip.setRefreshing(false);
                            error_net.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            issueAdapter.isUseEmpty(true);
                            issueAdapter.notifyDataSetChanged();
                        } else {
                            issueAdapter.loadMoreFail();
                        }
                    }
                });
    }


    @Override
    protected void initView() {
        // Registered here and released in onDestroy.
        EventBus.getDefault().register(this);
        isDone = getArguments().getBoolean("isDone");
        isMyRelease = getArguments().getBoolean("isMyRelease");
        // The confirm dialog is built only for the user's own releases; on confirm it passes the
        // comma-terminated id list to deleteAll.
        if (isMyRelease) {
            deleteDialog = new DeleteDialog(getActivity());
            deleteDialog.setClickListener(new DeleteDialog.ClickListener() {
                @Override
                public void sure(StringBuilder stringBuilder) {
                    deleteAll(stringBuilder);
                }
            });
        }
        swip = rootView.findViewById(R.id.swip);
        swip.setColorSchemeResources(R.color.colorPrimary);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets paging; the layout has already turned the spinner on, which marks
                // the reply as a fresh load.
                page = 1;
                getIssue();
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getActivity().getDrawable(R.drawable.item_thin_gray_divider));
        recyclerView.addItemDecoration(itemDecoration);
        List<QuickIssueIssueBean> data = new ArrayList<>();
        issueAdapter = new MyIssueStatusMultiAdapter(getActivity(), data, isDone);
        issueAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // in selection mode any child click toggles the row's checkbox
                if (issueAdapter.isShowCheck()) {
                    // getViewByPosition returns null when the row is not laid out, hence the
                    // check.
                    CheckBox check = (CheckBox) issueAdapter.getViewByPosition(position, R.id.check);
                    if (check != null) {
                        check.toggle();
                    }
                    return;
                }
                switch (view.getId()) {
                    // A single delete skips the confirm dialog and records the position for the
                    // success callback.
                    case R.id.delete:
                        checkPosition = position;
                        QuickIssueIssueBean bean = issueAdapter.getItem(position);
                        delete(bean.getPm_id());
                        break;
                    case R.id.image:
                        QuickIssueIssueBean item = issueAdapter.getItem(position);
                        // The row supplies only the stored file name, which is joined to the media
                        // host for preview.
                        String url = "https://media.example/" + item.getPm_img();
                        preVideo(url);
                        break;
                    case R.id.images:
                    case R.id.info:
                        readPosition = position;
                        QuickIssueIssueBean itemdata = issueAdapter.getItem(position);
                        // Pending rows in the user's own releases open the release editor with
                        // request code 1002; every other row opens the detail screen by id with
                        // 1001.
                        if (isDone != true && isMyRelease == true) {
                            Intent intent = new Intent(getActivity(), IssueReleaseActivity.class);
                            intent.putExtra("issue", itemdata);
                            intent.putExtra("IsRelease", false);
                            startActivityForResult(intent, 1002);
                        } else {
                            Intent intent = new Intent(getActivity(), QuickIssueActivity.class);
                            intent.putExtra("pm_id", itemdata.getPm_id());
                            startActivityForResult(intent, 1001);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The empty view starts disabled so no panel flashes before the first reply; getIssue
        // enables it once it knows which panel to show.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.list_no_data, recyclerView, false);
        error_net = emptyView.findViewById(R.id.error_net);
        no_data = emptyView.findViewById(R.id.no_data);
        issueAdapter.setEmptyView(emptyView);
        issueAdapter.isUseEmpty(false);
        issueAdapter.setEnableLoadMore(true);
        // Load-more calls getIssue with the spinner off, so the reply is appended.
        issueAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getIssue();
            }
        }, recyclerView);
        recyclerView.setAdapter(issueAdapter);
        loadingDialog = new LoadingDialog(getActivity(), "");
    }


    /**
     * Sends the checked ids as one comma-separated pm_id value; on success it reloads from page 1
     * with the spinner on, so the list is replaced. The input must end in a comma: "3,7," is sent
     * as "3,7".
     */
    private void deleteAll(StringBuilder stringBuilder) {
        // Dismissed in both the success and the error callback.
        loadingDialog.show();
        // drop the trailing comma of the id list
        String substring = stringBuilder.substring(0, stringBuilder.length() - 1);
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post("https://api.example/Selfsetting/delProblem")
                .params("pm_id", substring))
                .params("token", PreferenceManager.getInstance().getToken()))
                .tag(this))
                .execute(new JsonCallback<BaseResponse>() {

                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        loadingDialog.dismiss();
                        if (response.body().getStatus() == 0) {
                            swip.setRefreshing(true);
                            page = 1;
                            getIssue();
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

    /**
     * Deletes one issue by id and, on success, removes the row at checkPosition locally instead of
     * reloading.
     */
    private void delete(int id) {
        loadingDialog.show();
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post("https://api.example/Selfsetting/delProblem")
                .params("pm_id", id))
                .params("token", PreferenceManager.getInstance().getToken()))
                .tag(this))
                .execute(new JsonCallback<BaseResponse>() {

                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        loadingDialog.dismiss();
                        if (response.body().getStatus() == 0) {
                            // Uses the position saved at click time, so the list must not have
                            // changed since then.
                            issueAdapter.getData().remove(checkPosition);
                            issueAdapter.notifyDataSetChanged();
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
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only the pending list reloads on a message; the answered list ignores it.
        if (!isDone) {
            page = 1;
            initData();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 1001 comes from the detail screen, which returns RESULT_OK after deleting the issue,
            // so the opened row is dropped locally.
            if (requestCode == 1001) {
                issueAdapter.getData().remove(readPosition);
                issueAdapter.notifyDataSetChanged();
            }
            // 1002 comes from the release editor; the whole list reloads from the first page.
            if (requestCode == 1002) {
                page = 1;
                initData();
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_issue;
    }


    @Override
    public void onDestroyView() {
        // Cancelling here as well keeps callbacks away from views that are being torn down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    @Override
    public void delete() {
        // Builds a comma-terminated id list of the checked rows. For example, ids 3 and 7 give
        // "3,7,".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < issueAdapter.getData().size(); i++) {
            QuickIssueIssueBean item = issueAdapter.getItem(i);
            // Rows are scanned in list order, so ids come out in row order whatever order they
            // were checked in.
            if (issueAdapter.getCheckedIds().contains(item.getPm_id())) {
                stringBuilder.append(item.getPm_id()).append(",");
            }
        }
        // With nothing checked, no dialog is shown.
        if (TextUtils.isEmpty(stringBuilder)) {
            return;
        }
        deleteDialog.show(stringBuilder);
    }

    @Override
    public void cancel() {
        // Passing a payload asks for a partial rebind of every row, so checkboxes hide without
        // resetting the data.
        issueAdapter.setShowCheck(false);
        issueAdapter.notifyItemRangeChanged(0,
                issueAdapter.getItemCount(), "");
    }

    @Override
    public void showCheck() {
        issueAdapter.setShowCheck(true);
        issueAdapter.notifyItemRangeChanged(0,
                issueAdapter.getItemCount(), "");
    }
}
