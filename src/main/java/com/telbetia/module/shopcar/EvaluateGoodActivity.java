/*
 * Collects a review for each part of a paid order: a list row per part, holding a text box and its
 * own strip of uploaded images and video, then sends every filled-in review in one request. Each
 * row's text and media live in two SparseArrays keyed by the row's position, so they survive row
 * recycling. Tapping a row's add-image or add-video footer stores that row's media adapter in
 * checkAdapter and the media type in type. Photos from the picker or camera go to the presenter's
 * compressFile, and uploadSuccess later appends the returned paths to checkAdapter and hides a
 * footer once its limit is reached. The submit button walks both SparseArrays by position to build
 * the JSON that evaluateGood sends.
 */
package com.telbetia.module.shopcar;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.ArticleDetailBean;
import com.telbetia.bean.GoodDetail;
import com.telbetia.bean.PayedBean;
import com.telbetia.bean.ZuGoodDetail;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.ReleaseContact;
import com.telbetia.module.camera.CameraActivity;
import com.telbetia.presenter.ReleasePresenter;
import com.telbetia.runtimepermissions.PermissionsManager;
import com.telbetia.runtimepermissions.PermissionsResultAction;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.GlideLoadEngine;
import com.telbetia.utils.ImgTypeFilter;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.telbetia.utils.VideoTypeFilter;
import com.telbetia.view.ImgSelectPpo;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateGoodActivity extends BaseActivity implements View.OnClickListener, ReleaseContact.View {

    /**
     * Order passed in under the "good" extra; its part list feeds the outer adapter and its order
     * id goes with the submit request.
     */
    private PayedBean payedBean;
    private BaseQuickAdapter<PayedBean.PartsListBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Media adapter for each part, keyed by the part's position in the outer list, so a recycled
     * row view shows the strip of the part it is bound to.
     */
    private final SparseArray<BaseQuickAdapter<String, BaseViewHolder>> mediaAdapters = new SparseArray<>();
    /**
     * Review text for each part, keyed the same way as mediaAdapters; onClick reads both maps by
     * the same index.
     */
    private final SparseArray<String> contents = new SparseArray<>();
    @Inject
    ReleasePresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void initView() {
        presenter.attachView(this);
        findViewById(R.id.submit).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        payedBean = (PayedBean) getIntent().getSerializableExtra("good");


        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.item_tran_dp5_divider));
        recyclerView.addItemDecoration(decoration);

        // Builds one row per part: image, price, a nested media strip and a text box whose
        // contents are saved by position.
        baseQuickAdapter = new BaseQuickAdapter<PayedBean.PartsListBean, BaseViewHolder>(R.layout.item_good_evaluate, payedBean.getParts_list()) {
            @Override
            protected void convert(BaseViewHolder helper, PayedBean.PartsListBean item) {
                GlideApp.with(EvaluateGoodActivity.this).load("https://media.example/" + item.getP_logo()).placeholder(R.mipmap.no_data).into((ImageView) helper.getView(R.id.good_img));
                String s = item.getOp_price();
                // The integer part of the price is drawn at 17sp and the dot and decimals at 14sp;
                // for s = "12.50" the text is "¥12.50", indexOf(".") + 1 = 3, so "¥12" is large
                // and ".50" is small, and a price with no dot is large throughout.
                SpannableString spannableString = new SpannableString("¥" + s);
                AbsoluteSizeSpan firstSize = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(EvaluateGoodActivity.this, 17));
                AbsoluteSizeSpan secondSize = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(EvaluateGoodActivity.this, 14));
                if (s.contains(".")) {
                    spannableString.setSpan(firstSize, 0, s.indexOf(".") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(secondSize, s.indexOf(".") + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(firstSize, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                helper.setText(R.id.good_name, item.getP_name())
                        .setText(R.id.good_price, spannableString);
                RecyclerView recyclerView = helper.getView(R.id.evaluate_imgs);
                // Header rows are subtracted so the key matches the index into getData() that
                // onClick uses.
                final int position = helper.getLayoutPosition() - getHeaderLayoutCount();
                // Each part keeps its own nested media adapter, which is set on whichever row
                // view shows that part.
                BaseQuickAdapter<String, BaseViewHolder> media = mediaAdapters.get(position);
                if (media == null) {
                    // initImgs returns early when the view already has an adapter, so a recycled
                    // view is cleared first to make it build a fresh adapter for this part.
                    recyclerView.setAdapter(null);
                    initImgs(recyclerView);
                    mediaAdapters.put(position, (BaseQuickAdapter<String, BaseViewHolder>) recyclerView.getAdapter());
                } else if (recyclerView.getAdapter() != media) {
                    recyclerView.setAdapter(media);
                }
                EditText editText = helper.getView(R.id.content);
                // A recycled EditText still carries the watcher of the part it showed before, and
                // that watcher would write this part's text under the old position, so it is
                // removed before setText runs.
                if (editText.getTag(R.id.content) instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.content));
                }
                editText.setText(contents.get(position));
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit is stored under this row's position, and onClick reads it
                        // back from there.
                        contents.put(position, s.toString());
                    }
                };
                editText.addTextChangedListener(watcher);
                editText.setTag(R.id.content, watcher);
            }
        };

        // Binding attaches the adapter to the view so its header and footer helpers work on that
        // list.
        baseQuickAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(baseQuickAdapter);

        initPop();

        loadingDialog=new LoadingDialog(this,"");
    }

    private ImgSelectPpo imgSelectPpo;
    /**
     * Media adapter of the row whose add button was tapped last; uploadSuccess appends the new
     * paths to it.
     */
    private BaseQuickAdapter<String, BaseViewHolder> checkAdapter;
    /**
     * Images already in checkAdapter when its add-image button was tapped; it sets how many more
     * the picker allows and when the image footer is hidden.
     */
    private int imgNum;
    private int videoNum;
    /**
     * 当前选择类型：0 图片，1 视频
     */
    private int type;
    /**
     * Reused single-item list handed to preImg so that only the tapped image is previewed.
     */
    private ArrayList<String> preImgList = new ArrayList<>();

    /**
     * Opens the image picker with at most max items; the result returns to onActivityResult with
     * code 1003.
     */
    private void selectPic(int max) {
        Matisse.from(this)
                .choose(MimeType.ofImage(), true)
                .countable(true)
                .showSingleMediaType(true)
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(max)
                .addFilter(new ImgTypeFilter())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)
                .imageEngine(new GlideLoadEngine())
                .forResult(1003);
    }

    /**
     * Opens the video picker for one item; the result returns with code 1004.
     */
    private void selectVideo() {
        Matisse.from(this)
                .choose(MimeType.ofVideo(), true)
                .countable(true)
                .showSingleMediaType(true)
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(1)
                .addFilter(new VideoTypeFilter())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)
                .imageEngine(new GlideLoadEngine())
                .forResult(1004);
    }

    private void initPop() {
        // The popup gives two choices: the gallery picker for the current type, limited to 3 minus
        // imgNum images for type 0, or the camera after a permission check, whose result returns
        // with code 1000.
        imgSelectPpo = new ImgSelectPpo(new ImgSelectPpo.ClickListener() {
            @Override
            public void Img() {
                if (type == 0) {
                    selectPic(3 - imgNum);
                } else {
                    selectVideo();
                }
            }

            @Override
            public void camera() {
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(EvaluateGoodActivity.this, Constant.cameraPermissions, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(EvaluateGoodActivity.this, CameraActivity.class);
                        startActivityForResult(intent, 1000);
                    }

                    @Override
                    public void onDenied(String s) {
                        ToastUtil.showText("没有相关权限");
                    }
                });

            }
        }, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionsManager is told of each grant result so it can call the onGranted or onDenied
        // callback set up in initPop.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Builds the media strip for one part: thumbnails with a remove button and play icon, followed
     * by two footer buttons in a horizontal flow, add image at index 0 and add video at index 1.
     */
    private void initImgs(RecyclerView recyclerView) {
        if (recyclerView.getAdapter() != null) {

            return;
        }
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img_evaluate) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView imageView = (ImageView) helper.getView(R.id.img);

                if (Util.isImg(item)) {
                    helper.setGone(R.id.ic_play, false);
                } else {
                    helper.setVisible(R.id.ic_play, true);
                }
                GlideApp.with(EvaluateGoodActivity.this).load("https://media.example/" + item).placeholder(R.mipmap.no_data).centerCrop().into(imageView);
                helper.addOnClickListener(R.id.remove);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removing an image shows the add-image footer again and removing a video shows
                // the add-video footer again, undoing what uploadSuccess hid.
                if (Util.isImg((String) adapter.getData().get(position))) {
                    LinearLayout linearLayout = adapter.getFooterLayout();
                    linearLayout.getChildAt(0).setVisibility(View.VISIBLE);
                } else {
                    LinearLayout linearLayout = adapter.getFooterLayout();
                    linearLayout.getChildAt(1).setVisibility(View.VISIBLE);
                }


                adapter.getData().remove(position);
                adapter.notifyItemRemoved(position);
            }
        });
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an image previews just that one; tapping a video plays it from the media
                // host prefix.
                String path = (String) adapter.getData().get(position);
                if (Util.isImg(path)) {
                    preImgList.clear();
                    preImgList.add(path);
                    preImg(preImgList, 0);
                } else {
                    preVideo("https://media.example/" + adapter.getItem(position));
                }
            }
        });
        ImageView imageView = new ImageView(this);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which strip and which type the next picker or camera result belongs to,
                // before the popup opens.
                type = 0;
                checkAdapter = adapter;
                imgNum = 0;
                for (String item : adapter.getData()) {
                    if (Util.isImg(item)) {
                        imgNum++;
                    }
                    // The check runs inside the loop, so an empty strip always passes; with three
                    // images the toast appears and the popup stays closed.
                    if (imgNum >= 3) {
                        ToastUtil.showText("您已上传过3张图片");
                        return;
                    }
                }

                imgSelectPpo.show(getWindow().getDecorView());
            }
        });
        // Both footer buttons are 79dp squares with 7dp padding on the top and right.
        int width = AutoSizeUtils.dp2px(this, 79);
        int padding = AutoSizeUtils.dp2px(this, 7);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, width));
        imageView.setPadding(0, padding, padding, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.add_img);

        ImageView imageView2 = new ImageView(this);

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any video already in the strip stops the popup, since the limit is one video.
                type = 1;
                checkAdapter = adapter;
                videoNum = 0;
                for (String item : adapter.getData()) {
                    if (!Util.isImg(item)) {
                        videoNum++;
                    }
                    if (videoNum >= 1) {
                        ToastUtil.showText("您已上传过视频");
                        return;
                    }
                }

                imgSelectPpo.show(getWindow().getDecorView());
            }
        });
        imageView2.setLayoutParams(new ViewGroup.LayoutParams(width, width));
        imageView2.setPadding(0, padding, padding, 0);
        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView2.setImageResource(R.mipmap.add_video);

        //set tag to recognition footer
        imageView.setTag("0");
        imageView2.setTag("1");
        // The string tags mark the two footer views; the footer indexes 0 and 1 match the
        // getChildAt calls in the remove handler and in uploadSuccess.
        adapter.addFooterView(imageView, 0, LinearLayout.HORIZONTAL);
        adapter.addFooterView(imageView2, 1, LinearLayout.HORIZONTAL);
        adapter.setFooterViewAsFlow(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initData() {

    }


    /**
     * Results with no data are ignored; code 1000 carries one camera file path and codes 1003 and
     * 1004 carry the picker's paths, and each shows the loading dialog before compressFile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            if (requestCode == 1000) {
                loadingDialog.show();
                ArrayList<String>strings=new ArrayList<>(1);
                strings.add(data.getStringExtra("FilePath"));
                presenter.compressFile(strings);
            }

            if (requestCode == 1003 || requestCode == 1004) {
                loadingDialog.show();
                presenter.compressFile(Matisse.obtainPathResult(data));
            }
        }
    }

    @Override
    public void onClick(View v) {

        boolean canCommit = true;
        // Builds one JSON object per part that has text or media, for example
        // {"content":"ok","img":"a,b","video":"v","op_id":...}, and leaves out parts with neither.
        JSONArray evaluate = new JSONArray();
        try {
            for (int i = 0; i < baseQuickAdapter.getData().size(); i++) {
                JSONObject jsonObject = new JSONObject();
                BaseQuickAdapter adapter = mediaAdapters.get(i);
                String content = contents.get(i);
                if (!TextUtils.isEmpty(content)) {
                    jsonObject.put("content", content);
                    canCommit = false;
                }
                if (adapter != null && !adapter.getData().isEmpty()) {
                    StringBuilder s = new StringBuilder();
                    for (int k = 0; k < adapter.getData().size(); k++) {
                        if (Util.isImg((String) adapter.getData().get(k))) {
                            s.append(adapter.getData().get(k)).append(",");
                        } else {
                            jsonObject.put("video", adapter.getData().get(k));
                        }
                    }
                    if (!TextUtils.isEmpty(s)) {
                        // Drops the trailing comma, so paths a and b become "a,b".
                        jsonObject.put("img", s.toString().substring(0, s.length() - 1));
                    }

                    canCommit = false;
                }

                // An object holding no key means the part was left blank, so op_id is only added
                // to parts that get sent.
                if (jsonObject.keys().hasNext()) {
                    jsonObject.put("op_id", baseQuickAdapter.getItem(i).getOp_id());
                    evaluate.put(jsonObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

        // canCommit stays true only when every part has no text and no media, and then nothing is
        // sent.
        if (canCommit) {
            ToastUtil.showText("请先对商品做出评价");
            return;
        }

        hindSoft();
        loadingDialog.show();
        presenter.evaluateGood(payedBean.getO_id(), evaluate.toString());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showError(String meg) {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }

        ToastUtil.showText(meg);
    }

    @Override
    public void Success() {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        ToastUtil.showText("提交成功");
        finish();
    }

    @Override
    public void deleteSuccess(int pisition) {

    }

    /**
     * Appends the returned paths to the strip chosen by the last footer tap; for images, a strip
     * that had imgNum = 1 and gets two more reaches 3 and hides the add-image footer, while any
     * video result hides the add-video footer.
     */
    @Override
    public void uploadSuccess(ArrayList<String> urls) {
        loadingDialog.dismiss();

        LogUtil.d(checkAdapter.getData().size());
        LogUtil.d(urls.size());

        checkAdapter.addData(urls);
        LinearLayout linearLayout = checkAdapter.getFooterLayout();

        //图片为3张就隐藏图片选择，视频为1个就隐藏视频选择
        if (type == 0) {
            if (linearLayout == null) return;
            if (imgNum + urls.size() >= 3) linearLayout.getChildAt(0).setVisibility(View.GONE);

        } else {
            linearLayout.getChildAt(1).setVisibility(View.GONE);
        }

        // A full refresh redraws the footer views whose visibility changed along with the new
        // items.
        checkAdapter.notifyDataSetChanged();
    }

    @Override
    public void showArticle(ArticleDetailBean articleDetailBean) {

    }

    @Override
    public void showGoodDetail(GoodDetail goodDetail) {

    }

    @Override
    public void showGoodZuDetail(ZuGoodDetail zuGoodDetail) {

    }
}
