/*
 * Wallet screen listing the user's finance records in pages of 20, with pull-to-refresh and
 * load-more. Users flagged isEngineer in preferences also get a balance header and a withdraw
 * entry. For those users initData fetches the balance first, and every outcome of that request
 * then fetches records, so the list loads even when the balance fails. Each records response is
 * treated as a refresh or as the next page according to the refresh spinner's state. Tapping a
 * record opens RecordDetailActivity with it, and tixian passes the shown balance to
 * TixianActivity.
 */
package com.telbetia.module.mine.wallet;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.bean.BalanceBean;
import com.telbetia.bean.RecorderBean;
import com.telbetia.component.AppComponent;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.List;

public class WalletActivity extends BaseActivity {

    private TextView balance_money;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BaseQuickAdapter<RecorderBean, BaseViewHolder> recorderAdapter;
    private View no_data, error_net;
    /**
     * Next page to request, starting at 1. Pull-to-refresh resets it, and each successful records
     * response increments it.
     */
    private int page = 1;
    private boolean isEngineer;

    @Override
    protected void initData() {
        // Showing the spinner first marks the coming records response as a first-page load, which
        // getRecorder detects through isRefreshing().
        swipeRefreshLayout.setRefreshing(true);
        if (isEngineer)
            getBalance();
        else
            getRecorder();

    }

