/*
 * Form screen that releases a new issue or, when an existing issue arrives as the "issue" extra,
 * pre-fills it and resubmits it under that issue's pm_id. Attachments come from the picker popup
 * or the camera and return through onActivityResult to the presenter's compressFile.
 * uploadSuccess, the view callback that carries uploaded names, appends them to the thumbnail
 * list. imgNum, videoNum and imgType are shared state that the add and remove paths keep in step.
 * Together they decide what the picker offers, whether the add footer shows and which media type
 * submit sends. Names the user removes collect in needDeletePaths and go to the presenter only in
 * Success.
 */
package com.telbetia.module.quickissue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.ArticleDetailBean;
import com.telbetia.bean.GoodDetail;
import com.telbetia.bean.MessageEvent;
import com.telbetia.bean.PointTextBean;
import com.telbetia.bean.QuickIssueIssueBean;
import com.telbetia.bean.ZuGoodDetail;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.ReleaseContact;
import com.telbetia.module.ReleaseSuccessActivity;
import com.telbetia.module.camera.CameraActivity;
import com.telbetia.module.login.LoginActivity;
import com.telbetia.presenter.ReleasePresenter;
import com.telbetia.runtimepermissions.PermissionsManager;
import com.telbetia.runtimepermissions.PermissionsResultAction;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.SingleLineItemDecoration;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.telbetia.view.ImgSelectPpo;
import com.telbetia.view.LoadingDialog;
import com.telbetia.view.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;

