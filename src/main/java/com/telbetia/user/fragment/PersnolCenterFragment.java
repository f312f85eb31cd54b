/*
 * Shows the signed-in user's personal center and routes taps on its entries to other activities.
 * Each onResume calls loadData, which fetches the user's info by the stored user ID, caches
 * several values in PreferencesUtil, keeps the result in mUserInfo and passes it to setUI. setUI
 * chooses the engineer layout or the normal-user layout. For normal users it sends a second
 * request that decides whether the authentication entry is visible. onClick reads mUserInfo and
 * authStatus from the last successful load, and every network callback returns early once the view
 * is gone.
 */
package com.telbetia.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.engineer.activity.BalanceActivity;
import com.telbetia.model.OpenAuthVO;
import com.telbetia.model.UserInfoVO;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.AboutUsActivity;
import com.telbetia.user.activity.AuthenticateActivity;
import com.telbetia.user.activity.CollectionActivity;
import com.telbetia.user.activity.MessageCenterActivity;
import com.telbetia.user.activity.MyFollowActivity;
import com.telbetia.user.activity.OpinionActivity;
import com.telbetia.user.activity.PersonalInfoActivity;
import com.telbetia.user.activity.SettingActivity;
import com.telbetia.utils.ImageDisplayUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for its own views through onClick. The injected fields are
 * package-private because the generated injector assigns them directly.
 */
public class PersnolCenterFragment extends BaseFragment {
    /**
     * Head image for the normal-user layout. The engineer layout has its own image (iv_engineer),
     * and setUI loads the picture into only one of the two.
     */
    @InjectView(R.id.iv_head)
    ImageView mHeadIMG;
    @InjectView(R.id.tv_info)
    TextView mInfo;
    @InjectView(R.id.tv_auth)
    TextView mAuth;

    @InjectView(R.id.iv_engineer)
    ImageView mEngineerHeadImg;
    @InjectView(R.id.tv_engineer_name)
    TextView mEngineerNametv;

    @InjectView(R.id.tv_personal_attention)
    TextView mAttention;
    @InjectView(R.id.tv_personal_collection)
    TextView mCollection;
    @InjectView(R.id.tv_personal_message)
    TextView mMessage;
    @InjectView(R.id.tv_personal_opinion)
    TextView mOpinion;
    @InjectView(R.id.tv_personal_aboutus)
    TextView mAboutUS;
    @InjectView(R.id.tv_personal_setting)
    TextView mSetting;

    /**
     * Balance and phone text for engineers. Only mBalance is registered for clicks; the
     * surrounding rows are just shown or hidden by showEngineer.
     */
    @InjectView(R.id.tv_personal_money)
    TextView mBalance;
    @InjectView(R.id.tv_personal_phone)
    TextView mPhone;

    @InjectView(R.id.rl_personal_money)
    RelativeLayout mEngineerBalance;
    @InjectView(R.id.rl_personal_phone)
    RelativeLayout mEngineerPhone;
    @InjectView(R.id.ll_head_engineer)
    LinearLayout mEngineerHead;
    @InjectView(R.id.ll_head_normal)
    LinearLayout mNormalHead;

    @InjectView(R.id.tv_engineer_tag1)
    TextView mTag1;
    @InjectView(R.id.tv_engineer_tag2)
    TextView mTag2;
    /**
     * Filled from the attitude, quality and speed values of the user info, in that order.
     */
    @InjectView(R.id.tv_fenshu1)
    TextView mFenshu1;
    @InjectView(R.id.tv_fenshu2)
    TextView mFenshu2;
    @InjectView(R.id.tv_fenshu3)
    TextView mFenshu3;
    /**
     * Result of the last successful user-info request. It is null until one arrives, so onClick
     * ignores header taps before then.
     */
    private UserInfoVO mUserInfo;
    /**
     * Authentication status from the last load. It starts as the empty string, and onClick
     * compares it with "0".
     */
    private String authStatus = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the layout is not added to container here. ButterKnife.inject
        // then binds every @InjectView field against this root.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_personal_center, container, false);
        ButterKnife.inject(this, rootView);
        // Passes the inflated root to the base class in the container position and returns
        // whatever view the base class produces.
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        // Only views registered here reach onClick, so mPhone and the two RelativeLayout rows get
        // no click handling.
        mHeadIMG.setOnClickListener(this);
        mAuth.setOnClickListener(this);
        mAttention.setOnClickListener(this);
        mCollection.setOnClickListener(this);
        mMessage.setOnClickListener(this);
        mOpinion.setOnClickListener(this);
        mAboutUS.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mBalance.setOnClickListener(this);