    private void getRecorder() {
        OkGo.<BaseListResponse<RecorderBean>>post("https://api.wallet-app.example/MyWallet/financeList")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("page", page)
                .params("size", 20)
                .tag(this)
                .execute(new JsonCallback<BaseListResponse<RecorderBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<RecorderBean>> response) {
                        // With 45 records, the requests return 20, 20 and 5 rows. The first
                        // replaces the list, the second ends with loadMoreComplete, and the third
                        // has fewer than 20, so it calls loadMoreEnd and no further pages are
                        // requested.
                        if (response.body().getStatus() == 0) {
                            List<RecorderBean> data = response.body().getResult();
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                                // The empty view is switched on only when the first page comes
                                // back empty; it shows the no-data child and hides the
                                // network-error one.
                                if (data.isEmpty()) {
                                    no_data.setVisibility(View.VISIBLE);
                                    error_net.setVisibility(View.GONE);
                                    recorderAdapter.isUseEmpty(true);
                                }
                                recorderAdapter.setNewData(data);
                            } else {
                                recorderAdapter.addData(data);
                                if (data.size() < 20) {
                                    recorderAdapter.loadMoreEnd();
                                } else {
                                    recorderAdapter.loadMoreComplete();
                                }
                            }
                            // page only advances on a status of 0, so a failed load-more asks for
                            // the same page again.
                            page++;
                        } else {
                            ToastUtil.showText(response.body().getMsg());
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                recorderAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<RecorderBean>> response) {
                        super.onError(response);
                        // A network error during a refresh shows the error child of the empty view
                        // and forces a redraw; during load-more it only marks the load as failed.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                            no_data.setVisibility(View.GONE);
                            error_net.setVisibility(View.VISIBLE);
                            recorderAdapter.isUseEmpty(true);
                            recorderAdapter.notifyDataSetChanged();
                        } else {
                            recorderAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void getBalance() {
        OkGo.<BaseResponse<BalanceBean>>post("https://api.wallet-app.example/MyWallet/getBalance")
                .params("token", PreferenceManager.getInstance().getToken())
                .tag(this)
                .execute(new JsonCallback<BaseResponse<BalanceBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<BalanceBean>> response) {
                        if (response.body().getStatus() == 0) {
                            // The failed-status branch and onError also call getRecorder, so the
                            // records request follows whatever happens to the balance request.
                            balance_money.setText(response.body().getResult().getU_balance());
                            getRecorder();
                        } else {
                            ToastUtil.showText(response.body().getMsg());
                            getRecorder();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<BalanceBean>> response) {
                        super.onError(response);
                        ToastUtil.showText(handleError(response.getException()));
                        getRecorder();
                    }
                });
    }

    @Override
    protected void initView() {
        // balance_money is bound only for isEngineer users; for everyone else the balance and tip
        // views are hidden.
        isEngineer = PreferenceManager.getInstance().getBoolean("isEngineer", false);
        if (isEngineer)
            balance_money = findViewById(R.id.balance_money);
        else {
            findViewById(R.id.tip).setVisibility(View.GONE);
            findViewById(R.id.balance).setVisibility(View.GONE);
        }
        swipeRefreshLayout = findViewById(R.id.swip);
        swipeRefreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page before initData makes the refresh fetch the first page again,
                // with the spinner already showing.
                page = 1;
                initData();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recorders);
        recorderAdapter = new BaseQuickAdapter<RecorderBean, BaseViewHolder>(R.layout.item_wallete_recorder) {

            @Override
            protected void convert(BaseViewHolder helper, RecorderBean item) {
                // 1 = money going out, 0 = money coming in
                int inout = 0;
                // Types not listed in either group keep inout 0. uf_type and uf_paytype index
                // Constant arrays directly, so they must be in range.
                switch (item.getUf_type()) {
                    case 1:
                    case 2:
                    case 3:
                    case 8:
                    case 10:
                    case 12:
                    case 14:
                        inout = 1;
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 9:
                    case 11:
                        inout = 0;
                        break;

                }
                // Outgoing rows show the pay type followed by 支付, while incoming rows take their
                // text from setIncomeInfo. The name row shows only when to_name is non-empty, and
                // its text is prefixed with the PayInOutString entry for the direction.
                helper.setImageResource(R.id.ic_type, Constant.recorder_img[item.getUf_type()])
                        .setText(R.id.tv_type, Constant.recorderStr[item.getUf_type()])
                        .setText(R.id.in_or_out, inout == 1 ? Constant.Paytype[item.getUf_paytype()] + "支付" : setIncomeInfo(item.getUf_type(), item.getUf_paytype()))
                        .setText(R.id.time, item.getUf_addtime2())
                        .setText(R.id.money, (inout == 1 ? "-" : "+") + item.getUf_price())
                        .setText(R.id.name, Constant.PayInOutString[inout] + item.getTo_name())
                        .setGone(R.id.name, !TextUtils.isEmpty(item.getTo_name()));
            }
        };
        recorderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(WalletActivity.this, RecordDetailActivity.class);
                // Items are RecorderBean, cast to Serializable for the "data" extra that
                // RecordDetailActivity reads back.
                intent.putExtra("data", (Serializable) recorderAdapter.getItem(position));
                startActivity(intent);
            }
        });
        recorderAdapter.setEnableLoadMore(true);
        // One inflated layout holds both the no-data and network-error views, which are toggled as
        // its children. isUseEmpty(false) keeps the empty view hidden until the first load decides
        // which one to show.
        View no_data_ = LayoutInflater.from(this).inflate(R.layout.list_no_data, null);
        error_net = no_data_.findViewById(R.id.error_net);
        no_data = no_data_.findViewById(R.id.no_data);
        recorderAdapter.setEmptyView(no_data_);
        recorderAdapter.isUseEmpty(false);
        // Load-more reuses getRecorder, which reads the not-refreshing state as a next-page
        // request.
        recorderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getRecorder();
            }
        }, recyclerView);
        recyclerView.setAdapter(recorderAdapter);
    }

    /**
     * Builds the second line for incoming records. Types 4 and 5 give 退回 plus the pay type name,
     * and 6, 7, 9 and 11 give the pay type name plus 支付. Type 12 always uses Paytype entry 2
     * whatever paytype is, and any other type gives an empty string.
     */
    private String setIncomeInfo(int type, int paytype) {
        String incomeInfo = "";
        switch (type) {
            case 4:
            case 5:
                incomeInfo = "退回" + Constant.Paytype[paytype];
                break;
            case 6:
            case 7:
            case 9:
            case 11:
                incomeInfo = Constant.Paytype[paytype] + "支付";
                break;
            case 12:
                incomeInfo = Constant.Paytype[2];
                break;
        }
        return incomeInfo;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * Reads the balance text shown in the header and, if it is non-empty and not zero, passes it
     * as the "balance" extra that TixianActivity checks amounts against. "0.00" parses to 0 and so
     * counts as zero.
     */
    public void tixian(View view) {
        String balance = balance_money.getText().toString();
        if (TextUtils.isEmpty(balance) || Double.valueOf(balance) == 0) {
            ToastUtil.showText("余额不足");
            return;
        }
        Intent intent = new Intent(this, TixianActivity.class);
        intent.putExtra("balance", balance);
        startActivity(intent);
    }
}
