/*
 * Edits an existing rental listing: it loads the listing's details, the device types and an
 * agreement text from the server, fills the form, lets the user change fields and photos,
 * validates them, and resubmits everything as a multipart request. The photo grid is driven by two
 * lists: oldUrls for images already on the server and imgUrl for newly picked local files.
 * setAdpterData merges them into allURls plus an add tile, and every add or delete goes back
 * through it. Selected type, brand, city and area ids live in fields apart from the labels shown;
 * setUI, the pickers and onActivityResult set them, and the publish checks and
 * requestNetAndPublish read them. initView must run before setUI, since it creates imgUrl and the
 * adapter.
 */
package com.telbetia.user.fragment;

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
import com.telbetia.model.RentDetialVO;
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

/**
 * setOnClickListener(this) needs the base class to be a View.OnClickListener; onClick here runs
 * the base handler first and then dispatches on the view id.
 */
public class EditRentFragment extends BaseFragment {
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
    @InjectView(R.id.tv_state)
    TextView mStateTV;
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
    @InjectView(R.id.tv_law_fb)
    TextView mLawtv;
    /**
     * Side length in pixels of every photo tile, set in initView to a fifth of the display width;
     * e.g. a 1080-pixel-wide display gives 216.
     */
    private int IMGWidth;
    /**
     * Holds newly picked photos as local file paths. It is created in initView, appended to by
     * onPickPhoto, and uploaded as files on publish.
     */
    private List<ImgUrlVO> imgUrl;
    private EmojiFilter inputFilter;
    InputFilter[] inputFilters;
    private BaseAdapter mBaseAdapter;
    /**
     * Id of the listing being edited, read from the "deviceid" intent extra, with 0 when the extra
     * is absent; it is sent as "id" both when loading and when publishing.
     */
    private int mDeviceID;
    private List<DeviceTypeVO> mTypeList = new ArrayList<>();
    private List<BrandVO> mBrandList = new ArrayList<>();
    /**
     * Type id kept apart from the label in mChooseTypeTv. It is set from the loaded detail or from
     * the type picker, and passed to brand lookups and to the publish request.
     */
    private String mSelectedTypeId;
    private String mSelectedBrandId;
    private String mselectedAddressCity;
    private String mSelectedAddressArea;
    private String mDate;
    private String mWorkHours;
    /**
     * Last listing detail loaded from the server; it is assigned just before setUI fills the form
     * from it.
     */
    private RentDetialVO.DataInfoBean rentDetialVO;
    /**
     * City and area ids come from the loaded detail or from the city picker result; the publish
     * check requires mAreaId to be non-empty.
     */
    private String mCityId;
    private String mAreaId;
    /**
     * Images already stored on the server, parsed from the comma-separated banner field; whatever
     * remains at publish time is sent back joined as old_pic.
     */
    private List<NetIMGVO> oldUrls = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with attachToRoot false, so the container adds the view itself; injection runs
        // on the inflated tree before the base class gets it.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_rent_publish, container, false);
        ButterKnife.inject(this, viewGroup);
        // The inflated view is handed to the base class as its container argument, and the base
        // class's result is the view the fragment shows.
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    private void setUI(RentDetialVO.DataInfoBean dataInfoBean) {
        // The price goes through Utils.D2I before display and the tonnage through Utils.DtS
        // further down; each result has "" appended to make a String.
        mPriceET.setText(Utils.D2I(dataInfoBean.getPrice()) + "");
        mChooseTypeTv.setText(dataInfoBean.getTypeName());
        // Ids are kept as strings because the pickers, the activity results and the multipart
        // publish request all deal in strings.
        mSelectedTypeId = String.valueOf(dataInfoBean.getType_id());
        mChooseBrandTv.setText(dataInfoBean.getBrand());
        mSelectedBrandId = String.valueOf(dataInfoBean.getBrand_id());
        // The shown location is the province name with every 省 removed, directly followed by the
        // city name; publish sends the stored ids, not this label.
        mChooseAddress.setText(dataInfoBean.getPro_name().replace("省", "") + dataInfoBean.getCity_name());
        mAreaId = String.valueOf(dataInfoBean.getArea_id());
        mCityId = String.valueOf(dataInfoBean.getCity_id());
        mMadeDate.setText(Utils.getDateYMD(dataInfoBean.getProduction_date()));
        mRemarkET.setText(dataInfoBean.getInfo());
        mLinkNameET.setText(dataInfoBean.getLink_name());
        mLinkPhoneET.setText(dataInfoBean.getLink_phone());
        // Pre-checked, so the agreement check on publish passes unless the user unticks it.
        lawCb.setChecked(true);
        mVersionET.setText(dataInfoBean.getModel());
        mWeightET.setText(Utils.DtS(dataInfoBean.getTonnage()) + "");
        // State 0 maps to the first label and any other value to the second; requestNetAndPublish
        // maps these same two strings back to "0" and "1".
        if (dataInfoBean.getState() == 0) {
            mStateTV.setText("待租");
        } else {
            mStateTV.setText("忙碌");
        }
        // Both lists are cleared, so a repeated load replaces images instead of duplicating them;
        // this also drops any photos picked before the detail arrived.
        oldUrls.clear();
        imgUrl.clear();
        if (!Util.isEmpty(dataInfoBean.getBanner_pic())) {
            // e.g. "a.jpg,b.jpg" becomes two NetIMGVO entries; a field that Util.isEmpty rejects
            // leaves oldUrls empty.
            String[] url = dataInfoBean.getBanner_pic().split(",");
            for (int i = 0; i < url.length; i++) {
                oldUrls.add(new NetIMGVO(url[i]));
            }
        }
        setAdpterData();
    }