        mEngineerHead.setOnClickListener(this);
        mNormalHead.setOnClickListener(this);

    }

    /**
     * Switches the four views that differ between the two layouts. true shows the engineer header,
     * balance row and phone row and hides the normal header; false does the reverse. Other views
     * keep their current visibility.
     */
    public void showEngineer(boolean showEngineer) {
        if (showEngineer) {
            mEngineerHead.setVisibility(View.VISIBLE);
            mEngineerBalance.setVisibility(View.VISIBLE);
            mEngineerPhone.setVisibility(View.VISIBLE);
            mNormalHead.setVisibility(View.GONE);
        } else {
            mEngineerHead.setVisibility(View.GONE);
            mEngineerBalance.setVisibility(View.GONE);
            mEngineerPhone.setVisibility(View.GONE);
            mNormalHead.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on every onResume, so returning from any activity opened in onClick fetches the user
     * info again. The request is asynchronous, and the fragment may lose its view before a
     * callback arrives.
     */
    @Override
    public void loadData() {
        Apiservice service = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        Call<ApiResponseBody<UserInfoVO>> call = service.getUserInfo(params);
        call.enqueue(new Callback<ApiResponseBody<UserInfoVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UserInfoVO>> call, Response<ApiResponseBody<UserInfoVO>> response) {
                // getView() is null after onDestroyView, by which time ButterKnife.reset has
                // nulled the view fields, so the result is dropped.
                if (getView() == null) {
                    return;
                }
                // A non-2xx response, an empty body or a null result leaves mUserInfo, the
                // preferences and the UI unchanged.
                if (response.isSuccessful() && response.body() != null && response.body().getResult() != null) {
                    mUserInfo = response.body().getResult();
                    // A value of 0 stores false; any other value stores true.
                    if (mUserInfo.getHasTixianPwd() == 0) {
                        PreferencesUtil.putBoolean(getActivity(), PreferencesUtil.KEY_HAS_TX_PWD, false);
                    } else {
                        PreferencesUtil.putBoolean(getActivity(), PreferencesUtil.KEY_HAS_TX_PWD, true);
                    }
                    // Only 1 marks an engineer. The stored display name is realname for engineers
                    // and username otherwise, each concatenated with "" to give a String.
                    if (mUserInfo.getIsEngineer() == 1) {//工程师
                        PreferencesUtil.putBoolean(getActivity(), PreferencesUtil.KEY_IS_ENGINEER, true);
                        PreferencesUtil.putString(getActivity(), PreferencesUtil.KEY_NAME, "" + mUserInfo.getRealname());
                    } else {
                        PreferencesUtil.putBoolean(getActivity(), PreferencesUtil.KEY_IS_ENGINEER, false);
                        PreferencesUtil.putString(getActivity(), PreferencesUtil.KEY_NAME, "" + mUserInfo.getUsername());
                    }
                    PreferencesUtil.putString(getActivity(), PreferencesUtil.KEY_PHONE, mUserInfo.getPhone());
                    PreferencesUtil.putString(getActivity(), PreferencesUtil.HEAD_IMG, mUserInfo.getUserPic());

                    // When this check fails, authStatus keeps its earlier value, so a status from
                    // a previous load survives.
                    if (!Util.isEmpty("" + mUserInfo.getAuthStatus())) {
                        authStatus = mUserInfo.getAuthStatus();
                    }
                    // setUI reads the mUserInfo field as well as its argument, so the field must
                    // be assigned before this call.
                    setUI(mUserInfo);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UserInfoVO>> call, Throwable throwable) {
                if (getView() == null) {
                    return;
                }
                // The snackbar appears only when ExceptionHandle reports a token that is not
                // invalid and a connected network. Other failures produce no message here.
                ApiException exception = ExceptionHandle.handleException(throwable);
                if (!exception.isTokenInvalid() && exception.isNetConnected()) {
                    showSetNetworkSnackbar();
                }
            }
        });
    }

    private void setUI(UserInfoVO bean) {
        // Branches on the mUserInfo field rather than on bean. Both are the same object when the
        // call comes from loadData.
        if (mUserInfo.getIsEngineer() == 1) {
            showEngineer(true);
            mBalance.setText(String.valueOf(bean.getMoney()));
            mPhone.setText(String.valueOf(bean.getPhone()));
            ImageDisplayUtil.loadCircleHeadImage(getActivity(), mEngineerHeadImg, bean.getUserPic());
            mEngineerNametv.setText(bean.getUsername());
            // Label holds comma-separated entries, of which at most two are shown.
            if (Util.isEmpty(bean.getLabel())) {
                mTag1.setVisibility(View.GONE);
                mTag2.setVisibility(View.GONE);
            } else {
                // For example, "a,b,c" splits into three items: a and b are shown and c is
                // dropped. "a" shows only mTag1. "," splits into an empty array because trailing
                // empty strings are removed, so both tags are hidden.
                String[] str = bean.getLabel().split(",");
                if (str.length == 0) {
                    mTag1.setVisibility(View.GONE);
                    mTag2.setVisibility(View.GONE);
                } else if (str.length == 1) {
                    mTag1.setVisibility(View.VISIBLE);
                    mTag2.setVisibility(View.GONE);
                    mTag1.setText(str[0]);
                } else if (str.length == 2) {
                    mTag1.setVisibility(View.VISIBLE);
                    mTag2.setVisibility(View.VISIBLE);
                    mTag1.setText(str[0]);
                    mTag2.setText(str[1]);
                } else if (str.length > 2) {
                    mTag1.setVisibility(View.VISIBLE);
                    mTag2.setVisibility(View.VISIBLE);
                    mTag1.setText(str[0]);
                    mTag2.setText(str[1]);
                }
            }
            mFenshu1.setText(String.valueOf(bean.getAttitude()));
            mFenshu2.setText(String.valueOf(bean.getQuality()));
            mFenshu3.setText(String.valueOf(bean.getSpeed()));
        } else {
            showEngineer(false);
            ImageDisplayUtil.loadCircleHeadImage(getActivity(), mHeadIMG, bean.getUserPic());
            // Name and phone share one TextView, separated by four spaces.
            mInfo.setText(bean.getUsername()+"    "+bean.getPhone());

            //添加认证开关
            Apiservice service = ApiUtil.getInstance().create();
            // Non-engineers trigger a second request, with no parameters, that only controls
            // whether mAuth is visible.
            HashMap<String, Object> params = new HashMap<>();
            Call<ApiResponseBody<OpenAuthVO>> call = service.isOpenAuth(params);
            call.enqueue(new Callback<ApiResponseBody<OpenAuthVO>>() {
                @Override
                public void onResponse(Call<ApiResponseBody<OpenAuthVO>> call, Response<ApiResponseBody<OpenAuthVO>> response) {
                    if (getView() == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        OpenAuthVO bean = response.body().getResult();
                        // An is_show of "0" hides mAuth; any other value shows it.
                        if (bean.getIs_show().equals("0")) {//关闭
                            mAuth.setVisibility(View.GONE);
                        } else {//打开
                            mAuth.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // For a non-2xx response, the toast shows the HTTP reason phrase from the
                        // raw OkHttp response.
                        showTost(response.raw().message(), Toast.LENGTH_LONG);
                    }
                }


                @Override
                public void onFailure(Call<ApiResponseBody<OpenAuthVO>> call, Throwable throwable) {
                    if (getView() == null) {
                        return;
                    }
                    // Same failure handling as the user-info request.
                    ApiException exception = ExceptionHandle.handleException(throwable);
                    if (!exception.isTokenInvalid() && exception.isNetConnected()) {
                        showSetNetworkSnackbar();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every injected field after the base class tears down its view. Callbacks still in
        // flight check getView() before touching them.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_head_engineer:
            case R.id.ll_head_normal:
                // Both headers open the same personal info screen and pass the name and picture
                // from the last load. Before any load succeeds, the tap does nothing.
                if (mUserInfo == null) {
                    break;
                }
                intent = new Intent(getActivity(), PersonalInfoActivity.class);
                intent.putExtra("name", mUserInfo.getUsername());
                intent.putExtra("head", mUserInfo.getUserPic());
                startActivity(intent);
                break;
            case R.id.tv_auth:
                // An authStatus of "0" blocks a new authentication request with a long toast. Any
                // other value, including the initial empty string, opens AuthenticateActivity.
                if("0".equals(authStatus)){
                    showTost("您的申请正在审核中，不能再次申请！", Toast.LENGTH_LONG);
                }else{
                    startActivity(new Intent(getActivity(), AuthenticateActivity.class));
                }

                break;
            // Opens BalanceActivity. This view is visible only in the engineer layout.
            case R.id.tv_personal_money:
                intent = new Intent(getActivity(), BalanceActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_personal_attention:
                intent = new Intent(getActivity(), MyFollowActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_personal_collection:
                startActivity(new Intent(getActivity(), CollectionActivity.class));
                break;
            case R.id.tv_personal_message:
                intent = new Intent(getActivity(), MessageCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_personal_opinion:
                startActivity(new Intent(getActivity(), OpinionActivity.class));
                break;
            case R.id.tv_personal_aboutus:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.tv_personal_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    /**
     * Calling loadData here, rather than once at creation, refreshes the screen each time the
     * fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }
}
