/*
 * Lets a user fill in and submit a listing for a used machine: up to 12 photos, type, brand,
 * model, tonnage, price, location, production date, working hours, a remark and contact details.
 * loadData fetches the type list and the publishing agreement, and picking a type fetches that
 * type's brands. Brand and location come back from other activities through onActivityResult,
 * under request codes 200 and 300. Photo paths live in imgUrl, and setAdpterData rebuilds the grid
 * from them with a trailing add tile. Publish checks every field in a fixed order, asks for
 * confirmation, then sends all values and photos as one multipart request.
 */
package com.telbetia.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.telbetia.dialog.ConfirmPublishDialog;
import com.telbetia.dialog.JgLowDialog;
import com.telbetia.model.AddIMGVO;
import com.telbetia.model.BrandVO;
import com.telbetia.model.DeviceTypeVO;
import com.telbetia.model.ImgUrlVO;
import com.telbetia.model.LawVO;
import com.telbetia.modulebase.ServiceUtil;
import com.telbetia.modulebase.common.adapter.BaseAdapter;
import com.telbetia.modulebase.common.adapter.BaseViewHolder;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.ChooseBrandActivity;
import com.telbetia.user.activity.ChooseCityActivity;
import com.telbetia.user.activity.MyPublishActivity;
import com.telbetia.utils.ImageDisplayUtil;
import com.telbetia.utils.SelectPhotoDialogFragment;
import com.bigkoo.pickerview.TimePickerView;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The base class implements View.OnClickListener, because initView passes this as the listener for
 * six views. All their clicks arrive in the overridden onClick below.
 */
