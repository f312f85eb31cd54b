/*
 * Lists a user's account records page by page in a pull-to-refresh list. initView wires both the
 * refresh action and the load-more action to getNetData, using the page number the widget
 * supplies. loadData fetches the current page on first show. Each response either replaces the
 * adapter data (page 1) or appends to it, and tells the widget whether more may follow. The
 * running request is kept in mCall so onDestroyView can cancel it before the views are reset.
 */
package com.telbetia.engineer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.JGTool.Utils;
import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.model.AccountRecordVO;
import com.telbetia.modulebase.common.adapter.BaseAdapter;
import com.telbetia.modulebase.common.adapter.BaseViewHolder;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.widget.RefreshRecyclerView;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 收支记录
 */

public class AccountRecordFragment extends BaseFragment {

    @InjectView(R.id.recycle)
    RefreshRecyclerView mRefreshRecyclerView;
    /**
     * Inner list taken from mRefreshRecyclerView in initView; the layout manager and adapter are
     * set on it there.
     */
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Page last handed over by the widget's actions; loadData fetches whatever it holds, starting
     * at 1.
     */
    private int mPage = 1;
    /**
     * Holds only the most recently started request; an earlier one still running is no longer
     * referenced here.
     */
    private Call<ApiResponseBody<List<AccountRecordVO>>> mCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.freshrecyclerview, container, false);
        ButterKnife.inject(this, viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A cancelled Retrofit call reports through onFailure. By the time that callback runs on
        // the main thread, reset has nulled mRefreshRecyclerView, so the callback returns early.
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
        ButterKnife.reset(this);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();

        mRecyclerView = mRefreshRecyclerView.getRecyclerView();

        // Both actions only store the page and fetch it. Data is replaced only when the widget
        // passes 1; any other page appends.
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                getNetData(mPage);
            }
        });

        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                getNetData(mPage);
            }
        });



        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Every item uses one row layout. bind fills the row only for AccountRecordVO data and
        // leaves other objects untouched.
        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_account_record, parent, false), new BaseViewHolder.Callbacks() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }

                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        if(data instanceof  AccountRecordVO){
                            AccountRecordVO bean = (AccountRecordVO) data;

                            TextView title = holder.getView(R.id.tv_state);
                            TextView content = holder.getView(R.id.tv_content);

                            // Mode 0 gets a "+" prefix and any other mode gets "-", followed by
                            // String.valueOf of the amount.
                            if(bean.getMode() == 0){
                                holder.setText(R.id.tv_with_draw_moenty,"+"+String.valueOf(bean.getMoney()));
                            }else {
                                holder.setText(R.id.tv_with_draw_moenty,"-"+String.valueOf(bean.getMoney()));
                            }

                            // Types 0 to 6 each set a title. Any other type leaves the title and
                            // content as the recycled row last showed them.
                            switch (bean.getType()){
                                case 0:
                                    title.setText("即时咨询收入 ");
                                    content.setText(bean.getInfo());
                                    break;
                                case 1:
                                    title.setText("专业检车收入  ");
                                    content.setText(bean.getInfo());
                                    break;
                                case 2:
                                    title.setText("故障检测收入 ");
                                    content.setText(bean.getInfo());
                                    break;
                                case 3:
                                    title.setText("提现 ");
                                    if(bean.getTxType() == 0){
                                        // A bank account must have at least 4 characters, or
                                        // substring throws. An Alipay account shorter than 7 is
                                        // shown unmasked: "abcdefghij" shows as "abc****ghij".
                                        content.setText("支付宝  "+(bean.getAccount().length() >= 7 ? bean.getAccount().substring(0,3)+"****"+bean.getAccount().substring(bean.getAccount().length()-4) : bean.getAccount()));
                                    }else {
                                        // Only the last four characters of the account follow the
                                        // bank name.
                                        content.setText("银行卡  "+bean.getBankName()+"  尾号"+bean.getAccount().substring(bean.getAccount().length()-4));
                                    }

                                    // The status label replaces the 提现 title set above. A status
                                    // outside 0 to 3 keeps that title.
                                    if(bean.getAuthStatus() == 0){
                                        title.setText("提现申请审核中");
                                    }else if(bean.getAuthStatus() == 1){
                                        title.setText("提现申请处理中");
                                    }else if(bean.getAuthStatus() == 2){
                                        title.setText("提现申请未通过");
                                    }else if(bean.getAuthStatus() == 3){
                                        title.setText("提现申请处理成功");
                                    }
                                    break;
                                case 4:
                                    title.setText("提现手续费用 ");
                                    content.setText(bean.getInfo());
                                    break;
                                case 5:
                                    // The title is the text after the first "-", so "A-B-C" gives
                                    // "B-C". With no "-", indexOf gives -1 and the whole info is
                                    // used.
                                    title.setText(bean.getInfo().substring(bean.getInfo().indexOf("-")+1));
                                    content.setText(bean.getInfo());
                                    break;
                                case 6:
                                    // Same split as type 5, with 退款 appended: info "x-Oil" gives
                                    // the title "Oil退款 ".
                                    String mContent = bean.getInfo().substring(bean.getInfo().indexOf("-")+1);
                                    title.setText(mContent+"退款 ");
                                    content.setText(bean.getInfo());
                                    break;

                            }

                            // Set for every record, so the time never shows stale text from a
                            // recycled row.
                            holder.setText(R.id.tv_add_time, Utils.getDateAll(bean.getAddTime()));
                        }
                    }

                });
                return holder;
            }
        };
        mRecyclerView.setAdapter(mBaseAdapter);

    }



    @Override
    public void loadData() {
        // Shows the loading state; both callbacks of getNetData hide it again.
        visibleLoading();
        getNetData(mPage);
    }

    /**
     * The parameter shadows the field. Each callback therefore compares against the page this
     * request asked for, not one changed by a later action.
     */
    private void getNetData(final int mPage) {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        // type is always 0; userid comes from stored preferences, and page is the requested page.
        params.put("type",0);
        params.put("userid", PreferencesUtil.getString(getActivity(),PreferencesUtil.USER_ID));
        params.put("page", mPage);
        Call<ApiResponseBody<List<AccountRecordVO>>> call = apiservice.tiXianList(params);
        // Replaces any earlier reference, so only this call can be cancelled from onDestroyView.
        mCall = call;
        call.enqueue(new Callback<ApiResponseBody<List<AccountRecordVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<AccountRecordVO>>> call, Response<ApiResponseBody<List<AccountRecordVO>>> response) {
                // Once the view is gone nothing is touched. Otherwise both callbacks call endPage
                // first, so the refresh or load-more indicator always closes, whatever the outcome.
                if (mRefreshRecyclerView == null) {
                    return;
                }
                mRefreshRecyclerView.endPage();
                inVisibleLoading();
                if(response.isSuccessful()){

                    // Only the HTTP status is checked before the body's result list is used.
                    List<AccountRecordVO> list = response.body().getResult();
                    // On page 1 an empty list shows the no-data view; otherwise the list replaces
                    // the adapter contents. On a later page an empty list tells the widget there
                    // is nothing more, and a non-empty list is appended at the end.
                    if (mPage == 1) {
                        if(list.size() == 0){
                            visibleNoData();
                        }else {
                            mBaseAdapter.setData(list);
                            mRefreshRecyclerView.showNextMore(mPage);
                        }

                    } else {
                        if(list.size() == 0){
                            mRefreshRecyclerView.showNoMore();
                        }else {
                            mBaseAdapter.addData(BaseAdapter.AddType.LASE, list);
                            mRefreshRecyclerView.showNextMore(mPage);
                        }


                    }
                }else {
                    // A non-2xx response shows the HTTP reason phrase from the raw OkHttp
                    // response.
                    showTost(response.raw().message(),1);

                }

            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<AccountRecordVO>>> call, Throwable t) {
                if (mRefreshRecyclerView == null) {
                    return;
                }
                mRefreshRecyclerView.endPage();
                inVisibleLoading();
                // An invalid token takes priority and prompts login. Otherwise, if isNetConnected
                // is true, the network-settings snackbar is shown; anything else toasts the
                // exception message.
                ApiException apiException = ExceptionHandle.handleException(t);
                if(apiException.isTokenInvalid()){
                    showUnLoginSnackbar();
                }else if(apiException.isNetConnected()){
                    showSetNetworkSnackbar();
                }else {
                    showTost(apiException.getMessage(),0);
                }
            }
        });

    }



}
