/*
 * Shows one rental machine listing. The listing id comes from the hosting activity's intent,
 * loadData fetches the details, and setUI writes them into the injected views and the picture
 * banner. The fetched record is kept in usedMachine, which gates the share menu and the SMS and
 * call buttons until it arrives. A follow button toggles the listing's follow state through
 * doFollow, with isFollow holding the last state confirmed by the server. Views are bound in
 * onCreateView and cleared in onDestroyView, so network callbacks check a view field for null
 * before touching the UI.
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
import android.widget.FrameLayout;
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
import com.telbetia.model.RentDetialVO;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.user.activity.ShareActivity;
import com.telbetia.widget.UseMachinDetailBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RentDetailFragment extends BaseFragment {
    @InjectView(R.id.banner)
    UseMachinDetailBanner mBanner;
    @InjectView(R.id.tv_used_machine_name)
    TextView mTitle;
    @InjectView(R.id.tv_price)
    TextView mPrice;
    @InjectView(R.id.tv_time)
    TextView mTime;
    @InjectView(R.id.tv_model)
    TextView mModel;
    @InjectView(R.id.tv_address)
    TextView mAddress;
    @InjectView(R.id.tv_made_date)
    TextView mMadeDate;
    @InjectView(R.id.tv_state)
    TextView mState;
    @InjectView(R.id.tv_link_name)
    TextView mLinkName;
    @InjectView(R.id.tv_link_phone)
    TextView mLinkPhone;
    @InjectView(R.id.tv_info)
    TextView mInfo;
    @InjectView(R.id.tv_tonnage)
    TextView mTonnage;
    @InjectView(R.id.tv_brand)
    TextView mBrand;
    @InjectView(R.id.ff_sendSMS)
    FrameLayout mSendSMS;
    @InjectView(R.id.ff_callPhone)
    FrameLayout mCallPhone;
    @InjectView(R.id.tv_guanzhu)
    TextView mGuanzhu;
    @InjectView(R.id.tv_view_number)
    TextView mViewNumber;
    @InjectView(R.id.tv_type)
    TextView mMachinType;

    /**
     * Listing id read from the activity intent extra "id" in initView; it is sent as "id" in both
     * the detail request and the follow request.
     */
    private String machineId;
    /**
     * Null until the detail request succeeds; the click and menu handlers skip their actions while
     * it is null.
     */
    private RentDetialVO.DataInfoBean usedMachine;
    private String priceUnit = "元/小时";
    /**
     * Follow state last confirmed by the server. It is set from is_follow in setUI and flipped
     * only after a successful follow request.
     */
    private boolean isFollow = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_rent_detail, container, false);
        // Binding happens before the inflated group is handed to super.onCreateView, so the view
        // fields are set from this point on.
        ButterKnife.inject(this, viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        setHasOptionsMenu(true);
        machineId = getActivity().getIntent().getStringExtra("id");

        // Registers the fragment as the click listener for these three views; onClick picks the
        // action by view id.
        mCallPhone.setOnClickListener(this);
        mSendSMS.setOnClickListener(this);
        mGuanzhu.setOnClickListener(this);
    }

    private void setUI(RentDetialVO.DataInfoBean bean) {
        mTitle.setText(bean.getTitle());
        mPrice.setText(Utils.D2I(bean.getPrice()) + priceUnit);
        mTime.setText(Utils.getDateAll(bean.getAdd_time()));
        mModel.setText(bean.getModel());
        // replace strips every occurrence of the province and city characters, not just a trailing
        // one: "广东省" and "深圳市" give "广东 深圳".
        mAddress.setText(bean.getPro_name().replace("省", "") + " " + bean.getCity_name().replace("市", ""));
        mMadeDate.setText(Utils.getDateYear(bean.getProduction_date()));
        mTonnage.setText(String.valueOf(Utils.DtS(bean.getTonnage())));
        mLinkName.setText(bean.getLink_name());
        mLinkPhone.setText(bean.getLink_phone());
        mInfo.setText(bean.getInfo());
        mBrand.setText(bean.getBrand());
        mViewNumber.setText(String.valueOf(bean.getView_number()));
        mMachinType.setText(bean.getTypeName());

        // State 0 shows the for-rent label; any other value, not only 1, shows the busy label.
        if (bean.getState() == 0) {
            mState.setText("待租");
        } else {
            mState.setText("忙碌");
        }

        // banner_pic holds comma-separated URLs. "a.jpg,b.jpg" yields two banner entries and a
        // trailing comma adds none. An empty string yields one empty entry, because String.split
        // drops only trailing empty strings.
        String[] url = bean.getBanner_pic().split(",");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < url.length; i++) {
            list.add(url[i]);
        }
        mBanner.loadBannerData(list);

        // Only is_follow 0 means not followed; any other value sets isFollow and shows the
        // followed icon and label.
        if (bean.getIs_follow() == 0) {
            isFollow = false;
            mGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.weiguanzhu, 0, 0);
            mGuanzhu.setText("未关注 ");
        } else {
            isFollow = true;
            mGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.yiguanzh, 0, 0);
            mGuanzhu.setText("已关注");
        }
    }

    /**
     * onClick passes temp 1 when not following and 0 when following. type is fixed at 1 here,
     * while loadData sends 0. A progress indicator stays up until either callback runs.
     */
    private void doFollow(int temp) {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        params.put("type", 1);
        params.put("temp", temp);
        params.put("id", machineId);
        showProgress(getClass().getSimpleName());
        Call<ApiResponseBody> call = apiservice.follow(params);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                // Progress is dismissed before the null check so it ends even when the view is
                // already gone. mGuanzhu is null once ButterKnife.reset has run in onDestroyView.
                dismissProgress();
                if (mGuanzhu == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    // The button is switched to the opposite of the current isFollow before the
                    // flag is flipped. Because isFollow changes only here, a second tap before
                    // this response arrives sends the same temp again.
                    if (isFollow) {
                        mGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.weiguanzhu, 0, 0);
                        mGuanzhu.setText("未关注 ");
                    } else {
                        mGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.yiguanzh, 0, 0);
                        mGuanzhu.setText("已关注");
                    }
                    isFollow = isFollow ? false : true;
                } else {
                    // An unsuccessful HTTP status leaves isFollow and the button unchanged and
                    // shows the raw status message.
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                dismissProgress();
                // ExceptionHandle classifies the failure, and the checks run in order.
                // isTokenInvalid prompts login, isNetConnected shows the network-settings
                // snackbar, and anything else shows the exception message.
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
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        params.put("id", machineId);
        // TODO: 这里type 传0是什么意思？
        params.put("type", 0);
        Call<ApiResponseBody<RentDetialVO>> call = apiservice.getRentDetail(params);
        call.enqueue(new Callback<ApiResponseBody<RentDetialVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<RentDetialVO>> call, Response<ApiResponseBody<RentDetialVO>> response) {
                // The record is stored before the view check, so usedMachine is set even if the
                // view was destroyed and setUI is skipped. A null mTitle means reset has cleared
                // the views.
                if (response.isSuccessful()) {
                    usedMachine = response.body().getResult().getDataInfo();
                    if (mTitle != null) {
                        setUI(usedMachine);
                    }
                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<RentDetialVO>> call, Throwable t) {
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
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every injected view field; pending callbacks rely on this to detect that the view
        // is gone.
        ButterKnife.reset(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner is paused and resumed with the fragment's own lifecycle.
        mBanner.onBannerPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBanner.onBannerResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before the detail loads, selection goes straight to the default handling and no share
        // screen opens.
        if (usedMachine == null) {
            return super.onOptionsItemSelected(item);
        }
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        intent.putExtra("type", 1);
        // The share screen gets type 1 and the id from the loaded record, not machineId.
        intent.putExtra("id", String.valueOf(usedMachine.getId()));
        startActivity(intent);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, and then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_guanzhu:
                if (isFollow) {
                    doFollow(0);
                } else {
                    doFollow(1);
                }
                break;
            case R.id.ff_sendSMS:// 短信
                if (usedMachine == null) {
                    break;
                }
                // SMS and call both use the contact phone from the loaded record, and both do
                // nothing until that record has loaded.
                Utils.sendMessage(getActivity(), usedMachine.getLink_phone());
                break;
            case R.id.ff_callPhone:// 电话
                if (usedMachine == null) {
                    break;
                }
                Utils.callPhone(getActivity(), usedMachine.getLink_phone());
                break;
        }
    }
}
