/*
 * Shows a paged list of industry information items fetched from the server and opens a detail
 * screen with the item's id when a row is tapped. Refresh and load-more callbacks from the
 * RefreshRecyclerView store the requested page in mPage and call getData. getData sends the user
 * id and page through Retrofit. Its response either replaces the adapter data (page 1) or adds to
 * it (later pages), then tells the widget whether more pages may follow. The callbacks use
 * mRefreshRecyclerView and mBaseAdapter, so initView has to run before any request is made.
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
import com.telbetia.model.IndustryInfoVO;
import com.telbetia.modulebase.common.adapter.BaseAdapter;
import com.telbetia.modulebase.common.adapter.BaseViewHolder;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.user.activity.IndustryInfoDetailActivity;
import com.telbetia.utils.ImageDisplayUtil;
import com.telbetia.widget.RefreshRecyclerView;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 行业资讯页面
 */

public class IndustryInformationFragment extends BaseFragment {

    private RefreshRecyclerView mRefreshRecyclerView;
    private BaseAdapter mBaseAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Starts at 1 and is shared by both list callbacks and loadData, so loadData re-requests
     * whichever page was last asked for.
     */
    private int mPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is passed to the base class as its container rather than returned
        // directly; the returned view comes from BaseFragment.
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.fragment_my_collection, container, false);
        return super.onCreateView(inflater, contentView, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        getBaseActivity().setBackNavigationIcon();

        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recycle);
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(final int page) {
                // The page number comes from the widget itself, since this fragment never
                // increments it.
                mPage = page;
                getData(mPage);
            }
        });

        // 设置加载更多回调
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                getData(mPage);
            }
        });

        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                // Every row is inflated from the same item layout, and bind fills it from the
                // adapter's data object.
                return new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_industry_information, parent, false), new BaseViewHolder.Callbacks() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        ImageView img = (ImageView) holder.getView(R.id.iv_industry_img);
                        TextView title = (TextView) holder.getView(R.id.tv_industry_title);
                        TextView time = (TextView) holder.getView(R.id.tv_industry_time);
                        TextView comment = (TextView) holder.getView(R.id.tv_industry_read_number);
                        TextView like = (TextView) holder.getView(R.id.tv_industry_like);
                        // Only IndustryInfoVO items are written into the row; any other object
                        // leaves the row's views as they were.
                        if (data instanceof IndustryInfoVO) {
                            IndustryInfoVO bean = (IndustryInfoVO) data;
                            ImageDisplayUtil.LoadNetImage(img, getActivity(), bean.getBanner_pic());
                            title.setText(bean.getTitle());
                            time.setText(Utils.getDateYMD(bean.getAdd_time()));
                            comment.setText(String.valueOf(bean.getComment_number()));
                            like.setText(String.valueOf(bean.getLike_number()));
                        }
                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes the adapter's data list directly and the element is
                        // cast to IndustryInfoVO.
                        IndustryInfoVO bean = (IndustryInfoVO) mBaseAdapter.getData().get(position);
                        Intent intent=new Intent(getActivity(),IndustryInfoDetailActivity.class);
                        // The item's id goes to the detail screen under the "id" extra.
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
        // The loading indicator is shown only here; both callbacks in getData hide it again.
        visibleLoading();
        getData(mPage);
    }

    /**
     * The page parameter is final and captured by the callback, so each response is judged by the
     * page it asked for. For example, a page 3 reply that arrives after a refresh has set the
     * field back to 1 is still added to the list rather than replacing it.
     */
    public void getData(final int mPage) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        params.put("page",mPage);
        Apiservice apiservice = ApiUtil.getInstance().create();
        Call<ApiResponseBody<List<IndustryInfoVO>>> collectMemberList = apiservice.findInfoList(params);
        collectMemberList.enqueue(new Callback<ApiResponseBody<List<IndustryInfoVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<IndustryInfoVO>>> call, Response<ApiResponseBody<List<IndustryInfoVO>>> response) {
                inVisibleLoading();
                // The widget's refresh or load state is ended before the result is examined, and
                // onFailure does the same.
                mRefreshRecyclerView.endPage();
                if (response.isSuccessful()) {
                    List<IndustryInfoVO> list = response.body().getResult();
                    // Page 1 with no items shows the empty view, and page 1 with items replaces
                    // the adapter contents. Page 2 or later with no items shows the no-more footer
                    // and leaves the list unchanged; with items, they are added through addData.
                    if (mPage == 1) {
                        if (list.size() == 0) {
                            visibleNoData();
                        } else {
                            mBaseAdapter.setData(list);
                            mRefreshRecyclerView.showNextMore(mPage);
                        }
                    } else {
                        if (list.size() == 0) {
                            mRefreshRecyclerView.showNoMore();
                        } else {
                            // AddType.LASE is passed to addData, which adds the page's items to
                            // what the adapter already holds instead of replacing them.
                            mBaseAdapter.addData(BaseAdapter.AddType.LASE, list);
                            mRefreshRecyclerView.showNextMore(mPage);

                        }
                    }
                } else {
                    // For a non-2xx HTTP reply, the status message from the raw response is shown,
                    // and the list is not touched.
                    showTost(response.raw().message(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<IndustryInfoVO>>> call, Throwable t) {
                inVisibleLoading();
                mRefreshRecyclerView.endPage();
                // ExceptionHandle turns the throwable into an ApiException, which is checked in
                // order: an invalid token first, then isNetConnected, and otherwise its message is
                // shown in a long toast.
                ApiException apiException = ExceptionHandle.handleException(t);
                if (apiException.isTokenInvalid()) {
                    showUnLoginSnackbar();
                } else if (apiException.isNetConnected()) {
                    showSetNetworkSnackbar();
                } else {
                    showTost(apiException.getMessage(), Toast.LENGTH_LONG);
                }
            }
        });
    }

}