    /**
     * Rebuilds the grid from scratch with server images first and then local picks, so grid order
     * follows the two lists. Any change to oldUrls or imgUrl must be followed by this call, or the
     * grid goes stale.
     */
    public void setAdpterData() {
        allURls.clear();
        if (oldUrls.size() > 0)
            allURls.addAll(oldUrls);
        if (imgUrl.size() > 0)
            allURls.addAll(imgUrl);
        mBaseAdapter.setData(allURls);
        // The add tile is appended only below the cap of 12. With 7 server and 5 local images the
        // count is 12, so no tile appears and no more photos can be picked.
        if (allURls.size() < 12) {
            mBaseAdapter.addData(BaseAdapter.AddType.LASE, new AddIMGVO());
        }
    }

    /**
     * A raw list because it mixes NetIMGVO, ImgUrlVO and at most one AddIMGVO; getItemViewType
     * tells them apart by class.
     */
    private List allURls = new ArrayList();

    @Override
    protected void initView(View rootView) {
        // One emoji filter instance is shared by all six text fields; setFilters replaces any
        // filters those fields had before.
        inputFilter = new EmojiFilter();
        inputFilters = new InputFilter[]{inputFilter};
        mRemarkET.setFilters(inputFilters);
        mLinkNameET.setFilters(inputFilters);
        mLinkPhoneET.setFilters(inputFilters);
        mPriceET.setFilters(inputFilters);
        mVersionET.setFilters(inputFilters);
        mWeightET.setFilters(inputFilters);
        WindowManager wm = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        IMGWidth = display.getWidth() / 5;
        imgUrl = new ArrayList<>();
        mDeviceID = getActivity().getIntent().getIntExtra("deviceid", 0);
        getBaseActivity().setBackNavigationIcon();
        // All seven clickable views route to this fragment's onClick, which tells them apart by
        // view id.
        mPublish.setOnClickListener(this);
        mChooseTypeTv.setOnClickListener(this);
        mChooseBrandTv.setOnClickListener(this);
        mChooseAddress.setOnClickListener(this);
        mMadeDate.setOnClickListener(this);
        mStateTV.setOnClickListener(this);
        mLawtv.setOnClickListener(this);
        // Four tiles per row.
        mPhotoRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = null;
                // View types come from getItemViewType: 0 for a server image, 1 for a local image,
                // 2 for the add tile. Any other value leaves holder null.
                if (viewType == 0) {
                    holder = new BaseViewHolder(LayoutInflater.from(EditRentFragment.this.getActivity()).inflate(R.layout.item_select_photo, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object bean3) {
                            ImageView imageView = (ImageView) holder.getView(R.id.img);
                            ImageView delete = (ImageView) holder.getView(R.id.iv_delete);
                            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            linearParams.width = IMGWidth;
                            linearParams.height = IMGWidth;
                            imageView.setLayoutParams(linearParams);
                            if (bean3 instanceof NetIMGVO) {
                                NetIMGVO bean = (NetIMGVO) bean3;
                                // Server images show the delete icon explicitly. Removing one
                                // drops it from oldUrls, so it is left out of old_pic on publish.
                                delete.setVisibility(View.VISIBLE);
                                ImageDisplayUtil.LoadNetImageWithUrl(imageView, EditRentFragment.this.getActivity(), bean.getUrl());
                                delete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // remove matches the captured bean by equals, then the
                                        // whole grid is rebuilt from the two lists.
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
                    holder = new BaseViewHolder(LayoutInflater.from(EditRentFragment.this.getActivity()).inflate(R.layout.item_select_photo, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object bean2) {
                            ImageView imageView = (ImageView) holder.getView(R.id.img);
                            ImageView delete = (ImageView) holder.getView(R.id.iv_delete);
                            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            linearParams.width = IMGWidth;
                            linearParams.height = IMGWidth;
                            imageView.setLayoutParams(linearParams);
                            if (bean2 instanceof ImgUrlVO) {
                                ImgUrlVO bean = (ImgUrlVO) bean2;
                                // Local images load from the picked file path. Deleting one
                                // removes it from imgUrl, so it is not uploaded.
                                ImageDisplayUtil.LoadDisImage(EditRentFragment.this.getActivity(), imageView, bean.getUrl());
                                delete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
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
                    holder = new BaseViewHolder(LayoutInflater.from(EditRentFragment.this.getActivity()).inflate(R.layout.item_picture_add, parent, false), new BaseViewHolder.Callbacks() {

                        @Override
                        public void bind(BaseViewHolder holder, Object bean) {
                            ImageView imageView = (ImageView) holder.getView(R.id.img);
                            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                            linearParams.width = IMGWidth;
                            linearParams.height = IMGWidth;
                            imageView.setLayoutParams(linearParams);
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            // The add tile is the only item whose click does anything: it opens
                            // the photo picker.
                            onPickPhoto();
                        }
                    });
                }
                return holder;
            }

            @Override
            public int getItemViewType(int position) {
                // Reads the adapter's own data, which setAdpterData keeps equal to allURls; any
                // unmatched class falls back to type 1.
                Object bean = mBaseAdapter.getData().get(position);
                if (bean instanceof NetIMGVO) {
                    return 0;
                } else if (bean instanceof ImgUrlVO) {
                    return 1;
                } else if (bean instanceof AddIMGVO) {
                    return 2;
                }
                return 1;
            }
        };
        mPhotoRecyclerView.setAdapter(mBaseAdapter);
    }

    private void onPickPhoto() {

        // The picker appends each chosen image's local path as an ImgUrlVO and rebuilds the grid.
        // The limit it is given is the room left under 12: with 4 server and 3 local images, up to
        // 5 more can be picked.
        SelectPhotoDialogFragment selectPhotoDialogFragment = new SelectPhotoDialogFragment(new SelectPhotoDialogFragment.setResult() {
            @Override
            public void setResult(ArrayList<TImage> mImages) {
                for (TImage image : mImages) {
                    ImgUrlVO bean = new ImgUrlVO(image.getPath());
                    imgUrl.add(bean);
                }
                setAdpterData();
            }
        }, 12 - (imgUrl.size() + oldUrls.size()));
        selectPhotoDialogFragment.show(getFragmentManager(), "selectPhotoDialogFragment");
    }

    @Override
    public void loadData() {
        // Three independent requests are enqueued without waiting on each other, so their
        // responses may arrive in any order: the type list, the listing detail and the agreement
        // text.
        final Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        Call<ApiResponseBody<List<DeviceTypeVO>>> call = apiservice.getTypeList(params);
        call.enqueue(new Callback<ApiResponseBody<List<DeviceTypeVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<DeviceTypeVO>>> call, Response<ApiResponseBody<List<DeviceTypeVO>>> response) {
                if (response.isSuccessful()) {
                    // Stored for the type picker; until this arrives, the picker gets the
                    // initially empty list.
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
        // The loading view covers only the detail request, and both of that request's callbacks
        // hide it.
        visibleLoading();

        HashMap<String, Object> params4 = new HashMap<>();
        // The detail request names the user by the stored user id and the listing by mDeviceID,
        // with type 0.
        params4.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        params4.put("id", mDeviceID);
        params4.put("type", 0);
        Call<ApiResponseBody<RentDetialVO>> call4 = apiservice.getRentDetail(params4);
        call4.enqueue(new retrofit2.Callback<ApiResponseBody<RentDetialVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<RentDetialVO>> call, Response<ApiResponseBody<RentDetialVO>> response) {
                // The injected views are null once onDestroyView has run, so a late response is
                // dropped.
                if (mPriceET == null) {
                    return;
                }
                inVisibleLoading();
                if (response.isSuccessful()) {
                    // The whole form is filled from this result, so setUI overwrites any edits the
                    // user made before the response arrived.
                    rentDetialVO = response.body().getResult().getDataInfo();
                    setUI(rentDetialVO);
                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<RentDetialVO>> call, Throwable t) {
                inVisibleLoading();
                // On failure the no-data view is shown, and the message depends on the error kind:
                // login, network, or the plain error text.
                visibleNoData();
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
        // The params map from the type-list request is reused here, with "type" 8 added.
        params.put("type", 8);
        Call<ApiResponseBody<LawVO>> call8 = apiservice.xieyiInfo(params);
        call8.enqueue(new Callback<ApiResponseBody<LawVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<LawVO>> call, Response<ApiResponseBody<LawVO>> response) {
                if (response.isSuccessful()) {
                    // mLawVO stays null until this succeeds, and the agreement click checks for
                    // that.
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
        // Runs after the base teardown; from then on every injected field is null, so callbacks
        // that touch views must check first.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler sees the click first; only the ids below are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_publish:
                hideSoftKeyboard();
                // The checks run in field order and stop at the first failure with a single toast,
                // so one problem is reported per tap.
                if (imgUrl.size() == 0 && oldUrls.size() == 0) {
                    showTost("请选择机械图片", 1);
                    return;
                }
                if (Util.isEmpty(mPriceET.getText().toString().trim())) {
                    showTost("请输入价格", 1);
                    return;
                }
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
                // Counts characters in the untrimmed text: 20 passes, while 21 is rejected and the
                // current count is shown.
                if (mVersionET.getText().toString().length() > 20) {
                    showTost("型号长度不能超过20字,当前字数" + mVersionET.getText().toString().length(), 1);
                    return;
                }
                if (Util.isEmpty(mWeightET.getText().toString())) {
                    showTost("请输入吨位", 1);
                    return;
                }
                if (Util.isEmpty(mMadeDate.getText().toString())) {
                    showTost("请选择出厂日期", 1);
                    return;
                }
                // Both the label and the area id must be set; the id is what publish sends.
                if (Util.isEmpty(mChooseAddress.getText().toString()) || Util.isEmpty(mAreaId)) {
                    showTost("请选择设备所在地", 1);
                    return;
                }
                if (Util.isEmpty(mStateTV.getText().toString())) {
                    showTost("请选择设备状态", 1);
                    return;
                }
                // The untrimmed remark must be 10 to 200 characters: 9 fails here and 201 fails at
                // the next check.
                if (Util.isEmpty(mRemarkET.getText().toString()) || (mRemarkET.getText().toString().length() < 10)) {
                    showTost("请输入补充说明（最少十个字）", 1);
                    return;
                }
                if (mRemarkET.getText().toString().length() > 200) {
                    showTost("补充说明字数不能超过200字，当前字数：" + mRemarkET.getText().toString().length(), 1);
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
                if (!lawCb.isChecked()) {
                    showTost("您未勾选发布协议，如果您同意该协议，请勾选", 1);
                    return;
                }
                // Nothing is sent until the user confirms; cancelling leaves the form as it is.
                ConfirmPublishDialog confirmPublishDialog = new ConfirmPublishDialog(new ConfirmPublishDialog.onResultCallBack() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSure() {
                        requestNetAndPublish();
                    }
                }, "确认发布编辑后的出租信息？");
                confirmPublishDialog.show(getFragmentManager(), "ConfirmPublishDialog");
                break;
            case R.id.tv_brand:
                // A type must be chosen first because the brand screen is started with the
                // selected type id; its result comes back under request code 200.
                if (Util.isEmpty(mChooseTypeTv.getText().toString().trim())) {
                    showTost("请先选择设备类型", 1);
                    return;
                }
                Intent intent = new Intent(getActivity(), ChooseBrandActivity.class);
                intent.putExtra("typeId", mSelectedTypeId);
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_address:
                Intent address = new Intent(getActivity(), ChooseCityActivity.class);
                // The result arrives in onActivityResult under request code 300.
                startActivityForResult(address, 300);
                break;
            case R.id.tv_machine_type://设备类型
                // params[0] is the type id and params[1] its label. Picking a type reloads brands
                // and clears the brand label, so publish is blocked until a new brand is chosen,
                // even though mSelectedBrandId still holds the old id.
                ChooseTypeFragment chooseTypeFragment = new ChooseTypeFragment(new ChooseTypeFragment.Callback() {
                    @Override
                    public void onSelect(String... params) {
                        mChooseTypeTv.setText(params[1]);
                        mSelectedTypeId = params[0];
                        getBrandLlist();
                        mChooseBrandTv.setText("");
                    }
                }, mTypeList, "请选择设备类型");
                chooseTypeFragment.show(getFragmentManager(), "ChooseTypeFragment");
                break;
            case R.id.tv_law_fb:
                // agreement text is loaded asynchronously and may not be available yet
                if (mLawVO == null) {
                    break;
                }
                JgLowDialog jgLowDialog1 = new JgLowDialog("发布协议", mLawVO.getContent());
                jgLowDialog1.show(getFragmentManager(), "JgLowDialog1");
                break;
            case R.id.tv_made_date://出厂日期
                // Only past or present dates are accepted, judged by Utils.isGoneDate on the
                // yyyy-MM-dd string. A future pick shows a toast and leaves the field unchanged.
                final TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date2, View v) {
                        if (!Utils.isGoneDate(Util.DateToStr(date2, "yyyy-MM-dd"))) {
                            showTost("不能选择将来的时间！", 1);
                        } else
                            mMadeDate.setText(Util.DateToStr(date2, "yyyy-MM-dd"));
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
                // The wheel opens on today, not on the loaded production date.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
            case R.id.tv_state:
                // These two labels must match those in setUI and requestNetAndPublish exactly,
                // since the state that gets sent is derived from the text.
                List<String> list = new ArrayList<>();
                list.add("待租");
                list.add("忙碌");
                ChooseStateFragment chooseStateFragment = new ChooseStateFragment(new ChooseStateFragment.Callback() {
                    @Override
                    public void onSelect(String... params) {
                        mStateTV.setText(params[0]);
                    }
                }, list, "");
                chooseStateFragment.show(getFragmentManager(), "ChooseStateFragment");
                break;
        }
    }

    /**
     * Fetches brands for the current type id into mBrandList, replacing the previous list on
     * success.
     */
    private void getBrandLlist() {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        params.put("typeId", mSelectedTypeId);
        Call<ApiResponseBody<List<BrandVO>>> call = apiservice.getBrandList(params);
        call.enqueue(new Callback<ApiResponseBody<List<BrandVO>>>() {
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
                ApiException apiException = ExceptionHandle.handleException(t);
                showTost(apiException.getMessage(), 1);
            }
        });
    }

    /**
     * Agreement content from the type-8 request; null until that request succeeds.
     */
    private LawVO mLawVO;

    /**
     * 确认发布提交数据到服务器
     */

    private void requestNetAndPublish() {
        // Every field goes as a multipart text part, and ApiUtil.putDefultData adds its shared
        // entries before the form fields.
        HashMap<String, RequestBody> params = new HashMap<>();
        Apiservice apiservice = ApiUtil.getInstance().create();
        ApiUtil.putDefultData(getActivity(), params);
        params.put("id", RequestBody.create(ServiceUtil.MULTIPART, String.valueOf(mDeviceID)));
        // isDel is always 0 on this request.
        params.put("isDel", RequestBody.create(ServiceUtil.MULTIPART, String.valueOf(0)));
        params.put("price", RequestBody.create(ServiceUtil.MULTIPART, mPriceET.getText().toString().trim()));
        params.put("typeId", RequestBody.create(ServiceUtil.MULTIPART, mSelectedTypeId));
        params.put("brandId", RequestBody.create(ServiceUtil.MULTIPART, mSelectedBrandId));
        params.put("model", RequestBody.create(ServiceUtil.MULTIPART, mVersionET.getText().toString().trim()));
        params.put("tonnage", RequestBody.create(ServiceUtil.MULTIPART, mWeightET.getText().toString().trim()));
        params.put("cityId", RequestBody.create(ServiceUtil.MULTIPART, mCityId));
        params.put("areaId", RequestBody.create(ServiceUtil.MULTIPART, mAreaId));
        params.put("productionDate", RequestBody.create(ServiceUtil.MULTIPART, mMadeDate.getText().toString().trim()));
        params.put("info", RequestBody.create(ServiceUtil.MULTIPART, mRemarkET.getText().toString().trim()));
        params.put("linkName", RequestBody.create(ServiceUtil.MULTIPART, mLinkNameET.getText().toString().trim()));
        params.put("linkPhone", RequestBody.create(ServiceUtil.MULTIPART, mLinkPhoneET.getText().toString().trim()));
        // A label matching neither string adds no state part at all.
        if (mStateTV.getText().toString().trim().equals("待租")) {
            params.put("state", RequestBody.create(ServiceUtil.MULTIPART, "0"));
        } else if (mStateTV.getText().toString().trim().equals("忙碌")) {
            params.put("state", RequestBody.create(ServiceUtil.MULTIPART, "1"));
        }
        // Remaining server images are joined with commas, e.g. [a, b, c] gives "a,b,c"; when none
        // are left, the old_pic part is omitted.
        if (oldUrls.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < oldUrls.size(); i++) {
                builder.append(oldUrls.get(i).getUrl());
                if (i != (oldUrls.size() - 1)) {
                    builder.append(",");
                }
            }
            params.put("old_pic", RequestBody.create(ServiceUtil.MULTIPART, builder.toString()));
        }
        // Local paths are collected and sent as file parts named bannerPic, alongside the text
        // parts.
        List<String> url = new ArrayList<>();
        for (ImgUrlVO vo : imgUrl) {
            url.add(vo.getUrl());
        }
        // The progress dialog opened here is dismissed in both callbacks.
        showProgress(this.getClass().getSimpleName());
        Call<ApiResponseBody> call = apiservice.subLease(params, ApiUtil.files2Parts("bannerPic", url.toArray(), ApiUtil.MULTIPART));
        call.enqueue(new Callback<ApiResponseBody>() {

            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    showTost("发布成功", 1);
                    // getActivity() is null if the fragment was detached while the request ran,
                    // and finishing is then skipped.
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
        // Any result other than OK, e.g. the user backing out, leaves the labels and ids
        // untouched.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == 200) {
                mChooseBrandTv.setText(data.getStringExtra("brand"));
                mSelectedBrandId = data.getStringExtra("brandId");
            }
            if (requestCode == 300) {
                mAreaId = data.getStringExtra("areaId");
                mCityId = data.getStringExtra("cityId");
                // The label is the area and then the city separated by two spaces, unlike the
                // province-and-city form that setUI builds.
                mChooseAddress.setText(data.getStringExtra("area") + "  " + data.getStringExtra("city"));
            }
        }
    }
}
