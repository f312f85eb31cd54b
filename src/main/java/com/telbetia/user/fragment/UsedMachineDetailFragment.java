/*
 * Shows one used machine fetched by the id in the host activity's intent, and lets the user follow
 * or unfollow it, text or call its contact, and share it. initView reads the id and registers this
 * fragment as the click listener. loadData requests the detail, stores the result in usedMachine
 * and fills the bound views through setUI. The click handlers and the share menu use only
 * usedMachine, and do nothing until it is set. The isFollow flag mirrors the follow button. setUI
 * sets it from the server value, and each successful follow request flips it.
 */
package com.telbetia.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.telbetia.model.UsedMachineDetailVO;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.user.activity.ShareActivity;
import com.telbetia.widget.UseMachinDetailBanner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UsedMachineDetailFragment extends BaseFragment {


    /**
     * These fields are filled by the generated injector when ButterKnife.inject runs and cleared
     * by ButterKnife.reset, so they are null outside the view's lifetime.
     */
    @InjectView(R.id.banner)
    UseMachinDetailBanner mBanner;//图片的轮播
    @InjectView(R.id.tv_used_machine_name)
    TextView mTitle;//二手设备名称

    @InjectView(R.id.tv_price)
    TextView mPrice;//设备价格
    @InjectView(R.id.tv_time)
    TextView mTime;//添加时间
    @InjectView(R.id.tv_model)
    TextView mModel;//设备型号
    @InjectView(R.id.tv_address)
    TextView mAddress;//地址信息
    @InjectView(R.id.tv_made_date)
    TextView mMadeDate;//生产日期
    @InjectView(R.id.tv_work_hour)
    TextView mWorkHour;//工作小时
    @InjectView(R.id.tv_state)
    TextView mState;//设备状态
    @InjectView(R.id.tv_link_name)
    TextView mLinkName;//联系人名字
    @InjectView(R.id.tv_link_phone)
    TextView mLinkPhone;//联系人电话
    @InjectView(R.id.tv_info)
    TextView mInfo;//二手设备信息
    @InjectView(R.id.tv_tonnage)
    TextView mTonnage;//吨位
    @InjectView(R.id.tv_brand)
    TextView mBrand;//品牌
    //短信和拨打电话按钮
    @InjectView(R.id.tv_sendSMS)
    TextView mSendSMS;
    @InjectView(R.id.tv_callPhone)
    TextView mCallPhone;
    //关注按钮
    @InjectView(R.id.tv_guanzhu)
    TextView mGuanzhu;

    //二手设备ID
    private String machineId;
    //二手设备的实体类
    private UsedMachineDetailVO usedMachine;
    //设备的价格单位
    private String priceUnit = "万元";
    //是否关注
    private boolean isFollow = false;

    //加载数据
    private void setUI(UsedMachineDetailVO bean) {
        // Must run only while the views are bound. The response callback checks mTitle for that
        // reason.
        mTitle.setText(bean.getTitle());

        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        // The format always keeps two decimals: a price of 12.5 shows as 12.50 followed by
        // priceUnit, and 3 shows as 3.00.
        mPrice.setText(df.format(bean.getPrice())+priceUnit);
        mTime.setText(Utils.getDateAll(bean.getAdd_time()));
        mModel.setText(bean.getModel());
        // replace removes every occurrence of each character, not only a suffix, before the two
        // names are joined with a space.
        mAddress.setText(bean.getPro_name().replace("省", "") + " " + bean.getCity_name().replace("市", ""));//地址替换，不需要显示省市
        mMadeDate.setText(Utils.getDateYear(bean.getProduction_date()));
        mWorkHour.setText(String.valueOf(Utils.D2I(bean.getWorking_hours())));
        mTonnage.setText(String.valueOf(Utils.DtS(bean.getTonnage())));
        mLinkName.setText(bean.getLink_name());
        mLinkPhone.setText(bean.getLink_phone());
        mInfo.setText(bean.getInfo());
        mBrand.setText(bean.getBrand());
        // Only state 0 gets the first label; every other value gets the second.
        if (bean.getState() == 0) mState.setText("待售");
        else mState.setText("已售");

        // The banner field holds several comma-separated URLs; each piece is passed to the banner
        // in its original order.
        String url[] = bean.getBanner_pic().split(",");//将图片的url切割开
        List<String> list = new ArrayList<>();
        for (int i = 0; i < url.length; i++) {
            list.add(url[i]);
        }
        mBanner.loadBannerData(list);

        // Zero means not followed and any other value means followed. isFollow is set here so the
        // first tap sends the opposite request.
        if (bean.getIs_follow() == 0) {//设置关注按钮和根据关注的按钮添加图标
            isFollow = false;
            mGuanzhu.setText("未关注");
            mGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.weiguanzhu,0,0);
        } else {
            isFollow = true;
            mGuanzhu.setText("已关注");
            mGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.yiguanzh,0,0);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are injected into the inflated layout before the base class gets it, so the fields
        // are already set when any later base-class step runs.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_used_machine_detail, container, false);
        ButterKnife.inject(this, viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }
    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();//设置返回键
        setHasOptionsMenu(true);//添加菜单

        // machineId is what both the detail request and the follow request send, so both depend on
        // this line having run.
        machineId = getActivity().getIntent().getStringExtra("id");//获取设备id

        //设置按钮的点击事件
        mCallPhone.setOnClickListener(this);
        mSendSMS.setOnClickListener(this);
        mGuanzhu.setOnClickListener(this);
    }
    //请求关注状态
    private void doFollow(final int temp) {
        Apiservice apiservice = ApiUtil.getInstance().create();
        // temp selects the action: 0 cancels and 1 follows. onClick derives it from isFollow.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        params.put("type", 0);//0：二手
        params.put("temp", temp);//0：取消      1：关注
        params.put("id", machineId);//二手设备ID
        showProgress(getClass().getSimpleName());
        final Call<ApiResponseBody> call = apiservice.follow(params);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    // If the view is already gone, only the flag is flipped, so it still matches
                    // the server if the view is recreated without a reload.
                    if (mGuanzhu == null) {
                        isFollow = !isFollow;
                        return;
                    }
                    // The button is switched to the opposite of the current flag, and then the
                    // flag is flipped. For example, if isFollow is true, a cancel (temp 0)
                    // succeeds, the button shows the not-followed label and icon, and isFollow
                    // becomes false.
                    if (isFollow) {
                        mGuanzhu.setText("未关注");
                        mGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.weiguanzhu,0,0);
                    } else {
                        mGuanzhu.setText("已关注");
                        mGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.yiguanzh,0,0);
                    }
                    isFollow = !isFollow;
                } else {
                    // A non-success HTTP status leaves both the flag and the button unchanged.
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                dismissProgress();
                ApiException apiException = ExceptionHandle.handleException(t);
                // Failures are sorted in order: an invalid token first, then the network check,
                // and otherwise the exception message is shown in a short toast.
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
    //加载二手设备数据
    @Override
    public void loadData() {
        // The loading indicator is hidden in both callbacks, so each request shows it once and
        // hides it once.
        visibleLoading();
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String,Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        params.put("id", machineId);//二手设备id
        Call<ApiResponseBody<UsedMachineDetailVO>> call = apiservice.getTwoHard(params);
        call.enqueue(new Callback<ApiResponseBody<UsedMachineDetailVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UsedMachineDetailVO>> call, Response<ApiResponseBody<UsedMachineDetailVO>> response) {
                inVisibleLoading();
                if(response.isSuccessful()) {
                    // The result is kept even when the view is gone, so the share, SMS and call
                    // actions still work after the fragment is recreated.
                    usedMachine = response.body().getResult();
                    if (mTitle != null) setUI(usedMachine);
                }
                else {
                    showTost(response.raw().message(),Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UsedMachineDetailVO>> call, Throwable t) {
                inVisibleLoading();
                ApiException apiException = ExceptionHandle.handleException(t);
                if(apiException.isTokenInvalid()){
                    showUnLoginSnackbar();
                }
                else if(apiException.isNetConnected()){// 网络错误
                    showSetNetworkSnackbar();
                }
                else{
                    showTost(apiException.getMessage(),Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view is destroyed, which is why the callbacks
        // null-check mTitle and mGuanzhu.
        ButterKnife.reset(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the banner's own playback while the fragment is paused; onResume restarts it.
        mBanner.onBannerPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBanner.onBannerResume();
    }
    //分享功能的实现
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Until the detail has loaded there is no id to share, so the selection goes straight to
        // the base class. After that, each selected item opens the share screen, and the base
        // class result is still returned.
        if (usedMachine == null) return super.onOptionsItemSelected(item);
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        intent.putExtra("type", 0);//分享的类型是二手设备
        intent.putExtra("id", usedMachine.getId());//传递设备的id
        startActivity(intent);
        return super.onOptionsItemSelected(item);
    }

    //按钮事件，关注、发短信、打电话
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_guanzhu:
                // The request is always the opposite of the current state: true sends 0 (cancel)
                // and false sends 1 (follow).
                if(isFollow)
                    doFollow(0);
                else
                    doFollow(1);
                break;
            case R.id.tv_sendSMS:
                if (usedMachine == null) break;
                Utils.sendMessage(getActivity(), usedMachine.getLink_phone());
                break;
            case R.id.tv_callPhone:
                if (usedMachine == null) break;
                Utils.callPhone(getActivity(),usedMachine.getLink_phone());
                break;
        }
    }
}
