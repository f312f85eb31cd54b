/*
 * A form screen that collects one request for hired equipment and sends it to the server. loadData
 * fetches the equipment-type list and the agreement text in the background, and both fill fields
 * that the pickers and the agreement link read later. Every click goes to onClick, which opens a
 * picker, a dialog or a chooser activity, or validates the form. Brand and site come back through
 * onActivityResult under request codes 200 and 300. The type, brand and site ids are held in
 * fields. Once validation passes, a confirm dialog calls requestNetAndPublish, which posts the
 * form, then opens MyPublishActivity and finishes the host activity.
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
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.ChooseBrandActivity;
import com.telbetia.user.activity.ChooseCityActivity;
import com.telbetia.user.activity.MyPublishActivity;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 租用发布
public class PublishQiuzuFragment extends BaseFragment {

    /**
     * Bound by the injector inside onCreateView and set back to null by ButterKnife.reset in
     * onDestroyView. No view field may be touched outside that window.
     */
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
    @InjectView(R.id.cb_law)
    CheckBox lawCb;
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
    @InjectView(R.id.tv_law_fb)
    TextView mLawtv;

    /**
     * One EmojiFilter instance is shared, through inputFilters, by all eight EditTexts set up in
     * initView.
     */
    private EmojiFilter inputFilter;
    InputFilter[] inputFilters;
    /**
     * Starts empty and is replaced by the server list when getTypeList succeeds. If the type
     * chooser opens before that reply arrives, it is handed the empty list.
     */
    private List<DeviceTypeVO> mTypeList = new ArrayList<>();
    /**
     * Both ids are needed to publish. The type chooser sets the type id and clears the brand id.
     * The brand id arrives under request code 200.
     */
    private String mSelectedTypeId;
    private String mSelectedBrandId;
    /**
     * Filled together from request code 300. Only mAreaId is checked before publishing, but both
     * are sent.
     */
    private String mCityId;
    private String mAreaId;
    private String mDate;
    /**
     * Null until xieyiInfo succeeds. While it is null, a tap on the agreement link does nothing.
     */
    private LawVO mLawVO;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated tree is bound by ButterKnife before it is passed to BaseFragment's
        // onCreateView in place of container. The value that call returns is what this method
        // returns.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_qiuzu_publish, container, false);
        ButterKnife.inject(this, viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        // setFilters replaces any filters the EditText already had, such as an XML maxLength, with
        // this one-element array.
        inputFilter = new EmojiFilter();
        inputFilters = new InputFilter[]{inputFilter};
        mRemarkET.setFilters(inputFilters);
        mLinkNameET.setFilters(inputFilters);
        mLinkPhoneET.setFilters(inputFilters);
        mPriceET.setFilters(inputFilters);
        mVersionET.setFilters(inputFilters);
        mWeightET.setFilters(inputFilters);
        mWorkDayET.setFilters(inputFilters);
        mQuantityET.setFilters(inputFilters);
        getBaseActivity().setBackNavigationIcon();
        // The fragment itself is the listener, so each of these seven views reaches onClick and is
        // told apart there by id. The agreement checkbox gets no listener; it is only read at
        // publish time.
        mPublish.setOnClickListener(this);
        mArriveTimeTV.setOnClickListener(this);
        mChooseTypeTv.setOnClickListener(this);
        mChooseBrandTv.setOnClickListener(this);
        mPayWayTV.setOnClickListener(this);
        mChooseAddress.setOnClickListener(this);
        mLawtv.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The two requests run independently, and neither waits for the other. The same params map
        // is reused: "type" is put into it after the type-list call has been enqueued.
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        Call<ApiResponseBody<List<DeviceTypeVO>>> call = apiservice.getTypeList(params);
        call.enqueue(new Callback<ApiResponseBody<List<DeviceTypeVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<DeviceTypeVO>>> call, Response<ApiResponseBody<List<DeviceTypeVO>>> response) {
                // isSuccessful means an HTTP 2xx status. On success the server result replaces
                // mTypeList as a whole. Otherwise the toast shows the HTTP reason phrase.
                if (response.isSuccessful()) {
                    mTypeList = response.body().getResult();
                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<DeviceTypeVO>>> call, Throwable t) {
                // ExceptionHandle turns the failure into an ApiException, and its message is shown
                // as a toast.
                ApiException apiException = ExceptionHandle.handleException(t);
                showTost(apiException.getMessage(), 1);
            }
        });
        // xieyiInfo is asked with "type" set to 8, and its result is kept in mLawVO for the
        // agreement link.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and sets all sixteen bound fields to null through the
        // injector's reset.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch then acts by view id.
        super.onClick(v);
        switch (v.getId()) {
            // The checks run in a fixed order. The first one that fails shows its toast and
            // breaks, so one tap shows at most one message. Only when all pass does the confirm
            // dialog open, and nothing is sent until the user confirms.
            case R.id.tv_publish:
                hideSoftKeyboard();
                // Only price, type and brand are trimmed before the empty test. The later
                // emptiness checks count text made only of spaces as filled.
                if (Util.isEmpty(mPriceET.getText().toString().trim())) {
                    showTost("请输入价格", 1);
                    break;
                }
                // Both the id and the shown label must be set. Picking a new type clears the brand
                // id and label, so the brand check fails again until a brand is chosen anew.
                if (Util.isEmpty(mSelectedTypeId) || Util.isEmpty(mChooseTypeTv.getText().toString().trim())) {
                    showTost("请选择设备类型", 1);
                    break;
                }
                if (Util.isEmpty(mSelectedBrandId) || Util.isEmpty(mChooseBrandTv.getText().toString().trim())) {
                    showTost("请选择品牌", 1);
                    break;
                }
                if (Util.isEmpty(mVersionET.getText().toString())) {
                    showTost("请输入型号", 1);
                    break;
                }
                // The limit counts untrimmed characters. A 21-character model is refused, and its
                // count, 21, is shown in the toast.
                if (mVersionET.getText().toString().length() > 20) {
                    showTost("型号长度不能超过20字,当前字数" + mVersionET.getText().toString().length(), 1);
                    break;
                }
                if (Util.isEmpty(mWeightET.getText().toString())) {
                    showTost("请输入吨位", 1);
                    break;
                }
                if (Util.isEmpty(mQuantityET.getText().toString())) {
                    showTost("请输入数量", 1);
                    break;
                }
                if (Util.isEmpty(mArriveTimeTV.getText().toString())) {
                    showTost("请选择最迟进场日期", 1);
                    break;
                }
                // The label alone is not enough: mAreaId must have come back from the site
                // chooser. mCityId is not checked.
                if (Util.isEmpty(mChooseAddress.getText().toString()) || Util.isEmpty(mAreaId)) {
                    showTost("请选择施工地点", 1);
                    break;
                }
                if (Util.isEmpty(mWorkDayET.getText().toString())) {
                    showTost("请输入工期", 1);
                    break;
                }
                if (Util.isEmpty(mPayWayTV.getText().toString())) {
                    showTost("请选择结款方式", 1);
                    break;
                }
                // The remark must be 10 to 200 characters, untrimmed, with both ends included. For
                // example, 9 characters fails here and 200 passes; 201 fails at the next check,
                // which shows the count 201.
                if (Util.isEmpty(mRemarkET.getText().toString()) || mRemarkET.getText().toString().length() < 10) {
                    showTost("请输入补充说明（最少十个字）", 1);
                    break;
                }
                if (mRemarkET.getText().toString().length() > 200) {
                    showTost("补充说明字数不能超过200字，当前字数：" + mRemarkET.getText().toString().length(), 1);
                    break;
                }
                if (Util.isEmpty(mLinkNameET.getText().toString())) {
                    showTost("请输入联系人姓名", 1);
                    break;
                }
                if (Util.isEmpty(mLinkPhoneET.getText().toString())) {
                    showTost("请输入联系电话", 1);
                    break;
                }
                // The number must pass Util.isMobileNO in addition to being non-empty.
                if (!Util.isMobileNO(mLinkPhoneET.getText().toString())) {
                    showTost("请输入正确格式的手机号码", 1);
                    break;
                }
                // The agreement checkbox must be ticked. Opening the agreement text is not
                // required.
                if (!lawCb.isChecked()) {
                    showTost("您未勾选发布协议，如果您同意该协议，请勾选", 1);
                    break;
                }
                // onCancel does nothing, so the form stays as filled. onSure starts the upload
                // with the field values as they are at that moment.
                ConfirmPublishDialog confirmPublishDialog = new ConfirmPublishDialog(new ConfirmPublishDialog.onResultCallBack() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSure() {
                        requestNetAndPublish();
                    }
                }, "确认发布当前求租信息？");
                confirmPublishDialog.show(getFragmentManager(), "ConfirmPublishDialog");

                break;
            case R.id.tv_brand:
                // This checks the type label rather than mSelectedTypeId. The id is sent as the
                // "typeId" extra so the chooser can list brands for that type. Request code 200
                // must match the brand branch in onActivityResult.
                if (Util.isEmpty(mChooseTypeTv.getText().toString().trim())) {
                    showTost("请先选择设备类型", 1);
                    break;
                }
                Intent intent = new Intent(getActivity(), ChooseBrandActivity.class);
                intent.putExtra("typeId", mSelectedTypeId);
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_address:
                // 施工地点
                Intent address = new Intent(getActivity(), ChooseCityActivity.class);
                // Request code 300 must match the site branch in onActivityResult.
                startActivityForResult(address, 300);
                break;
            case R.id.tv_time_arived:
                // The picked date is formatted as yyyy-MM-dd and tested with Utils.isFutureDate.
                // If the test fails, a toast is shown and the earlier date stays in the field. If
                // it passes, the same formatted string becomes the field text, and
                // requestNetAndPublish sends that text as "endTime".
                TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        if (!Utils.isFutureDate(Util.DateToStr(date, "yyyy-MM-dd"))) {
                            showTost("不能选择过去的时间！", 1);
                        } else {
                            mArriveTimeTV.setText(Util.DateToStr(date, "yyyy-MM-dd"));
                        }
                    }
                }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setContentSize(20)
                        .setTitleSize(20)
                        .setOutSideCancelable(true)
                        .isCyclic(true)
                        .setTextColorCenter(Color.BLACK)
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(JGColor.APP_BASIC_BLUE)
                        .setCancelColor(JGColor.APP_BASIC_BLUE)
                        .isCenterLabel(false)
                        .build();
                // The picker opens on the current date each time, not on the date chosen earlier.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
            case R.id.tv_machine_type:
                // The chooser passes the id in s[0] and the label in s[1]. Choosing a type also
                // clears the brand id and label, so a brand picked for another type cannot be
                // sent.
                ChooseTypeFragment chooseTypeFragment = new ChooseTypeFragment(new ChooseTypeFragment.Callback() {
                    @Override
                    public void onSelect(String... s) {
                        mChooseTypeTv.setText(s[1]);
                        mSelectedTypeId = s[0];
                        mSelectedBrandId = null;
                        mChooseBrandTv.setText("");
                    }
                }, mTypeList, "请选择设备类型");
                chooseTypeFragment.show(getFragmentManager(), "ChooseTypeFragment");
                break;
            case R.id.tv_pay_way:
                // These three labels must match, character for character, the strings that
                // requestNetAndPublish maps to payType codes 0, 1 and 2.
                List<String> list = new ArrayList<>();
                list.add("现款");
                list.add("工程结束");
                list.add("协商付款");
                ChoosePayWayFragment chooseFragment = new ChoosePayWayFragment(new ChoosePayWayFragment.Callback() {
                    @Override
                    public void onSelect(String... s) {
                        // s[0] is the chosen label, which is stored only as the field's text and
                        // read back when publishing.
                        mPayWayTV.setText(s[0]);
                    }
                }, list, "");
                chooseFragment.show(getFragmentManager(), "ChooseStateFragment");
                break;
            case R.id.tv_law_fb:
                // the agreement may not have been loaded yet
                if (mLawVO == null) {
                    break;
                }
                // The dialog shows the agreement content kept in mLawVO under a fixed title.
                JgLowDialog lawDialog = new JgLowDialog("发布协议", mLawVO.getContent());
                lawDialog.show(getFragmentManager(), "JgLowDialog1");
                break;
        }
    }

    /**
     * Builds the request from the fields' current values, trimming most of the text. Type, brand
     * and site are taken as ids rather than the labels shown on screen. The user id is read from
     * PreferencesUtil.
     */
    private void requestNetAndPublish() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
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

        // Maps the shown label to a code; for example, "工程结束" becomes "1". If the text matches
        // none of the three labels, payType is left out of the request.
        if (mPayWayTV.getText().toString().trim().equals("现款")) {
            params.put("payType", "0");
        } else if (mPayWayTV.getText().toString().trim().equals("工程结束")) {
            params.put("payType", "1");
        } else if (mPayWayTV.getText().toString().trim().equals("协商付款")) {
            params.put("payType", "2");
        }
        // The progress indicator is dismissed in both callbacks, before anything else runs.
        showProgress(getClass().getSimpleName());
        Apiservice apiservice = ApiUtil.getInstance().create();
        Call<ApiResponseBody> call = apiservice.subQiuZu(params);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                // The fragment may have lost its activity by the time the reply arrives. Without
                // this return, startActivity and finish would run against a null activity.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    showTost("发布成功", 0);
                    // On success the user goes to MyPublishActivity, and the host activity is
                    // finished, so back does not return to the filled form.
                    startActivity(new Intent(getActivity(), MyPublishActivity.class));
                    getActivity().finish();
                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                dismissProgress();
                ApiException apiException = ExceptionHandle.handleException(t);
                // An invalid token leads to the login snackbar. When isNetConnected() is true, the
                // network-settings snackbar is shown instead. Any other failure shows its message
                // as a toast.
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
        // Any other result, such as the user backing out of a chooser, leaves the earlier
        // selections unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 200) {
                // The label and the id both come from the result extras and replace the earlier
                // brand together.
                mChooseBrandTv.setText(data.getStringExtra("brand"));
                mSelectedBrandId = data.getStringExtra("brandId");
            }
            if (requestCode == 300) {
                mAreaId = data.getStringExtra("areaId");
                mCityId = data.getStringExtra("cityId");
                // The label is the area, then two spaces, then the city. For example, area "A" and
                // city "B" show as "A  B".
                mChooseAddress.setText(data.getStringExtra("area") + "  " + data.getStringExtra("city"));
            }
        }
    }
}
