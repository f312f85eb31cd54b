/*
 * Shows the user's collected items in a refreshable list loaded by getMyCollect, using the user id
 * from preferences. Pull-to-refresh, load-more and the first loadData all go through getData,
 * which passes a non-empty result to the adapter. Tapping a row opens IndustryInfoDetailActivity
 * with the item id. Tapping a row's star sends a collect request through doCollection and removes
 * the row once the response succeeds. Both network callbacks share the same error routing: an
 * invalid token, a network state or a plain toast message.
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
import com.telbetia.model.CollectionVO;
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

public class CollectionFragment extends BaseFragment {


    /**
     * Set by the generated injector during onCreateView and nulled by ButterKnife.reset in
     * onDestroyView. Network callbacks that arrive later therefore check it for null.
     */
    @InjectView(R.id.recycle)
    RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;

    /**
     * Last page number reported by the refresh or load-more action; it starts at 1 for the first
     * load.
     */
    private int mPage = 1;
    private int isCollected = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_my_collection, container, false);
        ButterKnife.inject(this, viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        // The wrapper holds the real RecyclerView; the layout manager and adapter are set on that
        // inner view.
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_collection, parent, false), new BaseViewHolder.Callbacks() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        ImageView img = (ImageView) holder.getView(R.id.iv_collection_img);
                        TextView title = (TextView) holder.getView(R.id.tv_collection_title);
                        TextView time = (TextView) holder.getView(R.id.tv_collection_time);
                        TextView zan = (TextView) holder.getView(R.id.tv_collection_comment_number);
                        TextView readeNumber = (TextView) holder.getView(R.id.tv_collection_read_number);
                        ImageView star = (ImageView) holder.getView(R.id.iv_collection_star);


                        if (data instanceof CollectionVO) {
                            final CollectionVO bean = (CollectionVO) data;
                            ImageDisplayUtil.LoadNetImageWithUrl(img, getActivity(),bean.getBannerPic());
                            title.setText(bean.getTitle());
                            zan.setText(String.valueOf(bean.getLikeNumber()));
                            time.setText(Utils.getDateYMD(bean.getAddTime()));
                            readeNumber.setText(String.valueOf(bean.getCommentNumber()));
                            // The star icon is set only when the item is flagged as collected (1);
                            // other values leave the icon as it is.
                            if(bean.getIsCollect()==1){
                                isCollected=1;
                                star.setImageResource(R.mipmap.ico_collect_wx);
                            }

                            star.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The icon changes at once, before the request result is
                                    // known; the row is removed only if the request succeeds.
                                    star.setImageResource(R.mipmap.ico_collect_xw_nu);

                                    doCollection(bean.getId(), bean);

                                }
                            });
                        }


                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        // position indexes the adapter's current data, which setData or removeData
                        // may have replaced or shortened.
                        CollectionVO bean = (CollectionVO)mBaseAdapter.getData().get(position);
                        Intent intent = new Intent(getActivity(),IndustryInfoDetailActivity.class);
                        intent.putExtra("id",bean.getId());
                        startActivity(intent);
                    }
                });
                return holder;
            }
        };

        mRecyclerView.setAdapter(mBaseAdapter);
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                getData(mPage);
            }
        });
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                getData(mPage);

            }
        });

    }


    /**
     * Sends the collect request for one item with fixed type and temp values of 0, and removes
     * bean from the adapter when the HTTP response succeeds. A progress dialog is shown for the
     * call and dismissed in both callbacks.
     */
    private void doCollection(String id, final CollectionVO bean) {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        map.put("type", 0);
        map.put("id", id);
        map.put("temp", 0);
        showProgress(getClass().getSimpleName());

        Call<ApiResponseBody> call = null;

        call = apiservice.collect(map);


        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                // isSuccessful means only an HTTP status of 200 to 299; the response body is not
                // inspected before the row is removed.
                if (response.isSuccessful()) {
                    mBaseAdapter.removeData(bean);
                } else {
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {

                dismissProgress();
                // The failure is mapped to an ApiException. An invalid token shows the login
                // prompt, isNetConnected leads to the network-settings snackbar, and anything else
                // shows the message as a toast.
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

    @Override
    public void loadData() {
        visibleLoading();
        // First load uses mPage, which is still 1 unless an action has already run.
        getData(mPage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view so callbacks that arrive after the view is gone skip endPage.
        ButterKnife.reset(this);

    }

    /**
     * Shows the loading view, then requests the collection list for the stored user id. In both
     * outcomes the callback ends the refresh or load-more state and hides loading.
     */
    public void getData(int mPage) {
        visibleLoading();
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();

        params.put("userid", PreferencesUtil.getString(getActivity(),PreferencesUtil.USER_ID));
        Call<ApiResponseBody<List<CollectionVO>>> call = apiservice.getMyCollect(params);
        call.enqueue(new Callback<ApiResponseBody<List<CollectionVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<CollectionVO>>> call, Response<ApiResponseBody<List<CollectionVO>>> response) {
                if (mRefreshRecyclerView != null) {
                    mRefreshRecyclerView.endPage();
                }
                inVisibleLoading();
                if (response.isSuccessful()) {
                    // A null or empty result shows the no-data view and leaves the adapter's
                    // previous data in place.
                    List<CollectionVO> list = response.body().getResult();
                    if (list==null||(list.size()==0)) {
                        visibleNoData();
                    } else {
                        mBaseAdapter.setData(list);
                    }

                } else {
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<CollectionVO>>> call, Throwable t) {
                inVisibleLoading();
                if (mRefreshRecyclerView != null) {
                    mRefreshRecyclerView.endPage();
                }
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
