/*
 * Publishes a new equipment listing or edits an existing one, either for sale or, when the "isZu"
 * extra is true, for rent. The isZu flag picks the layout, the status labels and which presenter
 * calls are used. An "e_id" or "el_id" extra switches the screen to editing: the presenter loads
 * that listing and showGoodDetail or showGoodZuDetail fills the form. Type, brand and location
 * come back from picker screens through onActivityResult, and photos go through
 * presenter.compressFile and return in uploadSuccess. submit validates the form and calls one of
 * four release methods; Success then deletes removed images on the server and opens the success
 * screen.
 */
package com.telbetia.module.good;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.ArticleDetailBean;
import com.telbetia.bean.EquipmentTypeBean;
import com.telbetia.bean.GoodDetail;
import com.telbetia.bean.LianDongBean;
import com.telbetia.bean.MessageEvent;
import com.telbetia.bean.PinpaiBean;
import com.telbetia.bean.ZuGoodDetail;
import com.telbetia.callback.CustomTextWatcher;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.ReleaseContact;
import com.telbetia.module.ReleaseSuccessActivity;
import com.telbetia.module.camera.CameraActivity;
import com.telbetia.module.login.LoginActivity;
import com.telbetia.module.login.XieYiActivity;
import com.telbetia.presenter.ReleasePresenter;
import com.telbetia.runtimepermissions.PermissionsManager;
import com.telbetia.runtimepermissions.PermissionsResultAction;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.SpaceItemDecoration;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.ImgSelectPpo;
import com.telbetia.view.LoadingDialog;
import com.telbetia.view.StatusSelectPop;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhihu.matisse.Matisse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the ReleaseContact.View for ReleasePresenter, which is attached in initView and detached
 * in onDestroy, so presenter callbacks land in the show/Success/upload methods below.
 */
