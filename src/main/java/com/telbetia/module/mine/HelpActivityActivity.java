/*
 * Shows a help list fetched from the server in pages of 20. initView builds the adapter, its empty
 * view and the load-more listener. initData then shows the loading dialog and fetches the first
 * page, so it relies on initView having created the dialog. The shared page counter advances only
 * after a status-0 response, so a retry after a failed page requests that same page again. The
 * empty view holds a no-data panel and a network-error panel, and one of them is switched on only
 * when page 1 comes back empty or fails.
 */
package com.telbetia.module.mine;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.base.BaseListResponse;
import com.telbetia.bean.HelpBean;
import com.telbetia.component.AppComponent;
import com.telbetia.utils.JsonCallback;
import com.telbetia.view.HelpLoadMoreView;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class HelpActivityActivity extends BaseActivity {

    private LoadingDialog loadingDialog;
    private BaseQuickAdapter<HelpBean, BaseViewHolder> baseQuickAdapter;
    private View error_net;
    private View no_data;
    private int page = 1;

    @Override
    protected void initData() {
        loadingDialog.show();
        getData();
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with this activity in getData, so their callbacks do not run
        // against destroyed views.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Left empty because this screen has no injected fields.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_help_activity;
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, "");
        RecyclerView recyclerView = findViewById(R.id.list);
        baseQuickAdapter = new BaseQuickAdapter<HelpBean, BaseViewHolder>(R.layout.item_help) {
            @Override
            protected void convert(BaseViewHolder helper, HelpBean item) {
                // The number is indexOf(item) + 1, so the third item shows "3."; if two items are
                // equal, both show the first one's number.
                helper.setText(R.id.title, item.getCom_title()).setText(R.id.content, item.getCom_comment()).setText(R.id.index, baseQuickAdapter.getData().indexOf(item) + 1 + ".");
            }

        };

        // Inflated against the list as parent but not attached, so the layout params resolve
        // correctly for use as the adapter's empty view.
        View no_list = LayoutInflater.from(this).inflate(R.layout.list_no_data, recyclerView,false);
        error_net = no_list.findViewById(R.id.error_net);
        no_data = no_list.findViewById(R.id.no_data);
        baseQuickAdapter.setEmptyView(no_list);
        // The empty view stays off until the first page settles, so a blank list during the
        // initial load shows neither panel.
        baseQuickAdapter.isUseEmpty(false);

        baseQuickAdapter.setLoadMoreView(new HelpLoadMoreView());
        baseQuickAdapter.setEnableLoadMore(true);
        baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, recyclerView);
        recyclerView.setAdapter(baseQuickAdapter);
    }

    private void getData() {
        // Sends the current page and a fixed size of 20; the tag ties the request to this activity
        // for cancellation in onDestroy.
        OkGo.<BaseListResponse<HelpBean>>post("https://api.demo-host.example/Selfsetting/commonList").params("page", page).params("size", 20).tag(this).execute(new JsonCallback<BaseListResponse<HelpBean>>() {

            @Override
            public void onSuccess(Response<BaseListResponse<HelpBean>> response) {
                // Only the first load shows the dialog, so later pages find it hidden and skip the
                // dismiss.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (response.body().getStatus() == 0) {
                    List<HelpBean> result = response.body().getResult();
                    // Page 1 replaces the data, and an empty first result switches on the no-data
                    // panel; later pages append instead.
                    if (page == 1) {
                        if (result.isEmpty()){
                            no_data.setVisibility(View.VISIBLE);
                            error_net.setVisibility(View.GONE);
                            baseQuickAdapter.isUseEmpty(true);
                        }
                        baseQuickAdapter.setNewData(result);
                    } else {
                        baseQuickAdapter.addData(result);
                        // A short page marks the end; for example, 13 items call loadMoreEnd,
                        // while exactly 20 call loadMoreComplete and allow another request.
                        if (result.size() < 20) {
                            baseQuickAdapter.loadMoreEnd();
                        } else {
                            baseQuickAdapter.loadMoreComplete();
                        }
                    }
                    // Advances only on status 0, so the next load-more asks for the following
                    // page.
                    page++;
                } else if (page > 1) {
                    baseQuickAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Response<BaseListResponse<HelpBean>> response) {
                super.onError(response);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A failure on the first page shows the network-error panel, and
                // notifyDataSetChanged is needed so that the empty view actually appears.
                if (page == 1) {
                    no_data.setVisibility(View.GONE);
                    error_net.setVisibility(View.VISIBLE);
                    baseQuickAdapter.isUseEmpty(true);
                    baseQuickAdapter.notifyDataSetChanged();
                } else {
                    baseQuickAdapter.loadMoreFail();
                }
            }
        });
    }

}
