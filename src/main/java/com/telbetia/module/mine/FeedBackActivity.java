/*
 * Collects feedback text plus image or video attachments and submits them through the injected
 * ReleasePresenter. Attachments come from the picker popup or CameraActivity. onActivityResult
 * passes their local paths to presenter.compressFile, which reports back through uploadSuccess
 * with paths that are appended to the adapter and loaded under the media host prefix. The counters
 * imgNum and videoNum, and img_type derived from them, decide what the picker offers, whether the
 * add tile is shown and how a tapped item opens. submit joins the adapter's paths with commas and
 * calls releaseOpinion; Success or showError then closes the loading dialog.
 */
package com.telbetia.module.mine;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.ArticleDetailBean;
import com.telbetia.bean.GoodDetail;
import com.telbetia.bean.ZuGoodDetail;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.ReleaseContact;
import com.telbetia.module.VideoActivity;
import com.telbetia.module.camera.CameraActivity;
import com.telbetia.presenter.ReleasePresenter;
import com.telbetia.runtimepermissions.PermissionsManager;
import com.telbetia.runtimepermissions.PermissionsResultAction;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.telbetia.view.ImgSelectPpo;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener, ReleaseContact.View {


    private EditText content;
    private InputMethodManager inputMethodManager;
    private ImgSelectPpo imgSelectPpo;
    private BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter;
    private ImageView footerview;
    private ArrayList<String> imgList;
    /**
     * imgNum and videoNum count attached images and videos. img_type summarises them: 0 means
     * nothing is attached, 1 means at least one image, 2 means only video. It is recomputed after
     * every add and every remove.
     */
    private int imgNum = 0, videoNum = 0, img_type = 0;
    /**
     * Set by the generated members injector when setupActivityComponent runs; initView attaches
     * this activity to it before any presenter call.
     */
    @Inject
    ReleasePresenter presenter;
    private LoadingDialog loadingDialog;
    private TextView content_num;
    private RecyclerView imgs;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches the view that initView attached, before the base class tears down.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        presenter.attachView(this);

        content = findViewById(R.id.content);
        // content_num is looked up a few lines below; that is fine because the watcher only runs
        // on later edits, not when it is added.
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 500, e.g. 42 characters gives "42/500"; the
                // fixed locale keeps the digit formatting stable.
                content_num.setText(String.format(Locale.CHINA, "%d/500", s.length()));

            }
        });

        content_num = findViewById(R.id.content_num);
        findViewById(R.id.submit).setOnClickListener(this);

        initImgs();
        loadingDialog = new LoadingDialog(this, "");

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Assigned on each resume; the footer and submit click handlers use it, so they rely on
        // the activity having resumed first.
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
    }

    private void initImgs() {
        initPop();
        imgs = findViewById(R.id.imgs);
        imgList = new ArrayList<>();
        baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img, imgList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // The play icon is hidden for images and shown for anything Util.isImg does not
                // recognise as an image.
                helper.setGone(R.id.ic_play, !Util.isImg(item));
                ImageView img = helper.getView(R.id.img);
                // Adapter items are relative paths returned after upload, so the media host prefix
                // is added before loading.
                GlideApp.with(FeedBackActivity.this).load("https://media.demo-host.example/" + item).centerCrop().into(img);
                // Registers the remove button for child clicks, which the OnItemChildClickListener
                // below handles.
                helper.setNestView(R.id.remove);
            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String path = baseQuickAdapter.getData().get(position);
                // When images are attached, the tap opens a preview of the whole list at this
                // position; otherwise the single item opens in VideoActivity with the full URL.
                if (img_type == 1) {
                    preImg(baseQuickAdapter.getData(), position);
                } else {
                    Intent intent = new Intent(FeedBackActivity.this, VideoActivity.class);
                    intent.putExtra("url", "https://media.demo-host.example/" + path);
                    startActivity(intent);
                }

            }
        });
        baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String path = baseQuickAdapter.getData().get(position);
                // The counter is decremented before removal so that the img_type recomputation
                // below reflects only the remaining items.
                if (Util.isImg(path)) {
                    imgNum--;
                } else {
                    videoNum--;
                }
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(position);
                if (imgNum > 0) {
                    img_type = 1;
                } else if (videoNum > 0) {
                    img_type = 2;
                } else {
                    img_type = 0;
                }
                // Any removal frees a slot, so the add tile, which uploadSuccess may have hidden,
                // is shown again.
                baseQuickAdapter.getFooterLayout().setVisibility(View.VISIBLE);
            }
        });
        // This footer tile acts as the add button. It hides the soft keyboard if active and then
        // opens the picker popup over the window.
        footerview = new ImageView(this);
        footerview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                imgSelectPpo.show(getWindow().getDecorView());
            }
        });
        // Builds a 79dp square tile with 7dp top and right padding, converted to pixels for the
        // current screen.
        int size = AutoSizeUtils.dp2px(this, 79.0f);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);
        footerview.setLayoutParams(layoutParams);
        int padding = AutoSizeUtils.dp2px(this, 7.0f);
        footerview.setPadding(0, padding, padding, 0);
        footerview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        footerview.setImageResource(R.mipmap.ic_add_img);
        // Flow mode lets the footer sit in the item grid like another thumbnail after the
        // attachments.
        baseQuickAdapter.addFooterView(footerview, 0, 0);
        baseQuickAdapter.setFooterViewAsFlow(true);
        imgs.setAdapter(baseQuickAdapter);
    }

    private void initPop() {
        imgSelectPpo = new ImgSelectPpo(new ImgSelectPpo.ClickListener() {
            @Override
            public void Img() {
                // With nothing attached, selectAll(3, 1) is used. Once images exist, only pictures
                // may be added, limited to the free slots; for example, two attached images give
                // selectPic(1).
                if (img_type == 0) {
                    imgSelectPpo.selectAll(3, 1);
                } else {
                    imgSelectPpo.selectPic(3 - imgNum);
                }
            }

            @Override
            public void camera() {
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(FeedBackActivity.this, Constant.cameraPermissions, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(FeedBackActivity.this, CameraActivity.class);
                        // Request code 1000 is used when nothing is attached; otherwise 1006 is
                        // used and the same value is also sent as the "type" extra.
                        // onActivityResult reads a single "FilePath" for both codes.
                        if (img_type == 0) {
                            startActivityForResult(intent, 1000);
                        } else {
                            intent.putExtra("type", 1006);
                            startActivityForResult(intent, 1006);
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        ToastUtil.showText("没有相关权限");
                    }
                });

            }
        }, FeedBackActivity.this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to PermissionsManager so the pending PermissionsResultAction
        // from camera() receives onGranted or onDenied.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data is processed. The two camera codes carry one path; every other code
        // is read through Matisse.obtainPathResult. The dialog shown here is closed by
        // uploadSuccess or showError.
        if (data != null) {
            loadingDialog.show();
            if (requestCode == 1000 || requestCode == 1006) {
                ArrayList<String> picList = new ArrayList<>(1);
                picList.add(data.getStringExtra("FilePath"));
                presenter.compressFile(picList);
            } else {
                presenter.compressFile(Matisse.obtainPathResult(data));
            }
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            Toast.makeText(this, "请输入您的宝贵意见", Toast.LENGTH_SHORT).show();
            return;
        }
        hindSoft();
        loadingDialog.show();
        StringBuilder datas=new StringBuilder();
        // Joins the paths with commas and no trailing comma, e.g. ["a.jpg", "b.jpg"] gives
        // "a.jpg,b.jpg"; with no attachments an empty string is sent.
        for (int i = 0; i < baseQuickAdapter.getData().size(); i++) {
            String data = baseQuickAdapter.getData().get(i);
            datas.append(data);
            if (i!=baseQuickAdapter.getData().size()-1){
                datas.append(",");
            }
        }
        // The untrimmed text is sent; the trim above only guards against an empty submission.
        presenter.releaseOpinion(content.getText().toString(),datas.toString());

    }

    @Override
    public void onClick(View v) {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        submit();
    }

    @Override
    public void showError(String error) {
        loadingDialog.dismiss();
        ToastUtil.showText(error);
    }

    @Override
    public void deleteSuccess(int position) {

    }

    @Override
    public void Success() {
        loadingDialog.dismiss();
        ToastUtil.showText("提交成功");
        finish();
    }

    @Override
    public void uploadSuccess(ArrayList<String> imgList) {
        // Each returned path is classified with Util.isImg before the counters are used below, so
        // they include the new batch.
        for (String vu : imgList) {
            if (Util.isImg(vu)) {
                imgNum++;
            } else {
                videoNum++;
            }
        }
        loadingDialog.dismiss();
        baseQuickAdapter.getData().addAll(imgList);

        if (imgNum > 0) {
            img_type = 1;
        } else if (videoNum > 0) {
            img_type = 2;
        } else {
            img_type = 0;
        }

        // Hides the add tile once three images or one video are attached.
        if (imgNum >= 3 || videoNum == 1) {
            baseQuickAdapter.getFooterLayout().setVisibility(View.GONE);
        }
        // Notifies only the appended range. For example, with 1 existing item and 2 new ones the
        // size becomes 3, so the insert starts at position 1 with count 2.
        baseQuickAdapter.notifyItemRangeInserted(baseQuickAdapter.getData().size() - imgList.size(), imgList.size());
    }

    @Override
    public void showArticle(ArticleDetailBean contentBean) {

    }

    @Override
    public void showGoodDetail(GoodDetail contentBean) {

    }

    @Override
    public void showGoodZuDetail(ZuGoodDetail item) {

    }
}
