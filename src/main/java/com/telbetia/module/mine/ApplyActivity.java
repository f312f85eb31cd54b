/*
 * Collects an application form and sends it through the injected ApplyPresenter. The form holds a
 * profile photo, name, sex, ID number, region, company, equipment type and brand, training,
 * achievements, three ID-card photos and up to nine extra images. Tapping an image slot sets
 * imgType and opens the ImgSelectPpo picker, and gallery or camera results go to the presenter for
 * compression and upload. uploadSuccess then routes the returned keys by that same imgType, while
 * type, brand and region come back from child screens as onActivityResult request codes. The
 * presenter is attached in initView and detached in onDestroy, and a successful submit opens
 * ReleaseSuccessActivity and finishes.
 */
package com.telbetia.module.mine;

import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.EquipmentTypeBean;
import com.telbetia.bean.LianDongBean;
import com.telbetia.bean.PinpaiBean;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.ApplyContact;
import com.telbetia.module.ReleaseSuccessActivity;
import com.telbetia.module.camera.CameraActivity;
import com.telbetia.module.good.GoodAdressSelectActivity;
import com.telbetia.module.good.GoodPinPaiSelectActivity;
import com.telbetia.module.good.GoodTypeSelectActivity;
import com.telbetia.module.login.XieYiActivity;
import com.telbetia.presenter.ApplyPresenter;
import com.telbetia.runtimepermissions.PermissionsManager;
import com.telbetia.runtimepermissions.PermissionsResultAction;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.GlideLoadEngine;
import com.telbetia.utils.ImgTypeFilter;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.SpaceItemDecoration;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.ImgSelectPpo;
import com.telbetia.view.LoadingDialog;
import com.telbetia.view.StatusSelectPop;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 提交申请资料
 */
public class ApplyActivity extends BaseActivity implements View.OnClickListener, ApplyContact.View {

    private ImageView head;
    private EditText name;
    private EditText personId;
    private TextView area;
    private EditText company;
    private TextView good_type;
    private TextView good_pinpai;
    private EditText train;
    private EditText achievement;
    private ImageView card_head;
    private ImageView card_back;
    private ImageView card_person;
    private CheckBox check;
    private TextView sex;
    private View card_head_delete;
    private View card_back_delete;
    private View card_person_delete;

    private LoadingDialog loadingDialog;
    /**
     * Each list holds at most one uploaded key for its ID-card slot, because uploadSuccess clears
     * it before adding. submit and onClick treat an empty list as no photo yet.
     */
    private ArrayList<String> ue_frontphoto = new ArrayList<>(1);
    private ArrayList<String> ue_backphoto = new ArrayList<>(1);
    private ArrayList<String> ue_handphoto = new ArrayList<>(1);
    private String head_img;
    /**
     * Stays -1 until a region is picked under request code 1010. submit checks the area text, not
     * this value.
     */
    private int r_id = -1;
    private int city_id;
    private int e_id;
    private int b_id;
    /**
     * Says which slot the next upload fills: 0 profile photo, 1 card front, 2 card back, 3
     * handheld card, 4 extra images. It is set before the picker opens and read again in Img() and
     * uploadSuccess, so it must not change while an upload is pending.
     */
    private int imgType;
    /**
     * Set only by the StatusSelectPop callback and sent unchanged by submit.
     */
    private int sexId;
    private ImgSelectPpo imgSelectPpo;
    @Inject
    ApplyPresenter presenter;

