/*
 * Shows the user's followed items of four kinds in one swipeable list and lets each one be
 * removed. getData posts the user id stored in preferences, and setUI flattens the result's four
 * lists into one adapter list. getItemViewType maps each element's class to a code from 0 to 3,
 * and that code picks the row layout, the binding and the detail screen. A right swipe shows a
 * delete item, and clicking it sends the same code to doFollow, which drops the row once the
 * server answers with HTTP success. Data is fetched through loadData and again on every onResume.
 */
package com.telbetia.user.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.JGTool.Utils;
import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.model.MyFollowVO;
import com.telbetia.modulebase.common.adapter.BaseAdapter;
import com.telbetia.modulebase.common.adapter.BaseViewHolder;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.EngineerDetailActivity;
import com.telbetia.user.activity.QiuZuDetailActivity;
import com.telbetia.user.activity.RentDetailActivity;
import com.telbetia.user.activity.UsedMachineDetailActivity;
import com.telbetia.utils.ImageDisplayUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述:我的收藏
 */

public class MyFollowFragment extends BaseFragment {

    /**
     * This list has a right-swipe menu and is set up once in initView.
     */
    private SwipeMenuRecyclerView mRecyclerView;
    /**
     * The swipe handler, every row callback and both network callbacks share this adapter. Its
     * data is the flat mixed-type list built in setUI, so positions index straight into it.
     */
    private BaseAdapter mBaseAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching and handed to the base class as its container
        // argument. The view that is returned comes from BaseFragment.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_my_follow, container, false);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        mRecyclerView = (SwipeMenuRecyclerView) rootView.findViewById(R.id.recycle);
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Each row gets one menu item as wide as the view_height_80 dimension and as tall
                // as the row.
                int width = getResources().getDimensionPixelSize(R.dimen.view_height_80);
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()).setBackgroundColor(Color.parseColor("#ff5c5d")).setText("删除").setTextColor(Color.WHITE).setWidth(width)
                        .setHeight(height);
                // Only the right menu gets an item, which is why the click listener acts only on
                // RIGHT_DIRECTION.
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {

            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed before the request starts, whatever the request's outcome.
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                int adapterPosition = menuBridge.getAdapterPosition();
                menuBridge.getPosition();
                // adapterPosition indexes the adapter's data list. It is also handed to doFollow,
                // which removes that index on success.
                Object bean = mBaseAdapter.getData().get(adapterPosition);
                if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                    // The type code sent to doFollow is the same as the view-type code from
                    // getItemViewType: ProjecterListBean 3, LeaseListBean 1, TwoHardListBean 0,
                    // QiuZuListBean 2. An element of any other class sends no request.
                    if (bean instanceof MyFollowVO.ProjecterListBean) {
                        MyFollowVO.ProjecterListBean bean1 = (MyFollowVO.ProjecterListBean) bean;
                        doFollow(3,adapterPosition,bean1.getId());
                    } else if (bean instanceof MyFollowVO.LeaseListBean) {
                        MyFollowVO.LeaseListBean bean2 = (MyFollowVO.LeaseListBean) bean;
                        doFollow(1,adapterPosition,bean2.getId());
                    } else if (bean instanceof MyFollowVO.TwoHardListBean) {
                        MyFollowVO.TwoHardListBean bean3 = (MyFollowVO.TwoHardListBean) bean;
                        doFollow(0,adapterPosition,bean3.getId());
                    } else if (bean instanceof MyFollowVO.QiuZuListBean) {
                        MyFollowVO.QiuZuListBean bean4 = (MyFollowVO.QiuZuListBean) bean;
                        doFollow(2,adapterPosition,bean4.getId());
                    }
                }
            }
        };
        // One anonymous adapter serves all four kinds. getItemViewType picks a code from the
        // element's class, and getViewHolder builds the matching layout with its own bind and
        // click callbacks.
        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                // holder stays null only for a viewType outside 0 to 3, which getItemViewType
                // never returns.
                BaseViewHolder holder = null;
                if (viewType == 3) {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_follow_projecter, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            // Because of the instanceof guard, bind does nothing if an element of
                            // another class reaches this holder.
                            if (data instanceof MyFollowVO.ProjecterListBean) {
                                MyFollowVO.ProjecterListBean bean = (MyFollowVO.ProjecterListBean) data;
                                ImageView headImg = (ImageView) holder.getView(R.id.iv_head_engineer);
                                TextView mTag1 = (TextView) holder.getView(R.id.tv_tag1);
                                TextView mTag2 = (TextView) holder.getView(R.id.tv_tag2);
                                ImageDisplayUtil.loadCircleHeadImage(getActivity(), headImg, bean.getUserPic());
                                holder.setText(R.id.tv_reason, bean.getRecommendReason());
                                holder.setText(R.id.tv_price, "¥ " + bean.getAdvisoryPrice() + "元起");
                                holder.setText(R.id.tv_name, bean.getRealname());
                                // The label is a comma-separated list, and at most its first two
                                // entries are shown as tags. A null or empty label hides both
                                // tags.
                                if (Util.isEmpty(bean.getLabel())) {
                                    mTag1.setVisibility(View.GONE);
                                    mTag2.setVisibility(View.GONE);
                                } else {
                                    // String.split drops trailing empty strings, so the label ","
                                    // gives length 0 and "a," gives ["a"]. The label ",b" gives
                                    // ["", "b"], which shows an empty first tag.
                                    String[] str = bean.getLabel().split(",");
                                    if (str.length == 0) {
                                        mTag1.setVisibility(View.GONE);
                                        mTag2.setVisibility(View.GONE);
                                    } else if (str.length == 1) {
                                        if (Util.isEmpty(str[0])) {
                                            mTag1.setVisibility(View.GONE);
                                        } else {
                                            mTag1.setVisibility(View.VISIBLE);
                                        }
                                        mTag2.setVisibility(View.GONE);
                                        mTag1.setText(str[0]);
                                    } else if (str.length >= 2) {
                                        mTag1.setVisibility(View.VISIBLE);
                                        mTag2.setVisibility(View.VISIBLE);
                                        mTag1.setText(str[0]);
                                        mTag2.setText(str[1]);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            // position indexes the same data list that bind read from. The id
                            // travels as a String extra.
                            MyFollowVO.ProjecterListBean bean = (MyFollowVO.ProjecterListBean) mBaseAdapter.getData().get(position);
                            Intent intent = new Intent(getActivity(), EngineerDetailActivity.class);
                            intent.putExtra("id", String.valueOf(bean.getId()));
                            startActivity(intent);
                        }
                    });
                } else if (viewType == 1) {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_follow_lease, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            if (data instanceof MyFollowVO.LeaseListBean) {
                                MyFollowVO.LeaseListBean bean = (MyFollowVO.LeaseListBean) data;
                                ImageView state = (ImageView) holder.getView(R.id.iv_state);
                                ImageView img = (ImageView) holder.getView(R.id.iv_machine);
                                holder.setText(R.id.tv_used_machine_name, bean.getTitle());
                                // The price goes through Utils.D2I and is followed by the item's
                                // own unit text.
                                holder.setText(R.id.tv_price, Utils.D2I(bean.getPrice()) + bean.getPrice_unit());
                                // replaceAll strips every 省 from the province name and every 市
                                // from the city name before the two are joined with a space.
                                String pro = bean.getPro_name().replaceAll("省", "");
                                String city = bean.getCity_name().replaceAll("市", "");
                                ImageDisplayUtil.LoadNetImageWithUrl(img, getActivity(), bean.getBanner_pic());
                                holder.setText(R.id.tv_detail, Utils.getDateYMD(bean.getAdd_time()) + " | " + pro + " " + city);
                                state.setVisibility(View.VISIBLE);
                                // State 0 shows the bg_rent badge and any other value shows
                                // bg_busy. The badge view is made visible on every bind.
                                if (bean.getState() == 0) {
                                    state.setImageResource(R.mipmap.bg_rent);
                                } else {
                                    state.setImageResource(R.mipmap.bg_busy);
                                }
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            MyFollowVO.LeaseListBean bean = (MyFollowVO.LeaseListBean) mBaseAdapter.getData().get(position);
                            Intent intent = new Intent(getActivity(), RentDetailActivity.class);
                            intent.putExtra("id", String.valueOf(bean.getId()));
                            // The lease's own price unit is passed along with the id.
                            intent.putExtra("unit", bean.getPrice_unit());
                            startActivity(intent);
                        }
                    });
                } else if (viewType == 0) {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_follow_towhard, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            if (data instanceof MyFollowVO.TwoHardListBean) {
                                MyFollowVO.TwoHardListBean bean = (MyFollowVO.TwoHardListBean) data;
                                ImageView saleState = (ImageView) holder.getView(R.id.iv_saled);
                                ImageView img = (ImageView) holder.getView(R.id.iv_machine);
                                ImageDisplayUtil.LoadNetImageWithUrl(img, getActivity(), bean.getBanner_pic());
                                holder.setText(R.id.tv_used_machine_name, bean.getTitle());
                                // The line is built as year | hours小时 | province and city. Here
                                // the two place names are joined with no space, unlike the lease
                                // and QiuZu rows.
                                holder.setText(R.id.detail, Utils.getDateYear(bean.getProduction_date()) + " | " + Utils.D2I(bean.getWorking_hours()) + "小时 | " + bean.getPro_name().replaceAll("省", "") + bean.getCity_name().replaceAll("市", ""));
                                // Example: a price of 12.5 prints as "12.50万元". A new
                                // DecimalFormat is created on each bind.
                                DecimalFormat df = new DecimalFormat("0.00");
                                holder.setText(R.id.tv_price, df.format(bean.getPrice()) + "万元");
                                // The iv_saled marker shows for any state other than 0 and is
                                // hidden for 0. Both branches set it, so a recycled holder never
                                // keeps the previous row's marker.
                                if (bean.getState() == 0) {
                                    saleState.setVisibility(View.GONE);
                                } else {
                                    saleState.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            MyFollowVO.TwoHardListBean bean = (MyFollowVO.TwoHardListBean) mBaseAdapter.getData().get(position);
                            Intent intent = new Intent(getActivity(), UsedMachineDetailActivity.class);
                            intent.putExtra("id", String.valueOf(bean.getId()));
                            // Unlike the lease row, the unit extra here is the fixed text 万元,
                            // which is the same as the price suffix in bind.
                            intent.putExtra("unit", "万元");
                            startActivity(intent);
                        }
                    });
                } else if (viewType == 2) {
                    holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_follow_qiuzhu, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            if (data instanceof MyFollowVO.QiuZuListBean) {
                                MyFollowVO.QiuZuListBean bean = (MyFollowVO.QiuZuListBean) data;
                                holder.setText(R.id.tv_qiuzu_title, bean.getTitle());
                                holder.setText(R.id.tv_price, Utils.D2I(bean.getPrice()) + bean.getPrice_unit());
                                String pro = bean.getPro_name().replaceAll("省", "");
                                String city = bean.getCity_name().replaceAll("市", "");
                                // Example: a time_limit of 30 ends the line with " | 工期30天".
                                holder.setText(R.id.tv_info, Utils.getDateYMD(bean.getAdd_time()) + " | " + pro + " " + city + " | 工期" + bean.getTime_limit() + "天");
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            MyFollowVO.QiuZuListBean bean = (MyFollowVO.QiuZuListBean) mBaseAdapter.getData().get(position);
                            Intent intent = new Intent(getActivity(), QiuZuDetailActivity.class);
                            intent.putExtra("id", String.valueOf(bean.getId()));
                            startActivity(intent);
                        }
                    });
                }
                return holder;
            }

            @Override
            public int getItemViewType(int position) {
                // An unknown class falls through to 0. It then gets the TwoHardListBean layout,
                // whose bind skips it.
                int i = 0;
                Object bean = mBaseAdapter.getData().get(position);
                if (bean instanceof MyFollowVO.TwoHardListBean) {
                    i = 0;
                } else if (bean instanceof MyFollowVO.LeaseListBean) {
                    i = 1;
                } else if (bean instanceof MyFollowVO.QiuZuListBean) {
                    i = 2;
                } else if (bean instanceof MyFollowVO.ProjecterListBean) {
                    i = 3;
                }
                return i;
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mRecyclerView.setAdapter(mBaseAdapter);
    }

    /**
     * Posts the follow call for one item, with type as the kind code from 0 to 3, mId as the item
     * id, the stored user id and temp set to 0. On an HTTP success the row at position is removed
     * from the adapter. Any other HTTP status shows the raw status message, and a failure is
     * sorted by ExceptionHandle into a login, network or message prompt.
     */
    private void doFollow(int type, final int position, int mId) {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        params.put("type", type);
        params.put("temp", 0);
        params.put("id", mId);
        // The progress indicator is shown before enqueueing and is dismissed first in both
        // callbacks.
        showProgress(getClass().getSimpleName());
        Call<ApiResponseBody> call = apiservice.follow(params);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    // Success is judged by the HTTP status alone, and the body is not inspected
                    // here.
                    mBaseAdapter.removeData(position);
                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                dismissProgress();
                // The checks run in order: an invalid token first, then the network state, then a
                // plain message toast.
                ApiException apiException = ExceptionHandle.handleException(t);
                if (apiException.isTokenInvalid()) {
                    showUnLoginSnackbar();
                } else if (apiException.isNetConnected()) {
                    showSetNetworkSnackbar();
                } else {
                    showTost(apiException.getMessage(), 0);
                }
            }
        });
    }

    @Override
    public void loadData() {
        visibleLoading();
        getData();
    }

    /**
     * Fetches all followed items for the stored user id. On HTTP success it keeps the result in
     * myFollowVO and rebuilds the list through setUI, and any other status shows the raw message.
     */
    public void getData() {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        Call<ApiResponseBody<MyFollowVO>> call = apiservice.myFollow(params);
        call.enqueue(new Callback<ApiResponseBody<MyFollowVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<MyFollowVO>> call, Response<ApiResponseBody<MyFollowVO>> response) {
                inVisibleLoading();
                if (response.isSuccessful()) {
                    // response.body() must be non-null here, and the value from getResult goes
                    // straight to setUI.
                    myFollowVO = response.body().getResult();
                    setUI(myFollowVO);
                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<MyFollowVO>> call, Throwable t) {
                inVisibleLoading();
                // The failure handling is the same as in doFollow, except that it hides the
                // loading view instead of the progress indicator.
                ApiException apiException = ExceptionHandle.handleException(t);
                if (apiException.isTokenInvalid()) {
                    showUnLoginSnackbar();
                } else if (apiException.isNetConnected()) {
                    showSetNetworkSnackbar();
                } else {
                    showTost(apiException.getMessage(), 0);
                }

            }
        });
    }

    /**
     * Holds the last result from getData and is written only in its success callback.
     */
    private MyFollowVO myFollowVO;

    /**
     * Concatenates the four lists in a fixed order (projecters, leases, TwoHard items, QiuZu
     * items), and that order becomes the display order. Each getter must return a non-null list.
     * Example: two projecters and one lease give [P, P, L], so the lease sits at adapter position
     * 2 and its swipe removes index 2. An empty total shows the no-data view and does not touch
     * the adapter.
     */
    private void setUI(MyFollowVO bean) {
        List list = new ArrayList();
        if (bean.getProjecterList().size() > 0) {
            list.addAll(bean.getProjecterList());
        }
        if (bean.getLeaseList().size() > 0) {
            list.addAll(bean.getLeaseList());
        }
        if (bean.getTwoHardList().size() > 0) {
            list.addAll(bean.getTwoHardList());
        }
        if (bean.getQiuZuList().size() > 0) {
            list.addAll(bean.getQiuZuList());
        }
        // setData and inVisibleNoData run only when at least one item exists.
        if (list.size()>0){
            mBaseAdapter.setData(list);
            inVisibleNoData();
        }else {
            visibleNoData();
        }
    }

    @Override
    public void onResume() {
        // Refetches on every resume, so the list is reloaded each time the fragment comes back to
        // the foreground, on top of the fetch from loadData.
        super.onResume();
        getData();
    }
}
