/*
 * Edits an existing equipment-rental request. It loads the type list, the request's current
 * details and the publishing agreement over Retrofit, and fills the form from the details. The
 * user can change type, brand, city, date and pay way through dialogs and child activities. The
 * publish click runs a chain of validations, shows a confirm dialog, then submits the form and
 * finishes the host activity on success. ButterKnife binds the view fields in onCreateView and
 * nulls them in onDestroyView, so network callbacks can arrive while they are null. Each selection
 * keeps an id field beside its visible label, and the two must be updated together.
 */
package com.telbetia.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.JGTool.EmojiFilter;
import com.telbetia.JGTool.JGColor;
import com.telbetia.JGTool.Utils;
import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.dialog.ChoosePayWayFragment;
import com.telbetia.dialog.ChooseTypeFragment;
import com.telbetia.dialog.ConfirmPublishDialog;
import com.telbetia.dialog.JgLowDialog;
import com.telbetia.model.DeviceTypeVO;
import com.telbetia.model.LawVO;
import com.telbetia.model.QiuZuDetailVO;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.ChooseBrandActivity;
import com.telbetia.user.activity.ChooseCityActivity;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the click listener for the selectable labels and the publish button, and
 * onClick dispatches on the view id.
 */
public class EditQiuzuFragment extends BaseFragment {
    @InjectView(R.id.tv_publish)
    TextView mPublish;
    @InjectView(R.id.tv_machine_type)
    TextView mChooseTypeTv;
    @InjectView(R.id.tv_brand)
    TextView mChooseBrandTv;
    @InjectView(R.id.tv_address)
    TextView mChooseAddress;
    @InjectView(R.id.tv_time_arived)
    TextView mArriveTimeTV;
    @InjectView(R.id.et_remark)
    EditText mRemarkET;
    @InjectView(R.id.et_name)
    EditText mLinkNameET;
    @InjectView(R.id.et_phone)
    EditText mLinkPhoneET;
    @InjectView(R.id.et_price)
    EditText mPriceET;
    @InjectView(R.id.et_version)
    EditText mVersionET;
    @InjectView(R.id.et_weight)
    EditText mWeightET;
    @InjectView(R.id.tv_pay_way)
    TextView mPayWayTV;
    @InjectView(R.id.et_work_hour)
    EditText mWorkDayET;
    @InjectView(R.id.et_quantity)
    EditText mQuantityET;
    @InjectView(R.id.cb_law)
    CheckBox lawCb;
    @InjectView(R.id.tv_law_fb)
    TextView mLawtv;
    /**
     * Starts empty and is replaced when getTypeList succeeds. The type dialog is given whatever
     * list is current at click time.
     */
    private List<DeviceTypeVO> mTypeList = new ArrayList<>();//所有类型
    /**
     * Type id, set in setUI from the detail or in the type dialog from args[0]. It is sent as
     * typeId on publish and passed to the brand picker.
     */
    private String mSelectedTypeId;
    /**
     * Brand id, set in setUI or from the brand picker's brandId extra. Publishing also requires
     * the brand label to be non-empty.
     */
    private String mSelectedBrandId;
    private String mDate;
    /**
     * mCityId and mAreaId always change together, from the detail in setUI or from the city picker
     * result. Publishing is refused while mAreaId is empty.
     */
    private String mCityId;
    private String mAreaId;
    /**
     * Read from the host intent extra deviceid, defaulting to 0 when absent. It is sent as id in
     * both the detail request and the publish request.
     */
    private int mDeviceId;
    /**
     * Holds one EmojiFilter instance, which initView shares across six of the edit texts.
     */
    InputFilter[] inputFilters;
    private EmojiFilter inputFilter;
    /**
     * The last loaded detail, used only to fill the form in setUI.
     */
    private QiuZuDetailVO.DataInfoBean usedMachine;
    /**
     * Stays null until the agreement request succeeds. The agreement click ignores taps until
     * then.
     */
    private LawVO mLawVO;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated tree is returned unattached, for the caller to
        // place.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_qiuzu_publish, container, false);
        // Fills every @InjectView field from this layout. All later field access depends on this,
        // and a missing id makes it throw.
        ButterKnife.inject(this, viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }


