/*
 * Drives a form for publishing an equipment rental listing. The user picks up to twelve photos, a
 * type, a brand, an address, a production date and a state, types the remaining fields, and
 * submits everything as one multipart request. initView wires the views and the photo grid,
 * loadData fetches the type list and the agreement text, and onClick routes each tap to a picker,
 * a dialog or the submit check. Choices come back through callbacks and onActivityResult and are
 * kept in fields that requestNetAndPublish reads. Choosing a type clears the brand and reloads the
 * brand list, so a brand picked earlier does not survive a type change.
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
 * 发布出租
 */

public class PublishRentFragment extends BaseFragment {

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
     * Type choices shown by the type picker. The list is empty until the loadData request
     * succeeds, and is then replaced by the server's list.
     */
    private List<DeviceTypeVO> mTypeList = new ArrayList<>();
    /**
     * Replaced by getBrandLlist after each type change.
     */
    private List<BrandVO> mBrandList = new ArrayList<>();
    /**
     * These ids are sent on publish. The brand id is cleared whenever a new type is picked, and is
     * set again from the brand screen's result.
     */
    private String mSelectedTypeId;
    private String mSelectedBrandId;
    private BaseAdapter mBaseAdapter;
    /**
     * Photos the user picked, in the order picked. Only this list is uploaded and counted against
     * the twelve-photo limit.
     */
    private List<ImgUrlVO> imgUrl;
    private String mDate;
    /**
     * Agreement text. It stays null until its request succeeds, and tapping the agreement link
     * does nothing before then.
     */
    private LawVO mLawVO;
    /**
     * Side length of each square photo cell in pixels, one fifth of the display width.
     */
    private int IMGWidth;
    private String mSelectedAddressArea, mselectedAddressCity;
    /**
     * Set only by the address screen's result; publishing requires mAreaId to be set.
     */
    private String mAreaId;
    private String mCityId;
    private EmojiFilter inputFilter;
    private String mWorkHours;
    InputFilter[] inputFilters;
    /**
     * What the grid displays: the photos, followed by one add tile while there is room. Kept
     * separate from imgUrl so the tile never ends up in the upload list.
     */
    private List allURls = new ArrayList();


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are bound before super runs, so initView can use the fields. The inflated view
        // is passed to BaseFragment in the container's place.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_rent_publish, container, false);
        ButterKnife.inject(this, view);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        // One emoji filter is shared by all six text inputs; setFilters replaces any filters the
        // layout had set on them.
        inputFilter = new EmojiFilter();
        inputFilters = new InputFilter[]{inputFilter};


        mRemarkET.setFilters(inputFilters);
        mLinkNameET.setFilters(inputFilters);
        mLinkPhoneET.setFilters(inputFilters);
        mPriceET.setFilters(inputFilters);
        mVersionET.setFilters(inputFilters);

        mWeightET.setFilters(inputFilters);

        imgUrl = new ArrayList<>();


        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();