public class ReleaseGoodActivity extends BaseActivity implements View.OnClickListener, ReleaseContact.View {
    private LoadingDialog loadingDialog;
    private EditText extra;
    private TextView status;
    private EditText name;
    private EditText phone;
    private CheckBox check;
    private EditText good_num;
    private TextView good_type;
    private TextView good_pinpai;
    private EditText good_weight;
    private TextView good_adress;
    private TextView date;
    private BaseQuickAdapter<String, BaseViewHolder> imgAdapter;
    private ImgSelectPpo imgSelectPpo;
    private TimePickerView pickerView;
    @Inject
    ReleasePresenter presenter;
    private EditText price;
    /**
     * b_id, et_id and r_id stay 0 until a picker or a loaded listing sets them, and submit treats
     * 0 as "not chosen yet".
     */
    private int b_id;
    private int et_id;
    private int r_id;
    private int city_id;
    private EditText hour;
    private GoodDetail goodDetail;
    private ZuGoodDetail zuGoodDetail;
    /**
     * Status code sent with the release call. It starts at 1, is replaced by the status popup or
     * the loaded listing, and a loaded value of 2 is shown with the sold/rented label.
     */
    private int status_num = 1;
    private boolean isZu;
    /**
     * -1 means the screen creates a new listing; any other value is the id of the sale (e_id) or
     * rental (el_id) listing being edited.
     */
    private int e_id = -1;
    private int el_id = -1;
    private ImageView footerview;
    /**
     * Filled each time the user removes an image, and sent to the server only from Success, so
     * images removed from a listing that is never saved are not deleted.
     */
    private List<String> needDeletePaths = new ArrayList<>(); // 需要从服务器端删除的文件路径
    private StatusSelectPop statusSelectPop;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void initData() {
        // The loadingDialog shown here is created in initPop, which runs from initView, so
        // initView must have run before this method.
        e_id = getIntent().getIntExtra("e_id", -1);
        el_id = getIntent().getIntExtra("el_id", -1);
        if (e_id != -1) {
            findViewById(R.id.tip).setVisibility(View.GONE);
            findViewById(R.id.release_tip).setVisibility(View.GONE);
            loadingDialog.show();
            // Editing a sale listing hides both tip views; the result arrives in showGoodDetail,
            // which dismisses the dialog.
            presenter.getGood(e_id);
        }
        if (el_id != -1) {
            findViewById(R.id.tip).setVisibility(View.GONE);
            loadingDialog.show();
            // Editing a rental listing hides only the tip view and loads through getGoodZu,
            // answered by showGoodZuDetail.
            presenter.getGoodZu(el_id);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Attached first so that presenter calls made from later setup steps or initData have a
        // view to report to.
        presenter.attachView(this);
        price = (EditText) findViewById(R.id.price);
        price.addTextChangedListener(new CustomTextWatcher(price));
        good_type = (TextView) findViewById(R.id.good_type);
        good_pinpai = (TextView) findViewById(R.id.good_pinpai);
        good_num = (EditText) findViewById(R.id.good_num);
        good_weight = (EditText) findViewById(R.id.good_weight);
        // Keeps the weight to at most one decimal place, prefixes a lone "." with "0" and drops a
        // leading zero not followed by a point. Each setText re-enters this watcher with the
        // corrected text.
        good_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the point. For "3.45" the point is at index 1, so 4
                    // - 1 - 1 = 2 > 1, and the text is cut to subSequence(0, 3) = "3.4".
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 1 + 1);
                        good_weight.setText(s);
                        good_weight.setSelection(good_weight.getText().length());
                    }
                }
                // Typing just "." becomes "0.", so the field never starts with a bare point.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    good_weight.setText(s);
                    good_weight.setSelection(1);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // Removes the first character, so "05" becomes "5"; "0.5" is kept because its
                    // second character is the point.
                    if (s.charAt(1) != '.') {
                        good_weight.setText(s.subSequence(1, s.length()));
                        good_weight.setSelection(good_weight.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        good_adress = (TextView) findViewById(R.id.good_adress);
        date = (TextView) findViewById(R.id.date);
        status = (TextView) findViewById(R.id.status);
        status.setOnClickListener(this);
        // isZu is set in setLayoutId; the rental or sale default label depends on that having run
        // first.
        if (isZu) {
            status.setText("待租");
        } else {
            status.setText("待售");
        }
        hour = (EditText) findViewById(R.id.hour);
        extra = (EditText) findViewById(R.id.extra);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        check = (CheckBox) findViewById(R.id.check);
        good_type.setOnClickListener(this);
        good_pinpai.setOnClickListener(this);
        good_adress.setOnClickListener(this);
        date.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.xieyi).setOnClickListener(this);
        initImgs();
        initTimePicker();
        extra.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Empty text is aligned to the end and typed text to the start, switching on each
            // change.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    extra.setGravity(Gravity.END);
                } else {
                    extra.setGravity(Gravity.START);

                }
            }
        });
    }

    /**
     * Year-only picker: only the first flag in setType is true. The range runs from the year 1900
     * to the current moment, and the picker opens on the current date.
     */
    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance(Locale.CHINA);
        startDate.set(Calendar.YEAR, 1900);
        //结束时间
        Calendar endDate = Calendar.getInstance(Locale.CHINA);
        //时间选择器
        pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the four-digit year of the chosen date is written into the date field, and
                // submit sends that text as the factory date.
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy", Locale.CHINA);
                ReleaseGoodActivity.this.date.setText(sdf2.format(date));
            }
        }).setType(new boolean[]{true, false, false, false, false, false})
                .setCancelColor(Color.parseColor("#808080"))
                .setSubmitColor(Color.parseColor("#1B1BF3"))
                .setTitleColor(Color.parseColor("#333333"))
                .setRangDate(startDate, endDate)
                .setDate(endDate).setTitleText("选择日期")
                .build();
    }

    /**
     * Sets up the image grid: each item is a server file name loaded under a fixed base URL, and
     * an "add" image sits in the footer while fewer than 12 images are present.
     */
    private void initImgs() {
        // Also creates loadingDialog and the two popups used by the rest of the screen.
        initPop();
        RecyclerView goodImgs = (RecyclerView) findViewById(R.id.goodImgs);
        goodImgs.addItemDecoration(new SpaceItemDecoration(
                AutoSizeUtils.dp2px(this, 2f)));
        imgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView img = helper.getView(R.id.img);
                helper.setGone(R.id.ic_play, false);
                GlideApp.with(ReleaseGoodActivity.this).load("https://img-bucket.example/" + item).centerCrop().into(img);
                helper.addOnClickListener(R.id.remove);

            }
        };
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view,
                                    int position) {
                // Tapping an image opens a preview of the full list starting at the tapped
                // position.
                preImg(imgAdapter.getData(), position);
            }
        });
        // 删除图片
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The name is recorded before removal because getItem(position) would return the
                // next item afterwards.
                needDeletePaths.add(imgAdapter.getItem(position));
                imgAdapter.getData().remove(position);
                imgAdapter.notifyItemRemoved(position);
                // Restores the add button once the count drops below 12; the footer-count check
                // stops a second footer from being added.
                if (imgAdapter.getData().size() < 12 && imgAdapter.getFooterLayoutCount() == 0) {
                    imgAdapter.addFooterView(footerview, 0, LinearLayout.VERTICAL);
                }
            }
        });
        footerview = new ImageView(this);
        footerview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgSelectPpo.show(getWindow().getDecorView());
            }
        });
        int size = AutoSizeUtils.dp2px(this, 79f);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);
        footerview.setLayoutParams(layoutParams);
        int padding = AutoSizeUtils.dp2px(this, 7f);
        footerview.setPadding(0, padding, padding, 0);
        footerview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        footerview.setImageResource(R.mipmap.ic_add_img);
        // Footer is laid out as part of the grid flow so the add button sits after the last image
        // rather than on its own row.
        imgAdapter.addFooterView(footerview, 0, LinearLayout.VERTICAL);
        imgAdapter.setFooterViewAsFlow(true);
        goodImgs.setAdapter(imgAdapter);
    }

    private void initPop() {
        statusSelectPop = new StatusSelectPop(new StatusSelectPop.ClickListener() {
            @Override
            public void click(int position, String stringPosition) {
                // The popup's position becomes the status code sent on submit, and its text
                // replaces the status label.
                status_num = position;
                status.setText(stringPosition);
            }
        }, this);
        if (isZu) {
            statusSelectPop.setStatusText("待租", "忙碌");

        } else {
            statusSelectPop.setStatusText("待售", "已售");
        }
        loadingDialog = new LoadingDialog(this, "");
        imgSelectPpo = new ImgSelectPpo(new ImgSelectPpo.ClickListener() {
            @Override
            public void Img() {
                // Limits the gallery selection to the free slots; with 9 images loaded, at most 3
                // more can be picked.
                imgSelectPpo.selectPic(12 - imgAdapter.getData().size());
            }

            @Override
            public void camera() {
                // The camera opens only after the permissions in Constant.cameraPermissions are
                // granted; its result returns under request code 1006.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(ReleaseGoodActivity.this,
                        Constant.cameraPermissions, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                startActivityForResult(new Intent(ReleaseGoodActivity.this, CameraActivity.class), 1006);
                            }

                            @Override
                            public void onDenied(String permission) {
                                ToastUtil.showText("没有相关权限");
                            }
                        });
            }
        }, this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to PermissionsManager so the pending PermissionsResultAction
        // from camera() receives onGranted or onDenied.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public int setLayoutId() {
        // isZu is read here because it decides the layout; initView and initPop read the same
        // field afterwards.
        isZu = getIntent().getBooleanExtra("isZu", false);
        if (!isZu) {
            return R.layout.activity_release_good;
        } else {
            return R.layout.activity_release_good_zu;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The agreement screen opened with 1001 reports acceptance with result code 1002, which
        // ticks the checkbox.
        if (requestCode == 1001 && resultCode == 1002) {
            check.setChecked(true);
        }

        // Every branch below needs the returned Intent, so cancelled pickers that return no data
        // change nothing.
        if (data != null) {
            if (requestCode == 1006) {
                // A camera shot arrives as a single path and is wrapped in a one-element list so
                // it goes through the same compressFile path as gallery picks; the result comes
                // back in uploadSuccess.
                loadingDialog.show();
                ArrayList<String> array = new ArrayList<>(1);
                array.add(data.getStringExtra("FilePath"));
                presenter.compressFile(array);
            }
            if (requestCode == 1003) {
                loadingDialog.show();
                // Gallery picks returned under 1003 are read with Matisse and compressed together.
                presenter.compressFile(Matisse.obtainPathResult(data));
            }
            if (requestCode == 1) {
                LianDongBean.ResultBean.ChileBeanX bean = (LianDongBean.ResultBean.ChileBeanX) data.getSerializableExtra("address");
                // city_id takes the bean's r_id and r_id takes its p_id; submit checks only r_id.
                city_id = bean.getR_id();
                r_id = bean.getP_id();
                good_adress.setText(data.getStringExtra("addressString"));
            }
            if (requestCode == 2) {
                EquipmentTypeBean bean = (EquipmentTypeBean) data.getSerializableExtra("GoodType");
                // Choosing a type sets et_id, which the brand picker needs before it can open.
                et_id = bean.getEt_id();
                good_type.setText(bean.getEt_name());
            }
            if (requestCode == 3) {
                PinpaiBean bean = (PinpaiBean) data.getSerializableExtra("GoodPinPai");
                b_id = bean.getB_id();
                good_pinpai.setText(bean.getB_name());
            }
        }
    }

    private void submit() {
        // Checks run in form order and stop at the first failure, showing one toast. The agreement
        // check applies only to new listings, and a missing login (uid -1) opens LoginActivity
        // instead of submitting.
        if (imgAdapter.getData().isEmpty()) {
            ToastUtil.showText("必须上传一张设备图片");
            return;
        }
        if (TextUtils.isEmpty(price.getText().toString().trim())) {
            Toast.makeText(this, "请输入设备价格", Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_id == 0) {
            Toast.makeText(this, "请选择设备类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (b_id == 0) {
            Toast.makeText(this, "请选择设备品牌", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(good_num.getText().toString().trim())) {
            Toast.makeText(this, "请填写设备型号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(good_weight.getText().toString().trim())) {
            Toast.makeText(this, "请输入设备吨位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (r_id == 0) {
            Toast.makeText(this, "请选择设备所在地", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(date.getText().toString().trim())) {
            Toast.makeText(this, "请选择设备出厂日期", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(hour.getText().toString().trim())) {
            Toast.makeText(this, "请输入设备使用小时", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            Toast.makeText(this, "填写联系人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = this.phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "填写联系电话", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the length is checked: an 11-character number passes without a digit check.
        if (phone.length() != 11) {
            Toast.makeText(this, "联系电话格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // When a listing was loaded for editing, the agreement does not have to be accepted again.
        if (goodDetail == null && zuGoodDetail == null && !check.isChecked()) {
            Toast.makeText(this, "请先阅读并同意《发布协议》", Toast.LENGTH_SHORT).show();
            return;
        }
        if (PreferenceManager.getInstance().getUid() == -1) {
            ToastUtil.showText("请先注册登录后再使用该功能");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        loadingDialog.show();
        // Joins the image names with commas and no trailing comma, so ["a","b","c"] becomes
        // "a,b,c".
        StringBuilder images = new StringBuilder();
        for (int i = 0; i < imgAdapter.getData().size(); i++) {
            images.append(imgAdapter.getData().get(i));
            if (i != imgAdapter.getData().size() - 1) {
                images.append(",");
            }
        }
        // The delete request is sent only after the release call succeeds, in Success().
        // Rental calls take the hours as the last argument, while sale calls put it before the
        // description.
        if (!isZu) {
            // Editing passes the existing id as an extra first argument; otherwise the argument
            // list is the same.
            if (e_id != -1) {
                presenter.releaseGood(e_id, images.toString(), price.getText().toString(),
                        et_id, b_id, good_num.getText().toString(), good_weight.getText().toString(),
                        r_id, city_id, hour.getText().toString(), extra.getText().toString(),
                        name.getText().toString(), this.phone.getText().toString(), date.getText().toString(), status_num);
            } else {
                presenter.releaseGood(images.toString(), price.getText().toString(),
                        et_id, b_id, good_num.getText().toString(), good_weight.getText().toString(),
                        r_id, city_id, hour.getText().toString(), extra.getText().toString(),
                        name.getText().toString(), this.phone.getText().toString(), date.getText().toString(), status_num);
            }
        } else {
            if (el_id != -1) {
                presenter.releaseGoodZu(el_id, images.toString(), price.getText().toString(),
                        et_id, b_id, good_num.getText().toString(), good_weight.getText().toString(),
                        r_id, city_id, extra.getText().toString(),
                        name.getText().toString(), this.phone.getText().toString(), date.getText().toString(), status_num, hour.getText().toString());
            } else {
                presenter.releaseGoodZu(images.toString(), price.getText().toString(),
                        et_id, b_id, good_num.getText().toString(), good_weight.getText().toString(),
                        r_id, city_id, extra.getText().toString(),
                        name.getText().toString(), this.phone.getText().toString(), date.getText().toString(), status_num, hour.getText().toString());
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.good_type:
                startActivityForResult(new Intent(this, GoodTypeSelectActivity.class), 2);
                break;
            case R.id.good_pinpai:
                // The brand list depends on the chosen type, so et_id is sent to the brand picker
                // under the key "e_id".
                if (et_id == 0) {
                    Toast.makeText(this, "请选择设备类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, GoodPinPaiSelectActivity.class);
                intent.putExtra("e_id", et_id);
                startActivityForResult(intent, 3);
                break;
            case R.id.status:
                statusSelectPop.show(getWindow().getDecorView());
                break;
            case R.id.good_adress:
                startActivityForResult(new Intent(this, GoodAdressSelectActivity.class), 1);
                break;
            case R.id.date:
                pickerView.show();
                break;
            case R.id.xieyi:
                Intent it = new Intent(this, XieYiActivity.class);
                it.putExtra("type", 2);
                // Opened for a result so that accepting the agreement ticks the checkbox through
                // onActivityResult.
                startActivityForResult(it, 1001);
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    @Override
    public void showError(String s) {
        // Any presenter failure closes the loading dialog so the form can be used again.
        loadingDialog.dismiss();
        ToastUtil.showText(s);
    }

    @Override
    public void Success() {
        loadingDialog.dismiss();
        // The event is posted only when an existing listing was edited. Both operands are
        // evaluated because the operator is the non-short-circuit form.
        if (goodDetail != null | zuGoodDetail != null) EventBus.getDefault().post(new MessageEvent());
        if (!needDeletePaths.isEmpty()) {
            // A copy is sent so that the clear on the next line does not empty the list the
            // presenter received.
            presenter.deleteRemoteFiles(new ArrayList<>(needDeletePaths));
            needDeletePaths.clear();
        }
        Intent intent = new Intent(this, ReleaseSuccessActivity.class);
        intent.putExtra("isRelease", true);
        if (isZu) {
            // The success screen gets type 3 after a rental release and 4 after a sale release.
            intent.putExtra("type", 3);
        } else {
            intent.putExtra("type", 4);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void showGoodZuDetail(ZuGoodDetail data) {
        loadingDialog.dismiss();
        zuGoodDetail = data;
        b_id = data.getB_id();
        et_id = data.getEt_id();
        good_num.setText(data.getE_model());
        good_pinpai.setText(data.getB_name());
        good_type.setText(data.getEt_name());
        // The rental price is converted with + "", while the sale screen sets its price text
        // directly.
        price.setText(data.getEl_price() + "");
        good_weight.setText(data.getE_weight() + "");
        good_adress.setText(data.getPro_name() + " " + data.getCity_name());
        city_id = data.getCity_id();
        r_id = data.getR_id();
        date.setText(data.getEl_time() + "");
        // Status 2 shows the rented label and any other value the available label; status_num
        // keeps the raw code for resubmission.
        status.setText(data.getEl_status() == 2 ? "已租" : "待租");
        extra.setText(data.getEl_explain());
        name.setText(data.getEl_contact());
        phone.setText(data.getEl_tel());
        hour.setText(data.getEl_hour() + "");
        // The stored image string is split on commas into the names the grid loads, reversing the
        // join done in submit.
        String images[] = data.getEl_imgs().split(",");
        List<String> imgs = new ArrayList<>();
        for (String url : images) {
            imgs.add(url);
        }
        // setNewData replaces the grid contents, and the footer is left in place even when 12 or
        // more names are loaded.
        imgAdapter.setNewData(imgs);
        status_num = data.getEl_status();
    }

    @Override
    public void showArticle(ArticleDetailBean data) {

    }

    @Override
    public void showGoodDetail(GoodDetail data) {
        loadingDialog.dismiss();
        goodDetail = data;
        b_id = data.getB_id();
        et_id = data.getEt_id();
        good_num.setText(data.getE_model());
        good_pinpai.setText(data.getB_name());
        good_type.setText(data.getEt_name());
        price.setText(data.getE_price());
        good_weight.setText(data.getE_weight() + "");
        good_adress.setText(data.getPro_name() + " " + data.getCity_name());
        city_id = data.getCity_id();
        r_id = data.getR_id();
        hour.setText(data.getE_hour() + "");
        date.setText(data.getE_time());
        status_num = data.getE_status();
        // Status 2 shows the sold label, anything else the for-sale label.
        status.setText(data.getE_status() == 2 ? "已售" : "待售");
        extra.setText(data.getE_explain());
        name.setText(data.getE_contact());
        phone.setText(data.getE_tel());
        String images[] = data.getE_imgs().split(",");
        List<String> imgs = new ArrayList<>(Arrays.asList(images));
        imgAdapter.setNewData(imgs);
    }

    @Override
    public void uploadSuccess(ArrayList<String> data) {
        loadingDialog.dismiss();
        imgAdapter.getData().addAll(data);
        // The insert range starts at the old size: with 3 images and 2 new ones the size becomes
        // 5, so items 3 and 4 are announced.
        imgAdapter.notifyItemRangeInserted(imgAdapter.getData().size() - data.size(), data.size());
        // At 12 or more images the add footer is removed; deleting an image below 12 brings it
        // back.
        if (imgAdapter.getData().size() >= 12) {
            imgAdapter.removeFooterView(footerview);
        }
    }

    @Override
    public void deleteSuccess(int e_status) {

    }
}
