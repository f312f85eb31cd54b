/*
 * Shows a form for booking an inspection of a used machine, fills its pick lists from the server
 * and submits the entered values. loadData starts three independent requests: the service
 * description, shown at once in a dialog; the disclaimer text, kept in mMZ for later; and the
 * device type list, kept in mTypeList for the type picker. onClick routes taps to date pickers,
 * the type dialog, ChooseBrandActivity or ChooseCityActivity, and the two activities report back
 * through onActivityResult. doPublish checks the fields in a fixed order, and only then posts the
 * values and closes the activity on success. Each selected id is kept next to its shown label, and
 * a type must be chosen before a brand.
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

public class UsedCheckFragment extends BaseFragment {
    @InjectView(R.id.tv_check_date)
    TextView mCheckDate;
    @InjectView(R.id.tv_machine_type)
    TextView mMachineType;
    @InjectView(R.id.tv_brand)
    TextView mBrand;
    @InjectView(R.id.et_version)
    EditText mVersion;
    @InjectView(R.id.et_weight)
    EditText mWeight;
    @InjectView(R.id.tv_address)
    TextView mMachineAddress;
    @InjectView(R.id.tv_made_date)
    TextView mMadeDate;
    @InjectView(R.id.et_work_hour)
    EditText mWorkHours;
    @InjectView(R.id.et_remark)
    EditText mRemark;
    @InjectView(R.id.et_name)
    EditText mName;
    @InjectView(R.id.et_phone)
    EditText mPhone;
    @InjectView(R.id.et_person_address)
    EditText mPersonAddress;
    @InjectView(R.id.cb_law)
    CheckBox mLawCheckBox;
    @InjectView(R.id.tv_publish)
    TextView mPublish;
    @InjectView(R.id.tv_law_mz)
    TextView mLawMZ;
    /**
     * Replaced as a whole by the server's list when getTypeList succeeds; until then the type
     * picker receives this empty list.
     */
    private List<DeviceTypeVO> mTypeList = new ArrayList<>();
    private List<BrandVO> mBrandList = new ArrayList<>();

    /**
     * Request codes passed to startActivityForResult, so onActivityResult can tell a brand result
     * (1) from an address result (2).
     */
    public final static int REQUST_CODE_BRAND = 1;
    public final static int REQUST_CODE_ADDRESS = 2;
    private String mDate;
    /**
     * Set only from the type picker callback. A brand can be picked only while this is non-empty,
     * and it is sent as typeId.
     */
    private String mSelectedTypeId;
    /**
     * Set from the brand screen's result and cleared when a different type is chosen. A brand
     * picked under the old type is therefore never submitted with the new type.
     */
    private String mSelectedBrandId;
    private String mCityId;// 所属城市ID
    private String mAreaId;// 所属地区ID
    /**
     * Holds the disclaimer loaded by the second request in loadData and is read when the
     * disclaimer link is tapped. It stays null if that request fails.
     */
    private LawVO mMZ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false and bound at once. It is then handed to
        // super.onCreateView, whose result becomes the fragment's view.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_used_check, container,false);
        ButterKnife.inject(this, viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }
    private EmojiFilter inputFilter;

    InputFilter[] inputFilters;
    @Override
    protected void initView(View rootView) {
        // One EmojiFilter instance is shared by the filtered fields. setFilters replaces any
        // filters those fields had from the layout.
        inputFilter = new EmojiFilter();
        inputFilters = new InputFilter[]{inputFilter};


        mWorkHours.setFilters(inputFilters);
        mVersion.setFilters(inputFilters);
        mWeight.setFilters(inputFilters);
        mMachineAddress.setFilters(inputFilters);
        mRemark.setFilters(inputFilters);
        mName.setFilters(inputFilters);
        mPersonAddress.setFilters(inputFilters);
        getBaseActivity().setBackNavigationIcon();
        // The fragment itself handles these clicks; onClick switches on the view id.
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
        // Only the first request's callbacks hide the loading indicator, on response and on
        // failure alike. The other two requests do not touch it.
        visibleLoading();
        // 获取协议信息
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        // With type 1, the result is passed straight to setUI and shown as soon as it arrives.
        params.put("type", 1);
        Call<ApiResponseBody<LawVO>> law = apiservice.xieyiInfo(params);
        law.enqueue(new Callback<ApiResponseBody<LawVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<LawVO>> call, Response<ApiResponseBody<LawVO>> response) {
                inVisibleLoading();
                if (response.isSuccessful()) {
                    // setUI reads the content of this result to fill the dialog.
                    LawVO bean = response.body().getResult();
                    setUI(bean);
                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<LawVO>> call, Throwable t) {
                inVisibleLoading();
            }
        });
        //免责声明
        params.put("type", 2);
        // The same map is reused with type now set to 2. This result is only stored in mMZ, for
        // the disclaimer link.
        Call<ApiResponseBody<LawVO>> law1 = apiservice.xieyiInfo(params);
        law1.enqueue(new Callback<ApiResponseBody<LawVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<LawVO>> call, Response<ApiResponseBody<LawVO>> response) {
                if (response.isSuccessful()) {
                    mMZ = response.body().getResult();
                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            // A failed disclaimer request is ignored, and mMZ keeps its previous value.
            @Override
            public void onFailure(Call<ApiResponseBody<LawVO>> call, Throwable t) {

            }
        });
        // The type list request is sent with an empty parameter map.
        HashMap<String, Object> pa = new HashMap<>();
        Call<ApiResponseBody<List<DeviceTypeVO>>> call = apiservice.getTypeList(pa);
        call.enqueue(new Callback<ApiResponseBody<List<DeviceTypeVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<DeviceTypeVO>>> call, Response<ApiResponseBody<List<DeviceTypeVO>>> response) {
                if (response.isSuccessful()) {
                    // Replaces mTypeList, so any type picker opened after this shows the server's
                    // types.
                    mTypeList = response.body().getResult();
                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<DeviceTypeVO>>> call, Throwable t) {
                // ExceptionHandle turns the throwable into an ApiException, and that exception's
                // message is shown.
                ApiException apiException = ExceptionHandle.handleException(t);
                showTost(apiException.getMessage(), 1);
            }
        });
    }

    private void setUI(LawVO bean) {
        // Shows the service description in a dialog; it is called only from the type 1 response.
        JgLowDialog jgLowDialog = new JgLowDialog("专业检车业务说明", bean.getContent());
        jgLowDialog.show(getFragmentManager(), "JgLowDialog");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the bound view fields are set to null once the view is destroyed.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Ids not listed in this switch then fall through
        // with no further effect.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_publish:
                doPublish();
                break;
            case R.id.tv_brand:
                // The chosen type id is passed to ChooseBrandActivity as typeId. Without a type, a
                // toast asks for one first.
                if (Util.isEmpty(mSelectedTypeId)) {
                    showTost("请先选择设备类型", 1);
                } else {
                    Intent intent = new Intent(getActivity(), ChooseBrandActivity.class);
                    intent.putExtra("typeId", mSelectedTypeId);
                    startActivityForResult(intent, REQUST_CODE_BRAND);
                }
                break;
            case R.id.tv_address:
                // The chosen area and city come back in onActivityResult under
                // REQUST_CODE_ADDRESS.
                Intent address = new Intent(getActivity(), ChooseCityActivity.class);
                startActivityForResult(address, REQUST_CODE_ADDRESS);
                break;
            case R.id.tv_machine_type:
                ChooseTypeFragment chooseTypeFragment = new ChooseTypeFragment(new ChooseTypeFragment.Callback() {
                    @Override
                    public void onSelect(String... s) {
                        // s[0] is the type id and s[1] its label. If the id differs from the
                        // current one, the brand id and text are cleared; picking the same type
                        // again keeps the brand. Example: with type A and a brand chosen, picking
                        // B clears the brand, then mSelectedTypeId becomes B.
                        mMachineType.setText(s[1]);
                        if (!s[0].equals(mSelectedTypeId)) {
                            mSelectedBrandId = null;
                            mBrand.setText("");
                        }
                        mSelectedTypeId = s[0];
                    }
                }, mTypeList, "请选择设备类型");
                chooseTypeFragment.show(getFragmentManager(), "ChooseTypeFragment");

                break;
            case R.id.tv_made_date: {
                TimePickerView pvTime1 = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The date is formatted as yyyy-MM-dd and kept only if Utils.isGoneDate
                        // accepts that string. Otherwise the toast rejects a future date and the
                        // field keeps its old text.
                        if (!Utils.isGoneDate(Util.DateToStr(date, "yyyy-MM-dd"))){
                            showTost("不能选择将来的时间！", 1);
                        }else {
                            mMadeDate.setText(Util.DateToStr(date, "yyyy-MM-dd"));
                        }

                    }
                })
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setContentSize(20)//滚轮文字大小
                        .setTitleSize(20)//标题文字大小
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(JGColor.APP_BASIC_BLUE)//确定按钮文字颜色
                        .setCancelColor(JGColor.APP_BASIC_BLUE)//取消按钮文字颜色
                        .isCenterLabel(false) //是否显示标签
                        .build();
                // The picker opens on today's date.
                pvTime1.setDate(Calendar.getInstance());
                pvTime1.show();
            }
            break;

            case R.id.tv_check_date: {
                TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Mirrors the build date check. The inspection date is kept only if
                        // Utils.isFutureDate accepts it; otherwise the toast rejects a past date.
                        if (!Utils.isFutureDate(Util.DateToStr(date, "yyyy-MM-dd"))){
                            showTost("不能选择过去的时间！", 1);
                        }else {
                            mCheckDate.setText(Util.DateToStr(date, "yyyy-MM-dd"));
                        }
                    }
                })
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setContentSize(20)//滚轮文字大小
                        .setTitleSize(20)//标题文字大小
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(JGColor.APP_BASIC_BLUE)//确定按钮文字颜色
                        .setCancelColor(JGColor.APP_BASIC_BLUE)//取消按钮文字颜色
                        .isCenterLabel(false) //是否显示标签
                        .build();
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;

            }
            case R.id.tv_law_mz:
                // 点击了《专业检测免责申明》
                // 免责声明尚未加载时不显示
                if (mMZ != null) {
                    // Uses a different dialog tag from the service description dialog.
                    JgLowDialog jgLowDialog = new JgLowDialog("免责声明", mMZ.getContent());
                    jgLowDialog.show(getFragmentManager(), "JgLowDialog1");
                }
                break;
        }
    }

    /**
     * 发布二手检测
     **/
    private void doPublish() {
        hideSoftKeyboard();
        // Checks run in screen order and stop at the first failure with its toast. No request is
        // built unless every check passes.
        if (Util.isEmpty(mCheckDate.getText().toString())) {
            showTost("请选择检测日期", 1);
            return;
        }
        // Both the id and the shown label must be non-empty. A label without an id, or an id
        // without a label, fails.
        if (Util.isEmpty(mSelectedTypeId) || Util.isEmpty(mMachineType.getText().toString().trim())) {
            showTost("请选择机械类型", 1);
            return;
        }
        if (Util.isEmpty(mSelectedBrandId) || Util.isEmpty(mBrand.getText().toString().trim())) {
            showTost("请选择品牌", 1);
            return;
        }
        if (Util.isEmpty(mVersion.getText().toString())) {
            showTost("请输入型号", 1);
            return;
        }
        // Model is limited to 20 characters: 20 passes, while 21 shows the count 21 and stops.
        if (mVersion.getText().toString().length()>20){
            showTost("型号长度不能超过20字,当前字数"+mVersion.getText().toString().length(), 1);
            return;
        }
        if (Util.isEmpty(mWeight.getText().toString())) {
            showTost("请输入吨位", 1);
            return;
        }
        // The address needs both its text and mAreaId, which only the city screen's result sets.
        if (Util.isEmpty(mMachineAddress.getText().toString())||Util.isEmpty(mAreaId)) {
            showTost("请选择设备所在地", 1);
            return;
        }
        if (Util.isEmpty(mMadeDate.getText().toString())) {
            showTost("请选择出厂日期", 1);
            return;
        }
        if (Util.isEmpty(mWorkHours.getText().toString())) {
            showTost("请选择设备状态", 1);
            return;
        }
        // Remark must be 10 to 200 characters inclusive. 9 fails here, 201 fails at the next
        // check, and both 10 and 200 pass.
        if (Util.isEmpty(mRemark.getText().toString())||mRemark.getText().toString().length()<10) {
            showTost("请输入补充说明（最少十个字）", 1);
            return;
        }
        if (mRemark.getText().toString().length()>200){
            showTost("补充说明字数不能超过200字，当前字数："+mRemark.getText().toString().length(), 1);
            return;
        }
        if (Util.isEmpty(mName.getText().toString())) {
            showTost("请输入联系人姓名", 1);
            return;
        }
        if (Util.isEmpty(mPhone.getText().toString())) {
            showTost("请输入联系电话", 1);
            return;
        }
        if (Util.isEmpty(mPersonAddress.getText().toString())) {
            showTost("请填写联系人地址", 1);
            return;
        }
        if (!mLawCheckBox.isChecked()) {
            showTost("您未勾选《免责声明》，如果您同意该协议，请勾选", 1);
            return;
        }
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        // The user id comes from preferences. The other values are the field texts and the
        // selected ids, with the city and area ids taken from the address result.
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
        params.put("city_id", mCityId);
        params.put("area_id", mAreaId);
        // The progress view stays up until one of the two callbacks dismisses it.
        showProgress(getClass().getSimpleName());
        Call<ApiResponseBody> call = apiservice.subTwoHardCheck(params);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    showTost("发布成功", 1);
                    // getActivity can return null if the fragment was detached before the response
                    // arrived, so it is checked before finishing.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                dismissProgress();
                ApiException apiException = ExceptionHandle.handleException(t);
                // If isTokenInvalid is true, the login snackbar is shown. Otherwise, if
                // isNetConnected is true, the network-settings snackbar is shown. In any other
                // case the message is shown as a toast.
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
        // Results other than RESULT_OK are ignored, so earlier choices stay in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUST_CODE_BRAND) {
                mBrand.setText(data.getStringExtra("brand"));
                // The brand label and id are set together, from the extras brand and brandId.
                mSelectedBrandId = data.getStringExtra("brandId");
            }
            if (requestCode == REQUST_CODE_ADDRESS) {
                mAreaId = data.getStringExtra("areaId");
                mCityId = data.getStringExtra("cityId");
                // Shown as the area, two spaces, then the city; for example, area X and city Y
                // give "X  Y".
                mMachineAddress.setText(data.getStringExtra("area")
                        + "  " + data.getStringExtra("city")
                );
            }
        }

        // super is called for every result, after the fields are updated.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