    @Override
    protected void initView(View rootView) {
        // Only the remark, name, phone, price, model and weight fields get the emoji filter. Work
        // days and quantity are left without it.
        inputFilter = new EmojiFilter();
        inputFilters = new InputFilter[]{inputFilter};
        mRemarkET.setFilters(inputFilters);
        mLinkNameET.setFilters(inputFilters);
        mLinkPhoneET.setFilters(inputFilters);
        mPriceET.setFilters(inputFilters);
        mVersionET.setFilters(inputFilters);
        mWeightET.setFilters(inputFilters);
        getBaseActivity().setBackNavigationIcon();
        mPublish.setOnClickListener(this);
        mArriveTimeTV.setOnClickListener(this);
        mChooseTypeTv.setOnClickListener(this);
        mChooseBrandTv.setOnClickListener(this);
        mPayWayTV.setOnClickListener(this);
        mChooseAddress.setOnClickListener(this);
        // With no deviceid extra, the id is 0, and that 0 is what the detail and publish requests
        // send.
        mDeviceId = getActivity().getIntent().getIntExtra("deviceid", 0);
        mLawtv.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Starts three independent requests: types, detail and agreement. Their callbacks can
        // complete in any order, and each one writes only its own field.
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        Call<ApiResponseBody<List<DeviceTypeVO>>> call = apiservice.getTypeList(params);
        call.enqueue(new Callback<ApiResponseBody<List<DeviceTypeVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<DeviceTypeVO>>> call,
                                   Response<ApiResponseBody<List<DeviceTypeVO>>> response) {
                if (response.isSuccessful()) {
                    // Replaces the whole list reference, so a type dialog opened earlier keeps the
                    // old list.
                    mTypeList = response.body().getResult();
                } else {
                    showTost(response.raw().message(), 0);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<DeviceTypeVO>>> call, Throwable t) {
                ApiException apiException = ExceptionHandle.handleException(t);
                showTost(apiException.getMessage(), 0);
            }
        });
        // The loading indicator covers only the detail request, and both of its callbacks hide it.
        visibleLoading();
        HashMap<String, Object> param = new HashMap<>();
        param.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));//用户id
        param.put("id", mDeviceId);//设备id
        param.put("type", 1);
        Call<ApiResponseBody<QiuZuDetailVO>> detailCall = apiservice.getQiuZuDetail(param);
        detailCall.enqueue(new Callback<ApiResponseBody<QiuZuDetailVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<QiuZuDetailVO>> call, Response<ApiResponseBody<QiuZuDetailVO>> response) {
                inVisibleLoading();
                if (response.isSuccessful()) {
                    usedMachine = response.body().getResult().getDataInfo();
                    // mPriceET is null once ButterKnife.reset has run in onDestroyView. If the
                    // detail arrives after the view is gone, setUI is skipped, though the detail
                    // is still stored.
                    if (mPriceET != null) {
                        setUI(usedMachine);
                    }
                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<QiuZuDetailVO>> call, Throwable t) {
                inVisibleLoading();
                ApiException apiException = ExceptionHandle.handleException(t);
                // Handled in this order: an invalid token asks the user to log in, then the
                // network check, and otherwise the exception message is shown.
                if (apiException.isTokenInvalid()) {
                    showUnLoginSnackbar();
                } else if (apiException.isNetConnected()) {
                    showSetNetworkSnackbar();
                } else {
                    showTost(apiException.getMessage(), 0);
                }
            }
        });
        // The type key is added to the same params map that the type-list call was given, just
        // before it is reused for the agreement request.
        params.put("type", 8);
        Call<ApiResponseBody<LawVO>> lawCall = apiservice.xieyiInfo(params);
        lawCall.enqueue(new Callback<ApiResponseBody<LawVO>>() {

            @Override
            public void onResponse(Call<ApiResponseBody<LawVO>> call, Response<ApiResponseBody<LawVO>> response) {
                if (response.isSuccessful()) {
                    mLawVO = response.body().getResult();
                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<LawVO>> call, Throwable t) {
                ApiException apiException = ExceptionHandle.handleException(t);
                showTost(apiException.getMessage(), 1);
            }
        });
    }

    /**
     * Copies the detail into the form and into the id fields. Labels and ids come from the same
     * record, so they start out consistent.
     */
    private void setUI(QiuZuDetailVO.DataInfoBean usedMachine) {
        mPriceET.setText(String.valueOf(Utils.D2I(usedMachine.getPrice())));
        mVersionET.setText(usedMachine.getModel());
        mChooseTypeTv.setText(usedMachine.getTypeName());
        mChooseBrandTv.setText(usedMachine.getBrand());
        // Removes every 省 character from the province name, then joins it to the city name with
        // one space.
        mChooseAddress.setText(usedMachine.getPro_name().replace("省", "") + " " + usedMachine.getCity_name());
        mArriveTimeTV.setText(Utils.getDateYMD(usedMachine.getEnd_time()));
        mRemarkET.setText(usedMachine.getInfo());
        mLinkNameET.setText(usedMachine.getLink_name());
        mLinkPhoneET.setText(usedMachine.getLink_phone());
        // Pre-checks the agreement box, so a form the user does not change passes the final
        // validation step.
        lawCb.setChecked(true);
        mWeightET.setText(""+Utils.D2S(usedMachine.getTonnage()));
        // Maps pay type codes 0, 1 and 2 to the same labels the pay-way dialog offers. Code 1 adds
        // a trailing space, which the trim in requestNetAndPublish removes. Any other code leaves
        // the label untouched, so it stays empty and the publish check blocks submission.
        if (usedMachine.getPay_type() == 0) {
            mPayWayTV.setText("现款");
        } else if (usedMachine.getPay_type() == 1) {
            mPayWayTV.setText("工程结束 ");
        } else if (usedMachine.getPay_type() == 2) {
            mPayWayTV.setText("协商付款");
        }
        mWorkDayET.setText(String.valueOf(usedMachine.getTime_limit()));
        mQuantityET.setText(String.valueOf(usedMachine.getNumber()));
        // String.valueOf turns the numeric ids into the string form that onActivityResult and the
        // type dialog also store.
        mSelectedTypeId = String.valueOf(usedMachine.getType_id());
        mSelectedBrandId = String.valueOf(usedMachine.getBrand_id());
        mCityId = String.valueOf(usedMachine.getCity_id());
        mAreaId = String.valueOf(usedMachine.getArea_id());//地址id
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. Late callbacks check mPriceET for null or getActivity for null
        // before touching the UI.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_publish:
                hideSoftKeyboard();
                // The checks run in order, and only the first failure shows a toast. For example,
                // an empty price and an empty type together produce only the price message. The
                // type and brand checks need both the id and the label to be non-empty.
                if (Util.isEmpty(mPriceET.getText().toString().trim())) {
                    showTost("请输入价格", 1);
                } else if (Util.isEmpty(mSelectedTypeId) || Util.isEmpty(mChooseTypeTv.getText().toString().trim())) {
                    showTost("请选择设备类型", 1);
                } else if (Util.isEmpty(mSelectedBrandId) || Util.isEmpty(mChooseBrandTv.getText().toString().trim())) {
                    showTost("请选择品牌", 1);
                } else if (Util.isEmpty(mVersionET.getText().toString())) {
                    showTost("请输入型号", 1);
                } else if (Util.isEmpty(mWeightET.getText().toString())) {
                    showTost("请输入吨位", 1);
                } else if (mVersionET.getText().toString().length() > 20) {
                    showTost("型号长度不能超过20字,当前字数" + mVersionET.getText().toString().length(), 1);
                } else if (Util.isEmpty(mQuantityET.getText().toString())) {
                    showTost("请输入数量", 1);
                } else if (Util.isEmpty(mArriveTimeTV.getText().toString())) {
                    showTost("请选择最迟进场日期", 1);
                } else if (Util.isEmpty(mChooseAddress.getText().toString()) || Util.isEmpty(mAreaId)) {
                    showTost("请选择施工地点", 1);
                } else if (Util.isEmpty(mWorkDayET.getText().toString())) {
                    showTost("请输入工期", 1);
                } else if (Util.isEmpty(mPayWayTV.getText().toString())) {
                    showTost("请选择结款方式", 1);
                } else if (Util.isEmpty(mRemarkET.getText().toString()) || mRemarkET.getText().toString().length() < 10) {
                    showTost("请输入补充说明（最少十个字）", 1);
                } else if (mRemarkET.getText().toString().length() > 200) {
                    showTost("补充说明字数不能超过200字，当前字数：" + mRemarkET.getText().toString().length(), 1);
                } else if (Util.isEmpty(mLinkNameET.getText().toString())) {
                    showTost("请输入联系人姓名", 1);
                } else if (Util.isEmpty(mLinkPhoneET.getText().toString())) {
                    showTost("请输入联系电话", 1);
                } else if (!lawCb.isChecked()) {
                    showTost("您未勾选发布协议，如果您同意该协议，请勾选", 1);
                } else {//发布
                    // Publishing happens only when the dialog confirms. Cancelling leaves the form
                    // as it is.
                    ConfirmPublishDialog confirmPublishDialog = new ConfirmPublishDialog(new ConfirmPublishDialog.onResultCallBack() {
                        @Override
                        public void onSure() {
                            requestNetAndPublish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }, "确认发布编辑后的求租信息？");
                    confirmPublishDialog.show(getFragmentManager(), "ConfirmPublishDialog");
                }

                break;
            case R.id.tv_brand:
                // A brand can be chosen only after a type label exists. The current type id is
                // passed so the picker can use it.
                if (Util.isEmpty(mChooseTypeTv.getText().toString().trim())) {
                    showTost("请先选择设备类型", 1);
                } else {
                    Intent intent = new Intent(getActivity(), ChooseBrandActivity.class);
                    intent.putExtra("typeId", mSelectedTypeId);
                    // Request code 200 is matched in onActivityResult, which reads the brand and
                    // brandId extras.
                    startActivityForResult(intent, 200);
                }

                break;
            case R.id.tv_address:
                Intent address = new Intent(getActivity(), ChooseCityActivity.class);
                // Request code 300 returns area, city, areaId and cityId extras.
                startActivityForResult(address, 300);
                break;
            case R.id.tv_time_arived:
                TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked date is formatted as yyyy-MM-dd before Utils.isFutureDate
                        // checks it. When that check fails, the label keeps its previous value.
                        if (!Utils.isFutureDate(Util.DateToStr(date, "yyyy-MM-dd"))) {
                            showTost("不能选择过去的时间！", 1);
                        } else {
                            mArriveTimeTV.setText(Util.DateToStr(date, "yyyy-MM-dd"));
                        }
                    }
                })
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .setCancelText("取消") // 取消按钮文字
                        .setSubmitText("确定") // 确认按钮文字
                        .setContentSize(20)//滚轮文字大小
                        .setTitleSize(20)//标题文字大小
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(JGColor.APP_BASIC_BLUE)//确定按钮文字颜色
                        .setCancelColor(JGColor.APP_BASIC_BLUE)//取消按钮文字颜色
                        .isCenterLabel(false)
                        .build();
                pvTime.setDate(Calendar.getInstance());//弹出选择器时把选中时间重置为当前时间
                pvTime.show();

                break;
            case R.id.tv_machine_type:
                ChooseTypeFragment chooseTypeFragment = new ChooseTypeFragment(new ChooseTypeFragment.Callback() {
                    @Override
                    public void onSelect(String... args) {
                        // args[0] is the type id and args[1] its label. The brand label is
                        // cleared, so publishing fails the brand check until a new brand is
                        // picked.
                        mChooseTypeTv.setText(args[1]);
                        mSelectedTypeId = args[0];
                        mChooseBrandTv.setText("");
                    }
                }, mTypeList, "请选择设备类型");
                chooseTypeFragment.show(getFragmentManager(), "ChooseTypeFragment");
                break;
            case R.id.tv_pay_way:
                // The list index of each label matches the payType code that requestNetAndPublish
                // sends: 0, 1 or 2.
                List<String> list = new ArrayList<>();
                list.add("现款");
                list.add("工程结束");
                list.add("协商付款");
                ChoosePayWayFragment chooseFragment = new ChoosePayWayFragment(new ChoosePayWayFragment.Callback() {
                    @Override
                    public void onSelect(String... args) {
                        // Only the label is stored. requestNetAndPublish turns it back into a code
                        // by string comparison.
                        mPayWayTV.setText(args[0]);
                    }
                }, list, "");
                chooseFragment.show(getFragmentManager(), "ChooseStateFragment");
                break;
            case R.id.tv_law_fb:
                // the agreement is loaded asynchronously and may not be there yet
                if (mLawVO == null) {
                    break;
                }
                JgLowDialog jgLowDialog = new JgLowDialog("发布协议", mLawVO.getContent());
                jgLowDialog.show(getFragmentManager(), "JgLowDialog1");
                break;
            default:
                break;
        }
    }

    private void requestNetAndPublish() {
        // Every text value is trimmed here, unlike the length checks in onClick, which used the
        // raw text.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));//用户id
        params.put("price", mPriceET.getText().toString().trim());
        params.put("typeId", mSelectedTypeId);
        params.put("brandId", mSelectedBrandId);
        params.put("model", mVersionET.getText().toString().trim());
        params.put("tonnage", mWeightET.getText().toString().trim());
        params.put("cityId", mCityId);
        params.put("areaId", mAreaId);
        params.put("endTime", mArriveTimeTV.getText().toString().trim());
        params.put("timeLimit", mWorkDayET.getText().toString().trim());
        params.put("info", mRemarkET.getText().toString().trim());
        params.put("linkName", mLinkNameET.getText().toString().trim());
        params.put("linkPhone", mLinkPhoneET.getText().toString().trim());
        params.put("number", mQuantityET.getText().toString().trim());
        params.put("id", mDeviceId);//设备id
        params.put("isDel", 0);
        // Maps the trimmed label back to its code. A label that matches none of the three strings
        // sends no payType key.
        if (mPayWayTV.getText().toString().trim().equals("现款")) {
            params.put("payType", "0");
        } else if (mPayWayTV.getText().toString().trim().equals("工程结束")) {
            params.put("payType", "1");
        } else if (mPayWayTV.getText().toString().trim().equals("协商付款")) {
            params.put("payType", "2");
        }
        // The progress indicator is dismissed in both callbacks, whatever the outcome.
        showProgress(this.getClass().getSimpleName());
        Apiservice apiservice = ApiUtil.getInstance().create();
        Call<ApiResponseBody> call = apiservice.subQiuZu(params);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    showTost("编辑成功", 1);
                    // The fragment may already be detached when the response arrives, so the
                    // activity is finished only when one is still attached.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                dismissProgress();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK, and then the current selection
        // is kept.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 200) {
                mChooseBrandTv.setText(data.getStringExtra("brand"));
                mSelectedBrandId = data.getStringExtra("brandId");
            }
            if (requestCode == 300) {
                mAreaId = data.getStringExtra("areaId");
                mCityId = data.getStringExtra("cityId");
                // The picker result joins area and city with two spaces, while setUI uses one.
                // Publishing sends only the ids.
                mChooseAddress.setText(data.getStringExtra("area") + "  " + data.getStringExtra("city"));
            }
        }
    }
}
