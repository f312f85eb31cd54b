/*
 * Edits an existing used-machine listing: it loads the listing's details from the server into a
 * form, lets the user change fields and photos, then resubmits everything as one multipart
 * request. initView builds the photo grid and input filters, and loadData sends three independent
 * requests (type list, listing detail, agreement text) whose callbacks fill mTypeList, the form
 * via setUI, and mLawVO. Photos are kept in two lists, oldUrls for images already on the server
 * and imgUrl for newly picked local files, and setAdpterData merges them into the grid after every
 * change. Picker dialogs and child activities write the chosen ids into fields that onClick
 * validates and requestNetAndPublish sends.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.telbetia.dialog.ChooseStateFragment;
import com.telbetia.dialog.ChooseTypeFragment;
import com.telbetia.dialog.ConfirmPublishDialog;
import com.telbetia.dialog.JgLowDialog;
import com.telbetia.model.AddIMGVO;
import com.telbetia.model.BrandVO;
import com.telbetia.model.DeviceTypeVO;
import com.telbetia.model.ImgUrlVO;
import com.telbetia.model.LawVO;
import com.telbetia.model.NetIMGVO;
import com.telbetia.model.UsedMachineDetailVO;
import com.telbetia.modulebase.ServiceUtil;
import com.telbetia.modulebase.common.adapter.BaseAdapter;
import com.telbetia.modulebase.common.adapter.BaseViewHolder;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.ChooseBrandActivity;
import com.telbetia.user.activity.ChooseCityActivity;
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

public class EditUsedMachineFragment extends BaseFragment {
    @InjectView(R.id.tv_publish)
    TextView mPublish;
    @InjectView(R.id.recycle_photo)
    RecyclerView mPhotoRecyclerView;
    @InjectView(R.id.tv_machine_type)
    TextView mChooseTypeTv;
    @InjectView(R.id.tv_brand)
    TextView mChooseBrandTv;
    @InjectView(R.id.tv_address)
    TextView mChooseAddress;
    @InjectView(R.id.tv_made_date)
    TextView mMadeDate;
    @InjectView(R.id.et_work_hour)
    EditText mWorkHourET;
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

    @InjectView(R.id.ll_status)
    LinearLayout statusLl;
    @InjectView(R.id.tv_machine_status)
    TextView mStatusTV;
    @InjectView(R.id.tv_law_fb)
    TextView mLawtv;

    /**
     * Filled by the type-list response in loadData and handed to ChooseTypeFragment as its
     * options, so it is empty until that request succeeds.
     */
    private List<DeviceTypeVO> mTypeList = new ArrayList<>();
    /**
     * Replaced by getBrandLlist each time a machine type is picked.
     */
    private List<BrandVO> mBrandList = new ArrayList<>();
    /**
     * Set from the loaded detail in setUI, or from strings[0] of the type picker, and sent as
     * typeId on publish.
     */
    private String mSelectedTypeId;
    private String mSelectedBrandId;
    private String mSelectedAddressArea;
    private String mselectedAddressCity;

    /**
     * Side length in pixels of each photo cell: one fifth of the display width, computed in
     * initView.
     */
    private int IMGWidth;
    /**
     * Newly picked local images that have not been uploaded yet. Created in initView and sent as
     * bannerPic file parts.
     */
    private List<ImgUrlVO> imgUrl;

    /**
     * City and area ids come from the loaded detail or from the city picker result (request code
     * 300), and both are sent on publish.
     */
    private String mCityId;
    private String mAreaId;
    private BaseAdapter mBaseAdapter;

    private String mDate;

    private EmojiFilter inputFilter;
    InputFilter[] inputFilters;
    /**
     * Listing id read from the hosting activity's "deviceid" extra (0 when missing). It is used to
     * fetch the detail and is sent back as "id" so the server updates this listing.
     */
    private int mDeviceID;
    private String mWorkHours;
    private UsedMachineDetailVO usedMachine;
    /**
     * Images the listing already has on the server, parsed from banner_pic. Removing one here
     * drops it from the old_pic list sent on publish.
     */
    private List<NetIMGVO> oldUrls = new ArrayList<>();
    /**
     * Raw List because it mixes NetIMGVO, ImgUrlVO and an AddIMGVO placeholder; getItemViewType
     * tells them apart by runtime type.
     */
    private List allURls = new ArrayList<>();
    /**
     * Agreement text from loadData; it stays null until that request succeeds, and the tv_law_fb
     * click checks for this.
     */
    private LawVO mLawVO;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and bound here, then the inflated tree is handed to
        // BaseFragment.onCreateView, whose return value is the view the fragment displays.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_used_publish, container, false);
        ButterKnife.inject(this, viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    /**
     * Copies a loaded listing into the form and records the ids that publishing needs. It runs
     * only from the detail response, and only while the view still exists.
     */
    private void setUI(UsedMachineDetailVO bean) {
        statusLl.setVisibility(View.VISIBLE);
        // 价格
        mPriceET.setText(String.valueOf(bean.getPrice()));
        // 类型
        mChooseTypeTv.setText(bean.getType_name());
        mSelectedTypeId = String.valueOf(bean.getType_id());

        // 品牌
        mChooseBrandTv.setText(bean.getBrand());
        mSelectedBrandId = String.valueOf(bean.getBrand_id());

        // 地址
        mChooseAddress.setText(bean.getPro_name().replace("省", "") + bean.getCity_name());
        mAreaId = String.valueOf(bean.getArea_id());
        mCityId = String.valueOf(bean.getCity_id());

        //出厂日期
        mMadeDate.setText(Utils.getDateYMD(bean.getProduction_date()));

        //备注
        mRemarkET.setText(bean.getInfo());

        //联系人信息
        mLinkNameET.setText(bean.getLink_name());
        mLinkPhoneET.setText(bean.getLink_phone());
        // The agreement box starts checked, so publishing an unchanged listing passes the
        // agreement check in onClick.
        lawCb.setChecked(true);
        mVersionET.setText(bean.getModel());

        mWeightET.setText(Utils.DtS(bean.getTonnage()));

        // State 0 shows "for sale" and 1 shows "sold". Any other value leaves the status text as
        // the layout set it, and requestNetAndPublish then falls back to state "0".
        if (bean.getState() == 0) {
            mStatusTV.setText("待售");
        } else if (bean.getState() == 1) {
            mStatusTV.setText("已售");
        }
        mWorkHourET.setText(Utils.D2S(bean.getWorking_hours()));

        // Both photo lists are reset, so a repeated detail load replaces the grid instead of
        // appending to it.
        oldUrls.clear();
        imgUrl.clear();
        if (!Util.isEmpty(bean.getBanner_pic())) {
            // banner_pic is a comma-separated list of server URLs; for example "a.jpg,b.jpg"
            // yields two NetIMGVO entries.
            String url[] = bean.getBanner_pic().split(",");
            for (int i = 0; i < url.length; i++) {
                oldUrls.add(new NetIMGVO(url[i]));
            }
        }
        setAdpterData();
    }

    /**
     * Rebuilds the grid contents: server images first, then locally picked ones, then an add tile
     * while there is room. Every add or delete calls this, and the adapter's data always mirrors
     * oldUrls and imgUrl.
     */
    public void setAdpterData() {
        allURls.clear();
        if (oldUrls.size() > 0) {
            allURls.addAll(oldUrls);
        }
        if (imgUrl.size() > 0) {
            allURls.addAll(imgUrl);
        }
        mBaseAdapter.setData(allURls);
        // Twelve photos is the cap. With 11 photos the grid shows 11 images plus the add tile;
        // with 12 it shows no add tile, so onPickPhoto cannot be opened.
        if (allURls.size() < 12) {
            mBaseAdapter.addData(BaseAdapter.AddType.LASE, new AddIMGVO());
        }
    }

    @Override
    protected void initView(View rootView) {
        // The same emoji filter is shared by six text fields; the work-hour field is not filtered
        // here, but its text is checked for emoji at publish time.
        inputFilter = new EmojiFilter();
        inputFilters = new InputFilter[]{inputFilter};
        mRemarkET.setFilters(inputFilters);
        mLinkNameET.setFilters(inputFilters);
        mLinkPhoneET.setFilters(inputFilters);
        mPriceET.setFilters(inputFilters);
        mVersionET.setFilters(inputFilters);
        mWeightET.setFilters(inputFilters);
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // For example, a 1080-pixel-wide display gives 216-pixel cells in the four-column grid.
        IMGWidth = display.getWidth() / 5;
        // imgUrl must exist before setUI or setAdpterData run, because both dereference it.
        imgUrl = new ArrayList<>();

        mDeviceID = getActivity().getIntent().getIntExtra("deviceid", 0);

        getBaseActivity().setBackNavigationIcon();

        mPublish.setOnClickListener(this);
        mChooseTypeTv.setOnClickListener(this);
        mChooseBrandTv.setOnClickListener(this);
        mChooseAddress.setOnClickListener(this);
        mMadeDate.setOnClickListener(this);
        mStatusTV.setOnClickListener(this);
        mLawtv.setOnClickListener(this);

        mPhotoRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // View types come from getItemViewType: 0 for server images, 1 for local images, 2 for the
        // add tile. Every branch uses the item_select_photo layout except the add tile, which uses
        // item_picture_add.
        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = null;
                if (viewType == 0) {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate
                            (R.layout.item_select_photo, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            ImageView imageView = holder.getView(R.id.img);
                            final ImageView delete = holder.getView(R.id.iv_delete);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            // Each bind forces the image to a square of IMGWidth, whatever size
                            // the layout declares.
                            params.width = IMGWidth;
                            params.height = IMGWidth;
                            imageView.setLayoutParams(params);
                            if (data instanceof NetIMGVO) {
                                final NetIMGVO bean = (NetIMGVO) data;
                                delete.setVisibility(View.VISIBLE);
                                ImageDisplayUtil.LoadNetImageWithUrl(imageView, getActivity(), bean.getUrl());
                                delete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Deleting a server image only removes it from oldUrls;
                                        // the change reaches the server through the old_pic value
                                        // on the next publish.
                                        oldUrls.remove(bean);
                                        setAdpterData();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {

                        }
                    });
                } else if (viewType == 1) {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate
                            (R.layout.item_select_photo, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            ImageView imageView = holder.getView(R.id.img);
                            final ImageView delete = holder.getView(R.id.iv_delete);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            params.width = IMGWidth;
                            params.height = IMGWidth;
                            imageView.setLayoutParams(params);
                            if (data instanceof ImgUrlVO) {
                                final ImgUrlVO bean = (ImgUrlVO) data;
                                ImageDisplayUtil.LoadDisImage(getActivity(),
                                        imageView, bean.getUrl());
                                delete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Removing a local pick drops it from imgUrl, so it is not
                                        // uploaded.
                                        imgUrl.remove(bean);
                                        setAdpterData();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {

                        }
                    });
                } else if (viewType == 2) {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate
                            (R.layout.item_picture_add, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {

                            ImageView imageView = holder.getView(R.id.img);
                            // The add tile's image sits in a FrameLayout, unlike the photo cells,
                            // so its params are cast differently.
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                            params.width = IMGWidth;
                            params.height = IMGWidth;
                            imageView.setLayoutParams(params);
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            // Tapping the add tile is the only way to open the photo picker.
                            onPickPhoto();
                        }
                    });
                }
                return holder;
            }

            @Override
            public int getItemViewType(int position) {
                // Starts at 1, so an item of any other type is treated as a local image.
                int temp = 1;
                Object bean = mBaseAdapter.getData().get(position);
                if (bean instanceof NetIMGVO) {
                    temp = 0;
                } else if (bean instanceof ImgUrlVO) {
                    temp = 1;
                } else if (bean instanceof AddIMGVO) {
                    temp = 2;
                }
                return temp;
            }
        };
        mPhotoRecyclerView.setAdapter(mBaseAdapter);
    }

    /**
     * Opens the photo picker, limited to the remaining slots, and appends each returned path to
     * imgUrl before refreshing the grid.
     */
    private void onPickPhoto() {
        SelectPhotoDialogFragment selectPhotoDialogFragment = new SelectPhotoDialogFragment(
                new SelectPhotoDialogFragment.setResult() {
                    @Override
                    public void setResult(ArrayList<TImage> mImages) {
                        for (TImage img : mImages) {
                            ImgUrlVO bean = new ImgUrlVO(img.getPath());
                            imgUrl.add(bean);
                        }
                        setAdpterData();
                    }
                },
                12 - (imgUrl.size() + oldUrls.size()));
        selectPhotoDialogFragment.show(getFragmentManager(), "selectPhotoDialogFragment");
    }

    @Override
    public void loadData() {
        Apiservice mService = ApiUtil.getInstance().create();
        HashMap<String, Object> map = new HashMap<>();
        Call<ApiResponseBody<List<DeviceTypeVO>>> call = mService.getTypeList(map);
        call.enqueue(new Callback<ApiResponseBody<List<DeviceTypeVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<DeviceTypeVO>>> call,
                    Response<ApiResponseBody<List<DeviceTypeVO>>> response) {
                if (response.isSuccessful()) {
                    // A successful response replaces the list, and later type-picker dialogs offer
                    // the new entries.
                    mTypeList = response.body().getResult();
                } else {
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<DeviceTypeVO>>> call, Throwable t) {
                ApiException apiException = ExceptionHandle.handleException(t);
                showTost(apiException.getMessage(), Toast.LENGTH_LONG);
            }
        });


        visibleLoading();
        HashMap<String, Object> param = new HashMap<>();
        param.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        param.put("id", mDeviceID);
        Call<ApiResponseBody<UsedMachineDetailVO>> call2 = mService.getTwoHard(param);
        call2.enqueue(new Callback<ApiResponseBody<UsedMachineDetailVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UsedMachineDetailVO>> call,
                    Response<ApiResponseBody<UsedMachineDetailVO>> response) {
                inVisibleLoading();
                if (response.isSuccessful()) {
                    usedMachine = response.body().getResult();
                    // The result is kept even when the view has already been destroyed, but setUI
                    // is skipped because the bound views are null after reset.
                    if (getView() == null) {
                        return;
                    }
                    setUI(usedMachine);

                } else {
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UsedMachineDetailVO>> call, Throwable t) {
                inVisibleLoading();
                ApiException apiException = ExceptionHandle.handleException(t);
                // Failures are sorted into three cases: an invalid token prompts login, a network
                // condition prompts network settings, and anything else shows the message in a
                // short toast.
                if (apiException.isTokenInvalid()) {
                    showUnLoginSnackbar();
                } else if (apiException.isNetConnected()) {
                    showSetNetworkSnackbar();
                } else {
                    showTost(apiException.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });


        // The same map object used for the type-list call is reused here with "type" set to 8 for
        // the agreement request.
        map.put("type", 8);
        Call<ApiResponseBody<LawVO>> call3 = mService.xieyiInfo(map);
        call3.enqueue(new Callback<ApiResponseBody<LawVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<LawVO>> call, Response<ApiResponseBody<LawVO>> response) {
                if (response.isSuccessful()) {
                    mLawVO = response.body().getResult();
                } else {
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<LawVO>> call, Throwable t) {
                ApiException apiException = ExceptionHandle.handleException(t);
                showTost(apiException.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why the async callbacks check getView() before touching
        // them.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_publish:
                hideSoftKeyboard();
                // The checks run in a fixed order and stop at the first failure, whose toast names
                // the missing or invalid field. Publishing only proceeds after every check passes
                // and the user confirms the dialog.
                if (imgUrl.size() == 0 && oldUrls.size() == 0) {
                    showTost("请选择机械图片", Toast.LENGTH_LONG);

                } else if (Util.isEmpty(mPriceET.getText().toString().trim())) {
                    showTost("请输入价格", Toast.LENGTH_LONG);

                } else if (Util.isEmpty(mSelectedTypeId) || Util.isEmpty(mChooseTypeTv.getText().toString().trim())) {
                    showTost("请选择设备类型", Toast.LENGTH_LONG);

                } else if (Util.isEmpty(mSelectedBrandId) || Util.isEmpty(mChooseBrandTv.getText().toString().trim())) {
                    showTost("请选择品牌", Toast.LENGTH_LONG);

                } else if (Util.isEmpty(mVersionET.getText().toString())) {
                    showTost("请输入型号", Toast.LENGTH_LONG);

                } else if (mVersionET.getText().toString().length() > 20) {
                    showTost("型号长度不能超过20字,当前字数" + mVersionET.getText().toString().length(), Toast.LENGTH_LONG);

                } else if (mRemarkET.getText().toString().length() > 200) {
                    showTost("补充说明字数不能超过200字，当前字数：" + mRemarkET.getText().toString().length(), Toast.LENGTH_LONG);
                } else if (Util.isEmpty(mWeightET.getText().toString())) {
                    showTost("请输入吨位", Toast.LENGTH_LONG);
                } else if (Util.isEmpty(mMadeDate.getText().toString())) {
                    showTost("请选择出厂日期", Toast.LENGTH_LONG);
                } else if (Util.isEmpty(mChooseAddress.getText().toString()) || Util.isEmpty(mAreaId)) {
                    showTost("请选择设备所在地", Toast.LENGTH_LONG);
                } else if (Util.isEmpty(mWorkHourET.getText().toString())) {
                    showTost("请输入工作小时数", Toast.LENGTH_LONG);
                } else if (Util.isEmpty(mRemarkET.getText().toString()) || mRemarkET.getText().toString().length() < 10) {
                    showTost("请输入补充说明（最少十个字）", Toast.LENGTH_LONG);
                } else if (Util.isEmpty(mLinkNameET.getText().toString())) {
                    showTost("请输入联系人姓名", Toast.LENGTH_LONG);
                } else if (Util.isEmpty(mLinkPhoneET.getText().toString())) {
                    showTost("请输入联系电话", Toast.LENGTH_LONG);
                } else if (!lawCb.isChecked()) {
                    showTost("您未勾选发布协议，如果您同意该协议，请勾选", Toast.LENGTH_LONG);
                } else {
                    ConfirmPublishDialog confirmPublishDialog = new ConfirmPublishDialog
                            (new ConfirmPublishDialog.onResultCallBack() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onSure() {
                                    // Only the dialog's confirm action sends the request;
                                    // cancelling leaves the form unchanged.
                                    requestNetAndPublish();
                                }
                            }, "确认发布编辑后的二手设备信息？");
                    confirmPublishDialog.show(getFragmentManager(), "ConfirmPublishDialog");
                }

                break;
            case R.id.tv_brand:
                // A type must be chosen first because its id is passed to the brand picker; the
                // result returns through onActivityResult with code 200.
                if (Util.isEmpty(mChooseTypeTv.getText().toString().trim())) {
                    showTost("请先选择设备类型", Toast.LENGTH_LONG);
                } else {
                    Intent intent = new Intent(getActivity(), ChooseBrandActivity.class);
                    intent.putExtra("typeId", mSelectedTypeId);
                    startActivityForResult(intent, 200);
                }
                break;

            case R.id.tv_address:
                Intent address = new Intent(getActivity(), ChooseCityActivity.class);
                // The chosen city returns through onActivityResult with request code 300.
                startActivityForResult(address, 300);
                break;

            case R.id.tv_machine_type:
                ChooseTypeFragment chooseTypeFragment = new ChooseTypeFragment(new ChooseTypeFragment.Callback() {
                    @Override
                    public void onSelect(String... strings) {
                        // The picker returns the id in strings[0] and the display name in
                        // strings[1].
                        mChooseTypeTv.setText(strings[1]);
                        mSelectedTypeId = strings[0];
                        // Brands depend on the type, so the brand list is refetched and the old
                        // brand text is cleared.
                        getBrandLlist();
                        mChooseBrandTv.setText("");
                    }
                }, mTypeList, "请选择设备类型");
                chooseTypeFragment.show(getFragmentManager(), "ChooseTypeFragment");
                break;

            case R.id.tv_law_fb:
                // 协议内容尚未加载成功时不弹出
                if (mLawVO == null) {
                    break;
                }
                JgLowDialog jgLowDialog = new JgLowDialog("发布协议", mLawVO.getContent());
                jgLowDialog.show(getFragmentManager(), "JgLowDialog1");
                break;

            case R.id.tv_made_date:
                final TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView
                        .OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Dates that Utils.isGoneDate rejects are refused with a toast saying a
                        // future time cannot be chosen, and the field keeps its previous value.
                        if (!Utils.isGoneDate(Util.DateToStr(date, "yyyy-MM-dd"))) {
                            showTost("不能选择将来的时间！", Toast.LENGTH_LONG);
                        } else {
                            mMadeDate.setText(Util.DateToStr(date, "yyyy-MM-dd"));
                        }
                    }
                }).setType(TimePickerView.Type.YEAR_MONTH_DAY).setCancelText("取消").setSubmitText("确定")
                        .setContentSize(20).setTitleSize(20).setOutSideCancelable(true).isCyclic(true)
                        .setTextColorCenter(Color.BLACK).setTitleColor(Color.BLACK).setSubmitColor(JGColor
                                .APP_BASIC_BLUE).setCancelColor(JGColor.APP_BASIC_BLUE).isCenterLabel(false).build();
                // The picker opens on today's date, not on the date already in the field.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;

            case R.id.tv_machine_status:
                // The two options are "for sale" and "sold". The chosen text is stored as is, and
                // requestNetAndPublish maps it back to state 0 or 1 by exact string match.
                List<String> list = new ArrayList<>();
                list.add("待售");
                list.add("已售");
                final ChooseStateFragment chooseStateFragment = new ChooseStateFragment(new ChooseStateFragment.Callback() {
                    @Override
                    public void onSelect(String... strings) {
                        mStatusTV.setText(strings[0]);
                    }
                }, list, "");
                chooseStateFragment.show(getFragmentManager(), "ChooseStateFragment");
                break;
        }
    }

    /**
     * Fetches the brands for the currently selected type id into mBrandList; a failure only shows
     * a toast.
     */
    private void getBrandLlist() {
        Apiservice mService = ApiUtil.getInstance().create();
        HashMap<String, Object> map = new HashMap<>();
        map.put("typeId", mSelectedTypeId);
        Call<ApiResponseBody<List<BrandVO>>> call = mService.getBrandList(map);
        call.enqueue(new Callback<ApiResponseBody<List<BrandVO>>>() {

            @Override
            public void onResponse(Call<ApiResponseBody<List<BrandVO>>> call,
                    Response<ApiResponseBody<List<BrandVO>>> response) {
                if (response.isSuccessful()) {
                    mBrandList = response.body().getResult();
                } else {
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<BrandVO>>> call, Throwable t) {
                ApiException apiException = ExceptionHandle.handleException(t);
                showTost(apiException.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Builds the multipart fields from the form, checks the text for emoji, then uploads the new
     * images together with the list of server images to keep. The activity finishes on success.
     */
    private void requestNetAndPublish() {
        HashMap<String, RequestBody> params = new HashMap<>();
        //准备网络请求对象
        Apiservice mService = ApiUtil.getInstance().create();
        //填入基本的固定请求参数
        ApiUtil.putDefultData(getActivity(), params);
        params.put("id", RequestBody.create(ServiceUtil.MULTIPART, String.valueOf(mDeviceID)));
        // The listing is sent with isDel 0, so this request updates it and does not delete it.
        params.put("isDel", RequestBody.create(ServiceUtil.MULTIPART, String.valueOf(0)));
        //填入其他信息
        params.put("price", RequestBody.create(ServiceUtil.MULTIPART, mPriceET.getText().toString().trim()));

        params.put("typeId", RequestBody.create(ServiceUtil.MULTIPART, mSelectedTypeId));
        params.put("brandId", RequestBody.create(ServiceUtil.MULTIPART, mSelectedBrandId));
        params.put("model", RequestBody.create(ServiceUtil.MULTIPART, mVersionET.getText().toString().trim()));
        params.put("tonnage", RequestBody.create(ServiceUtil.MULTIPART, mWeightET.getText().toString().trim()));

        params.put("cityId", RequestBody.create(ServiceUtil.MULTIPART, mCityId));
        params.put("areaId", RequestBody.create(ServiceUtil.MULTIPART, mAreaId));
        params.put("productionDate", RequestBody.create(ServiceUtil.MULTIPART, //出厂日期
                mMadeDate.getText().toString().trim()));
        params.put("workingHours", RequestBody.create(ServiceUtil.MULTIPART, mWorkHourET.getText().toString().trim()));
        params.put("info", RequestBody.create(ServiceUtil.MULTIPART, //补充说明
                mRemarkET.getText().toString().trim()));
        params.put("linkName", RequestBody.create(ServiceUtil.MULTIPART, mLinkNameET.getText().toString().trim()));
        params.put("linkPhone", RequestBody.create(ServiceUtil.MULTIPART, mLinkPhoneET.getText().toString().trim()));
        // Default state; it is overwritten below when the status text exactly matches one of the
        // two options.
        params.put("state", RequestBody.create(ServiceUtil.MULTIPART, "0"));

        // Checks price, model, tonnage, work hours, remark and contact name; the phone number is
        // not part of this check. Any emoji aborts the request before the progress dialog appears.
        boolean rightInput = Utils.noContainsEmoji(mPriceET.getText().toString().trim(),
                mVersionET.getText().toString().trim(),
                mWeightET.getText().toString().trim(),
                mWorkHourET.getText().toString().trim(),
                mRemarkET.getText().toString().trim(),
                mLinkNameET.getText().toString().trim());
        if (!rightInput) {
            showTost("不支持输入emoji表情符号", Toast.LENGTH_LONG);
        } else {
            if (mStatusTV.getText().toString().trim().equals("待售")) {
                params.put("state", RequestBody.create(ServiceUtil.MULTIPART, "0"));

            } else if (mStatusTV.getText().toString().trim().equals("已售")) {
                params.put("state", RequestBody.create(ServiceUtil.MULTIPART, "1"));
            }
            // The kept server images are joined with commas, for example two URLs a and b become
            // "a,b". The field is omitted when every server image has been deleted.
            if (oldUrls.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < oldUrls.size(); i++) {
                    stringBuilder.append(oldUrls.get(i).getUrl());
                    if (i != oldUrls.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                params.put("old_pic", RequestBody.create(ServiceUtil.MULTIPART, stringBuilder.toString()));
            }
            //进行网络请求
            List<String> url = new ArrayList<>();
            for (ImgUrlVO vo : imgUrl) {
                url.add(vo.getUrl());
            }
            showProgress(getClass().getSimpleName());
            // Each newly picked local path becomes a "bannerPic" file part. When imgUrl is empty
            // the array is empty, but the request is still sent.
            Call<ApiResponseBody> call = mService.subTwoHard(params, ApiUtil.files2Parts("bannerPic",
                    url.toArray(), ApiUtil.MULTIPART));
            call.enqueue(new Callback<ApiResponseBody>() {
                @Override
                public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                    dismissProgress();
                    if (response.isSuccessful()) {
                        showTost("发布成功", Toast.LENGTH_LONG);
                        // The activity may already be gone when the response arrives, hence the
                        // null check before finishing.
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
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored, and the previous selection stays.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 200) {
                mChooseBrandTv.setText(data.getStringExtra("brand"));
                mSelectedBrandId = data.getStringExtra("brandId");
            }
            if (requestCode == 300) {
                mAreaId = data.getStringExtra("areaId");
                mCityId = data.getStringExtra("cityId");
                // Shown as area and city joined by two spaces, while setUI shows province and
                // city, so the address text format depends on where it came from.
                mChooseAddress.setText(data.getStringExtra("area") + "  " + data.getStringExtra("city"));
            }
        }
    }
}
