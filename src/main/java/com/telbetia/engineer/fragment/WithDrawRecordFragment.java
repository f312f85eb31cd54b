/*
 * Shows the user's withdrawal records as a paged list that supports pull-to-refresh and load-more.
 * initView connects the list widget's refresh and load-more actions to getNetData, and loadData
 * requests the current page. Each response either replaces the adapter data (page 1) or appends to
 * it (later pages), then tells the widget whether more pages may follow. The field mPage holds the
 * last requested page. The injected list view is set to null in onDestroyView, and both network
 * callbacks check for that before they touch any views.
 */
package com.telbetia.engineer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.JGTool.JGColor;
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

public class WithDrawRecordFragment extends BaseFragment {
    @InjectView(R.id.recycle)
    RefreshRecyclerView mRefreshRecyclerView;
    /**
     * Inner RecyclerView taken from the refresh widget in initView; the layout manager and the
     * adapter are attached to it there.
     */
    private RecyclerView mRecyclerView;

    private BaseAdapter mBaseAdapter;
    /**
     * Last page number requested; starts at 1, is overwritten by every widget action, and is
     * reused by loadData.
     */
    private int mPage = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.freshrecyclerview, container,false);
        // Injection must run before the layout is passed to the base class, so
        // mRefreshRecyclerView is already set when the rest of setup uses it.
        ButterKnife.inject(this,viewGroup);
        return super.onCreateView(inflater,viewGroup,savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting sets mRefreshRecyclerView back to null; a response that arrives late sees this
        // and returns without touching views.
        ButterKnife.reset(this);
    }

    @Override
    protected void initView( View rootView) {
        getBaseActivity().setBackNavigationIcon();
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Refresh and load-more behave the same way: each stores the page number the widget
        // supplies and then fetches that page.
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false));
        // Each row is inflated from item_with_draw_record, and a bind callback fills it; items
        // that are not AccountRecordVO leave the row unbound.
        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {

                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_with_draw_record,parent,false), new BaseViewHolder.Callbacks() {
                    @Override
                    public void bind(BaseViewHolder holder, final Object data) {
                        if(data instanceof AccountRecordVO){
                            AccountRecordVO bean = (AccountRecordVO)data;
                            TextView textView = holder.getView(R.id.tv_state);
                            String account ;
                            // A txType of 0 shows a fixed label and the masked account; any other
                            // type shows the bank name, a label and the last four characters of
                            // the account, so "6222000011112345" ends in "2345".
                            if(bean.getTxType() == 0){
                                // Masks the middle of the account: the first three characters,
                                // four stars, then everything from index 7, so "abcdefghijk" shows
                                // as "abc****hijk". Accounts shorter than 7 characters are shown
                                // unmasked.
                                account = "支付宝 "+(bean.getAccount().length() >= 7 ? bean.getAccount().substring(0,3)+"****"+bean.getAccount().substring(7) : bean.getAccount());
                            }else {
                                account = bean.getBankName()+"  尾号"+bean.getAccount().substring(bean.getAccount().length()-4);
                            }
                            LinearLayout llApply = holder.getView(R.id.ll_apply);
                            // authStatus 0 to 3 selects the status text and colour. Only 3 shows
                            // the ll_apply row and fills in the apply time; 0 to 2 hide that row.
                            // Any other value leaves the status text and the row unchanged.
                            if(bean.getAuthStatus() == 0){
                                llApply.setVisibility(View.GONE);
                                textView.setTextColor(JGColor.ACCOUNT_RECORD_BLUE);
                                textView.setText("审核中");
                            }else if(bean.getAuthStatus() == 1){
                                llApply.setVisibility(View.GONE);
                                textView.setTextColor(JGColor.ACCOUNT_RECORD_YELLOW);
                                textView.setText("审核通过,处理中");
                            }else if(bean.getAuthStatus() == 2){
                                llApply.setVisibility(View.GONE);
                                textView.setText("未通过");
                                textView.setTextColor(JGColor.APP_TEXT_SECOND);
                            }else if(bean.getAuthStatus() == 3){
                                llApply.setVisibility(View.VISIBLE);
                                textView.setTextColor(JGColor.ACCOUNT_RECORD_BLANK);
                                textView.setText("已到账");
                                holder.setText(R.id.tv_apply_time, Utils.getDateAll(bean.getApplyTime()));
                            }
                            holder.setText(R.id.tv_account,account);
                            holder.setText(R.id.tv_add_time,Utils.getDateAll(bean.getAddTime()));
                            // mode 0 puts a "+" before the amount and every other mode puts a "-"
                            // before it.
                            if(bean.getMode() == 0){
                                holder.setText(R.id.tv_with_draw_moenty,"+"+String.valueOf(bean.getMoney()));
                            }else {
                                holder.setText(R.id.tv_with_draw_moenty,"-"+String.valueOf(bean.getMoney()));
                            }
                        }
                    }
                    // Row clicks are ignored.
                    @Override
                    public void onItemClick(View view, int position) {

                    }
                });
                return baseViewHolder;
            }
        };
        mRecyclerView.setAdapter(mBaseAdapter);
    }

    @Override
    public void loadData() {
        // The loading indicator shown here is hidden again by inVisibleLoading in both callbacks.
        visibleLoading();
        getNetData(mPage);
    }

    /**
     * The parameter shadows the field, so the callbacks compare against the page sent with this
     * request, not against any later value of the field.
     */
    private void getNetData(final int mPage) {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        // The request body is a map with a fixed type of 1, the user id stored in preferences and
        // the page number.
        params.put("type", 1);
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        params.put("page", mPage);
        Call<ApiResponseBody<List<AccountRecordVO>>> call = apiservice.tiXianList(params);
        call.enqueue(new Callback<ApiResponseBody<List<AccountRecordVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<AccountRecordVO>>> call, Response<ApiResponseBody<List<AccountRecordVO>>> response) {
                // The callback can run after onDestroyView has reset the injected view to null;
                // returning here avoids a null dereference.
                if (mRefreshRecyclerView == null) {
                    return;
                }
                // endPage runs before any branch, so the widget leaves its refreshing or loading
                // state on every outcome.
                mRefreshRecyclerView.endPage();
                inVisibleLoading();
                if (response.isSuccessful()) {
                    List<AccountRecordVO> list = response.body().getResult();
                    // An empty first page switches to the no-data view. A non-empty one replaces
                    // the adapter data and lets the widget offer the next page.
                    if (mPage == 1) {
                        if (list.size() == 0) {
                            visibleNoData();
                        } else {
                            mBaseAdapter.setData(list);
                            mRefreshRecyclerView.showNextMore(mPage);
                        }
                    } else {
                        // An empty later page makes the widget show no more pages. Otherwise the
                        // rows are appended at the end with AddType.LASE.
                        if (list.size() == 0) {
                            mRefreshRecyclerView.showNoMore();
                        } else {
                            mBaseAdapter.addData(BaseAdapter.AddType.LASE, list);
                            mRefreshRecyclerView.showNextMore(mPage);
                        }
                    }

                }else{
                    // A non-successful HTTP status shows the reason phrase from the raw response
                    // as a toast.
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
                // ExceptionHandle turns the throwable into an ApiException. An invalid token is
                // checked first, then a network condition, and any other error shows its message
                // as a toast.
                ApiException apiException = ExceptionHandle.handleException(t);
                if(apiException.isTokenInvalid()){
                    showUnLoginSnackbar();
                }else if(apiException.isNetConnected()){
                    showSetNetworkSnackbar();
                }else{
                    showTost(apiException.getMessage(),0);
                }
            }
        });
    }
}
