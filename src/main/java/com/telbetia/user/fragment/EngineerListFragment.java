/*
 * Shows a paged, pull-to-refresh list of engineers fetched from the server and opens a detail
 * screen when one is tapped. initView wires the refresh and load-more actions of
 * RefreshRecyclerView to getData, which stores nothing itself but posts the page number to
 * findProjecterList. The response callback either replaces the adapter contents (page 1) or
 * appends to them (later pages), and tells the refresh widget whether more pages may follow. The
 * field mPage is the one piece of shared state: both actions and loadData read or write it before
 * each request.
 */
package com.telbetia.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.JGTool.Utils;
import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.model.EngineerVO;
import com.telbetia.modulebase.common.adapter.BaseAdapter;
import com.telbetia.modulebase.common.adapter.BaseViewHolder;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.EngineerDetailActivity;
import com.telbetia.utils.ImageDisplayUtil;
import com.telbetia.widget.RefreshRecyclerView;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EngineerListFragment extends BaseFragment {
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView  mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Page to request next; starts at 1 so the first loadData fetches the first page, and is
     * overwritten by whatever page number the refresh widget passes to its actions.
     */
    private int mPage=1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is handed to the base class as its container argument, and the base
        // class's return value becomes this fragment's view.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_engineer_list,container,false);
        return super.onCreateView(inflater,viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        mRefreshRecyclerView= (RefreshRecyclerView) rootView.findViewById(R.id.recycle);
        // Load-more and refresh share the same body: the widget supplies the page number, so a
        // refresh is simply a request for whatever page it passes.
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage=page;
                getData(mPage);
            }
        });
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage=page;
                getData(mPage);
            }
        });
        mRecyclerView=mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        mBaseAdapter=new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_engineer,parent,false), new BaseViewHolder.Callbacks() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        if (data instanceof EngineerVO){
                            EngineerVO bean= (EngineerVO) data;
                            ImageView headImg = (ImageView) holder.getView(R.id.iv_head_engineer);
                            TextView mTag1 = (TextView) holder.getView(R.id.tv_tag1);
                            TextView mTag2 = (TextView) holder.getView(R.id.tv_tag2);
                            ImageDisplayUtil.loadCircleHeadImage(getActivity(), headImg, bean.getUserPic());
                            holder.setText(R.id.tv_reason,bean.getRecommendReason());
                            holder.setText(R.id.tv_price,"¥ "+ Utils.D2S(bean.getAdvisoryPrice())+"元起");
                            holder.setText(R.id.tv_name,bean.getRealname());
                            // String.split drops trailing empty strings, so "A,B,C" gives three
                            // entries (only A and B are shown), "" gives one empty entry, and only
                            // inputs made solely of commas, such as ",,", give length 0.
                            final String[] labels = bean.getLabel().split(",");
                            if (labels.length==0){
                                mTag1.setVisibility(View.GONE);
                                mTag2.setVisibility(View.GONE);
                            }else if (labels.length==1){
                                // A lone empty label, for example from an empty label string,
                                // hides the first tag instead of showing a blank chip.
                                if (Util.isEmpty(labels[0])){
                                    mTag1.setVisibility(View.GONE);
                                }else {
                                    mTag1.setVisibility(View.VISIBLE);
                                }
                                mTag2.setVisibility(View.GONE);
                                mTag1.setText(labels[0]);
                            }else if (labels.length>=2){
                                mTag1.setVisibility(View.VISIBLE);
                                mTag2.setVisibility(View.VISIBLE);
                                mTag1.setText(labels[0]);
                                mTag2.setText(labels[1]);
                            }
                        }

                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes the adapter's current data list, which holds the
                        // EngineerVO items set or appended by getData.
                        EngineerVO bean = (EngineerVO) mBaseAdapter.getData().get(position);
                        Intent intent = new Intent(getActivity(), EngineerDetailActivity.class);
                        intent.putExtra("id",bean.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mBaseAdapter);
    }

    @Override
    public void loadData() {
        // Shows the loading state once for the initial request; later refresh and load-more
        // requests go straight to getData without it.
        visibleLoading();
        getData(mPage);
    }
    /**
     * The parameter shadows the field, so each callback compares against the page this request was
     * made for, not a value changed by a later request.
     */
    public void getData(final int mPage) {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", mPage);
        Call<ApiResponseBody<List<EngineerVO>>> call = apiservice.findProjecterList(params);
        call.enqueue(new Callback<ApiResponseBody<List<EngineerVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<EngineerVO>>> call, Response<ApiResponseBody<List<EngineerVO>>> response) {
                inVisibleLoading();
                // Ends the widget's refresh or load-more state on every response, successful or
                // not, so the widget can accept a new request.
                mRefreshRecyclerView.endPage();
                if (response.isSuccessful()) {
                    List<EngineerVO> list = response.body().getResult();
                    // Page 1 replaces the whole list (a refresh discards old items), while any
                    // later page is appended after the existing items.
                    if (mPage == 1) {
                        // An empty first page shows the no-data view and leaves the adapter
                        // untouched.
                        if (list.size() == 0) {
                            visibleNoData();
                        } else {
                            mBaseAdapter.setData(list);
                            mRefreshRecyclerView.showNextMore(mPage);
                        }
                    } else {
                        if (list.size() == 0) {
                            // An empty later page means the list is exhausted, so the widget is
                            // told to stop offering more.
                            mRefreshRecyclerView.showNoMore();
                        } else {
                            mBaseAdapter.addData(BaseAdapter.AddType.LASE, list);
                            mRefreshRecyclerView.showNextMore(mPage);
                        }
                    }
                } else {
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<EngineerVO>>> call, Throwable t) {
                inVisibleLoading();
                mRefreshRecyclerView.endPage();
                // Failures are mapped to an ApiException and then checked in order: an invalid
                // token prompts for login, a case where isNetConnected reports true offers network
                // settings, and anything else shows the exception message.
                ApiException apiException = ExceptionHandle.handleException(t);
                if (apiException.isTokenInvalid()) {
                    showUnLoginSnackbar();
                } else if (apiException.isNetConnected()) {
                    showSetNetworkSnackbar();
                } else {
                    showTost(apiException.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
