/*
 * Shows the detail of one QiuZu listing fetched from the server, and lets the user follow or
 * unfollow it, text or call its contact, and share it. initView reads the listing id from the
 * activity intent and registers the click listeners. loadData sends userid, id and type 1 to
 * getQiuZuDetail, keeps the result in usedMachine, and fills the views through setUI, which also
 * seeds isFollow. A tap on the follow view sends doFollow a temp value chosen from isFollow; a
 * successful response flips isFollow and the label. Both async callbacks check for nulled views,
 * because responses may arrive after onDestroyView has run ButterKnife.reset.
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
import com.telbetia.model.QiuZuDetailVO;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.user.activity.ShareActivity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QiuZuDetailFragment extends BaseFragment {
    @InjectView(R.id.tv_used_machine_name)
    TextView mTitle;
    @InjectView(R.id.tv_price)
    TextView mPrice;
    @InjectView(R.id.tv_add_time)
    TextView mTime;
    @InjectView(R.id.tv_model)
    TextView mModel;
    @InjectView(R.id.tv_address)
    TextView mAddress;
    @InjectView(R.id.tv_count)
    TextView mCount;
    @InjectView(R.id.tv_work_time)
    TextView mTimeLimit;     //工作时限
    @InjectView(R.id.tv_pay_type)
    TextView mPayType;       //付款
    @InjectView(R.id.tv_time_arived)
    TextView mTimeArrived;   //到场时间
    @InjectView(R.id.tv_link_name)
    TextView mLinkName;      //联系人
    @InjectView(R.id.tv_link_phone)
    TextView mLinkPhone;     //手机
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

    /**
     * Set from the intent's "id" extra and sent as "id" in both requests; null if the extra is
     * missing.
     */
    private String machineId;
    /**
     * Null until a detail response succeeds; the SMS, call and share actions do nothing while it
     * is null.
     */
    private QiuZuDetailVO.DataInfoBean usedMachine;
    /**
     * Mirrors the server's follow state: setUI seeds it from is_follow, and each successful
     * doFollow response negates it.
     */
    private boolean isFollow = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_qiuzu_detail, container, false);
        ButterKnife.inject(this, view);
        // The inflated layout is passed to the base class in the container argument, after the
        // views have been injected into it.
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        setHasOptionsMenu(true);  //显示分享到
        machineId = getActivity().getIntent().getStringExtra("id");
        mCallPhone.setOnClickListener(this);
        mSendSMS.setOnClickListener(this);
        mGuanzhu.setOnClickListener(this);

    }

    /**
     * temp selects the action: onClick passes 1 to follow and 0 to unfollow; type is fixed at 2
     * for this request. Example: with isFollow false a tap sends temp 1, and on success the label
     * becomes 已关注 and isFollow becomes true.
     */
    private void doFollow(int temp){
        final Apiservice service = ApiUtil.getInstance().create();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        map.put("type", 2);
        map.put("temp", temp);
        map.put("id", machineId);
        showProgress(getClass().getSimpleName());
        Call<ApiResponseBody> call = service.follow(map);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                // mGuanzhu is null once onDestroyView has reset the bindings, so a late response
                // is dropped instead of touching a detached view.
                if (mGuanzhu == null) {
                    return;
                }
                // isSuccessful covers only HTTP 2xx status codes; the body is not read here.
                if (response.isSuccessful()){
                    // The label is chosen from the old value before it is negated, so a listing
                    // that was followed switches to the 未关注 text.
                    if (isFollow){
                        mGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.weiguanzhu, 0, 0);
                        mGuanzhu.setText("未关注 ");
                    }
                    else {
                        mGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.yiguanzh, 0, 0);
                        mGuanzhu.setText("已关注");
                    }
                    isFollow = !isFollow;
                }
                else {
                    // Shows the HTTP reason phrase from the raw response.
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }

            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                dismissProgress();
                // The checks run in a fixed order and the first match wins: an invalid token
                // prompts login before a network problem, and any other error shows its message.
                ApiException exception = ExceptionHandle.handleException(t);
                if (exception.isTokenInvalid()){
                    showUnLoginSnackbar();
                }
                else if (exception.isNetConnected()){
                    showSetNetworkSnackbar();
                }
                else {
                    showTost(exception.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The loading indicator is hidden again in both the response and failure paths.
        visibleLoading();
        Apiservice service = ApiUtil.getInstance().create();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        map.put("id", machineId);
        map.put("type", 1);
        Call<ApiResponseBody<QiuZuDetailVO>> call = service.getQiuZuDetail(map);
        call.enqueue(new Callback<ApiResponseBody<QiuZuDetailVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<QiuZuDetailVO>> call, Response<ApiResponseBody<QiuZuDetailVO>> response) {
                inVisibleLoading();
                if (response.isSuccessful()) {
                    // The result is stored before the view check, so the data is kept even if the
                    // views have already been reset.
                    usedMachine = response.body().getResult().getDataInfo();
                    // mTitle stands in for all bound views, since reset nulls them together.
                    if (mTitle != null) {
                        setUI(usedMachine);
                    }
                } else {
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<QiuZuDetailVO>> call, Throwable t) {
                inVisibleLoading();
                ApiException exception = ExceptionHandle.handleException(t);
                if (exception.isTokenInvalid()){
                    showUnLoginSnackbar();
                }
                else if (exception.isNetConnected()){
                    showSetNetworkSnackbar();
                }
                else {
                    showTost(exception.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });

    }

    private void setUI(QiuZuDetailVO.DataInfoBean bean) {
        mTitle.setText(bean.getTitle());
        // The number returned by Utils.D2I is followed directly by the unit string, with no
        // separator.
        mPrice.setText(Utils.D2I(bean.getPrice()) + bean.getPrice_unit());
        mTime.setText(Utils.getDateAll(bean.getAdd_time()));
        mModel.setText(bean.getModel());
        // Every 省 is removed from the province name, which is then joined to the city with a
        // space; for example 山东省 and 济南 give 山东 济南.
        mAddress.setText(bean.getPro_name().replace("省", "") + " " + bean.getCity_name());
        // The count gets the 台 suffix, and the time limit below gets 天.
        mCount.setText(bean.getNumber() + "台");
        mTimeLimit.setText(bean.getTime_limit() + "天");

        mTonnage.setText(String.valueOf(Utils.DtS(bean.getTonnage())));
        mLinkName.setText(bean.getLink_name());
        mLinkPhone.setText(bean.getLink_phone());
        mInfo.setText(bean.getInfo());
        mBrand.setText(bean.getBrand());
        mTimeArrived.setText(Utils.getDateYMD(bean.getEnd_time()));
        // pay_type 0 shows 现款, 1 shows 工程结束, and any other value, including negatives, shows 协商付款.
        if (bean.getPay_type() == 0){
            mPayType.setText("现款");
        }
        else if (bean.getPay_type() == 1){
            mPayType.setText("工程结束");
        }
        else {
            mPayType.setText("协商付款");
        }

        // Only 0 means not followed; any other value counts as followed. The texts match those
        // doFollow writes, including the trailing space.
        if (bean.getIs_follow() == 0){
            isFollow = false;
            mGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.weiguanzhu, 0, 0);
            mGuanzhu.setText("未关注 ");
        }
        else {
            isFollow = true;
            mGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.yiguanzh, 0, 0);
            mGuanzhu.setText("已关注");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the bound fields is what the callbacks' null checks detect.
        ButterKnife.reset(this);
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item routed here starts the share screen with type 2 and the loaded item's id.
        // Nothing is shared until usedMachine has been loaded.
        if (usedMachine == null) {
            return super.onOptionsItemSelected(item);
        }
        // The share id comes from the loaded bean's getId, not from machineId, and every menu item
        // routed here starts sharing.
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("id", String.valueOf(usedMachine.getId()));
        startActivity(intent);
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The follow case has no usedMachine check: before the detail loads, isFollow is false, so
        // a tap sends temp 1.
        switch (v.getId()){
            case R.id.tv_guanzhu:
                if (isFollow) { //已关注 ， 则取消操作
                    doFollow(0);
                }
                else {
                    doFollow(1);
                }
                break;
            case R.id.ff_sendSMS://发送短信
                if (usedMachine == null) {
                    break;
                }
                // Both contact actions use the loaded listing's link_phone.
                Utils.sendMessage(getActivity(), usedMachine.getLink_phone());
                break;
            case R.id.ff_callPhone://打电话
                if (usedMachine == null) {
                    break;
                }
                Utils.callPhone(getActivity(), usedMachine.getLink_phone());
                break;
        }
    }
}
