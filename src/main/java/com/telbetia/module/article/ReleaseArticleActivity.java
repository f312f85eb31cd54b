/*
 * Lets a user write or edit an article as an ordered list of text, image and video blocks shown in
 * a RecyclerView, then sends it through the injected presenter. If the activity is started with a
 * "tp_id" extra, it asks the presenter for that article; the showArticle callback replaces the
 * blocks and keeps the detail, so submit updates the article instead of creating one. Picking
 * media opens a popup that starts the camera or a gallery picker. Results return through
 * onActivityResult and are compressed and uploaded by the presenter, and uploadSuccess adds one
 * block per returned path. The isUploading flag is shared by the loading dialog's dismiss
 * listener, showError and uploadSuccess, so a cancelled upload is interrupted and its late result
 * is ignored.
 */
package com.telbetia.module.article;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.adapter.ReleaseArticleAdapter;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.ArticleDetailBean;
import com.telbetia.bean.DetailArticleBean;
import com.telbetia.bean.GoodDetail;
import com.telbetia.bean.MessageEvent;
import com.telbetia.bean.ReleaseArticleBean;
import com.telbetia.bean.ZuGoodDetail;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.ReleaseContact;
import com.telbetia.module.ReleaseSuccessActivity;
import com.telbetia.module.VideoActivity;
import com.telbetia.module.camera.CameraActivity;
import com.telbetia.module.login.LoginActivity;
import com.telbetia.presenter.ReleasePresenter;
import com.telbetia.runtimepermissions.PermissionsManager;
import com.telbetia.runtimepermissions.PermissionsResultAction;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.telbetia.view.ImgSelectPpo;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.utils.StatusBarUtil;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseArticleActivity extends BaseActivity implements View.OnClickListener, ReleaseContact.View {
    @Inject
    ReleasePresenter presenter;
    private RecyclerView recyclerView;
    private ReleaseArticleAdapter releaseArticleAdapter;
    /**
     * Data values of image and video blocks the user removed. They go to the presenter for remote
     * deletion only in Success, and the list is dropped with the activity if the article is never
     * saved.
     */
    private List<String> needDeletePaths = new ArrayList<>();
    private EditText tv_title;
    private ImgSelectPpo imgSelectPpo;
    /**
     * Img and video are the two values of type. The camera maps them to intent extras 1006 and
     * 1005, and the popup maps them to the picture or video picker.
     */
    private static final int Img = 1;
    private static final int video = 2;
    /**
     * Set by the select_img or select_video click just before the popup is shown, so the popup
     * callbacks know which media kind to produce.
     */
    private int type;
    private LoadingDialog loadingDialog;
    /**
     * Number of image and video blocks, capped at 12. It is raised for each such block of a loaded
     * article or upload and lowered when one is deleted.
     */
    private int imgNum;
    private NestedScrollView nestScrollView;
    private View bottom, done;
    /**
     * Screen height minus the status bar. A visible window frame shorter than this is taken to
     * mean the soft keyboard is open.
     */
    private int screenHeight;
    /**
     * True from the moment a picker or camera result arrives until the upload finishes, fails or
     * is cancelled. uploadSuccess acts only while it is true.
     */
    private boolean isUploading;
    /**
     * Null when writing a new article. Once showArticle sets it, submit calls the update overload
     * with its tp_id and Success posts a MessageEvent.
     */
    private ArticleDetailBean detailBean;
    /**
     * Reused one-element list that holds the tapped image for the preview.
     */
    private ArrayList<String> preImgList  = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.activity_release_article;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);

    }

    @Override
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setStatusBarDarkTheme(this, true);
            StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        } else {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    protected void initData() {
        // -1 means no article to edit. loadingDialog is created in initPop, so this needs initView
        // to have run first.
        int tp_id = getIntent().getIntExtra("tp_id", -1);
        if (tp_id != -1) {
            loadingDialog.show();
            presenter.getArticle(tp_id);
        }
    }

    @Override
    protected void initView() {
        // The view is attached first so presenter callbacks have a target for everything that
        // follows.
        presenter.attachView(this);
        findViewById(R.id._back).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        tv_title = findViewById(R.id.title);
        findViewById(R.id.select_img).setOnClickListener(this);
        findViewById(R.id.select_video).setOnClickListener(this);
        findViewById(R.id.addText).setOnClickListener(this);
        initContent();
        initPop();
        nestScrollView = findViewById(R.id.nestScrollView);
        bottom = findViewById(R.id.bottom);
        done = findViewById(R.id.done);
        // Example: a 1920 px screen with a 60 px status bar gives 1860. A keyboard that shrinks
        // the visible frame to 1100 makes it smaller, so the done button replaces the bottom bar.
        screenHeight = ScreenUtils.getScreenSize(this)[1] - ScreenUtils.getStatusBarHeight();
        final Rect rect = new Rect();
        // Runs on every layout pass of the window, which keeps the bottom toolbar and the done
        // button in step with the keyboard as it opens and closes.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                        if (rect.height() < screenHeight) {
                            bottom.setVisibility(View.GONE);
                            done.setVisibility(View.VISIBLE);
                        } else {
                            bottom.setVisibility(View.VISIBLE);
                            done.setVisibility(View.GONE);
                        }
                    }
                });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves focus from the text blocks to the parent layout before hiding the
                // keyboard, so no EditText keeps focus.
                findViewById(R.id.parent).requestFocus();
                bottom.setVisibility(View.VISIBLE);
                done.setVisibility(View.GONE);
                InputMethodManager _imm = ((InputMethodManager) ReleaseArticleActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE));
                if (_imm.isActive()) {
                    _imm.hideSoftInputFromWindow(ReleaseArticleActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        });
    }

    private void initPop() {
        // The dialog can be cancelled, so the user can close it while an upload runs.
        loadingDialog = new LoadingDialog(this, "");
        loadingDialog.setCancelAble();
        loadingDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Also fires when the code dismisses the dialog. uploadSuccess clears the flag
                // first, so no interrupt happens there. showError dismisses before clearing it, so
                // a failed upload also reaches interruptUpload.
                if (isUploading) {
                    presenter.interruptUpload();
                    isUploading = false;
                }
            }
        });
        imgSelectPpo = new ImgSelectPpo(new ImgSelectPpo.ClickListener() {
            @Override
            public void camera() {
                // The camera opens only after permission is granted. Request code 1000 marks its
                // result in onActivityResult.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(
                        ReleaseArticleActivity.this, Constant.cameraPermissions, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(ReleaseArticleActivity.this, CameraActivity.class);
                                if (type == 1) {
                                    intent.putExtra("type", 1006);
                                }
                                if (type == 2) {
                                    intent.putExtra("type", 1005);
                                }
                                startActivityForResult(intent, 1000);
                            }

                            @Override
                            public void onDenied(String permission) {
                                ToastUtil.showText("没有相关权限");
                            }
                        });
            }

            @Override
            public void Img() {
                // Limits the selection to the free slots. With 9 media blocks already present, at
                // most 3 more can be picked.
                if (type == 1)
                    imgSelectPpo.selectPic(12 - imgNum);
                if (type == 2)
                    imgSelectPpo.noFilterSelectVideo(12 - imgNum);
            }
        }, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionsManager so the pending PermissionsResultAction gets
        // onGranted or onDenied.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private void initContent() {
        recyclerView = findViewById(R.id.article_content);
        // The editor starts with one empty text block. Item type 1 is text, 2 is image and 3 is
        // video, as submit's JSON shows.
        final ArrayList<ReleaseArticleBean> releaseArticleBeans = new ArrayList<ReleaseArticleBean>();
        ReleaseArticleBean releaseArticleBean = new ReleaseArticleBean();
        releaseArticleBean.setItemType(1);
        releaseArticleBeans.add(releaseArticleBean);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.dp_19_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Nested scrolling is turned off so the outer NestedScrollView scrolls the title and all
        // blocks as one page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        releaseArticleAdapter = new ReleaseArticleAdapter(releaseArticleBeans);

        releaseArticleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.delete:
                        ReleaseArticleBean articleBean = releaseArticleAdapter.getItem(position);
                        if (articleBean != null) {
                            // Only image and video blocks have remote files and count toward
                            // imgNum. Text blocks are just removed.
                            if (releaseArticleAdapter.getItemViewType(position) != 1) {
                                needDeletePaths.add(articleBean.getData());
                                imgNum--;
                            }
                            // The backing list is changed directly and then only the removal is
                            // announced, so the following items shift up by one with an animation.
                            releaseArticleAdapter.getData().remove(position);
                            adapter.notifyItemRemoved(position);
                        }
                        break;
                    case R.id.up:
                        // Nothing happens on the first item. Otherwise, for example, position 2
                        // swaps data and view with position 1.
                        if (position != 0) {
                            Collections.swap(releaseArticleAdapter.getData(), position, position - 1);
                            releaseArticleAdapter.notifyItemMoved(position, position - 1);
                        }
                        break;
                    case R.id.down:
                        // The mirror of up: the last item stays, and any other item swaps with the
                        // next one.
                        if (position != releaseArticleAdapter.getItemCount() - 1) {
                            Collections.swap(releaseArticleAdapter.getData(), position, position + 1);
                            releaseArticleAdapter.notifyItemMoved(position, position + 1);
                        }
                        break;
                    case R.id.ic_play:
                        Intent intent = new Intent(ReleaseArticleActivity.this, VideoActivity.class);
                        // Forms the playback URL by putting a fixed base address in front of the
                        // block's stored path.
                        intent.putExtra("url", "https://oss.example/" + releaseArticleAdapter.getItem(position).getData());
                        startActivity(intent);
                        break;
                    case R.id.img_content:
                        // Preview shows only the tapped image, at index 0 of a fresh one-item
                        // list.
                        preImgList.clear();
                        preImgList.add(releaseArticleAdapter.getItem(position).getData());
                        preImg(preImgList, 0);
                        break;
                }
            }
        });
        recyclerView.setAdapter(releaseArticleAdapter);
        // Binding the adapter to the RecyclerView lets getViewByPosition find item views, which
        // submit uses to read the typed text.
        releaseArticleAdapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void onDestroy() {
        // The view is detached before the base class tears down, so late presenter results do not
        // reach this activity.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showGoodDetail(GoodDetail detail) {

    }

    @Override
    public void showGoodZuDetail(ZuGoodDetail detail) {

    }

    /**
     * Checks the title, then the content, then the login, and stops at the first failure with a
     * toast. Only then does it build the JSON body and send it.
     */
    private void submit() {
        if (TextUtils.isEmpty(tv_title.getText())) {
            ToastUtil.showText("请输入标题");
            return;
        }
        //判断文章中有文字或者 图片
        boolean isEmpty = true;
        // Content exists if a text block's bound EditText has text or if any image or video block
        // exists. The loop stops at the first hit.
        for (int i = 0; i < releaseArticleAdapter.getData().size(); i++) {
            if (releaseArticleAdapter.getData().get(i).getItemType() == 1) {
                // getViewByPosition returns null when no view is bound at that position, and such
                // a text block counts as empty here.
                EditText editText = (EditText) releaseArticleAdapter.getViewByPosition(recyclerView, i, R.id.et_content);
                if (editText != null && !TextUtils.isEmpty(editText.getText())) {
                    isEmpty = false;
                    break;
                } else {
                    continue;
                }
            }
            if (releaseArticleAdapter.getData().get(i).getItemType() == 2 ||
                    releaseArticleAdapter.getData().get(i).getItemType() == 3) {
                isEmpty = false;
                break;
            }
        }
        if (isEmpty) {
            ToastUtil.showText("请输入文章内容");
            return;
        }


        // An empty stored token means the user is not logged in. The user is sent to login and
        // nothing is sent.
        if (TextUtils.isEmpty(PreferenceManager.getInstance().getToken())) {
            ToastUtil.showText("请先注册登录后再使用该功能");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // The keyboard is hidden before the loading dialog is shown.
        hindSoft();
        loadingDialog.show();
        // Text is read from the live EditText, not from the block's data, so typed edits are
        // included. Empty text blocks are skipped. Example result:
        // [{"type":1,"text":"Hi"},{"type":2,"img":"a.jpg"}].
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < releaseArticleAdapter.getData().size(); i++) {
                if (releaseArticleAdapter.getData().get(i).getItemType() == 1) {
                    EditText editText = (EditText) releaseArticleAdapter.getViewByPosition(i, R.id.et_content);
                    if (editText != null && !TextUtils.isEmpty(editText.getText())) {
                        JSONObject object = new JSONObject();
                        object.put("type", 1);
                        object.put("text", editText.getText().toString());
                        array.put(object);
                    }
                }
                if (releaseArticleAdapter.getData().get(i).getItemType() == 2) {
                    JSONObject object = new JSONObject();
                    object.put("type", 2);
                    object.put("img", releaseArticleAdapter.getData().get(i).getData());
                    array.put(object);
                }
                if (releaseArticleAdapter.getData().get(i).getItemType() == 3) {
                    JSONObject object = new JSONObject();
                    object.put("type", 3);
                    object.put("video", releaseArticleAdapter.getData().get(i).getData());
                    array.put(object);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no loaded article a new one is created. Otherwise the article's tp_id selects the
        // update overload.
        if (detailBean == null)
            presenter.releaseArticle(tv_title.getText().toString(), array.toString());
        else
            presenter.releaseArticle(detailBean.getTp_id(), tv_title.getText().toString(), array.toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id._back:
                finish();
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.select_img:
                // The cap is checked before the popup opens. The popup itself limits how many more
                // items can be picked.
                if (imgNum >= 12) {
                    ToastUtil.showText("最多上传12个图片或视频");
                    return;
                }
                type = Img;
                imgSelectPpo.show(findViewById(R.id.parent));
                break;
            case R.id.select_video:
                if (imgNum >= 12) {
                    ToastUtil.showText("最多上传12个图片或视频");
                    return;
                }
                type = video;
                imgSelectPpo.show(findViewById(R.id.parent));
                break;
            case R.id.addText:
                // Removes focus from the current text block, then adds an empty text block at the
                // end and announces it at the last index.
                findViewById(R.id.parent).requestFocus();
                ReleaseArticleBean releaseArticleBean = new ReleaseArticleBean();
                releaseArticleBean.setItemType(1);
                releaseArticleAdapter.getData().add(releaseArticleBean);
                releaseArticleAdapter.notifyItemInserted(releaseArticleAdapter.getData().size() - 1);
                recyclerView.requestLayout();
                // post delays fullScroll until after the pending layout, so the scroll reaches the
                // new bottom.
                nestScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        nestScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result starts an upload, whatever resultCode is. Request 1000 is the
        // camera, which returns one path in "FilePath"; any other request is read as the Matisse
        // picker's paths.
        if (data != null) {
            // The flag is set before the dialog shows, so closing the dialog can interrupt the
            // compression and upload.
            isUploading = true;
            loadingDialog.show();
            if (requestCode == 1000) {
                ArrayList<String> list = new ArrayList<>(1);
                list.add(data.getStringExtra("FilePath"));
                presenter.compressFile(list);
            } else {
                presenter.compressFile(Matisse.obtainPathResult(data));
            }
        }
    }

    @Override
    public void showError(String errorMsg) {
        loadingDialog.dismiss();
        ToastUtil.showText(errorMsg);
        if (isUploading) {
            isUploading = false;
        }
    }

    /**
     * The presenter calls this after the article is saved. It opens the success screen and closes
     * this editor.
     */
    @Override
    public void Success() {
        loadingDialog.dismiss();
        // Removed media are deleted remotely only once the article has been saved.
        if (!needDeletePaths.isEmpty()) {
            presenter.deleteRemoteFiles(needDeletePaths);
        }
        // The event is posted only after editing an existing article.
        if (detailBean != null) {
            EventBus.getDefault().post(new MessageEvent());
        }
        Intent intent = new Intent(this, ReleaseSuccessActivity.class);
        intent.putExtra("isRelease", true);
        intent.putExtra("type", 2);
        startActivity(intent);
        finish();
    }

    @Override
    public void showArticle(ArticleDetailBean article) {
        loadingDialog.dismiss();
        // Storing the detail makes the next submit an update of this tp_id.
        detailBean = article;
        tv_title.setText(detailBean.getTp_title());
        //展示文章内容
        List<DetailArticleBean.TpTextBean> beans = article.getTp_text();
        // Each block's item type is copied, and its data comes from the matching text, img or
        // video field. Media blocks raise imgNum so the 12 limit counts them.
        ArrayList<ReleaseArticleBean> releaseArticleBeans = new ArrayList<ReleaseArticleBean>(beans.size());
        for (DetailArticleBean.TpTextBean bean : beans) {
            ReleaseArticleBean releaseArticleBean = new ReleaseArticleBean();
            releaseArticleBean.setItemType(bean.getItemType());
            if (bean.getItemType() == 1)
                releaseArticleBean.setData(bean.getText());
            if (bean.getItemType() == 2) {
                imgNum++;
                releaseArticleBean.setData(bean.getImg());
            }
            if (bean.getItemType() == 3) {
                imgNum++;
                releaseArticleBean.setData(bean.getVideo());
            }
            releaseArticleBeans.add(releaseArticleBean);
        }
        // Replaces the whole list, including the starting empty text block.
        releaseArticleAdapter.setNewData(releaseArticleBeans);

    }

    @Override
    public void uploadSuccess(ArrayList<String> mediaUrls) {
        // If a dismissal or an error cleared the flag, the result is ignored and nothing is added.
        if (isUploading) {
            isUploading = false;
            loadingDialog.dismiss();
            for (String s : mediaUrls) {
                ReleaseArticleBean bean = new ReleaseArticleBean();
                // Util.isImg picks image type 2; any other path becomes video type 3.
                if (Util.isImg(s)) {
                    bean.setItemType(2);
                } else {
                    bean.setItemType(3);
                }
                bean.setData(s);
                imgNum++;
                releaseArticleAdapter.getData().add(bean);
            }
            // The inserted range starts at the new size minus the count. For example, 4 blocks
            // plus 2 URLs gives size 6, so items 4 and 5 are announced.
            releaseArticleAdapter.notifyItemRangeInserted(
                    releaseArticleAdapter.getData().size() - mediaUrls.size(), mediaUrls.size());
            recyclerView.requestLayout();
            nestScrollView.post(new Runnable() {
                @Override
                public void run() {
                    nestScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    @Override
    public void deleteSuccess(int errCode) {

    }
}
