/*
 * Shows a paged list of used machines with four filter popups above it: type, brand, region and
 * extra options. Each filter action stores its choice in a field, sets the page back to 1 and
 * calls getNetData, which builds the request only from fields that are non-empty or non-zero;
 * those fields are the one shared filter state. Page 1 replaces the list and later pages append to
 * it. Region data is parsed from an asset on a background thread and handed to the main thread.
 * Types are fetched on loadData, and brands are fetched each time the brand popup opens, which
 * first needs a type. Every popup is built on its first opening and reused after that.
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
import com.telbetia.base.CustomToolBrBaseActivity;
import com.telbetia.base.SearchBaseActivity;
import com.telbetia.eventbus.UsedMachineEvent;
import com.telbetia.model.BrandVO;
import com.telbetia.model.DeviceTypeVO;
import com.telbetia.model.ProvinceVO;
import com.telbetia.model.UsedMachineVO;
import com.telbetia.modulebase.common.adapter.BaseAdapter;
import com.telbetia.modulebase.common.adapter.BaseViewHolder;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.UsedMachineDetailActivity;
import com.telbetia.utils.CustomPopWindow;
import com.telbetia.utils.ImageDisplayUtil;
import com.telbetia.widget.RefreshRecyclerView;
import com.telbetia.widget.WordsNavigation;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UsenMachineFragment extends BaseFragment{
    /**
     * Page the last request asked for, starting at 1. The refresh and load-more actions set it,
     * and every filter change resets it to 1 before fetching.
     */
    private int mPage = 1;
    @InjectView(R.id.recycle)  RefreshRecyclerView mRefreshRecyclerView;
    /**
     * The inner list taken from the refresh wrapper in initView; the machine adapter is attached
     * to it.
     */
    private RecyclerView mRecyclerView;
    @InjectView(R.id.rd_type) RadioButton mTypeButton;
    @InjectView(R.id.rd_brand) RadioButton mBrandButton;
    @InjectView(R.id.rd_city) RadioButton mCityButton;
    @InjectView(R.id.rd_select) RadioButton mSelectButton;
    /**
     * Cast from getActivity in initView, so hosting this fragment in any other activity type
     * throws ClassCastException there.
     */
    CustomToolBrBaseActivity customToolBrBaseActivity;
    private BaseAdapter mBaseAdapter;
    /**
     * Each of these four popups stays null until it first opens, then is kept and shown again. The
     * hide helpers skip a popup that is still null.
     */
    private CustomPopWindow mListPopWindow = null;
    private CustomPopWindow mBrandPopWindow = null;
    private CustomPopWindow mCityPopWindow = null;
    private CustomPopWindow mSelectPopWindow = null;
    /**
     * Province list for the region popup. It stays empty until the background parse posts its
     * result, and showCity will not open while it is empty. Once filled, index 0 is a synthetic
     * "全部" province.
     */
    List<ProvinceVO> provinceData = new ArrayList<>();
    private RecyclerView  mProviceRecyclerView;
    private RecyclerView  mCityRecyclerView;

    private BaseAdapter  mProviceAdapter;
    private BaseAdapter   mCityAdapter;
    BaseAdapter   mTypeAdapter;
    /**
     * Type list shown in the type popup. getType replaces it with the server list and puts a "全部"
     * entry with id "0" first.
     */
    private List<DeviceTypeVO> mTypeList = new ArrayList<>();
    //是否是二手企业
    private int isBusiness = 0;
    //选中的设备类型
    private String mChooseType = "";
    /**
     * Brand id chosen in the brand popup; "" means none. Choosing a new type clears it. While it
     * is set, getNetData sends it as brandIds instead of sending typeId.
     */
    private String mChooseBrand = "";
    //省的id
    private int mChoosePro = 0;
    /**
     * Chosen city area id, where 0 means no city filter. It is sent only together with a non-zero
     * province id.
     */
    private int mChooseCity = 0;
    private boolean reset = true;
    @InjectView(R.id.tv_no_data)TextView noDataTV;
    /**
     * 请求数据的参数
     */
    //工作时间
    private String workingHours = "";
    //生产年份
    private String productionDate = "";
    //吨位
    private String tonnage = "";
    //价格
    private String price = "";
    /**
     * Built once in initView and reused by the brand popup every time it shows. Its data comes
     * from list through initData.
     */
    private  BrandAdapter mBAdapter;
    /**
     * Most recent brand list returned by getBrandLlist; initData passes it to mBAdapter.
     */
    private List<BrandVO> list;
    /**
     * The layout is injected and the fragment is registered with EventBus before the root goes to
     * the base class. onDestroyView undoes both, in reverse.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_used_machine, container, false);
        ButterKnife.inject(this, rootView);
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    /**
     * Sets up the list actions, the four filter buttons, the machine adapter, the background
     * region parse and the brand adapter. Refresh and load-more both take the page number supplied
     * by RefreshRecyclerView, store it and fetch that page, so the two differ only in the number
     * passed.
     */
    @Override
    protected void initView(View rootView) {
        setHasOptionsMenu(true);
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
        customToolBrBaseActivity = (CustomToolBrBaseActivity) getActivity();
        customToolBrBaseActivity.setCustomBackNavigation(true);
        // Each filter button checks itself, unchecks the other three and hides their popups, so at
        // most one filter popup is open. Each popup's dismiss listener unchecks its own button
        // again.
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
        // Adapter for the machine rows. Rows whose data is not a UsedMachineVO are left unbound.
        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_used_machine, parent, false), new BaseViewHolder.Callbacks() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        if(data instanceof UsedMachineVO){
                            UsedMachineVO bean = (UsedMachineVO) data;
                            ImageView saleState = (ImageView) holder.getView(R.id.iv_saled);
                            ImageView img = (ImageView) holder.getView(R.id.iv_machine);
                            ImageDisplayUtil.LoadNetImageWithUrl(img,getActivity(),bean.getBanner_pic());
                            holder.setText(R.id.tv_used_machine_name,bean.getTitle());
                            // Detail line: year from the production date, " | ", working hours
                            // through Utils.D2I plus "小时", " | ", then the province and city
                            // names. Every "省" in the province name and every "市" in the city name
                            // is removed by replaceAll.
                            holder.setText(R.id.detail,Utils.getDateYear(bean.getProduction_date())+ " | " + Utils.D2I(bean.getWorking_hours()) + "小时 | "
                                    +bean.getPro_name().replaceAll("省","")+ " "+bean.getCity_name().replaceAll("市",""));
                            // The price always shows two decimals, so 12.5 becomes "12.50" and 3
                            // becomes "3.00"; the unit string is appended directly after it.
                            DecimalFormat df = new DecimalFormat("0.00");
                            holder.setText(R.id.tv_price,df.format(bean.getPrice())+bean.getPrice_unit());
                            // A machine in state 0 has the sold badge hidden; any other state
                            // shows it.
                            if(bean.getState() == 0){
                                saleState.setVisibility(View.GONE);
                            }else{
                                saleState.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes the adapter's current data. The detail screen
                        // receives the machine id and its price unit as the "id" and "unit"
                        // extras.
                        UsedMachineVO bean = (UsedMachineVO) mBaseAdapter.getData().get(position);
                        Intent intent = new Intent(getActivity(), UsedMachineDetailActivity.class);
                        intent.putExtra("id",bean.getId());
                        intent.putExtra("unit",bean.getPrice_unit());
                        startActivity(intent);
                    }
                });
                return holder;
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setAdapter(mBaseAdapter);
        // City.plist is parsed off the main thread and added to provinceData on the main thread;
        // showCity reads that same list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Results collect in a local list, so provinceData is changed only on the main
                // thread by the posted runnable.
                final List<ProvinceVO> parsed = new ArrayList<>();
                try (InputStream in = getActivity().getAssets().open("City.plist")) {
                    NSArray ary = (NSArray) PropertyListParser.parse(in);
                    // The outer loop runs from the last array entry to the first, so provinces
                    // land in the reverse of their order in City.plist. The inner loop reverses
                    // each province's cities the same way.
                    for(int i=ary.count()-1;i>=0;i--){
                        NSDictionary dic = (NSDictionary) ary.objectAtIndex(i);
                        ProvinceVO provinceVO = new ProvinceVO();
                        List<ProvinceVO.City> city = new ArrayList<>();
                        // areaid values are read as strings and parsed with Integer.parseInt. A
                        // non-numeric id throws, which ends the whole parse in the catch below.
                        String areaid=dic.objectForKey("areaid").toJavaObject().toString();
                        String name=dic.objectForKey("areaname").toJavaObject().toString();
                        NSArray citys = (NSArray) dic.objectForKey("citys");
                        for(int j=citys.count()-1;j>=0;j--){
                            NSDictionary secDic = (NSDictionary) citys.objectAtIndex(j);
                            String secAreaid = secDic.objectForKey("areaid").toJavaObject().toString();
                            String secName = secDic.objectForKey("areaname").toJavaObject().toString();
                            ProvinceVO.City bean = new ProvinceVO.City();
                            bean.setAreaid(Integer.parseInt(secAreaid));
                            bean.setAreaname(secName);
                            city.add(bean);
                        }
                        // Every province gets a "全部" city with area id 0 at index 0. Picking it
                        // leaves mChooseCity at 0, so no cityId is sent.
                        ProvinceVO.City all = new ProvinceVO.City();
                        all.setAreaid(0);
                        all.setAreaname("全部");
                        city.add(0,all);
                        provinceVO.setAreaid(Integer.parseInt(areaid));
                        provinceVO.setAreaname(name);
                        provinceVO.setCitys(city);
                        parsed.add(provinceVO);
                    }
                    //添加全部按钮
                    ProvinceVO provinceVO = new ProvinceVO();
                    // A synthetic "全部" province with id 0 and a single "全部" city goes in at index
                    // 0. The city popup treats position 0 as "no region filter".
                    provinceVO.setAreaid(0);
                    provinceVO.setAreaname("全部");
                    List<ProvinceVO.City> city = new ArrayList<>();

                    ProvinceVO.City bean = new ProvinceVO.City();
                    bean.setAreaid(0);
                    bean.setAreaname("全部");
                    city.add(bean);
                    provinceVO.setCitys(city);
                    parsed.add(0,provinceVO);
                } catch (Exception e) {
                    // After any exception, the provinces parsed up to that point are still posted.
                    // If none were parsed, the list stays empty and the region popup never opens.
                    e.printStackTrace();
                }
                // addAll runs on the main looper, the same thread that reads provinceData in
                // showCity and in the region adapters.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        provinceData.addAll(parsed);
                    }
                });
            }
        }).start();
        // The progress indicator opens when the adapter starts setting data and closes when it
        // finishes. This closes the progress that getBrandLlist showed before its request.
        mBAdapter = new BrandAdapter(getActivity(), new BrandAdapter.ItemCallback() {
            @Override
            public void onItemClick(String string,String id) {
                // mChooseType keeps its value, so the next request sends brandIds instead of
                // typeId.
                mChooseBrand = id;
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

    /**
     * Shows the empty-state text in place of the list. It is used only when page 1 comes back
     * empty; hideNoData reverses it when a non-empty page 1 arrives.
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Every menu item opens the search screen; the item is not inspected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(getActivity(), SearchBaseActivity.class));
        return super.onOptionsItemSelected(item);
    }

    /**
     * First load: shows the loading view, then starts the type request and the page request side
     * by side. Only the page callbacks hide the loading view again.
     */
    @Override
    public void loadData() {
        visibleLoading();
        getType();
        getNetData(mPage);
    }

    private void getType(){
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        // The type list is requested with an empty parameter map.
        Call<ApiResponseBody<List<DeviceTypeVO>>> call = apiservice.getTypeList(params);
        call.enqueue(new Callback<ApiResponseBody<List<DeviceTypeVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<DeviceTypeVO>>> call, Response<ApiResponseBody<List<DeviceTypeVO>>> response) {
                // On success, the server list becomes mTypeList with "全部" (id "0") added at index
                // 0. The field now refers to the server's list, so changes to it affect that same
                // list object.
                if(response.isSuccessful()){
                    mTypeList.clear();
                    // mTypeList is replaced, not refilled, and handed to the type popup adapter
                    // if it is already built. A "全部"
                    // entry with id "0" goes first, and "0" means no type filter.
                    mTypeList = response.body().getResult();
                    DeviceTypeVO bean = new DeviceTypeVO();
                    bean.setId("0");
                    bean.setName("全部");
                    mTypeList.add(0,bean);
                    // If the type popup has not been built yet, showPopListView picks up mTypeList
                    // when it first opens.
                    if(mTypeAdapter != null){
                        mTypeAdapter.setData(mTypeList);
                    }
                }else{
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
     * Always sends userid, isBusiness and page; every other key is added only when its filter is
     * set. Example: type "3", no brand, province 0 and empty extras send only userid, isBusiness,
     * page and typeId "3".
     */
    private void getNetData(int mPage) {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(),PreferencesUtil.USER_ID));
        params.put("isBusiness", isBusiness);
        params.put("page", mPage);
        // A type filter applies only when the type is neither "" nor "0". Inside it, a stored
        // brand id replaces the type, so typeId and brandIds are never sent together.
        if(!Util.isEmpty(mChooseType) && !mChooseType.equals("0")){
            if(!Util.isEmpty(mChooseBrand)){
                params.put("brandIds", mChooseBrand);
            }else{
                params.put("typeId", mChooseType);
            }
        }
        // A province of 0 means no region. A non-zero city is sent only together with a non-zero
        // province.
        if(!(mChoosePro == 0)){
            params.put("areaId", mChoosePro);
            if(!(mChooseCity==0)){
                params.put("cityId", mChooseCity);
            }
        }
        // Each extra filter is the comma-joined index string built when the options popup is
        // confirmed, such as "0,2". It is sent only when non-empty.
        if(!Util.isEmpty(workingHours)){
            params.put("workingHours", workingHours);
        }
        if(!Util.isEmpty(productionDate)){
            params.put("productionDate", productionDate);
        }
        if(!Util.isEmpty(tonnage)){
            params.put("tonnage", tonnage);
        }
        if(!Util.isEmpty(price)){
            params.put("price", price);
        }
        Call<ApiResponseBody<List<UsedMachineVO>>> call = apiservice.findTwoHardList(params);
        call.enqueue(new Callback<ApiResponseBody<List<UsedMachineVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<UsedMachineVO>>> call, Response<ApiResponseBody<List<UsedMachineVO>>> response) {
                // After onDestroyView, ButterKnife.reset has nulled this field, so a late response
                // is dropped before it touches any view.
                if(mRefreshRecyclerView == null){
                    return;
                }
                inVisibleLoading();
                mRefreshRecyclerView.endPage();
                if(response.isSuccessful()){
                    List<UsedMachineVO> list = response.body().getResult();
                    // mPage here is the method parameter, the page this request was made for, not
                    // the field. Page 1 replaces the adapter data, and higher pages append at the
                    // end.
                    if(mPage == 1){
                        if(list.size() == 0){
                            showNoData();
                        }else{
                            hideNoData();
                            mBaseAdapter.setData(list);
                            mRefreshRecyclerView.showNextMore(mPage);
                        }
                    }else{
                        // An empty later page marks the end of the list; rows already shown are
                        // kept.
                        if(list.size() == 0){
                            mRefreshRecyclerView.showNoMore();
                        }else{
                            mBaseAdapter.addData(BaseAdapter.AddType.LASE, list);
                            mRefreshRecyclerView.showNextMore(mPage);
                        }
                    }
                }else{
                    // On an unsuccessful HTTP response, only the message is shown; the list is
                    // left as it was.
                    showTost(response.message(),1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<UsedMachineVO>>> call, Throwable t) {
                if(mRefreshRecyclerView == null){
                    return;
                }
                inVisibleLoading();
                mRefreshRecyclerView.endPage();
                ApiException apiException = ExceptionHandle.handleException(t);
                // An invalid token shows the login snackbar. A condition reported by
                // isNetConnected shows the network-settings snackbar. Anything else shows a toast.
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

    /**
     * Unregisters from EventBus and nulls the injected views. The null checks in the getNetData
     * callbacks rely on this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }
    /**
     * Runs on the main thread. Type 100 sets isBusiness to 0 and any other type sets it to 1. Then
     * the list shows its swipe refresh, and isBusiness goes into the next request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUsedMachineEvent(UsedMachineEvent event){
        if(event.getType() == 100){
            isBusiness = 0;
            mRefreshRecyclerView.showSwipeRefresh();
        }else{
            isBusiness = 1;
            mRefreshRecyclerView.showSwipeRefresh();
        }
    }

    /**
     * The four hide helpers dismiss their popup only if it has been built. Dismissing also runs
     * that popup's dismiss listener, which unchecks its button.
     */
    private void hidePopListView(){
        if(mListPopWindow != null){
            mListPopWindow.dissmiss();
        }
    }

    private void hideBrand(){
        if(mBrandPopWindow != null){
            mBrandPopWindow.dissmiss();
        }
    }

    private void hideCity(){
        if(mCityPopWindow != null){
            mCityPopWindow.dissmiss();
        }
    }

    private void hideSelect(){
        if(mSelectPopWindow != null){
            mSelectPopWindow.dissmiss();
        }
    }

    /**
     * The first call builds the type popup around mTypeList and shows it; later calls only show
     * the existing popup again. Both show it 5 px below the type button.
     */
    private void showPopListView(){
        if(mListPopWindow != null){
            mListPopWindow.showAsDropDown(mTypeButton,0,5);
        }else{
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_recyclerview, null);
            FrameLayout bg = (FrameLayout) contentView.findViewById(R.id.bg);
            final RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycle);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
            mTypeAdapter = new BaseAdapter(getActivity()) {
                @Override
                public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                    BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_type_choose, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            if(data instanceof DeviceTypeVO){
                                DeviceTypeVO bean = (DeviceTypeVO) data;
                                TextView type = (TextView) holder.getView(R.id.tv_type);
                                ImageView choose = (ImageView) holder.getView(R.id.iv_choose);
                                type.setText(bean.getName());
                                if(bean.isChoose()){
                                    choose.setVisibility(View.VISIBLE);
                                }else{
                                    choose.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            // The chosen id is stored before the list is updated, so the request
                            // below already uses the new type.
                            DeviceTypeVO bean = (DeviceTypeVO) mTypeAdapter.getData().get(position);
                            //记录点击的设备类型
                            mChooseType = bean.getId();
                            // The choose flag is set on the tapped entry and cleared on the
                            // others. Resetting the same list makes bind redraw the check marks.
                            List<DeviceTypeVO> list = mTypeAdapter.getData();
                            for(int i=0;i<list.size();i++){
                                DeviceTypeVO vo = list.get(i);
                                if(vo.getId() == bean.getId()){
                                    vo.setChoose(true);
                                }else{
                                    vo.setChoose(false);
                                }
                            }
                            mTypeAdapter.setData(list);
                            recyclerView.scrollToPosition(position);
                            mListPopWindow.dissmiss();
                            mPage = 1;
                            // A stored brand belongs to the type chosen before, so it is cleared
                            // and the type alone filters the refetch.
                            mChooseBrand = "";
                            getNetData(mPage);
                        }
                    });
                    return holder;
                }
            };
            mTypeAdapter.setData(mTypeList);
            recyclerView.setAdapter(mTypeAdapter);
            // Full-screen popup with touch enabled and outside touches allowed. Closing it by any
            // route unchecks the type button through the dismiss listener.
            mListPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                    .setView(contentView)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mTypeButton.setChecked(false);
                        }
                    })
                    .setTouchable(true)
                    .setOutsideTouchable(true)
                    .create()
                    .showAsDropDown(mTypeButton,0,5);

            // A tap on the dimmed background around the list closes the popup.
            bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListPopWindow.dissmiss();
                    mTypeButton.setChecked(false);
                }
            });
        }
    }

    /**
     * The brand popup does not open at once; it opens only after the brand request succeeds.
     */
    private void showBrand(){
        getBrandLlist();
    }
    private void getBrandLlist(){
        Apiservice service = ApiUtil.getInstance().create();
        HashMap<String,Object> params = new HashMap<>();
        // A real type is required first. With "" or "0", a toast asks for one, the button is
        // unchecked and no request is made.
        if(Util.isEmpty(mChooseType) || mChooseType.equals("0")){
             showTost("请先选择设备类型",1);
             mBrandButton.setChecked(false);
        }else{
            params.put("typeId",mChooseType);
            showProgress(getClass().getSimpleName());
            Call<ApiResponseBody<List<BrandVO>>> call = service.getBrandList(params);
            call.enqueue(new Callback<ApiResponseBody<List<BrandVO>>>() {
                @Override
                public void onResponse(Call<ApiResponseBody<List<BrandVO>>> call, Response<ApiResponseBody<List<BrandVO>>> response) {
                    if(response.isSuccessful()){
                        // initData shows the popup. The progress indicator is closed through the
                        // BrandAdapter callback, not here; the failure paths close it directly.
                        list = response.body().getResult();
                        initData();
                    }else{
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
    }

    /**
     * On the first call, builds the brand popup with its index bar and scroll sync, then shows it
     * and fills the adapter. Later calls show the existing popup and refill the adapter with the
     * new list.
     */
    private void initData(){
        //刷新界面
        if(mBrandPopWindow != null) {
            mBrandPopWindow.showAsDropDown(mBrandButton, 0, 5);
            mBAdapter.setData(list);
        }else{
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_choose_brand, null);
            final ListView mBrandListView = (ListView) contentView.findViewById(R.id.list);
            final WordsNavigation mBrandWordNavigation = (WordsNavigation) contentView.findViewById(R.id.words);
            mBrandWordNavigation.setOnWordsChangeListener(new WordsNavigation.onWordsChangeListener() {
                @Override
                public void wordsChange(String words) {
                    // The "#" index entry stands for the "热门品牌" section header.
                    if(words.equals("#")){
                        words = "热门品牌";
                    }
                    // Jumps to the first brand whose head character equals the touched letter as
                    // given, or equals it after uppercasing. If no brand matches, the list does
                    // not move.
                    for (int i = 0; i < mBAdapter.getData().size(); i++) {
                        if (mBAdapter.getData().get(i).getHeadChar().equals(words)) {
                            mBrandListView.setSelection(i);
                            break;
                        }else{
                            String headerWord = mBAdapter.getData().get(i).getHeadChar().toUpperCase();
                            if(words.equals(headerWord)){
                                mBrandListView.setSelection(i);
                                break;
                            }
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
                    // Keeps the index bar in step with scrolling: it highlights the first visible
                    // item's head character, uppercased, or "#" for the "热门品牌" group. It does
                    // nothing while the adapter is empty.
                    if (mBAdapter.getData().size() > 0) {
                        if (mBAdapter.getData().get(firstVisibleItem).getHeadChar().equals("热门品牌")) {
                            mBrandWordNavigation.setTouchIndex("#");
                        } else {
                            mBrandWordNavigation.setTouchIndex(mBAdapter.getData().get(firstVisibleItem).getHeadChar().toUpperCase());
                        }
                    }
                }
            });
            mBrandPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                    .setView(contentView)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mBrandButton.setChecked(false);
                        }
                    })
                    .setTouchable(true)
                    .setOutsideTouchable(true)
                    .create()
                    .showAsDropDown(mBrandButton, 0, 5);
            mBAdapter.setData(list);
        }
    }

    /**
     * Index of the highlighted province in the region popup. getItemViewType compares positions
     * against it, and the city tap handler tests it for 0.
     */
    int mChoosePositon = 0;
    private void showCity(){
        // Until the background parse has posted, the button is unchecked and nothing opens.
        if(provinceData.isEmpty()){
            mCityButton.setChecked(false);
            return;
        }
        // Each opening highlights position 0 again and shows that province's cities on the right.
        mChoosePositon = 0;
        if(mCityPopWindow != null){
            mProviceAdapter.notifyDataSetChanged();
            mCityAdapter.setData(provinceData.get(mChoosePositon).getCitys());
            mCityPopWindow.showAsDropDown(mCityButton, 0, 5);
        }else {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_choose_city, null);
            mProviceRecyclerView = (RecyclerView) contentView.findViewById(R.id.left_recycler);
            mCityRecyclerView = (RecyclerView) contentView.findViewById(R.id.right_recycler);
            mProviceAdapter = new BaseAdapter(getActivity()) {

                @Override
                public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                    BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_province, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            if (data instanceof ProvinceVO) {
                                TextView province = (TextView) holder.getView(R.id.textView);
                                ProvinceVO provinceVO = (ProvinceVO)data;
                                province.setText(provinceVO.getAreaname());
                                // viewType comes from getItemViewType: 1 is the highlighted
                                // province, painted white, and every other row is grey.
                                if (viewType == 1) {
                                    province.setBackgroundColor(Color.WHITE);
                                } else {
                                    province.setBackgroundColor(Color.parseColor("#e0e0e0"));
                                }
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            // The highlight moves to the tapped row. notifyDataSetChanged rebinds
                            // every row so the colours follow the new position.
                            mChoosePositon = position;
                            mProviceAdapter.notifyDataSetChanged();
                            mProviceRecyclerView.smoothScrollToPosition(mChoosePositon);
                            ProvinceVO provinceVO = (ProvinceVO) mProviceAdapter.getData().get(position);
                            mCityAdapter.setData(provinceVO.getCitys());
                            mCityRecyclerView.smoothScrollToPosition(0);
                            // The province id changes as soon as a province is tapped, before any
                            // city is picked, and the city resets to 0.
                            mChoosePro = provinceVO.getAreaid();
                            mChooseCity = 0;
                        }
                    });
                    return holder;
                }

                @Override
                public int getItemViewType(int position) {
                    return position == mChoosePositon ? 1 : 0;
                }
            };
            mCityAdapter = new BaseAdapter(getActivity()) {
                @Override
                public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                    BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_city, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            if (data instanceof ProvinceVO.City) {
                                TextView city = (TextView) holder.getView(R.id.city);
                                ProvinceVO.City bean = (ProvinceVO.City)data;
                                city.setText(bean.getAreaname());
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            ProvinceVO.City city = (ProvinceVO.City) mCityAdapter.getData().get(position);
                            if(city.getAreaid() == 110100){
                                mChoosePro = 110000;
                            }
                            // Position 0 is the synthetic "全部" province, so the region filter is
                            // dropped and areaId is not sent.
                            if(mChoosePositon == 0){
                                mChoosePro = 0;
                            }
                            // The "全部" city has id 0 and sends no cityId; any other city is sent
                            // as cityId next to areaId.
                            mChooseCity = city.getAreaid();
                            mPage = 1;
                            hideCity();
                            getNetData(mPage);
                        }
                    });
                    return holder;
                }
            };
            mCityRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mProviceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

            mCityRecyclerView.setAdapter(mCityAdapter);
            mProviceRecyclerView.setAdapter(mProviceAdapter);

            mProviceAdapter.setData(provinceData);
            // The first opening shows the cities of province 0, which is the synthetic "全部"
            // province with its single "全部" city.
            mCityAdapter.setData(provinceData.get(0).getCitys());
            mCityPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                    .setView(contentView)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mCityButton.setChecked(false);
                        }
                    })
                    .setTouchable(true)
                    .setOutsideTouchable(true)
                    .create()
                    .showAsDropDown(mCityButton, 0, 5);
        }
    }

    //选中项的下标，用逗号拼接
    CheckBox[] Work = new CheckBox[5];
    /**
     * Joins the indexes of the checked work-hour boxes with commas and drops the trailing comma.
     * For example, boxes 0 and 2 checked give "0,2,", which becomes "0,2"; none checked gives "".
     * The array is filled only by showSelect, so this must not run before the options popup is
     * built.
     */
    public String getWrokHours(){
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<Work.length;i++){
            if(Work[i].isChecked()){
                sb.append(i+",");
            }
        }
        return Util.isEmpty(sb.toString()) ? "" : sb.toString().substring(0,sb.toString().length()-1);
    }
    /**
     * Year boxes, five of them. getYear joins their checked indexes the same way as getWrokHours.
     */
    CheckBox[] Year = new CheckBox[5];
    public String getYear(){
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<Year.length;i++){
            if(Year[i].isChecked()){
                sb.append(i+",");
            }
        }
        return Util.isEmpty(sb.toString()) ? "" : sb.toString().substring(0,sb.toString().length()-1);
    }
    /**
     * Tonnage boxes, six of them. getWeight joins their checked indexes the same way, so the
     * indexes range from 0 to 5.
     */
    CheckBox[] Weight = new CheckBox[6];
    public String getWeight(){
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<Weight.length;i++){
            if(Weight[i].isChecked()){
                sb.append(i+",");
            }
        }
        return Util.isEmpty(sb.toString()) ? "" : sb.toString().substring(0,sb.toString().length()-1);
    }
    /**
     * Price boxes, nine of them. getPrice joins their checked indexes the same way, so the indexes
     * range from 0 to 8.
     */
    CheckBox[] Price = new CheckBox[9];
    public String getPrice(){
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<Price.length;i++){
            if(Price[i].isChecked()){
                sb.append(i+",");
            }
        }
        return Util.isEmpty(sb.toString()) ? "" : sb.toString().substring(0,sb.toString().length()-1);
    }
    /**
     * The first call builds the options popup, fills the four check box arrays and shows it under
     * the options button. Later calls show the existing popup again. The check boxes keep their
     * state between openings.
     */
    public void showSelect(){
        if(mSelectPopWindow != null){
            mSelectPopWindow.showAsDropDown(mCityButton, 0, 20);
        }else{
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.frgment_select,null);
            // The position in each array fixes the index that box sends. For example, cb_time3 is
            // Work[2] and contributes "2".
            Work[0] = (CheckBox) contentView.findViewById(R.id.cb_time1);
            Work[1] = (CheckBox) contentView.findViewById(R.id.cb_time2);
            Work[2] = (CheckBox) contentView.findViewById(R.id.cb_time3);
            Work[3] = (CheckBox) contentView.findViewById(R.id.cb_time4);
            Work[4] = (CheckBox) contentView.findViewById(R.id.cb_time5);
            Year[0] = (CheckBox) contentView.findViewById(R.id.cb_year1);
            Year[1] = (CheckBox) contentView.findViewById(R.id.cb_year2);
            Year[2] = (CheckBox) contentView.findViewById(R.id.cb_year3);
            Year[3] = (CheckBox) contentView.findViewById(R.id.cb_year4);
            Year[4] = (CheckBox) contentView.findViewById(R.id.cb_year5);
            Weight[0] = (CheckBox) contentView.findViewById(R.id.cb_weight1);
            Weight[1] = (CheckBox) contentView.findViewById(R.id.cb_weight2);
            Weight[2] = (CheckBox) contentView.findViewById(R.id.cb_weight3);
            Weight[3] = (CheckBox) contentView.findViewById(R.id.cb_weight4);
            Weight[4] = (CheckBox) contentView.findViewById(R.id.cb_weight5);
            Weight[5] = (CheckBox) contentView.findViewById(R.id.cb_weight6);
            Price[0] = (CheckBox) contentView.findViewById(R.id.cb_price1);
            Price[1] = (CheckBox) contentView.findViewById(R.id.cb_price2);
            Price[2] = (CheckBox) contentView.findViewById(R.id.cb_price3);
            Price[3] = (CheckBox) contentView.findViewById(R.id.cb_price4);
            Price[4] = (CheckBox) contentView.findViewById(R.id.cb_price5);
            Price[5] = (CheckBox) contentView.findViewById(R.id.cb_price6);
            Price[6] = (CheckBox) contentView.findViewById(R.id.cb_price7);
            Price[7] = (CheckBox) contentView.findViewById(R.id.cb_price8);
            Price[8] = (CheckBox) contentView.findViewById(R.id.cb_price9);
            TextView sure = (TextView) contentView.findViewById(R.id.tv_sure);
            mSelectPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                    .setView(contentView)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mSelectButton.setChecked(false);
                        }
                    })
                    .setTouchable(true)
                    .setOutsideTouchable(true)
                    .create()
                    .showAsDropDown(mSelectButton, 0, 5);

            // The four filter strings change only on confirm. Closing the popup any other way
            // leaves the previous filter in force.
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    workingHours = getWrokHours();
                    productionDate = getYear();
                    tonnage = getWeight();
                    price =  getPrice();
                    hideSelect();
                    mSelectButton.setChecked(false);
                    mPage = 1;
                    getNetData(mPage);
                }
            });

            // Reset only unchecks the boxes. The stored filter strings and the list stay as they
            // are until confirm is pressed.
            TextView reset = (TextView) contentView.findViewById(R.id.tv_reset);
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRest();
                }
            });
        }
    }
    /**
     * Unchecks every box in all four arrays. It is reachable only from the reset button, by which
     * time showSelect has filled every array slot.
     */
    private void doRest(){
        if(Work != null){
            for(int i=0;i<Work.length;i++){
                Work[i].setChecked(false);
            }
        }
        if(Year != null){
            for(int i=0;i<Year.length;i++){
                Year[i].setChecked(false);
            }
        }
        if(Weight != null){
            for(int i=0;i<Weight.length;i++){
                Weight[i].setChecked(false);
            }
        }
        if(Price != null){
            for(int i=0;i<Price.length;i++){
                Price[i].setChecked(false);
            }
        }
    }
}