public class PublishUsedMachineFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates without attaching. It injects the annotated fields from this view, then passes
        // the view to the base class in the container slot and returns whatever the base class
        // returns.
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.fragment_used_publish,container,false);
        ButterKnife.inject(this, contentView);

        return super.onCreateView(inflater,contentView, savedInstanceState);
    }

    @InjectView(R.id.tv_publish)
    TextView mPublish;//发布按钮

    @InjectView(R.id.recycle_photo)
    RecyclerView mPhotoRecyclerView;//图片展示列表
    /**
     * Holds two kinds of items: ImgUrlVO photos and at most one AddIMGVO tile. getItemViewType
     * maps them to the two layouts.
     */
    private BaseAdapter mBaseAdapter;//图片适配器
    /**
     * Chosen photos in pick order. Each url is the local file path returned by the photo picker.
     * This list, not the adapter data, is what counts for validation and upload.
     */
    private List<ImgUrlVO> imgUrl; //图片集合
    private List mUrls;
    @InjectView(R.id.tv_machine_type)
    TextView mChooseTypeTv;//选择机械种类
    @InjectView(R.id.tv_brand)
    TextView mChooseBrandTv;//选择机械品牌
    @InjectView(R.id.tv_address)
    TextView mChooseAddress;//选择设备所在地址
    @InjectView(R.id.tv_made_date)
    TextView mMadeDate;//选择出厂时间
    @InjectView(R.id.et_work_hour)
    EditText mWorkHourET;//工作小时数
    @InjectView(R.id.et_remark)
    EditText mRemarkET;//补充说明
    @InjectView(R.id.et_name)
    EditText mLinkNameET;//联系人
    @InjectView(R.id.et_phone)
    EditText mLinkPhoneET;//联系电话
    @InjectView(R.id.cb_law)
    CheckBox lawCb;//勾选协议
    @InjectView(R.id.et_price)
    EditText mPriceET;//价格
    @InjectView(R.id.et_version)
    EditText mVersionET;//型号
    @InjectView(R.id.et_weight)
    EditText mWeightET;//吨位
    @InjectView(R.id.tv_law_fb)
    TextView mLawtv;//发布协议

    private String mSelectedTypeId;//选择的设备类型id
    /**
     * Set from the brand activity's result. It is cleared when a different type replaces an
     * earlier one, so a type change drops the old brand.
     */
    private String mSelectedBrandId;
    /**
     * mAreaId and mCityId both come from the location activity's result. Only mAreaId is checked
     * before publishing, but both are sent.
     */
    private String mAreaId;
    private String mCityId;

    private String mWorkHours;

    /**
     * Starts empty and is replaced by the server list once the request in loadData succeeds. A
     * type picker opened before that response gets the empty list.
     */
    private List<DeviceTypeVO> mTypeList = new ArrayList<>();
    private List<BrandVO> mBrandList = new ArrayList<>();
    private String mDate;
    /**
     * Filled by the second request in loadData. It stays null if that request fails.
     */
    private LawVO mLawVO;
    private String mselectedAddressCity;
    private String mSelectedAddressArea;

    @Override
    protected void initView(View rootView) {
        // One EmojiFilter instance is shared by the six fields below. setFilters replaces any
        // filters the layout declared on them, such as a maximum length. The work-hour field is
        // not given the filter.
        inputFilter = new EmojiFilter();
        inputFilters = new InputFilter[]{inputFilter};
        mRemarkET.setFilters(inputFilters);
        mLinkNameET.setFilters(inputFilters);
        mLinkPhoneET.setFilters(inputFilters);
        mPriceET.setFilters(inputFilters);
        mVersionET.setFilters(inputFilters);
        mWeightET.setFilters(inputFilters);
        // Must exist before setAdpterData runs at the end of this method, and before any pick or
        // delete callback touches it.
        imgUrl = new ArrayList<>();
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Each photo cell is a fifth of the screen width even though the grid has four columns.
        // For example, a 1080 px wide display gives 216 px squares.
        IMGWidth = display.getWidth() / 5;
        getBaseActivity().setBackNavigationIcon();
        mPublish.setOnClickListener(this);
        mChooseTypeTv.setOnClickListener(this);
        mChooseBrandTv.setOnClickListener(this);
        mChooseAddress.setOnClickListener(this);
        mMadeDate.setOnClickListener(this);
        mLawtv.setOnClickListener(this);

        mPhotoRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                // hoder stays null for any view type other than 0 or 1. getItemViewType only ever
                // returns those two values.
                BaseViewHolder hoder = null;
                if (viewType == 0) {
                    hoder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_select_photo, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            ImageView imageView = (ImageView) holder.getView(R.id.img);
                            ImageView delete = (ImageView) holder.getView(R.id.iv_delete);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView
                                    .getLayoutParams();
                            // Both layouts resize only the image to an IMGWidth square. The cast
                            // must match the image's parent layout: RelativeLayout here,
                            // FrameLayout for the add tile.
                            layoutParams.width = IMGWidth;
                            layoutParams.height = IMGWidth;
                            imageView.setLayoutParams(layoutParams);
                            // Delete removes the bean from imgUrl with List.remove, which matches
                            // by equals, and then rebuilds the whole list. The add tile comes back
                            // once the count drops below 12.
                            if (data instanceof ImgUrlVO) {
                                final ImgUrlVO bean = (ImgUrlVO) data;
                                ImageDisplayUtil.LoadDisImage(getActivity(), imageView, bean.getUrl());
                                delete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        imgUrl.remove(bean);
                                        setAdpterData();
                                    }
                                });
                            }
                        }

                        // Taps on a photo tile do nothing; only its delete icon acts.
                        @Override
                        public void onItemClick(View view, int position) {
                        }
                    });
                } else if (viewType == 1) {
                    hoder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_picture_add, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            ImageView imageView = (ImageView) holder.getView(R.id.img);
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView
                                    .getLayoutParams();
                            layoutParams.width = IMGWidth;
                            layoutParams.height = IMGWidth;
                            imageView.setLayoutParams(layoutParams);
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            onPickPhoto();
                        }
                    });
                }
                return hoder;
            }

            @Override
            public int getItemViewType(int position) {
                // ImgUrlVO maps to 0 and AddIMGVO to 1. Any other object falls back to 0, the
                // photo layout.
                Object o = mBaseAdapter.getData().get(position);
                if (o instanceof ImgUrlVO) {
                    return 0;
                } else {
                    if (o instanceof AddIMGVO) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
        };
        mPhotoRecyclerView.setAdapter(mBaseAdapter);
        // Shows the first grid; with no photos yet, it holds only the add tile.
        setAdpterData();
    }

    private int IMGWidth;

    private EmojiFilter inputFilter;
    private String defult = "jg";
    InputFilter[] inputFilters;

    /**
     * The picker is told how many more images it may return: 12 minus the current count. For
     * example, 3 photos leave room for 9. Returned images are appended in order, and the grid is
     * rebuilt once per pick.
     */
    private void onPickPhoto() {
        SelectPhotoDialogFragment selectPhotoDialogFragment = new SelectPhotoDialogFragment(new SelectPhotoDialogFragment.setResult() {
            @Override
            public void setResult(ArrayList<TImage> mImages) {
                for (TImage img : mImages) {
                    ImgUrlVO bean = new ImgUrlVO(img.getPath());
                    imgUrl.add(bean);
                }
                setAdpterData();
            }
        },12-imgUrl.size());
        selectPhotoDialogFragment.show(getFragmentManager(), "selectPhotoDialogFragment");
    }

    /**
     * Backing list handed to the adapter. setAdpterData clears and refills the same object on
     * every rebuild instead of creating a new one.
     */
    private List allURls = new ArrayList();

    /**
     * Copies imgUrl into allURls and hands that to the adapter. It then appends one AddIMGVO at
     * the end while fewer than 12 photos exist. For example, 11 photos give 12 items including the
     * tile, and 12 photos give 12 items without it.
     */
    public void setAdpterData() {
        allURls.clear();
        if (imgUrl.size() > 0) {
            allURls.addAll(imgUrl);
        }
        mBaseAdapter.setData(allURls);
        if (allURls.size() < 12) {
            mBaseAdapter.addData(BaseAdapter.AddType.LASE, new AddIMGVO());
        }
    }

    /**
     * Starts two independent asynchronous requests, and either may finish first. Each stores its
     * result only on success; otherwise it shows the error message as a toast.
     */
    @Override
    public void loadData() {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> map = new HashMap<>();
        Call<ApiResponseBody<List<DeviceTypeVO>>> typeListCall = apiservice.getTypeList(map);
        typeListCall.enqueue(new Callback<ApiResponseBody<List<DeviceTypeVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<DeviceTypeVO>>> call, Response<ApiResponseBody<List<DeviceTypeVO>>> response) {
                if (response.isSuccessful()) {
                    mTypeList = response.body().getResult();

                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<DeviceTypeVO>>> call, Throwable t) {
                ApiException e = ExceptionHandle.handleException(t);
                showTost(e.getMessage(), 1);
            }
        });
        // This is the same map object that was passed to getTypeList, now given type = 8 for the
        // agreement request.
        map.put("type", 8);
        Call<ApiResponseBody<LawVO>> lawcall = apiservice.xieyiInfo(map);
        lawcall.enqueue(new Callback<ApiResponseBody<LawVO>>() {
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
                ApiException e = ExceptionHandle.handleException(t);
                showTost(e.getMessage(), 1);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every injected field through the injector's reset. It runs after the base
        // teardown.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles every click first, before the switch on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_publish://发布按钮

                hideSoftKeyboard();
                // Checks run top to bottom and stop at the first failure with a single toast, so
                // the user fixes one field at a time.
                if (imgUrl.size() == 0) {
                    showTost("请选择机械图片", 1);
                    return;
                }

                if (Util.isEmpty(mPriceET.getText().toString().trim())) {
                    showTost("请输入价格", 1);
                    return;
                }
                // Both the id and the label must be present. Both are set together when a type is
                // picked.
                if (Util.isEmpty(mSelectedTypeId) || Util.isEmpty(mChooseTypeTv.getText().toString().trim())) {
                    showTost("请选择设备类型", 1);
                    return;
                }
                if (Util.isEmpty(mSelectedBrandId) || Util.isEmpty(mChooseBrandTv.getText().toString().trim())) {
                    showTost("请选择品牌", 1);
                    return;
                }

                if (Util.isEmpty(mVersionET.getText().toString())) {
                    showTost("请输入型号", 1);
                    return;
                }
                // Counts the chars of the untrimmed text, so 21 chars including spaces fail. The
                // toast reports the current count.
                if (mVersionET.getText().toString().length() > 20) {
                    showTost("型号长度不能超过20字,当前字数" + mVersionET.getText().toString().length(), 1);
                    return;
                }


                if (Util.isEmpty(mWeightET.getText().toString())) {
                    showTost("请输入吨位", 1);
                    return;
                }
                // A filled address label is not enough; mAreaId must also have come back from the
                // location activity.
                if (Util.isEmpty(mChooseAddress.getText().toString()) || Util.isEmpty(mAreaId)) {
                    showTost("请选择设备所在地", 1);
                    return;
                }

                if (Util.isEmpty(mMadeDate.getText().toString())) {
                    showTost("请选择出厂日期", 1);
                    return;
                }
                if (Util.isEmpty(mWorkHourET.getText().toString())) {
                    showTost("请输入工作小时数", 1);
                    return;
                }
                // The remark must be 10 to 200 chars long, untrimmed. 9 chars fail here, and 201
                // fail at the next check.
                if (Util.isEmpty(mRemarkET.getText().toString()) || mRemarkET.getText().toString().length() < 10) {
                    showTost("请输入补充说明（最少十个字）", 1);
                    return;
                }
                if(mRemarkET.getText().toString().length() > 200){
                    showTost("补充说明字数不能超过200字，当前字数：" + mRemarkET.getText().toString().length(),1);
                    return;
                }
                if (Util.isEmpty(mLinkNameET.getText().toString())) {
                    showTost("请输入联系人姓名", 1);
                    return;
                }
                if (Util.isEmpty(mLinkPhoneET.getText().toString())) {
                    showTost("请输入联系电话", 1);
                    return;
                }
                // Util.isMobileNO decides which phone formats pass; an empty number was already
                // rejected above.
                if (!Util.isMobileNO(mLinkPhoneET.getText().toString())) {
                    showTost("请输入正确格式的手机号码", 1);
                    return;
                }
                // The agreement checkbox is checked last, after every field is valid.
                if(!lawCb.isChecked()){
                    showTost("您未勾选发布协议，如果您同意该协议，请勾选",1);
                    return;
                }
                // Publishing happens only in onSure; cancel leaves the form as it is. The
                // one-element array only holds the dialog reference.
                ConfirmPublishDialog c[] = new ConfirmPublishDialog[1];
                ((c[0] = (new ConfirmPublishDialog(new ConfirmPublishDialog.onResultCallBack() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSure() {
                        requestNetAndPublish();
                    }
                }, "确认发布当前二手设备信息？"))))
                        .show(getFragmentManager(), "ConfirmPublishDialog");

                break;
            case R.id.tv_brand://选择品牌
                // Gates on the type label, then passes mSelectedTypeId so the brand list matches
                // that type. Code 200 is matched in onActivityResult.
                if (Util.isEmpty(mChooseTypeTv.getText().toString().trim())) {
                    showTost("请先选择设备类型", 1);
                    return;
                }
                Intent brandIntent = new Intent(getActivity(), ChooseBrandActivity.class);
                brandIntent.putExtra("typeId", mSelectedTypeId);
                startActivityForResult(brandIntent, 200);
                break;
            case R.id.tv_address:
                // Code 300 is matched in onActivityResult, which reads the area and city from the
                // result.
                Intent addressIntent = new Intent(getActivity(), ChooseCityActivity.class);
                startActivityForResult(addressIntent, 300);
                break;
            case R.id.tv_machine_type://选择机器类型
                ChooseTypeFragment ctf = new ChooseTypeFragment(new ChooseTypeFragment.Callback() {
                    @Override
                    public void onSelect(String... item) {
                        if (mSelectedTypeId != null && !mSelectedTypeId.equals(item[0])) {
                            mSelectedBrandId = null;
                            mChooseBrandTv.setText("");
                        }
                        mChooseTypeTv.setText(item[1]);
                        mSelectedTypeId = item[0];
                        getBrandLlist();
                    }
                }, mTypeList, "请选择设备类型");

                ctf.show(getFragmentManager(), "ChooseTypeFragment");
                break;
            case R.id.tv_law_fb://发布协议
                // 协议内容尚未加载成功时不弹出
                if (mLawVO == null) {
                    break;
                }
                JgLowDialog lowDialog = new JgLowDialog("发布协议", mLawVO.getContent());
                lowDialog.show(getFragmentManager(), "JgLowDialog1");
                break;
            case R.id.tv_made_date://选择生产日期
                // A date is accepted only when Utils.isGoneDate, given the yyyy-MM-dd text,
                // returns true. Otherwise a toast shows and the label keeps its old value. The
                // picker opens on today with cyclic wheels.
                TimePickerView.Builder builder1 = new TimePickerView.Builder(getActivity(),
                        new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View view) {
                                // 判断当前选择时间是否晚于当前时间
                                if (!Utils.isGoneDate(Util.DateToStr(date, "yyyy-MM-dd"))) {
                                    showTost("不能选择将来的时间！", 1);
                                } else {
                                    mMadeDate.setText(Util.DateToStr(date, "yyyy-MM-dd"));
                                }

                            }


                        });

                builder1.setType(TimePickerView.Type.YEAR_MONTH_DAY)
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
                        .isCenterLabel(false);
                TimePickerView pvTime1 = builder1.build();
                pvTime1.setDate(Calendar.getInstance());
                pvTime1.show();
                break;
        }
    }

    /**
     * Fetches the brands for mSelectedTypeId into mBrandList. The id is read when the map is
     * built, so a later type change needs another call, which onSelect makes.
     */
    private void getBrandLlist() {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> map = new HashMap<>();
        map.put("typeId", mSelectedTypeId);
        Call<ApiResponseBody<List<BrandVO>>> typeListCall = apiservice.getBrandList(map);
        typeListCall.enqueue(new Callback<ApiResponseBody<List<BrandVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<BrandVO>>> call, Response<ApiResponseBody<List<BrandVO>>> response) {
                if (response.isSuccessful()) {
                    mBrandList = response.body().getResult();

                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<BrandVO>>> call, Throwable t) {
                ApiException e = ExceptionHandle.handleException(t);
                showTost(e.getMessage(), 1);
            }
        });
    }

    /**
     * Sends every field as a multipart text part under the server's key names. putDefultData fills
     * ApiUtil's shared entries first, so a later put with the same key replaces that entry.
     */
    private void requestNetAndPublish() {
        HashMap<String, RequestBody> params = new HashMap<>();
        Apiservice apiservice = ApiUtil.getInstance().create();
        ApiUtil.putDefultData(getActivity(), params);

        params.put("price", RequestBody.create(ServiceUtil.MULTIPART, mPriceET.getText().toString().trim()));

        // The type, brand and area ids were checked as non-empty in onClick. mCityId comes from
        // the same location result as mAreaId.
        params.put("typeId", RequestBody.create(ServiceUtil.MULTIPART, mSelectedTypeId));
        params.put("brandId", RequestBody.create(ServiceUtil.MULTIPART, mSelectedBrandId));
        params.put("model", RequestBody.create(ServiceUtil.MULTIPART, mVersionET.getText().toString().trim()));
        params.put("tonnage", RequestBody.create(ServiceUtil.MULTIPART, mWeightET.getText().toString().trim()));
        params.put("cityId", RequestBody.create(ServiceUtil.MULTIPART, mCityId));
        params.put("areaId", RequestBody.create(ServiceUtil.MULTIPART, mAreaId));
        params.put("productionDate", RequestBody.create(ServiceUtil.MULTIPART, mMadeDate.getText().toString().trim()));
        params.put("workingHours", RequestBody.create(ServiceUtil.MULTIPART, mWorkHourET.getText().toString().trim()));
        params.put("info", RequestBody.create(ServiceUtil.MULTIPART, mRemarkET.getText().toString().trim()));
        params.put("linkName", RequestBody.create(ServiceUtil.MULTIPART, mLinkNameET.getText().toString().trim()));
        params.put("linkPhone", RequestBody.create(ServiceUtil.MULTIPART, mLinkPhoneET.getText().toString().trim()));
        // state is always sent as 0 from this form.
        params.put("state", RequestBody.create(ServiceUtil.MULTIPART, "0"));
        // Photos go as file parts under bannerPic. They are built from the local paths in imgUrl,
        // in pick order.
        List<String> url = new ArrayList<>();
        for (ImgUrlVO vo : imgUrl) {
            url.add(vo.getUrl());
        }
        // Progress shows before the call and is dismissed first thing in both callbacks, so it
        // closes on any outcome.
        showProgress(this.getClass().getSimpleName());
        Call<ApiResponseBody> call = apiservice.subTwoHard(params,
                ApiUtil.files2Parts("bannerPic", url.toArray(), ApiUtil.MULTIPART));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    // On success, MyPublishActivity opens and the host activity finishes, closing
                    // this form. A non-2xx response only shows the raw HTTP message.
                    showTost("发布成功", 0);
                    startActivity(new Intent(getActivity(), MyPublishActivity.class));
                    getActivity().finish();
                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                dismissProgress();
                ApiException e = ExceptionHandle.handleException(t);
                // An invalid token brings up the login snackbar. Otherwise, isNetConnected
                // returning true brings up the network-settings snackbar, and any other failure
                // shows its message.
                if (e.isTokenInvalid()){
                    showUnLoginSnackbar();
                }else {
                    if (e.isNetConnected()) {
                        showSetNetworkSnackbar();
                    } else {
                        showTost(e.getMessage(), 0);
                    }
                }

            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 200){//选择品牌返回
                mChooseBrandTv.setText(data.getStringExtra("brand"));
                mSelectedBrandId = data.getStringExtra("brandId");
            }
            if (requestCode == 300){//选择设备所在地区域返回
                mAreaId = data.getStringExtra("areaId");
                mCityId = data.getStringExtra("cityId");
                mChooseAddress.setText(data.getStringExtra("area") +"  "+ data.getStringExtra("city"));
            }
        }
    }
}