        // With a 1080-pixel-wide display each cell is 216 by 216 pixels, so the grid's four
        // columns take 864 of the 1080 pixels.
        IMGWidth = display.getWidth() / 5;
        getBaseActivity().setBackNavigationIcon();
        // The fragment itself handles these clicks, and onClick routes them by view id.
        mPublish.setOnClickListener(this);
        mChooseTypeTv.setOnClickListener(this);
        mChooseBrandTv.setOnClickListener(this);
        mChooseAddress.setOnClickListener(this);
        mMadeDate.setOnClickListener(this);
        mStateTV.setOnClickListener(this);
        mLawtv.setOnClickListener(this);
        mPhotoRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        // Two cell kinds: type 0 shows a picked photo with a delete button, and type 1 is the add
        // tile that opens the photo picker.
        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = null;
                if (viewType == 0) {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_select_photo, parent, false),
                            new BaseViewHolder.Callbacks() {
                                @Override
                                public void bind(BaseViewHolder holder, Object data) {
                                    ImageView imageView = holder.getView(R.id.img);
                                    ImageView delete = holder.getView(R.id.iv_delete);

                                    //设置图片控件的大小
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                    // The cell is sized in code to IMGWidth. The cast expects the
                                    // image's parent in this layout to be a RelativeLayout.
                                    params.width = IMGWidth;
                                    params.height = IMGWidth;
                                    imageView.setLayoutParams(params);
                                    // Only ImgUrlVO data gets an image and a delete action; any
                                    // other data leaves the cell without them.
                                    if (data instanceof ImgUrlVO) {
                                        ImgUrlVO bean = (ImgUrlVO) data;
                                        ImageDisplayUtil.LoadDisImage(getActivity(), imageView, bean.getUrl());
                                        delete.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Deleting removes the photo from imgUrl and
                                                // rebuilds the grid. That brings the add tile back
                                                // once the count drops below twelve.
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
                } else if (viewType == 1) {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_picture_add, parent, false),
                            new BaseViewHolder.Callbacks() {
                                @Override
                                public void bind(BaseViewHolder holder, Object data) {
                                    ImageView imageView = holder.getView(R.id.img);
                                    //设置图片控件的大小
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                                    // Here the image's parent is a FrameLayout, so the params cast
                                    // differs from the one in the photo cell.
                                    params.width = IMGWidth;
                                    params.height = IMGWidth;
                                    imageView.setLayoutParams(params);

                                }

                                @Override
                                public void onItemClick(View view, int position) {
                                    // Tapping the add tile is the only path in this class that
                                    // opens the photo picker.
                                    onPickPhoto();

                                }
                            });
                }

