/*
 * Shows a form for requesting a machine fault check, loads its reference data from the server and
 * submits the filled-in request. loadData starts three independent requests: an explanation text
 * shown at once in a dialog, a disclaimer text kept in mMZ for later, and the device type list
 * kept in mTypeList. Clicks handled in onClick open date pickers, a type chooser or the brand and
 * city activities, and their results flow back into the visible fields and into mSelectedTypeId,
 * mSelectedBrandId, mCityId and mAreaId. doPublish validates the form in a fixed order and only
 * when every check passes sends all values in one request, closing the host activity on success.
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
import android.widget.Toast;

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
import com.telbetia.dialog.ChooseTypeFragment;
import com.telbetia.dialog.JgLowDialog;
import com.telbetia.model.BrandVO;
import com.telbetia.model.DeviceTypeVO;
import com.telbetia.model.LawVO;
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

public class HelpCheckFragment extends BaseFragment {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the two
     * values must stay distinct so each result reaches the right fields.
     */
    public static final int REQUST_CODE_BRAND = 1;
    public static final int REQUST_CODE_ADDRESS = 2;
    @InjectView(R.id.tv_check_date)
    TextView mCheckDate;
    @InjectView(R.id.tv_machine_type)
    TextView mMachineType;
    @InjectView(R.id.tv_brand)
    TextView mBrand;
    @InjectView(R.id.tv_address)
    TextView mMachineAddress;
    @InjectView(R.id.tv_made_date)
    TextView mMadeDate;
    @InjectView(R.id.et_work_hour)
    EditText mWorkHours;
    @InjectView(R.id.et_name)
    EditText mName;
    @InjectView(R.id.et_phone)
    EditText mPhone;
    @InjectView(R.id.cb_law)
    CheckBox mLawCheckBox;
    @InjectView(R.id.tv_publish)
    TextView mPublish;
    @InjectView(R.id.et_remark)
    EditText mRemark;
    @InjectView(R.id.tv_law_mz)
    TextView mLawMZ;
    @InjectView(R.id.et_person_address)
    EditText mPersonAddress;
    @InjectView(R.id.et_version)
    EditText mVersion;
    @InjectView(R.id.et_weight)
    EditText mWeight;
    /**
     * Ids returned by the city chooser in onActivityResult and sent as area_id and city_id;
     * doPublish refuses to submit while mAreaId is empty.
     */
    private String mAreaId;
    private String mCityId;


    /**
     * Set from the brand chooser result and cleared whenever a different device type is picked, so
     * a brand chosen for one type is not kept after switching to another.
     */
    private String mSelectedBrandId;
    /**
     * Id of the chosen device type, taken from string[0] of the ChooseTypeFragment callback; the
     * brand chooser cannot be opened until it is set.
     */
    private String mSelectedTypeId;
    /**
     * Disclaimer text from the type 2 request in loadData; stays null until that request succeeds.
     */
    private LawVO mMZ;
    /**
     * One EmojiFilter instance shared by every filtered input in initView.
     */
    InputFilter[] inputFilters;
    private EmojiFilter inputFilter;

    public HelpCheckFragment() {
    }

    /**
     * Starts empty and is replaced by the server list when getTypeList succeeds; the type chooser
     * receives whichever list is current when it is opened.
     */
    private List<DeviceTypeVO> mTypeList = new ArrayList<>();
    private List<BrandVO> mBrandList = new ArrayList<>();


    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container; views are injected here, then the inflated
        // group is handed to BaseFragment.onCreateView in place of the container argument and its
        // result is returned.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_used_check, container, false);
        ButterKnife.inject(this, viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        // setFilters replaces any filters already on each view, so the EmojiFilter becomes the
        // only filter on these seven fields.
        inputFilter = new EmojiFilter();
        inputFilters =new InputFilter[] {inputFilter};
        mWorkHours.setFilters(inputFilters);
        mVersion.setFilters(inputFilters);
        mWeight.setFilters(inputFilters);
        mMachineAddress.setFilters(inputFilters);
        mRemark.setFilters(inputFilters);
        mName.setFilters(inputFilters);
        mPersonAddress.setFilters(inputFilters);
        getBaseActivity().setBackNavigationIcon();
        // The fragment itself listens to all seven clickable views; onClick dispatches on the view
        // id.
        mMachineType.setOnClickListener(this);
        mBrand.setOnClickListener(this);
        mMachineAddress.setOnClickListener(this);
        mCheckDate.setOnClickListener(this);
        mMadeDate.setOnClickListener(this);
        mPublish.setOnClickListener(this);
        mLawMZ.setOnClickListener(this);
    }


    @Override
    public void loadData() {
        // Only the first request's callbacks hide this indicator, so it tracks the explanation
        // text and not the other two requests.
        visibleLoading();
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        // The same params map serves two calls: type 3 fetches the explanation shown through
        // setUI, then type is switched to 2 for the disclaimer.
        params.put("type",3);
        Call<ApiResponseBody<LawVO>> law = apiservice.xieyiInfo(params);
        law.enqueue(new Callback<ApiResponseBody<LawVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<LawVO>> call, Response<ApiResponseBody<LawVO>> response) {
                inVisibleLoading();
                if (response.isSuccessful()) {
                    LawVO bean = response.body().getResult();
                    setUI(bean);
                } else {
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<LawVO>> call, Throwable t) {
                // A failed explanation request only hides the loading indicator; no dialog or
                // message is shown.
                inVisibleLoading();
            }
        });
        params.put("type",2);
        Call<ApiResponseBody<LawVO>> law1 = apiservice.xieyiInfo(params);
        law1.enqueue(new Callback<ApiResponseBody<LawVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<LawVO>> call, Response<ApiResponseBody<LawVO>> response) {
                if (response.isSuccessful()) {
                    mMZ = response.body().getResult();
                } else {
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            // A failed disclaimer request is ignored, leaving mMZ null.
            @Override
            public void onFailure(Call<ApiResponseBody<LawVO>> call, Throwable t) {
            }
        });
        HashMap<String, Object> pa = new HashMap<>();
        // Device types are requested with an empty parameter map; the result feeds the chooser
        // opened from tv_machine_type.
        Call<ApiResponseBody<List<DeviceTypeVO>>> call = apiservice.getTypeList(pa);
        call.enqueue(new Callback<ApiResponseBody<List<DeviceTypeVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<DeviceTypeVO>>> call, Response<ApiResponseBody<List<DeviceTypeVO>>> response) {
                if (response.isSuccessful()) {
                    mTypeList = response.body().getResult();
                } else {
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<DeviceTypeVO>>> call, Throwable t) {
                // Failures are sorted three ways: an invalid token prompts login, the condition
                // flagged by isNetConnected prompts network settings, and anything else is shown
                // as a short toast.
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

    /**
     * Shows the fetched explanation text in a dialog; called whenever the type 3 request in
     * loadData succeeds.
     */
    private void setUI(LawVO bean) {
        JgLowDialog jgLowDialog = new JgLowDialog("故障检测业务说明", bean.getContent());
        jgLowDialog.show(getFragmentManager(), "JgLowDialog");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the generated injector's reset nulls every bound view field once the
        // view is gone.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // BaseFragment sees the click first; the switch then handles the seven ids registered in
        // initView and ignores any other.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_publish:
                doPublish();
                break;
            case R.id.tv_brand:
                // Brands are listed per type, so the brand chooser opens only after a type is
                // picked and receives its id as the typeId extra.
                if (Util.isEmpty(mSelectedTypeId)) {
                    showTost("请先选择设备类型", Toast.LENGTH_LONG);
                    return;
                }
                Intent intent = new Intent(getActivity(), ChooseBrandActivity.class);
                intent.putExtra("typeId", mSelectedTypeId);
                startActivityForResult(intent, REQUST_CODE_BRAND);
                break;
            case R.id.tv_address:
                Intent address = new Intent(getActivity(), ChooseCityActivity.class);
                startActivityForResult(address,REQUST_CODE_ADDRESS);
                break;
            case R.id.tv_machine_type:
                // The callback gets the type id in string[0] and its label in string[1]. If no
                // type was chosen before or the id differs, the brand id and text are cleared;
                // e.g. switching from type A to type B empties the brand, while picking A again
                // keeps it.
                ChooseTypeFragment chooseTypeFragment = new ChooseTypeFragment(new ChooseTypeFragment.Callback() {
                    @Override
                    public void onSelect(String... string) {
                        mMachineType.setText(string[1]);
                        if (mSelectedTypeId == null || !mSelectedTypeId.equals(string[0])) {
                            mSelectedBrandId = null;
                            mBrand.setText("");
                        }
                        mSelectedTypeId = string[0];
                    }
                }, mTypeList, "请选择设备类型");
                chooseTypeFragment.show(getFragmentManager(), "ChooseTypeFragment");
                break;
            case R.id.tv_made_date: // 出厂日期
                // The factory date is accepted only when Utils.isGoneDate returns true for the
                // yyyy-MM-dd text of the picked day; otherwise a toast appears and mMadeDate keeps
                // its old value.
                TimePickerView pvTime1 = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        if (!Utils.isGoneDate(Util.DateToStr(date, "yyyy-MM-dd"))) {
                            showTost("不能选择将来的时间！", Toast.LENGTH_LONG);
                        } else {
                            mMadeDate.setText(Util.DateToStr(date, "yyyy-MM-dd"));
                        }
                    }
                }).setType(TimePickerView.Type.YEAR_MONTH_DAY).setCancelText("取消")
                        .setSubmitText("确定").setContentSize(20).setTitleSize(20).setOutSideCancelable(true)
                        .isCyclic(true).setTextColorCenter(Color.BLACK)
                        .setTitleColor(Color.BLACK).setSubmitColor(JGColor.APP_BASIC_BLUE).setCancelColor(JGColor.APP_BASIC_BLUE)
                        .isCenterLabel(false).build();
                // The picker opens on the current date, and its wheels wrap around because
                // isCyclic is true.
                pvTime1.setDate(Calendar.getInstance());
                pvTime1.show();   //弹出时间选择器
                break;
            case R.id.tv_check_date: //检测日期
                // Mirrors the factory date picker with the opposite test: the check date is
                // accepted only when Utils.isFutureDate returns true, and the rejection toast says
                // past dates are not allowed.
                TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        if (!Utils.isFutureDate(Util.DateToStr(date, "yyyy-MM-dd"))) {
                            showTost("不能选择过去的时间！", Toast.LENGTH_LONG);
                        } else {
                            mCheckDate.setText(Util.DateToStr(date, "yyyy-MM-dd"));
                        }
                    }
                }).setType(TimePickerView.Type.YEAR_MONTH_DAY).setCancelText("取消")
                        .setSubmitText("确定").setContentSize(20).setTitleSize(20).setOutSideCancelable(true)
                        .isCyclic(true).setTextColorCenter(Color.BLACK)
                        .setTitleColor(Color.BLACK).setSubmitColor(JGColor.APP_BASIC_BLUE).setCancelColor(JGColor.APP_BASIC_BLUE)
                        .isCenterLabel(false).build();
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();   //弹出时间选择器
                break;
            case R.id.tv_law_mz:
                // the disclaimer text may not have arrived yet
                if (mMZ == null) {
                    break;
                }
                // Opens the disclaimer text fetched by loadData in its own dialog.
                JgLowDialog jgLowDialog1 = new JgLowDialog("免责声明", mMZ.getContent());
                jgLowDialog1.show(getFragmentManager(), "JgLowDialog1");
                break;
        }
    }


    /**
     * Checks the fields in a fixed order and stops at the first failure with one toast, so only
     * one problem is reported per tap. Lengths count chars: a 21-char model is rejected and the
     * toast reports 21, while the remark needs 10 to 200 chars, e.g. 9 gives the minimum message
     * and 201 the maximum message with its count.
     */
    private void doPublish() {
        hideSoftKeyboard();
        if (Util.isEmpty(mCheckDate.getText().toString())) {
            showTost("请选择检测日期", Toast.LENGTH_LONG);
        } else if (Util.isEmpty(mSelectedTypeId) || Util.isEmpty(mMachineType.getText().toString().trim())) {
            showTost("请选择机械类型", Toast.LENGTH_LONG);
        } else if (Util.isEmpty(mSelectedBrandId) || Util.isEmpty(mBrand.getText().toString().trim())) {
            showTost("请选择品牌", Toast.LENGTH_LONG);
        } else if (Util.isEmpty(mVersion.getText().toString())) {
            showTost("请输入型号", Toast.LENGTH_LONG);
        } else if (mVersion.getText().toString().length() > 20) {
            showTost("型号长度不能超过20字,当前字数" + mVersion.getText().toString().length(), Toast.LENGTH_LONG);
        } else if (Util.isEmpty(mWeight.getText().toString())) {
            showTost("请输入吨位", Toast.LENGTH_LONG);
        } else if (Util.isEmpty(mMachineAddress.getText().toString()) || Util.isEmpty(mAreaId)) {
            showTost("请选择设备所在地", Toast.LENGTH_LONG);
        } else if (Util.isEmpty(mMadeDate.getText().toString())) {
            showTost("请选择出厂日期", Toast.LENGTH_LONG);
        } else if (Util.isEmpty(mWorkHours.getText().toString())) {
            showTost("请选择设备状态", Toast.LENGTH_LONG);
        } else if (Util.isEmpty(mRemark.getText().toString()) || mRemark.getText().toString().length() < 10) {
            showTost("请输入补充说明（最少十个字）", Toast.LENGTH_LONG);
        } else if (mRemark.getText().toString().length() > 200) {
            showTost("补充说明字数不能超过200字，当前字数：" + mRemark.getText().toString().length(), Toast.LENGTH_LONG);
        } else if (Util.isEmpty(mName.getText().toString())) {
            showTost("请输入联系人姓名", Toast.LENGTH_LONG);
        } else if (Util.isEmpty(mPhone.getText().toString())) {
            showTost("请输入联系电话", Toast.LENGTH_LONG);
        } else if (!Util.isMobileNO(mPhone.getText().toString())) {
            showTost("请输入正确的手机号码", Toast.LENGTH_LONG);
        } else if (Util.isEmpty(mPersonAddress.getText().toString())) {
            showTost("请填写联系人地址", Toast.LENGTH_LONG);
        } else if (!mLawCheckBox.isChecked()) {
            showTost("您未勾选《免责声明》，如果您同意该协议，请勾选", Toast.LENGTH_LONG);
        } else {
            Apiservice apiservice = ApiUtil.getInstance().create();
            HashMap<String, Object> params = new HashMap<>();
            // The user id comes from stored preferences; type, brand and location are sent as the
            // stored ids rather than the visible labels, and the other values as the raw field
            // text.
            params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
            params.put("detectionDate", mCheckDate.getText().toString());
            params.put("typeId", mSelectedTypeId);
            params.put("brandId", mSelectedBrandId);
            params.put("model", mVersion.getText().toString());
            params.put("tonnage", mWeight.getText().toString());
            params.put("productionDate", mMadeDate.getText().toString());
            params.put("workingHours", mWorkHours.getText().toString());
            params.put("info", mRemark.getText().toString());
            params.put("linkName", mName.getText().toString());
            params.put("linkPhone", mPhone.getText().toString());
            params.put("linkAddress", mPersonAddress.getText().toString());
            params.put("city_id",mCityId);
            params.put("area_id",mAreaId);
            // The progress indicator is keyed by this class's simple name and dismissed in both
            // callbacks.
            showProgress(HelpCheckFragment.this.getClass().getSimpleName());
            Call<ApiResponseBody> call = apiservice.subGZCheck(params);
            call.enqueue(new Callback<ApiResponseBody>() {
                @Override
                public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                    dismissProgress();
                    if (response.isSuccessful()) {
                        showTost("发布成功", Toast.LENGTH_LONG);
                        // getActivity returns null once the fragment is detached, so the host
                        // activity is finished only while still attached.
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    } else {
                        showTost(response.raw().message(), Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                    dismissProgress();
                    // Same failure handling as the type list request in loadData.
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled chooser, leave every field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUST_CODE_BRAND) {
                // Label and id are stored together, keeping the pair that doPublish checks in
                // step.
                mBrand.setText(data.getStringExtra("brand"));
                mSelectedBrandId = data.getStringExtra("brandId");
            }
            if (requestCode == REQUST_CODE_ADDRESS)  {
                mAreaId = data.getStringExtra("areaId");
                mCityId = data.getStringExtra("cityId");
                // The area and city names are joined with two spaces, e.g. area X and city Y show
                // as "X  Y".
                mMachineAddress.setText(data.getStringExtra("area") + "  "+ data.getStringExtra("city"));
            }
        }
        // Forwarded to the superclass after this fragment has handled the result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