    private StatusSelectPop statusSelectPop;
    private BaseQuickAdapter<String, BaseViewHolder> imgAdapter;
    /**
     * The add tile shown after the extra images; it is removed at nine images and re-added after a
     * removal.
     */
    private ImageView footerview;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_apply;
    }

    @Override
    protected void initData() {
        // May be null when the caller passes no photo; submit then refuses to send until one is
        // uploaded.
        head_img = getIntent().getStringExtra("head_img");
        setHead(head_img, head);
    }

    @Override
    protected void onDestroy() {
        // Detaches before the base teardown so late presenter callbacks no longer reach this view.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Attached first, before any listener is wired, so any presenter callback already has a
        // view.
        presenter.attachView(this);
        head = findViewById(R.id.head);
        head.setOnClickListener(this);
        findViewById(R.id.ic_right).setOnClickListener(this);
        name = findViewById(R.id.name);
        sex = findViewById(R.id.sex);
        sex.setOnClickListener(this);
        personId = findViewById(R.id.personId);
        area = findViewById(R.id.area);
        area.setOnClickListener(this);
        company = findViewById(R.id.company);
        good_type = findViewById(R.id.good_type);
        good_type.setOnClickListener(this);
        good_pinpai = findViewById(R.id.good_pinpai);
        good_pinpai.setOnClickListener(this);
        findViewById(R.id.xieyi_).setOnClickListener(this);
        train = findViewById(R.id.train);
        train.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty fields are aligned to the end and typed text to the start; the achievement
                // watcher below does the same.
                if (TextUtils.isEmpty(s)) {
                    train.setGravity(Gravity.END);
                } else {
                    train.setGravity(Gravity.START);
                }
            }
        });
        achievement = findViewById(R.id.achievement);
        achievement.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    achievement.setGravity(Gravity.END);
                } else {
                    achievement.setGravity(Gravity.START);
                }
            }
        });
        card_head = findViewById(R.id.card_head);
        card_head_delete = findViewById(R.id.card_head_delete);
        card_back = findViewById(R.id.card_back);
        card_back_delete = findViewById(R.id.card_back_delete);
        card_person = findViewById(R.id.card_person);
        card_person_delete = findViewById(R.id.card_person_delete);

        card_back.setOnClickListener(this);
        card_head.setOnClickListener(this);
        card_person.setOnClickListener(this);

        card_head_delete.setOnClickListener(this);
        card_back_delete.setOnClickListener(this);
        card_person_delete.setOnClickListener(this);

        check = findViewById(R.id.check);
        findViewById(R.id.submit).setOnClickListener(this);
        loadingDialog = new LoadingDialog(this, "");

        initPop();
        initImgs();
    }

    /**
     * Builds the grid of extra images, whose adapter data is the list of uploaded keys that submit
     * later joins.
     */
    private void initImgs() {
        RecyclerView imgs = findViewById(R.id.imgs);
        imgs.addItemDecoration(new SpaceItemDecoration(AutoSizeUtils.dp2px(this, 2)));
        imgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView img = helper.getView(R.id.img);
                // Only still images are shown, so the play badge is hidden.
                helper.setGone(R.id.ic_play, false);
                GlideApp.with(ApplyActivity.this)
                        .load("https://oss-bucket.example/" + item)
                        .centerCrop()
                        .into(img);
                // Routes taps on the remove button to the child-click listener, while taps
                // elsewhere on the cell open the preview.
                helper.addOnClickListener(R.id.remove);
            }
        };
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                preImg(imgAdapter.getData(), position);
            }
        });
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the key, then restores the add tile whenever fewer than nine remain.
                adapter.getData().remove(position);
                if (adapter.getData().size() < 9) {
                    adapter.setFooterView(footerview, 0, 1);
                }
                adapter.notifyItemRemoved(position);
            }
        });
        footerview = new ImageView(this);
        footerview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the pick as extra images so Img() allows several files and uploadSuccess
                // appends them to the grid.
                imgType = 4;
                imgSelectPpo.show(getWindow().getDecorView());
            }
        });
        // The add tile is a 79dp square with 7dp of padding on its top and right.
        int imgW = AutoSizeUtils.dp2px(this, 79);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(imgW, imgW);
        footerview.setLayoutParams(layoutParams);
        int padding = AutoSizeUtils.dp2px(this, 7);
        footerview.setPadding(0, padding, padding, 0);
        footerview.setLayoutParams(layoutParams);
        footerview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        footerview.setImageResource(R.mipmap.ic_add_img);
        // The footer goes in at index 0 with orientation 1, and flow mode sets it in the grid like
        // one more image cell.
        imgAdapter.setFooterView(footerview, 0, 1);
        imgAdapter.setFooterViewAsFlow(true);
        imgs.setAdapter(imgAdapter);
    }

    private void initPop() {
        imgSelectPpo = new ImgSelectPpo(new ImgSelectPpo.ClickListener() {
            @Override
            public void Img() {
                // Card and profile slots take one file. Extra images take whatever fits under
                // nine, for example 9 - 6 = 3 when six are already shown.
                int maxCount = 1;
                if (imgType == 4) {
                    maxCount = 9 - imgAdapter.getData().size();
                }
                selectPic(maxCount);
            }

            @Override
            public void camera() {
                // Opens the camera only once the permissions are granted; its result returns under
                // request code 1006.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(ApplyActivity.this, Constant.cameraPermissions, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(ApplyActivity.this, CameraActivity.class);
                        intent.putExtra("type", 1006);
                        startActivityForResult(intent, 1006);
                    }

                    @Override
                    public void onDenied(String permission) {
                        ToastUtil.showText("没有相关权限");
                    }
                });

            }
        }, this);
        statusSelectPop = new StatusSelectPop(new StatusSelectPop.ClickListener() {
            @Override
            public void click(int id, String text) {
                // Keeps the chosen id for submit and shows its label, which submit checks for
                // emptiness.
                sexId = id;
                sex.setText(text);
            }
        }, this);
    }

    /**
     * Opens the gallery picker for images only, limited to maxCount, and its result returns under
     * request code 1003.
     */
    private void selectPic(int maxCount) {
        Matisse.from(this)
                .choose(MimeType.ofImage(), true) // 选择 mime 的类型
                .countable(true)
                .showSingleMediaType(true)
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(maxCount) // 图片选择的最多数量
                .addFilter(new ImgTypeFilter())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)
                .imageEngine(new GlideLoadEngine())
                .forResult(1003);
    }

    /**
     * Checks the fields in screen order and stops at the first gap with a toast. The extra images
     * are optional, and the loading dialog and presenter call happen only after every check
     * passes.
     */
    private void submit() {
        if (TextUtils.isEmpty(head_img)) {
            Toast.makeText(ApplyActivity.this, "上传本人头像", Toast.LENGTH_SHORT).show();
            return;
        }

        String name = this.name.getText().toString().trim();// 姓名
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(ApplyActivity.this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // 过滤特殊字符
        Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@①#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        Matcher m = p.matcher(name);
        if (m.find()) {
            ToastUtil.showText("姓名不能含有特殊字符");
            return;
        }


        if (TextUtils.isEmpty(sex.getText())) {
            Toast.makeText(ApplyActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(personId.getText().toString().trim())) {
            Toast.makeText(ApplyActivity.this, "请填写身份证号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(area.getText())) {
            Toast.makeText(ApplyActivity.this, "请选择地区", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(company.getText().toString().trim())) {
            Toast.makeText(ApplyActivity.this, "请填写所在公司", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(good_type.getText())) {
            Toast.makeText(ApplyActivity.this, "请选择擅长设备类型", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(good_pinpai.getText())) {
            Toast.makeText(ApplyActivity.this, "请选择擅长设备品牌", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(train.getText().toString().trim())) {
            Toast.makeText(ApplyActivity.this, "请填写培训经历", Toast.LENGTH_SHORT).show();
            return;
        }

        String achievement = this.achievement.getText().toString().trim();
        if (TextUtils.isEmpty(achievement)) {
            Toast.makeText(ApplyActivity.this, "填写取得成就", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ue_frontphoto.isEmpty()) {
            Toast.makeText(ApplyActivity.this, "请上传身份证头像页照片", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ue_backphoto.isEmpty()) {
            Toast.makeText(ApplyActivity.this, "请上传身份证国徽页照片", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ue_handphoto.isEmpty()) {
            Toast.makeText(ApplyActivity.this, "请上传手持身份证照片", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!check.isChecked()) {
            Toast.makeText(ApplyActivity.this, "请阅读并同意《发布协议》", Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show("上传数据中...");

        // Joins the image keys with commas, for example [a, b, c] becomes "a,b,c", and no images
        // gives an empty string.
        StringBuilder imgs = new StringBuilder();
        for (int i = 0; i < imgAdapter.getData().size(); i++) {
            imgs.append(imgAdapter.getData().get(i));
            if (i != imgAdapter.getData().size() - 1) {
                imgs.append(",");
            }
        }

        // The earlier isEmpty checks guarantee that get(0) on each ID-card list has an element.
        presenter.apply(name, head_img, sexId, personId.getText().toString(),
                r_id, city_id, company.getText().toString(), e_id, b_id, train.getText().toString(),
                achievement, ue_frontphoto.get(0), ue_backphoto.get(0), ue_handphoto.get(0), imgs.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the null test, so the agreement box is ticked even when the agreement
        // screen returns no data.
        if (requestCode == 1001 && resultCode == 1002) {
            check.setChecked(true);
        }
        if (data != null) {
            switch (requestCode) {
                // Gallery picks go to the presenter as a batch and come back through
                // uploadSuccess, which reads imgType to place them.
                case 1003: {
                    List<String> imgs = Matisse.obtainPathResult(data);
                    loadingDialog.show("压缩并上传中...");
                    presenter.compressFiles((ArrayList<String>) imgs);
                }
                break;
                case 1008: {
                    EquipmentTypeBean type = (EquipmentTypeBean) data.getSerializableExtra("GoodType");
                    e_id = type.getEt_id();
                    good_type.setText(type.getEt_name());
                }
                break;
                case 1009: {
                    PinpaiBean pinpaiBean = (PinpaiBean) data.getSerializableExtra("GoodPinPai");
                    b_id = pinpaiBean.getB_id();
                    good_pinpai.setText(pinpaiBean.getB_name());
                }
                break;
                // The camera returns one file path, which is compressed and uploaded like a
                // gallery pick.
                case 1006: {
                    String fileName = data.getStringExtra("FilePath");
                    loadingDialog.show("压缩并上传中...");
                    presenter.compressFile(fileName);
                }
                break;
                // The region screen returns an address bean plus a display string; only the string
                // is shown, and the two ids are kept for submit.
                case 1010:
                    LianDongBean.ResultBean.ChileBeanX chileBeanX = (LianDongBean.ResultBean.ChileBeanX) data.getSerializableExtra("address");
                    r_id = chileBeanX.getP_id();
                    city_id = chileBeanX.getR_id();
                    area.setText(data.getStringExtra("addressString"));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Profile and card slots open the picker after setting imgType. The other views open child
        // screens whose results are handled in onActivityResult.
        switch (v.getId()) {
            case R.id.ic_right:
            case R.id.head:
                imgType = 0;
                imgSelectPpo.show(getWindow().getDecorView());
                break;
            case R.id.card_head:
                // A filled card slot opens a preview instead of the picker, and only its delete
                // button empties it.
                if (ue_frontphoto.isEmpty()) {
                    imgType = 1;
                    imgSelectPpo.show(getWindow().getDecorView());
                } else {
                    preImg(ue_frontphoto, 0);
                }
                break;
            case R.id.card_back:
                if (ue_backphoto.isEmpty()) {
                    imgType = 2;
                    imgSelectPpo.show(getWindow().getDecorView());
                } else {
                    preImg(ue_backphoto, 0);
                }
                break;
            case R.id.card_person:
                if (ue_handphoto.isEmpty()) {
                    imgType = 3;
                    imgSelectPpo.show(getWindow().getDecorView());
                } else {
                    preImg(ue_handphoto, 0);
                }
                break;
            case R.id.area:

                Intent areaIntent = new Intent(ApplyActivity.this, GoodAdressSelectActivity.class);
                startActivityForResult(areaIntent, 1010);
                break;
            case R.id.sex:
                statusSelectPop.show(getWindow().getDecorView());
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.xieyi_: {
                Intent intent = new Intent(ApplyActivity.this, XieYiActivity.class);
                intent.putExtra("type", 4);
                startActivityForResult(intent, 1001);
            }
            break;
            case R.id.good_type: {
                Intent intent = new Intent(ApplyActivity.this, GoodTypeSelectActivity.class);
                startActivityForResult(intent, 1008);
            }
            break;
            case R.id.good_pinpai: {
                // A brand can only be chosen after a type, because the type's e_id is passed to
                // the brand screen.
                if (TextUtils.isEmpty(good_type.getText())) {
                    ToastUtil.showText("请先选择设备类型");
                    return;
                }
                Intent intent = new Intent(ApplyActivity.this, GoodPinPaiSelectActivity.class);
                intent.putExtra("e_id", e_id);
                startActivityForResult(intent, 1009);
            }
            break;
            case R.id.card_head_delete: {
                // Clears the key, restores the placeholder and hides the delete button, so the
                // next tap opens the picker again.
                ue_frontphoto.clear();
                GlideApp.with(this)
                        .load(R.mipmap.card_head)
                        .into(card_head);
                card_head_delete.setVisibility(View.GONE);
            }
            break;
            case R.id.card_back_delete: {
                ue_backphoto.clear();
                GlideApp.with(this)
                        .load(R.mipmap.card_back)
                        .into(card_back);
                card_back_delete.setVisibility(View.GONE);
            }
            break;
            case R.id.card_person_delete: {
                ue_handphoto.clear();
                GlideApp.with(this)
                        .load(R.mipmap.card_person)
                        .into(card_person);
                card_person_delete.setVisibility(View.GONE);
            }
            break;
        }
    }

    @Override
    public void showError(String msg) {
        // Closes whichever loading dialog is showing, whether for an upload, a head update or the
        // submit.
        loadingDialog.dismiss();
        ToastUtil.showText(msg);
    }

    @Override
    public void updateSuccess(String head_img) {
        loadingDialog.dismiss();
        this.head_img = head_img;
        GlideApp.with(this)
                .asBitmap()
                .circleCrop()
                .load("https://oss-bucket.example/" + head_img)
                .into(head);
    }

    @Override
    public void uploadSuccess(ArrayList<String> imgs) {
        // For the profile photo the dialog stays open, because updateHead still has to run and
        // updateSuccess closes it.
        if (imgType != 0) {
            loadingDialog.dismiss();
        }
        ImageView target = null;
        switch (imgType) {
            case 0:
                presenter.updateHead(imgs);
                break;
            case 1:
                target = card_head;
                ue_frontphoto.clear();
                ue_frontphoto.add(imgs.get(0));
                card_head_delete.setVisibility(View.VISIBLE);
                break;
            case 2:
                target = card_back;
                ue_backphoto.clear();
                ue_backphoto.add(imgs.get(0));
                card_back_delete.setVisibility(View.VISIBLE);
                break;
            case 3:
                target = card_person;
                ue_handphoto.clear();
                ue_handphoto.add(imgs.get(0));
                card_person_delete.setVisibility(View.VISIBLE);
                break;
            case 4:
                imgAdapter.getData().addAll(imgs);
                // The new range starts at the old size. For example, adding 2 keys to 6 makes the
                // size 8, so the insert starts at 8 - 2 = 6 with a count of 2.
                imgAdapter.notifyItemRangeInserted(imgAdapter.getData().size() - imgs.size(), imgs.size());
                // At the 9-image cap the add footer is taken away until an image is removed.
                if (imgAdapter.getData().size() >= 9) {
                    imgAdapter.removeFooterView(footerview);
                }
                break;
        }

        // Only card slots set a target; profile and extra images are shown elsewhere.
        if (target != null) {
            LogUtil.d("not null" + imgs.get(0));
            GlideApp.with(this)
                    .asBitmap()
                    .load("https://oss-bucket.example/" + imgs.get(0))
                    .transform(new CenterCrop(), new RoundedCorners(AutoSizeUtils.dp2px(this, 10)))
                    .into(target);
        } else {
            LogUtil.d("target null");
        }
    }

    @Override
    public void Success() {
        loadingDialog.dismiss();
        Intent intent = new Intent(this, ReleaseSuccessActivity.class);
        intent.putExtra("isRelease", false);
        startActivity(intent);
        finish();
    }
}