                return holder;
            }

            @Override
            public int getItemViewType(int position) {
                // Reads the adapter's current data, so the type follows whatever setAdpterData
                // last supplied.
                Object bean = mBaseAdapter.getData().get(position);
                // ImgUrlVO maps to 0 and AddIMGVO maps to 1. Any other object falls back to 0, the
                // photo cell.
                return bean instanceof ImgUrlVO ? 0 : (bean instanceof AddIMGVO ? 1 : 0);
            }
        };
        mPhotoRecyclerView.setAdapter(mBaseAdapter);
        // Fills the grid once at start; with no photos yet it holds only the add tile.
        setAdpterData();


    }

    /**
     * 调用第三方图片选择器拍摄或选取照片
     */
    private void onPickPhoto() {
        // 调用图片选择器
        SelectPhotoDialogFragment selectPhotoDialogFragment = new SelectPhotoDialogFragment(new SelectPhotoDialogFragment.setResult() {
            // The picker is given 12 minus the photos already held as its limit. With 9 photos it
            // allows 3 more, which keeps the total at twelve or fewer.
            @Override
            public void setResult(ArrayList<TImage> mImages) {
                // Each returned image is appended by its local path, so the upload order follows
                // the order of selection.
                for (TImage img : mImages) {
                    ImgUrlVO bean = new ImgUrlVO(img.getPath());
                    imgUrl.add(bean);
                }
                setAdpterData();

            }
        }, 12 - imgUrl.size());
        selectPhotoDialogFragment.show(getFragmentManager(), "selectPhotoDialogFragment");


    }

    /**
     * Rebuilds the grid from imgUrl. allURls is cleared, filled with the photos and handed to the
     * adapter, then the add tile is appended while fewer than twelve items are shown. With 3
     * photos the grid shows 4 cells; with 12 it shows only the photos.
     */
    public void setAdpterData() {
        allURls.clear();
        if (imgUrl.size() > 0) {
            allURls.addAll(imgUrl);
        }
        mBaseAdapter.setData(allURls);
        if (allURls.size() < 12) {
            // The tile is added after setData, so it lands after the last photo; it is never added
            // to imgUrl.
            mBaseAdapter.addData(BaseAdapter.AddType.LASE, new AddIMGVO());
        }

    }

    @Override
    public void loadData() {
        // Both requests start together with no ordering between them. Either may finish first, and
        // a failure of one does not affect the other's result.
        final Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        Call<ApiResponseBody<List<DeviceTypeVO>>> call = apiservice.getTypeList(params);
        call.enqueue(new Callback<ApiResponseBody<List<DeviceTypeVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<DeviceTypeVO>>> call, Response<ApiResponseBody<List<DeviceTypeVO>>> response) {
                if (response.isSuccessful()) {

                    // Replaces the type list. If this never succeeds, the type picker opens with
                    // the empty initial list.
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

        // The same params map is reused: type 8 is put into it after the type-list call has been
        // built, and is meant for the agreement request.
        params.put("type", 8);
        Call<ApiResponseBody<LawVO>> call1 = apiservice.xieyiInfo(params);
        call1.enqueue(new Callback<ApiResponseBody<LawVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<LawVO>> call, Response<ApiResponseBody<LawVO>> response) {
                if (response.isSuccessful()) {

                    // Once this is set, the agreement link in onClick can open the content.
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
        // Nulls the bound view fields; any callback that arrives later sees null views.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // BaseFragment handles the click first, and the switch then acts on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_publish:

                // The checks run in a fixed order and stop at the first failure, showing one
                // toast. The order is: photos, price, type, brand, a model of up to 20 characters,
                // tonnage, date, address, state, a remark of 10 to 200 characters, contact name, a
                // phone number accepted by Util.isMobileNO, and finally the agreement box. For
                // example, a 9-character remark stops at the remark check even if later fields are
                // empty.
                hideSoftKeyboard();


                if (imgUrl.size() == 0) {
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
                } else if (Util.isEmpty(mWeightET.getText().toString())) {
                    showTost("请输入吨位", Toast.LENGTH_LONG);
                } else if (Util.isEmpty(mMadeDate.getText().toString())) {
                    showTost("请选择出厂日期", Toast.LENGTH_LONG);

                } else if (Util.isEmpty(mChooseAddress.getText().toString()) || Util.isEmpty(mAreaId)) {
                    showTost("请选择设备所在地", Toast.LENGTH_LONG);
                } else if (Util.isEmpty(mStateTV.getText().toString())) {
                    showTost("请选择设备状态", Toast.LENGTH_LONG);
                } else if (Util.isEmpty((mRemarkET.getText().toString())) || mRemarkET.getText().toString().length() < 10) {
                    showTost("请输入补充说明（最少十个字）", Toast.LENGTH_LONG);
                } else if (mRemarkET.getText().toString().length() > 200) {
                    showTost("补充说明字数不能超过200字，当前字数：" + mRemarkET.getText().toString().length(), Toast.LENGTH_LONG);
                } else if (Util.isEmpty(mLinkNameET.getText().toString())) {
                    showTost("请输入联系人姓名", Toast.LENGTH_LONG);
                } else if (Util.isEmpty(mLinkPhoneET.getText().toString())) {
                    showTost("请输入联系电话", Toast.LENGTH_LONG);
                } else if (!Util.isMobileNO(mLinkPhoneET.getText().toString())) {
                    showTost("请输入正确格式的手机号码", Toast.LENGTH_LONG);
                } else if (!lawCb.isChecked()) {
                    showTost("您未勾选发布协议，如果您同意该协议，请勾选", Toast.LENGTH_LONG);
                } else {
                    // Only the confirm button publishes; cancelling leaves the form as it is.
                    ConfirmPublishDialog confirmPublishDialog = new ConfirmPublishDialog(new ConfirmPublishDialog.onResultCallBack() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSure() {
                            requestNetAndPublish();

                        }
                    }, "确认发布当前出租信息？");
                    confirmPublishDialog.show(getFragmentManager(), "ConfirmPublishDialog");
                }
                break;
            case R.id.tv_brand:
                // Brands are listed per type, so the brand screen opens only once a type name is
                // shown, and the type id is passed along with it.
                if (Util.isEmpty(mChooseTypeTv.getText().toString().trim())) {
                    showTost("请先选择设备类型", Toast.LENGTH_LONG);
                } else {
                    Intent intent = new Intent(getActivity(), ChooseBrandActivity.class);
                    intent.putExtra("typeId", mSelectedTypeId);
                    // Request code 200 is matched in onActivityResult to read the chosen brand.
                    startActivityForResult(intent, 200);
                }
                break;
            case R.id.tv_address:
                Intent address = new Intent(getActivity(), ChooseCityActivity.class);
                // Request code 300 is matched in onActivityResult to read the area and city.
                startActivityForResult(address, 300);
                break;
            case R.id.tv_machine_type:

                ChooseTypeFragment chooseTypeFragment = new ChooseTypeFragment(new ChooseTypeFragment.Callback() {
                    @Override
                    public void onSelect(String... s) {
                        // The chooser passes the id first and the display name second.
                        mChooseTypeTv.setText(s[1]);
                        mSelectedTypeId = s[0];
                        // A brand chosen earlier belongs to the old type, so it is cleared before
                        // the new brand list is fetched.
                        mSelectedBrandId = null;
                        mChooseBrandTv.setText("");
                        getBrandLlist();
                    }
                }, mTypeList, "请选择设备类型"
                );
                chooseTypeFragment.show(getFragmentManager(), "ChooseTypeFragment");


                break;
            case R.id.tv_law_fb:
                // Before the agreement has loaded, the tap is ignored.
                if (mLawVO == null) {
                    break;
                }
                JgLowDialog jgLowDialog1 = new JgLowDialog("发布协议", mLawVO.getContent());

                jgLowDialog1.show(getFragmentManager(), "JgLowDialog1");
                break;

            case R.id.tv_made_date:
                TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The date is formatted as yyyy-MM-dd and checked with Utils.isGoneDate. A
                        // date it rejects shows a toast and leaves the field unchanged.
                        if (!Utils.isGoneDate(Util.DateToStr(date, "yyyy-MM-dd"))) {

                            showTost("不能选择将来的时间！", Toast.LENGTH_LONG);
                        } else {
                            mMadeDate.setText(Util.DateToStr(date, "yyyy-MM-dd"));
                        }

                    }
                })
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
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
                // The picker opens on today's date.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
            case R.id.tv_state:
                // These two labels must match the strings that requestNetAndPublish compares when
                // it maps the state to 0 or 1.
                List<String> list = new ArrayList<>();
                list.add("待租");
                list.add("忙碌");
                ChooseStateFragment chooseStateFragment = new ChooseStateFragment(new ChooseStateFragment.Callback() {
                    @Override
                    public void onSelect(String... s) {
                        // The first value is the chosen label, and it is shown as is.
                        mStateTV.setText(s[0]);
                    }
                }, list, ""
                );
                chooseStateFragment.show(getFragmentManager(), "ChooseStateFragment");
        }
    }

    /**
     * Fetches the brands for mSelectedTypeId. The result only replaces mBrandList, and a failure
     * leaves the previous list in place.
     */
    private void getBrandLlist() {
        Apiservice service = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        params.put("typeId", mSelectedTypeId);
        Call<ApiResponseBody<List<BrandVO>>> call = service.getBrandList(params);
        call.enqueue(new Callback<ApiResponseBody<List<BrandVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<BrandVO>>> call, Response<ApiResponseBody<List<BrandVO>>> response) {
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
     * Builds the listing as multipart text fields plus the photos. It is reached only from the
     * confirm dialog, after onClick's checks have passed.
     */
    private void requestNetAndPublish() {
        HashMap<String, RequestBody> params = new HashMap<>();
        Apiservice apiservice = ApiUtil.getInstance().create();

        // ApiUtil puts its default entries into the map first; the entries below are added after
        // them.
        ApiUtil.putDefultData(getActivity(), params);
        params.put("price", RequestBody.create(ServiceUtil.MULTIPART, mPriceET.getText().toString().trim()));
        params.put("typeId", RequestBody.create(ServiceUtil.MULTIPART, mSelectedTypeId));
        params.put("brandId", RequestBody.create(ServiceUtil.MULTIPART, mSelectedBrandId));
        params.put("model", RequestBody.create(ServiceUtil.MULTIPART, mVersionET.getText().toString().trim()));

        params.put("tonnage", RequestBody.create(ServiceUtil.MULTIPART, mWeightET.getText().toString().trim()));
        // mCityId comes from the same address result as mAreaId, which validation required.
        params.put("cityId", RequestBody.create(ServiceUtil.MULTIPART, mCityId));
        params.put("areaId", RequestBody.create(ServiceUtil.MULTIPART, mAreaId));
        params.put("productionDate", RequestBody.create(ServiceUtil.MULTIPART, mMadeDate.getText().toString().trim()));
        params.put("info", RequestBody.create(ServiceUtil.MULTIPART, mRemarkET.getText().toString().trim()));
        params.put("linkName", RequestBody.create(ServiceUtil.MULTIPART, mLinkNameET.getText().toString().trim()));
        params.put("linkPhone", RequestBody.create(ServiceUtil.MULTIPART, mLinkPhoneET.getText().toString().trim()));

        // The state is compared as text: the first label is sent as 0 and the second as 1. Any
        // other text sends no state field.
        if (mStateTV.getText().toString().trim().equals("待租")) {
            params.put("state", RequestBody.create(ServiceUtil.MULTIPART, "0"));
        } else if (mStateTV.getText().toString().trim().equals("忙碌")) {
            params.put("state", RequestBody.create(ServiceUtil.MULTIPART, "1"));

        }
        // Each photo is uploaded from its local path as a bannerPic part, in the order it was
        // picked.
        List<String> url = new ArrayList<>();
        for (ImgUrlVO vo : imgUrl) {
            url.add(vo.getUrl());
        }
        // The progress indicator is closed in both callbacks.
        showProgress(this.getClass().getSimpleName());
        Call<ApiResponseBody> call = apiservice.subLease(params, ApiUtil.files2Parts("bannerPic", url.toArray(), ApiUtil.MULTIPART));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                // Progress is dismissed before this check, so it closes even after the fragment
                // has left its activity; the toast and navigation are skipped in that case.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    showTost("发布成功", Toast.LENGTH_SHORT);

                    // On success the user is sent to their listings, and this screen's activity is
                    // finished.
                    startActivity(new Intent(getActivity(), MyPublishActivity.class));
                    getActivity().finish();
                } else {
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                dismissProgress();
                ApiException apiException = ExceptionHandle.handleException(t);
                // Failures lead to the re-login prompt, the network settings prompt, or a plain
                // toast, checked in that order.
                if (apiException.isTokenInvalid()) { //需要重新登录
                    showUnLoginSnackbar();
                } else if (apiException.isNetConnected()) {// 网络未连接
                    showSetNetworkSnackbar();
                } else {
                    showTost(apiException.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results are read; a cancelled screen leaves the current choices as they
        // are.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 200) {
                // The brand name and the brand id arrive together from the brand screen.
                mChooseBrandTv.setText(data.getStringExtra("brand"));
                mSelectedBrandId = data.getStringExtra("brandId");
            }
            if (requestCode == 300) {
                mAreaId = data.getStringExtra("areaId");
                mCityId = data.getStringExtra("cityId");
                // The address is shown as the area, two spaces, then the city; for example, area A
                // and city B show as "A  B".
                mChooseAddress.setText(data.getStringExtra("area") + "  " + data.getStringExtra("city"));
            }
        }


    }

}