public class IssueReleaseActivity extends BaseActivity implements View.OnClickListener, ReleaseContact.View {
    @Inject
    ReleasePresenter presenter;
    private EditText content, pinpai, type;
    private BaseQuickAdapter<String, BaseViewHolder> imgAdapter;
    private TextView contentNum;
    /**
     * Number of image attachments in the list. It sets the remaining picker slots (3 - imgNum) and
     * hides the add footer once it reaches three.
     */
    private int imgNum = 0;
    /**
     * Number of video attachments, where one video hides the add footer.
     */
    private int videoNum = 0;
    private ImgSelectPpo imgSelectPpo;
    private LoadingDialog loadingDialog;
    /**
     * True while a compress and upload is in flight. uploadSuccess clears it, and so does
     * dismissing the loading dialog, which also interrupts the upload.
     */
    private boolean isUploading;
    private QuickIssueIssueBean issueBean;
    /**
     * Attachment names removed by the user, deleted remotely only after a successful release.
     */
    private List<String> needDeletePaths = new ArrayList<>();
    /**
     * Attachment mode: 0 means nothing attached, 1 images and 2 video. The picker, the camera
     * request code and the preview all branch on it.
     */
    private int imgType = 0;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_issue_release;
    }

    @Override
    protected void initData() {
        PointTextBean search = PreferenceManager.getInstance().getSearch();
        if (search != null) {
            content.setHint(search.getD_search_q());
        }
        // A missing extra means a fresh release. Otherwise showIssue fills the form, which needs
        // the EditTexts and imgAdapter that initView creates.
        issueBean = (QuickIssueIssueBean) getIntent().getSerializableExtra("issue");
        if (issueBean != null) {
            showIssue();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy stops the presenter from calling back into a screen
        // being torn down.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        presenter.attachView(this);
        TitleView titleView = findViewById(R.id.title);
        pinpai = findViewById(R.id.pinpai);
        type = findViewById(R.id.type);

        // The default is true, so with no extra the coming view is hidden, and only an explicit
        // false keeps it and retitles the screen.
        if (getIntent().getBooleanExtra("IsRelease", true)) {
            findViewById(R.id.coming).setVisibility(View.GONE);
        } else {
            titleView.setTitle("详情");
        }
        findViewById(R.id.submit).setOnClickListener(this);
        contentNum = findViewById(R.id.contentNum);
        content = findViewById(R.id.content);
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the counter text changes here, e.g. 42 typed characters show 42/500.
                contentNum.setText(String.format(Locale.CHINA, "%d/500", s.length()));
            }
        });
        RecyclerView imgs = findViewById(R.id.imgs);
        imgs.addItemDecoration(new SingleLineItemDecoration(AutoSizeUtils.dp2px(this, 5)));
        imgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_release_imgs) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView img = helper.getView(R.id.img);
                // Items are stored as remote file names, and the host prefix is added only for
                // display and video preview.
                GlideApp.with(IssueReleaseActivity.this).load("https://files.example/" + item).centerCrop().into(img);
                // The play badge is hidden for images and shown for everything else.
                if (Util.isImg(item)) {
                    helper.setGone(R.id.ic_play, false);
                } else {
                    helper.setGone(R.id.ic_play, true);
                }
                // Registers remove and img as child-click targets for the listener below.
                helper.setNestView(R.id.remove, R.id.img);
            }
        };
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String item = imgAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.remove:
                        // Counts drop first, then imgType is recomputed with images taking
                        // precedence. For example, one image left gives 1, and nothing left gives
                        // 0, which frees the picker to offer every kind again.
                        if (Util.isImg(item)) imgNum--;
                        else videoNum--;
                        if (imgNum > 0) {
                            imgType = 1;
                        } else if (videoNum > 0) {
                            imgType = 2;
                        } else {
                            imgType = 0;
                        }
                        // The name is recorded before removal, because afterwards
                        // getItem(position) would point at a different item.
                        needDeletePaths.add(imgAdapter.getItem(position));
                        imgAdapter.getData().remove(position);
                        imgAdapter.notifyItemRemoved(position);
                        // Any removal brings the add footer back, since the list is then below its
                        // cap.
                        imgAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                        break;
                    case R.id.img:
                        // Mode 1 previews the whole image list starting at this position, and any
                        // other mode plays the single item as a video.
                        if (imgType == 1) preImg(imgAdapter.getData(), position);
                        else preVideo("https://files.example/" + adapter.getItem(position));
                        break;
                }
            }
        });
        //添加图标
        ImageView add = new ImageView(this);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgSelectPpo.show(getWindow().getDecorView());
            }
        });
        int px = AutoSizeUtils.dp2px(this, 79);
        ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(px, px);
        add.setPadding(0, AutoSizeUtils.dp2px(this, 7), 0, 0);
        add.setLayoutParams(layout);
        add.setImageResource(R.mipmap.ic_add_img);
        imgAdapter.addFooterView(add);
        imgAdapter.getFooterLayout().setGravity(Gravity.CENTER);
        // The footer sits in the item flow, so the add button follows the thumbnails.
        imgAdapter.setFooterViewAsFlow(true);
        imgs.setAdapter(imgAdapter);


        initImgVideoSelect();
    }


    private void initImgVideoSelect() {
        loadingDialog = new LoadingDialog(this, "");
        loadingDialog.setCancelAble();
        loadingDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal, including a user cancel, during an upload interrupts it and clears
                // the flag, so uploadSuccess ignores any late result.
                if (isUploading) {
                    presenter.interruptUpload();
                    isUploading = false;
                }
            }
        });
        //拍照或者录界面选择器
        imgSelectPpo = new ImgSelectPpo(new ImgSelectPpo.ClickListener() {
            @Override
            public void Img() {
                // With nothing attached the unfiltered picker opens. With images, only the
                // remaining slots are offered, e.g. 2 images leave 1. In video mode this option
                // does nothing.
                if (imgType == 0) {
                    imgSelectPpo.selectAllNoFilter(3, 1);
                } else if (imgType == 1) {
                    imgSelectPpo.selectPic(3 - imgNum);
                }
            }

            @Override
            public void camera() {
                //请求权限
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(IssueReleaseActivity.this, Constant.cameraPermissions, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(IssueReleaseActivity.this, CameraActivity.class);
                        // With nothing attached the camera starts under request 1000. Otherwise it
                        // gets type 1006 and request 1006.
                        if (imgType == 0) {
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
        }, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results so the PermissionsResultAction pending from camera() can be
        // resolved.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data does nothing. Any other result shows the dialog and sets isUploading before
        // compressing, so uploadSuccess will accept the outcome.
        if (data != null) {
            loadingDialog.show();
            isUploading = true;
            // Requests 1000 and 1006 each carry one path in FilePath, and any other code is read
            // as a Matisse pick.
            if (requestCode == 1000) {
                List<String> strings = new ArrayList<>(1);
                strings.add(data.getStringExtra("FilePath"));
                presenter.compressFile(strings);
            } else if (requestCode == 1006) {
                List<String> strings = new ArrayList<>(1);
                strings.add(data.getStringExtra("FilePath"));
                presenter.compressFile(strings);
            } else {
                presenter.compressFile(Matisse.obtainPathResult(data));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // submit is the only click target registered with this listener.
        submit();
    }

    private void submit() {
        // Checks run in order and stop at the first empty field, and the login check comes only
        // after all three fields are filled.
        if (TextUtils.isEmpty(pinpai.getText())) {
            ToastUtil.showText("请输入设备品牌");
            return;
        }
        if (TextUtils.isEmpty(type.getText())) {
            ToastUtil.showText("请输入设备类型");
            return;
        }
        if (TextUtils.isEmpty(content.getText())) {
            ToastUtil.showText("请输入问题描述");
            return;
        }
        // A uid of -1 sends the user to login without submitting.
        if (PreferenceManager.getInstance().getUid() == -1) {
            ToastUtil.showText("请先注册登录后再使用该功能");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        loadingDialog.show();
        //List转为逗号分隔的字符串
        StringBuilder urls = new StringBuilder();
        if (!imgAdapter.getData().isEmpty()) {
            for (int i = 0; i < imgAdapter.getData().size(); i++) {
                urls.append(imgAdapter.getData().get(i));
                if (i != imgAdapter.getData().size() - 1) {
                    urls.append(",");
                }
            }
        }
        // Media type is 1 when any image is present and 2 otherwise, which includes the
        // no-attachment case. Editing passes the existing pm_id as an extra first argument.
        if (issueBean == null) {
            presenter.releaseIssue(
                    content.getText().toString(),
                    pinpai.getText().toString(),
                    type.getText().toString(),
                    urls.toString(), imgNum == 0 ? 2 : 1);
        } else {
            presenter.releaseIssue(issueBean.getPm_id(),
                    content.getText().toString(),
                    pinpai.getText().toString(),
                    type.getText().toString(),
                    urls.toString(), imgNum == 0 ? 2 : 1);
        }
    }

    @Override
    public void showError(String msg) {
        // Closes the dialog opened by submit or onActivityResult before showing the message.
        loadingDialog.dismiss();
        ToastUtil.showText(msg);
    }

    @Override
    public void Success() {
        loadingDialog.dismiss();
        // Removed files are deleted remotely only once the issue has been saved.
        if (!needDeletePaths.isEmpty()) {
            // needDeletePaths is handed over only on this path, so leaving the screen without a
            // successful release keeps those remote files.
            presenter.deleteRemoteFiles(needDeletePaths);
        }
        if (issueBean != null) {
            // An edit posts a bare MessageEvent on the default bus for any subscribers.
            EventBus.getDefault().post(new MessageEvent());
        }
        //发布成功跳转至下一个界面
        Intent intent = new Intent(this, ReleaseSuccessActivity.class);
        // The success screen gets isRelease true and type 1.
        intent.putExtra("isRelease", true);
        intent.putExtra("type", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void uploadSuccess(ArrayList<String> urls) {
        // Results that arrive after the dialog was dismissed are dropped, because dismissal
        // cleared isUploading.
        if (isUploading) {
            isUploading = false;
            for (String u : urls) {
                if (Util.isImg(u)) imgNum++;
                else videoNum++;
            }
            loadingDialog.dismiss();
            imgAdapter.getData().addAll(urls);
            //视频需要自动隐藏掉添加按钮，因为只允许一个视频
            if (imgNum >= 3 || videoNum == 1) {
                imgAdapter.getFooterLayout().setVisibility(View.GONE);
            }
            if (imgNum > 0) {
                imgType = 1;
            }
            // videoNum is checked last, so if both counts were positive the mode would end as 2.
            if (videoNum > 0) {
                imgType = 2;
            }
            // The inserted range starts at the old size, e.g. 1 existing item plus 2 new ones
            // notifies positions 1 and 2.
            imgAdapter.notifyItemRangeInserted(imgAdapter.getData().size() - urls.size(), urls.size());
        }
    }

    /**
     * This and the callbacks below are left empty on this screen.
     */
    @Override
    public void deleteSuccess(int type) {

    }

    @Override
    public void showArticle(ArticleDetailBean data) {
    }

    @Override
    public void showGoodDetail(GoodDetail data) {
    }

    @Override
    public void showGoodZuDetail(ZuGoodDetail data) {
    }

    public void showIssue() {
        pinpai.setText(issueBean.getBrand());
        type.setText(issueBean.getE_type());
        content.setText(issueBean.getPm_u_comment());
        // Stored names are comma-joined, the reverse of submit. Copying them into an ArrayList
        // gives a resizable list, since Arrays.asList is fixed-size and remove would fail on it.
        String[] split = issueBean.getPm_img().split(",");
        List<String> list = new ArrayList<>(Arrays.asList(split));
        // Type 2 is treated as one video: it counts one and hides the footer. Type 1 counts each
        // name as an image and hides the footer at three. Any other type leaves the list unset.
        if (issueBean.getPm_img_type() == 2) {
            videoNum = 1;
            imgType = 2;
            imgAdapter.getFooterLayout().setVisibility(View.GONE);
            imgAdapter.setNewData(list);
        }
        if (issueBean.getPm_img_type() == 1) {
            imgNum = split.length;
            imgType = 1;
            if (split.length == 3) {
                imgAdapter.getFooterLayout().setVisibility(View.GONE);
            }
            imgAdapter.setNewData(list);
        }
    }
}
