/*
 * Shows a paged list of machine rent listings or rent requests, filtered by device type, brand,
 * region and extra criteria picked from drop-down popups. Each filter popup writes its choice into
 * fields, resets the page to 1 and calls getNetData, which builds the request from all those
 * fields and fills the main adapter; pull-to-refresh and load-more on the list also go through
 * getNetData. The field type chooses which kind of post is fetched and which row layout is used,
 * and RentMachineEvent switches it. Each popup is built on its first opening and reused after
 * that. Provinces come from a bundled plist parsed on a background thread, while device types and
 * brands come from the server.
 */
package com.telbetia.user.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.JGTool.Utils;
import com.telbetia.R;
import com.telbetia.adapter.BrandAdapter;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.base.RentMachineBaseActivity;
import com.telbetia.base.SearchBaseActivity;
import com.telbetia.eventbus.RentMachineEvent;
import com.telbetia.model.BrandVO;
import com.telbetia.model.DeviceTypeVO;
import com.telbetia.model.ProvinceVO;
import com.telbetia.model.RentInfoVO;
import com.telbetia.modulebase.common.adapter.BaseAdapter;
import com.telbetia.modulebase.common.adapter.BaseViewHolder;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.QiuZuDetailActivity;
import com.telbetia.user.activity.RentDetailActivity;
import com.telbetia.utils.CustomPopWindow;
import com.telbetia.utils.ImageDisplayUtil;
import com.telbetia.widget.RefreshRecyclerView;
import com.telbetia.widget.WordsNavigation;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RentMachineFragment extends BaseFragment {
    @InjectView(R.id.recycle)
    RefreshRecyclerView mRefreshRecyclerView;
    /**
     * Inner RecyclerView of mRefreshRecyclerView, fetched in initView; it holds mBaseAdapter.
     */
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    RentMachineBaseActivity customToolBrBaseActivity;
    /**
     * 1-based page of the main list; the list widget sets it on refresh and load-more, and every
     * filter change resets it to 1.
     */
    private int mPage = 1;
    private String userid;
    private CustomPopWindow mListPopWindow = null;
    @InjectView(R.id.rd_type)
    RadioButton mTypeButton;
    @InjectView(R.id.rd_brand)
    RadioButton mBrandButton;
    @InjectView(R.id.rd_city)
    RadioButton mCityButton;
    @InjectView(R.id.rd_select)
    RadioButton mSelectButton;
    @InjectView(R.id.tv_no_data)
    TextView noDataTV;
    private CustomPopWindow mBrandPopWindow = null;
    private CustomPopWindow mCityPopWindow = null;
    private CustomPopWindow mSelectPopWindow = null;
    private RecyclerView mProviceRecyclerView;
    private BaseAdapter mProviceAdapter;
    private BaseAdapter mCityAdapter;
    private BaseAdapter mTypeAdapter;
    private RecyclerView mCityRecyclerView;
    List<ProvinceVO> provinceData = new ArrayList<>();
    /**
     * 0 fetches rent listings, shown with item_rent_machine rows and filtered by price; any other
     * value fetches requests, shown with item_qiuzhu rows and filtered by time limit.
     * onRentMachineEvent sets it.
     */
    private int type = 0;

    private List<DeviceTypeVO> mTypeList=new ArrayList<>();
    /**
     * Chosen device type id. Both "" and "0" mean no type or brand filter is sent.
     */
    private String mChooseType="";
    /**
     * Chosen brand id; it is sent as brandIds in place of typeId, and it is cleared whenever a new
     * type is picked.
     */
    private String mChooseBrand="";
    /**
     * Chosen province and city area ids. 0 leaves that level unfiltered, and cityId is sent only
     * when the province is nonzero.
     */
    private int mChoosePro=0;
    private int mChooseCity=0;

    /**
     * Extra filters from the select popup, copied in only when its confirm button is tapped; an
     * empty string keeps the parameter out of the request.
     */
    private String minTimeLimit="";
    private String maxTimeLimit="";
    private String tonnage="";
    private String price="";
    /**
     * mWait holds state-0 rows and mRented all other rows, both kept across pages; lists is
     * rebuilt from them so that every state-0 row comes before the rest.
     */
    private ArrayList mWait=new ArrayList();
    private ArrayList mRented=new ArrayList();
    private ArrayList lists=new ArrayList();

    public RentMachineFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.fragment_rent_machine, container, false);
        ButterKnife.inject(this, parent);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, parent, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        setHasOptionsMenu(true);
        userid = PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID);
        // Load-more and pull-to-refresh both store the page the widget hands back and fetch it. In
        // getNetData, page 1 replaces the list and any other page adds to it.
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
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // The host activity must be a RentMachineBaseActivity, or this cast throws.
        customToolBrBaseActivity = (RentMachineBaseActivity) getActivity();
        customToolBrBaseActivity.setCustomBackNavigation(true);
        // The four filter buttons act as one exclusive group: a click checks only its own button,
        // opens its popup and dismisses the other three. Each popup's dismiss listener unchecks
        // its button again.
        mTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTypeButton.setChecked(true);
                mBrandButton.setChecked(false);
                mCityButton.setChecked(false);
                mSelectButton.setChecked(false);
                showPopListView();
                hideBrand();
                hideCity();
                hideSelect();

            }
        });

        mBrandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTypeButton.setChecked(false);
                mBrandButton.setChecked(true);
                mCityButton.setChecked(false);
                mSelectButton.setChecked(false);
                hidePopListView();
                showBrand();
                hideCity();
                hideSelect();

            }
        });

        mCityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTypeButton.setChecked(false);
                mBrandButton.setChecked(false);
                mCityButton.setChecked(true);
                mSelectButton.setChecked(false);
                hidePopListView();
                hideBrand();
                showCity();
                hideSelect();

            }
        });


        mSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTypeButton.setChecked(false);
                mBrandButton.setChecked(false);
                mCityButton.setChecked(false);
                mSelectButton.setChecked(true);
                hidePopListView();
                hideBrand();
                hideCity();
                showSelect();
            }
        });

        // The view type comes from the fragment-wide type, not from the item, so all rows share
        // one layout; after type changes, only a reload makes the rows rebind with the other
        // layout.
        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder;
                if (viewType == 0) {
                    baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_rent_machine, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            if (item instanceof RentInfoVO.DataListBean) {
                                ImageView state= (ImageView) holder.getView(R.id.iv_state);
                                ImageView img= (ImageView) holder.getView(R.id.iv_machine);
                                RentInfoVO.DataListBean bean = (RentInfoVO.DataListBean) item;
                                holder.setText(R.id.tv_used_machine_name, bean.getTitle());
                                holder.setText(R.id.tv_price, Utils.D2I(bean.getPrice())+bean.getPrice_unit());

                                // Removes every 省 from the province name and every 市 from the city
                                // name, then joins them after the formatted add date, e.g. date |
                                // pro city.
                                String pro=bean.getPro_name().replaceAll("省","");
                                String city=bean.getCity_name().replaceAll("市","");
                                ImageDisplayUtil.LoadNetImageWithUrl(img, getActivity(),bean.getBanner_pic());
                                holder.setText(R.id.tv_detail,Utils.getDateYMD(bean.getAdd_time())+" | "+pro+" "+city);

                                state.setVisibility(View.VISIBLE);

                                // A state of 0 shows the bg_rent badge, and any other state shows
                                // bg_busy.
                                if (bean.getState()==0){
                                   state.setImageResource(R.mipmap.bg_rent);
                                }else {//已出租
                                    state.setImageResource(R.mipmap.bg_busy);
                                }

                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            // The clicked row is read back from the adapter's data by position.
                            // The detail screen receives the id as a string along with the price
                            // unit.
                            RentInfoVO.DataListBean bean= (RentInfoVO.DataListBean) mBaseAdapter.getData().get(position);
                            Intent intent=new Intent(getActivity(), RentDetailActivity.class);
                            intent.putExtra("id",String.valueOf(bean.getIdX()));
                            intent.putExtra("unit",bean.getPrice_unit());
                            startActivity(intent);
                        }
                    });
                } else {
                    baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_qiuzhu, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            if (item instanceof RentInfoVO.DataListBean) {
                                RentInfoVO.DataListBean bean = (RentInfoVO.DataListBean) item;
                                holder.setText(R.id.tv_qiuzu_title, bean.getTitle());
                                holder.setText(R.id.tv_price, Utils.D2I(bean.getPrice())+bean.getPrice_unit());
                                String pro=bean.getPro_name().replaceAll("省","");
                                String city=bean.getCity_name().replaceAll("市","");
                                holder.setText(R.id.tv_info,Utils.getDateYMD(bean.getAdd_time())+" | "+pro+" "+city+" | 工期"+bean.getTime_limit()+"天");
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            // Request rows open QiuZuDetailActivity with only the id; no price
                            // unit is passed.
                            RentInfoVO.DataListBean bean= (RentInfoVO.DataListBean) mBaseAdapter.getData().get(position);
                            Intent intent=new Intent(getActivity(), QiuZuDetailActivity.class);
                            intent.putExtra("id",String.valueOf(bean.getIdX()));
                            startActivity(intent);
                        }
                    });
                }

                return baseViewHolder;
            }

            @Override
            public int getItemViewType(int position) {
                return type == 0 ? 0 : 1;
            }
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseAdapter);


        // City.plist is parsed off the main thread, and the result is added to provinceData on the
        // main thread. showCity opens nothing while provinceData is still empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ProvinceVO> data = new ArrayList<>();
                try (InputStream in = getActivity().getAssets().open("City.plist")) {
                    NSArray ary = (NSArray) PropertyListParser.parse(in);
                    // Both loops walk from the last entry to the first, so provinces and their
                    // cities come out in reverse file order: entries A, B, C become C, B, A.
                    for (int i = ary.count() - 1; i >= 0; i--) {
                        NSDictionary dic = (NSDictionary) ary.objectAtIndex(i);
                        ProvinceVO provinceVO = new ProvinceVO();
                        List<ProvinceVO.City> city = new ArrayList<ProvinceVO.City>();
                        String areaid = dic.objectForKey("areaid").toJavaObject().toString();
                        String name = dic.objectForKey("areaname").toJavaObject().toString();
                        NSArray citys = (NSArray) dic.objectForKey("citys");


                        for (int j = citys.count() - 1; j >= 0; j--) {
                            NSDictionary secDic = (NSDictionary) citys.objectAtIndex(j);
                            String secAreaid = secDic.objectForKey("areaid").toJavaObject().toString();
                            String secName = secDic.objectForKey("areaname").toJavaObject().toString();
                            ProvinceVO.City bean = new ProvinceVO.City();
                            bean.setAreaid(Integer.parseInt(secAreaid));
                            bean.setAreaname(secName);
                            city.add(bean);
                        }
                        // A "全部" city with id 0 goes first in each province's list. Picking it
                        // leaves mChooseCity at 0, so the request carries only areaId.
                        ProvinceVO.City all=new ProvinceVO.City();
                        all.setAreaid(0);
                        all.setAreaname("全部");
                        city.add(0,all);
                        provinceVO.setAreaid(Integer.parseInt(areaid));
                        provinceVO.setAreaname(name);
                        provinceVO.setCitys(city);
                        data.add(provinceVO);
                    }
                    // A "全部" province with id 0, which holds only a "全部" city, goes in at index 0.
                    // showCity's first build reads provinceData.get(0), and a city click made
                    // while row 0 is highlighted clears the province filter.
                    ProvinceVO provinceVO = new ProvinceVO();
                    provinceVO.setAreaid(0);
                    provinceVO.setAreaname("全部");
                    List<ProvinceVO.City> city = new ArrayList<ProvinceVO.City>();
                    ProvinceVO.City bean = new ProvinceVO.City();
                    bean.setAreaid(0);
                    bean.setAreaname("全部");
                    city.add(bean);
                    provinceVO.setCitys(city);
                    data.add(0,provinceVO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posting to the main looper keeps every write to provinceData on the UI thread,
                // where showCity reads it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        provinceData.addAll(data);
                    }
                });
            }
        }).start();

        // Brand adapter, created once here and reused by initData. Choosing a brand stores its id,
        // closes the popup and reloads page 1. The adapter's start and complete callbacks wrap its
        // data setting in the progress indicator, and that is how the progress shown by
        // getBrandLlist is dismissed after a success.
        mBAdapter = new BrandAdapter(getActivity(),new BrandAdapter.ItemCallback() {
            @Override
            public void onItemClick(String string,String id) {
                mChooseBrand=id;
                hideBrand();
                mPage = 1;
                getNetData(mPage);
            }

            @Override
            public void onDataSetComplete() {
                dismissProgress();
            }

            @Override
            public void onStartSetData() {
                showProgress(getClass().getSimpleName());
            }
        });



    }

    private void showTypeChoose() {

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Every menu item opens the search screen, and the superclass result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(getActivity(),SearchBaseActivity.class));
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadData() {
        // Shows the loading view, then requests the current page (1 on the first load) and the
        // device type list. The two requests run independently.
        visibleLoading();
        getNetData(mPage);
        getType();
    }

    private void getType() {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap paramsMap = new HashMap();
        Call<ApiResponseBody<List<DeviceTypeVO>>> callBack = apiservice.getTypeList(paramsMap);
        callBack.enqueue(new Callback<ApiResponseBody<List<DeviceTypeVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<DeviceTypeVO>>> call, Response<ApiResponseBody<List<DeviceTypeVO>>> response) {
                if (response.isSuccessful()) {
                   // On success the server list replaces mTypeList, with a "全部" entry (id "0") put
                   // first. If the type popup already exists its adapter is rebound; otherwise
                   // showPopListView binds mTypeList when it is first built.
                   mTypeList.clear();
                   mTypeList = response.body().getResult();
                   DeviceTypeVO bean=new DeviceTypeVO();
                   bean.setId("0");
                    bean.setName("全部");
                    mTypeList.add(0,bean);
                    if (mTypeAdapter != null) {
                        mTypeAdapter.setData(mTypeList);
                    }

                } else {
                    // Non-2xx replies show the HTTP status message.
                    showTost(response.raw().message(),1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<DeviceTypeVO>>> call, Throwable t) {
                ApiException apiException = ExceptionHandle.handleException(t);
                showTost(apiException.getMessage(),1);
            }
        });

    }

    /**
     * userid, type and page are always sent. tonnage is sent when set; price only for type 0;
     * minTimeLimit and maxTimeLimit only for any other type. Brand or type and area follow below.
     * Example: type 0 with only price "1,2" set sends userid, type=0, page and price=1,2.
     */
    private void getNetData(final int mPage) {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap paramsMap = new HashMap();
        paramsMap.put("userid",userid);
        paramsMap.put("type",type);
        paramsMap.put("page",mPage);
        if (!Util.isEmpty(tonnage)) {
            paramsMap.put("tonnage",tonnage);
        }
        if(type==0){
            if (!Util.isEmpty(price)) {
                paramsMap.put("price",price);
            }
        }else {
            if (!Util.isEmpty(minTimeLimit)) {
                paramsMap.put("minTimeLimit",minTimeLimit);
            }

            if (!Util.isEmpty(maxTimeLimit)) {
                paramsMap.put("maxTimeLimit",maxTimeLimit);
            }
        }

        // A chosen brand replaces the type filter rather than adding to it: type "3" with brand
        // "12" sends only brandIds=12. Type "" or "0" sends neither, even if a brand id is stored.
        if(!Util.isEmpty(mChooseType)&&!mChooseType.equals("0")) {
            if(!Util.isEmpty(mChooseBrand)) {
                paramsMap.put("brandIds", mChooseBrand);
            }else{
                paramsMap.put("typeId", mChooseType);
            }
        }
        // A city is sent only together with a nonzero province: mChoosePro 0 with mChooseCity 5
        // sends no area parameters at all.
        if(mChoosePro!=0) {
            paramsMap.put("areaId",mChoosePro);
            if(mChooseCity!=0){
                paramsMap.put("cityId",mChooseCity);
            }
        }

        Call<ApiResponseBody<RentInfoVO>> callBack = apiservice.findLeaseInfo(paramsMap);
        callBack.enqueue(new Callback<ApiResponseBody<RentInfoVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<RentInfoVO>> call, Response<ApiResponseBody<RentInfoVO>> response) {
                // Replies can arrive after onDestroyView has nulled the injected views; returning
                // here keeps the callback away from them.
                if (mRefreshRecyclerView == null) {
                    return;
                }
                inVisibleLoading();
                // endPage runs on every reply, successful or not, so the widget leaves its
                // refreshing or loading state either way.
                mRefreshRecyclerView.endPage();
                if (response.isSuccessful()) {
                    RentInfoVO vo=  response.body().getResult();

                    List<RentInfoVO.DataListBean> list=vo.getDataList();
                       // mPage here is the parameter, the page this request asked for, not the
                       // field, which a later action may have changed.
                       if (mPage==1){
                           mWait.clear();
                           mRented.clear();
                           lists.clear();
                           // Page 1 empties both buckets first. An empty first page swaps the list
                           // for the no-data text and leaves the adapter's previous data in place.
                           if (list.size()==0){
                               showNoData();
                           }else {
                               hideNoData();
                               // Example: page 1 with rows a(state 1), b(0), c(0) fills mWait with
                               // b, c and mRented with a, so the list shows b, c, a.
                               for (RentInfoVO.DataListBean bean : list) {
                                   if (bean.getState() == 0) {//待租
                                       mWait.add(bean);
                                   } else {
                                       mRented.add(bean);
                                   }
                               }
                               lists.addAll(mWait);
                               lists.addAll(mRented);

                               mBaseAdapter.setData(lists);
                               mRefreshRecyclerView.showNextMore(mPage);
                           }

                       }else {
                           // On later pages an empty result marks the end of the list. Otherwise
                           // the new rows join the kept buckets and lists is rebuilt, so a state-0
                           // row on page 2 moves above the rented rows of page 1: page 1 [a(1),
                           // b(0)] shows b, a, and page 2 [c(0)] then shows b, c, a.
                           if (list.size() == 0) {
                               mRefreshRecyclerView.showNoMore();
                           } else {
                               lists.clear();
                               for (RentInfoVO.DataListBean bean : list) {
                                   if (bean.getState() == 0) {//待租
                                       mWait.add(bean);
                                   } else {
                                       mRented.add(bean);
                                   }
                               }
                               lists.addAll(mWait);
                               lists.addAll(mRented);

                               mBaseAdapter.setData(lists);
                               mRefreshRecyclerView.showNextMore(mPage);

                           }
                       }


                } else {
                    showTost(response.raw().message(),1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<RentInfoVO>> call, Throwable t) {
                if (mRefreshRecyclerView == null) {
                    return;
                }
                inVisibleLoading();
                mRefreshRecyclerView.endPage();
                ApiException apiException = ExceptionHandle.handleException(t);
                // Failure feedback is chosen in this order: an invalid token shows the login
                // snackbar, a network condition shows the settings snackbar, and anything else
                // shows a toast.
                if (apiException.isTokenInvalid()) {
                    showUnLoginSnackbar();
                } else if (apiException.isNetConnected()) {
                    showSetNetworkSnackbar();
                } else {
                    showTost(apiException.getMessage(),0);
                }
            }
        });
    }
    /**
     * Hides the list and shows the no-data text; hideNoData reverses both. getNetData calls them
     * only on page-1 results.
     */
    public void showNoData(){
        noDataTV.setVisibility(View.VISIBLE);
        mRefreshRecyclerView.setVisibility(View.GONE);

    }

    public void hideNoData(){
        noDataTV.setVisibility(View.GONE);
        mRefreshRecyclerView.setVisibility(View.VISIBLE);

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unregister matches the register in onCreateView. reset nulls the injected views, which
        // pending network callbacks test before they touch the UI.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }

    /**
     * Runs on the main thread. Event type 100 selects rent listings (type 0) and any other value
     * selects requests (type 1); both reload page 1 and keep the current filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRentMachineEvent(RentMachineEvent event) {
        if (event.getType()==100){
            type=0;
            mPage=1;
            getNetData(mPage);
        }else {
            type=1;
            mPage=1;
            getNetData(mPage);
        }
    }

    /**
     * Each hide method dismisses its popup only if it has been built; the popup's dismiss listener
     * then unchecks its button.
     */
    private void hidePopListView() {
        if(mListPopWindow!=null) {
            mListPopWindow.dissmiss();
        }
    }

    private void hideBrand() {
        if(mBrandPopWindow!=null) {
            mBrandPopWindow.dissmiss();
        }
    }

    private void hideCity(){
        if(mCityPopWindow!=null) {
            mCityPopWindow.dissmiss();
        }
    }

    private void hideSelect(){
        if(mSelectPopWindow!=null) {
            mSelectPopWindow.dissmiss();
        }
    }

    /**
     * Built once on first show and reused afterwards. getType rebinds the adapter when the type
     * list arrives.
     */
    private void showPopListView() {
        if(mListPopWindow!=null){
            mListPopWindow.showAsDropDown(mTypeButton, 0, 5);
        }else {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_recyclerview, null);
            final FrameLayout bg= (FrameLayout) contentView.findViewById(R.id.bg);
            final RecyclerView recyclerView= (RecyclerView) contentView.findViewById(R.id.recycle);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // Rows show the type name and a check mark for the entry whose chosen flag is set.
            mTypeAdapter = new BaseAdapter(getActivity()) {
                @Override
                public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                    BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_type_choose, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            DeviceTypeVO bean= (DeviceTypeVO) item;
                            TextView type= (TextView) holder.getView(R.id.tv_type);
                            ImageView choose= (ImageView) holder.getView(R.id.iv_choose);
                            type.setText(bean.getName());
                            if (bean.isChoose()){
                                choose.setVisibility(View.VISIBLE);
                            }else {
                                choose.setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            // Stores the picked type id and marks only the matching row as chosen.
                            // It clears the brand because the brand list is fetched per type, then
                            // closes the popup and reloads page 1.
                            DeviceTypeVO bean= (DeviceTypeVO) mTypeAdapter.getData().get(position);
                            mChooseType=bean.getId();
                            List<DeviceTypeVO> list=mTypeAdapter.getData();
                            for(int i=0;i<list.size();i++){
                                DeviceTypeVO vo=list.get(i);
                                if (vo.getId() == bean.getId()) {
                                    vo.setChoose(true);
                                }else{
                                    vo.setChoose(false);
                                }
                            }
                            mTypeAdapter.setData(list);
                            recyclerView.scrollToPosition(position);
                            mListPopWindow.dissmiss();
                            mPage=1;
                            mChooseBrand="";
                            getNetData(mPage);
                        }
                    });

                    return baseViewHolder;
                }
            };
            mTypeAdapter.setData(mTypeList);
            recyclerView.setAdapter(mTypeAdapter);
            // Full-size popup shown under the type button; its dismiss listener unchecks the
            // button, however the popup closes.
            mListPopWindow=new CustomPopWindow.PopupWindowBuilder(getActivity()).setView(contentView).size(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT).setOnDissmissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mTypeButton.setChecked(false);
                }
            }).setTouchable(true).setOutsideTouchable(true).create().showAsDropDown(mTypeButton, 0, 5);

            // Tapping the backdrop closes the popup.
            bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListPopWindow.dissmiss();
                    mTypeButton.setChecked(false);
                }
            });
        }
    }
    private BrandAdapter mBAdapter;
    /**
     * Each opening fetches the brands for the current type again; initData shows the popup only
     * when they arrive.
     */
    private void showBrand() {
        getBrandLlist();
    }

    private List<BrandVO> list;
    private void getBrandLlist() {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap paramsMap = new HashMap();
        // Without a real type ("" or "0") no request is made: a toast asks for a type first and
        // the brand button is unchecked.
        if(Util.isEmpty(mChooseType)||mChooseType.equals("0")){
            showTost("请先选择设备类型",1);
            mBrandButton.setChecked(false);
            return;
        }else{
            paramsMap.put("typeId",mChooseType);
        }
        // After a success the progress stays up until BrandAdapter reports that its data is set;
        // both failure paths dismiss it here.
        showProgress(getClass().getSimpleName());
        Call<ApiResponseBody<List<BrandVO>>> callBack = apiservice.getBrandList(paramsMap);
        callBack.enqueue(new Callback<ApiResponseBody<List<BrandVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<BrandVO>>> call, Response<ApiResponseBody<List<BrandVO>>> response) {
                if (response.isSuccessful()) {
                    list=response.body().getResult();
                    initData();
                }else {
                    dismissProgress();
                    showTost(response.raw().message(),1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<BrandVO>>> call, Throwable t) {
                dismissProgress();
                ApiException apiException = ExceptionHandle.handleException(t);
                showTost(apiException.getMessage(),1);
            }
        });

    }
    /**
     * The first call builds the brand popup with an index bar; later calls show the same popup
     * again and rebind the newly fetched list.
     */
    private void initData() {
        if(mBrandPopWindow!=null) {
            mBrandPopWindow.showAsDropDown(mBrandButton, 0, 5);
            mBAdapter.setData(list);
        }else {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_choose_brand, null);
            ListView mBrandListView= (ListView) contentView.findViewById(R.id.list);
            final WordsNavigation mBrandWordNavigation= (WordsNavigation) contentView.findViewById(R.id.words);
            mBrandWordNavigation.setOnWordsChangeListener(new WordsNavigation.onWordsChangeListener() {
                @Override
                public void wordsChange(String words) {
                    // "#" on the index bar maps to the 热门品牌 group header. The scan stops at the
                    // first row whose head char matches exactly or in upper case and moves the
                    // list there; with no match the list stays where it is.
                    if(words.equals("#")){
                        words="热门品牌";
                    }
                    for (int i = 0; i < mBAdapter.getData().size(); i++) {
                        if(mBAdapter.getData().get(i).getHeadChar().equals(words)){
                            mBrandListView.setSelection(i);
                            break;
                        }
                        String headerWord = mBAdapter.getData().get(i).getHeadChar().toUpperCase();//取得拼音首字母
                        if(words.equals(headerWord)){
                            mBrandListView.setSelection(i);
                            break;
                        }
                    }

                }
            });

            mBrandListView.setAdapter(mBAdapter);
            mBrandListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Keeps the index bar in step with scrolling: it highlights the head letter of
                    // the first visible row, or "#" for the 热门品牌 group.
                    if (mBAdapter.getData().size() > 0) {
                        if (mBAdapter.getData().get(firstVisibleItem).getHeadChar().equals("热门品牌")) {
                            mBrandWordNavigation.setTouchIndex("#");
                        } else {
                            mBrandWordNavigation.setTouchIndex(mBAdapter.getData().get(firstVisibleItem).getHeadChar().toUpperCase());
                        }
                    }
                }
            });


            mBrandPopWindow=new CustomPopWindow.PopupWindowBuilder(getActivity()).setView(contentView).size(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT).setOnDissmissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mBrandButton.setChecked(false);
                }
            }).setTouchable(true).setOutsideTouchable(true).create().showAsDropDown(mBrandButton, 0, 5);
            mBAdapter.setData(list);

        }
    }


    private void showCity() {
        // While the background parse has not yet posted, provinceData is empty, so the button is
        // unchecked and nothing opens.
        if (provinceData.isEmpty()) {
            mCityButton.setChecked(false);
            return;
        }
        // Each opening resets the highlighted province to row 0 and shows its cities. mChoosePro
        // and mChooseCity keep the previous choice until a row is tapped.
        mChoosePositon=0;
        if(mCityPopWindow!=null){
            mCityPopWindow.showAsDropDown(mCityButton, 0, 5);
            mProviceAdapter.notifyDataSetChanged();
            mCityAdapter.setData(provinceData.get(mChoosePositon).getCitys());
        }else {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_choose_city, null);
             mProviceRecyclerView = (RecyclerView) contentView.findViewById(R.id.left_recycler);
             mCityRecyclerView = (RecyclerView) contentView.findViewById(R.id.right_recycler);
            mProviceAdapter = new BaseAdapter(getActivity()) {
                @Override
                public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                    BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_province, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            if (item instanceof ProvinceVO) {
                                TextView province = (TextView) holder.getView(R.id.textView);
                                ProvinceVO provinceVO = (ProvinceVO) item;
                                province.setText(provinceVO.getAreaname());
                                // viewType comes from getItemViewType below: the highlighted row
                                // is white and the others grey. Calling notifyDataSetChanged after
                                // the selection changes makes the rows rebind with their new
                                // types.
                                if (viewType == 1) {
                                    province.setBackgroundColor(Color.WHITE);
                                }else{
                                    province.setBackgroundColor(Color.parseColor("#e0e0e0"));

                                }
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            // Tapping a province only stages it: it highlights the row, shows that
                            // province's cities, stores its area id and clears the city. No
                            // request is sent until a city is tapped.
                            mChoosePositon = position;
                            mProviceAdapter.notifyDataSetChanged();
                            mProviceRecyclerView.smoothScrollToPosition(mChoosePositon);
                            ProvinceVO provinceVO= (ProvinceVO) mProviceAdapter.getData().get(position);
                            mCityAdapter.setData(provinceVO.getCitys());
                            mCityRecyclerView.smoothScrollToPosition(0);
                            mChoosePro=provinceVO.getAreaid();
                            mChooseCity=0;
                        }
                    });

                    return baseViewHolder;
                }

                @Override
                public int getItemViewType(int position) {
                    return position == mChoosePositon ? 1 : 0;
                }
            };

            mCityAdapter = new BaseAdapter(getActivity()) {
                @Override
                public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                    BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_city, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            if (item instanceof ProvinceVO.City) {
                                TextView city = (TextView) holder.getView(R.id.city);
                                ProvinceVO.City bean = (ProvinceVO.City) item;
                                city.setText(bean.getAreaname());
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            ProvinceVO.City city= (ProvinceVO.City) mCityAdapter.getData().get(position);
                            // City id 110100 forces the province id to 110000.
                            if(city.getAreaid()==110100){
                                mChoosePro=110000;
                            }
                            // While the "全部" province at row 0 is highlighted, the province filter
                            // is cleared. Since cityId goes out only with a province, no area
                            // filter is sent at all.
                            if (mChoosePositon == 0) {
                                mChoosePro=0;
                            }
                            mChooseCity=city.getAreaid();
                            mPage=1;
                            hideCity();
                            getNetData(mPage);



                        }
                    });

                    return baseViewHolder;
                }

            };


            mCityRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mProviceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mCityRecyclerView.setAdapter(mCityAdapter);
            mProviceRecyclerView.setAdapter(mProviceAdapter);
            mProviceAdapter.setData(provinceData);
            // Row 0 is the "全部" province, whose city list holds only the "全部" entry.
            mCityAdapter.setData(provinceData.get(0).getCitys());

            mCityPopWindow=new CustomPopWindow.PopupWindowBuilder(getActivity()).setView(contentView).size(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT).setOnDissmissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mCityButton.setChecked(false);
                }
            }).setTouchable(true).setOutsideTouchable(true).create().showAsDropDown(mCityButton, 0, 5);

        }
    }
    /**
     * Index of the highlighted province row, read by mProviceAdapter.getItemViewType.
     */
    int mChoosePositon= 0;
    /**
     * Five checkboxes each, filled on the first showSelect. getWeight, getPrice and doRest read
     * them, so they must not run before that.
     */
    CheckBox[] Weight= new CheckBox[5];
    CheckBox[] Price= new CheckBox[5];
    private TextView mMIN;
    private TextView mMAX;
    private LinearLayout mContainer;
    private LinearLayout mGongQIll;
    private LinearLayout mPricell;

    /**
     * Returns the indices of the checked weight boxes, joined by commas. With boxes 0 and 3
     * checked, "0,3," is trimmed to "0,3"; with none checked the result is "".
     */
    public String getWeight(){
        StringBuilder sb=new StringBuilder();
        for (int i=0;i<Weight.length;i++){
            if(Weight[i].isChecked()){
                sb.append(i+",");
            }
        }
        return Util.isEmpty(sb.toString())?"":sb.toString().substring(0,sb.toString().length()-1);
    }

    /**
     * Same scheme as getWeight for the price boxes; boxes 1 and 2 give "1,2".
     */
    public String getPrice(){
        StringBuilder sb=new StringBuilder();
        for (int i=0;i<Price.length;i++){
            if(Price[i].isChecked()){
                sb.append(i+",");
            }
        }
        return Util.isEmpty(sb.toString())?"":sb.toString().substring(0,sb.toString().length()-1);
    }

    /**
     * The popup is built once. Each opening shows the time-limit section for requests (type != 0)
     * or the price section for rent listings, which matches the parameters getNetData sends. It
     * drops down under the city button.
     */
    public void showSelect() {
        if(mSelectPopWindow!=null){
            if(type==0){
                mGongQIll.setVisibility(View.GONE);
                mPricell.setVisibility(View.VISIBLE);
            }else{
                mGongQIll.setVisibility(View.VISIBLE);
                mPricell.setVisibility(View.GONE);
            }
            mSelectPopWindow.showAsDropDown(mCityButton, 0, 5);
        }else {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_select_rent, null);
            mMIN= (TextView) contentView.findViewById(R.id.et_min);
            mMAX= (TextView) contentView.findViewById(R.id.et_max);
            mContainer = (LinearLayout) contentView.findViewById(R.id.ll_container);
            // Giving the inner container a click listener makes it consume taps inside it, so they
            // do not count as taps elsewhere.
            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            FrameLayout bg= (FrameLayout) contentView.findViewById(R.id.bg);
            Price[0]= (CheckBox) contentView.findViewById(R.id.cb_price1);
            Price[1]= (CheckBox) contentView.findViewById(R.id.cb_price2);
            Price[2]= (CheckBox) contentView.findViewById(R.id.cb_price3);
            Price[3]= (CheckBox) contentView.findViewById(R.id.cb_price4);
            Price[4]= (CheckBox) contentView.findViewById(R.id.cb_price5);

            Weight[0]= (CheckBox) contentView.findViewById(R.id.cb_weight1);
            Weight[1]= (CheckBox) contentView.findViewById(R.id.cb_weight2);
            Weight[2]= (CheckBox) contentView.findViewById(R.id.cb_weight3);
            Weight[3]= (CheckBox) contentView.findViewById(R.id.cb_weight4);
            Weight[4]= (CheckBox) contentView.findViewById(R.id.cb_weight5);
            mGongQIll= (LinearLayout) contentView.findViewById(R.id.ll_gongqi);
            mPricell= (LinearLayout) contentView.findViewById(R.id.ll_price);
            TextView sure= (TextView) contentView.findViewById(R.id.tv_sure);
            if(type==0){
                mGongQIll.setVisibility(View.GONE);
                mPricell.setVisibility(View.VISIBLE);
            }else{
                mGongQIll.setVisibility(View.VISIBLE);
                mPricell.setVisibility(View.GONE);
            }
            mSelectPopWindow=new CustomPopWindow.PopupWindowBuilder(getActivity()).setView(contentView).size(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT).setOnDissmissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mSelectButton.setChecked(false);
                }
            }).setTouchable(true).setOutsideTouchable(true).create().showAsDropDown(mCityButton, 0, 5);

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming copies every input into the filter fields at once, then closes
                    // the popup and reloads page 1. The time-limit text is copied even while its
                    // section is hidden, but getNetData sends it only for type != 0.
                    minTimeLimit=mMIN.getText().toString();
                    maxTimeLimit=mMAX.getText().toString();

                    tonnage=getWeight();

                    price=getPrice();

                    hideSelect();
                    mSelectButton.setChecked(false);
                    mPage = 1;
                    getNetData(mPage);
                }
            });
            TextView reset= (TextView) contentView.findViewById(R.id.tv_reset);
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRest();
                }
            });


            // Tapping the backdrop closes the popup without applying anything.
            bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectPopWindow.dissmiss();
                    mSelectButton.setChecked(false);
                }
            });
        }



    }

    /**
     * Clears only the inputs on screen. The stored filters and the list stay unchanged until
     * confirm is tapped.
     */
    private void doRest() {

        mMIN.setText("");
        mMAX.setText("");

        if(Weight!=null) {
            for (int i = 0; i < Weight.length; i++) {
                Weight[i].setChecked(false);
            }
        }

        if(Price!=null) {
            for (int i = 0; i < Price.length; i++) {
                Price[i].setChecked(false);
            }
        }
    }


}
