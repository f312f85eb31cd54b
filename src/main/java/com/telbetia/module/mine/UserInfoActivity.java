/*
 * Shows the signed-in user's avatar and nickname from the launching intent and lets the user
 * change either one, unless the stored "isEngineer" flag is set. A new avatar comes from the
 * camera screen or from the image picker popup, and its path goes to the presenter for
 * compression. uploadSuccess stores the first returned path in u_img and asks the presenter to
 * update the head. Success then writes that same u_img into the login bean, the user cache and the
 * ImageView. A new nickname comes back from ChangeUserNameActivity and is saved the same way at
 * once. The loading dialog shown before compression is dismissed only by Success or showError.
 */
package com.telbetia.module.mine;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.ArticleDetailBean;
import com.telbetia.bean.GoodDetail;
import com.telbetia.bean.ZuGoodDetail;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.ReleaseContact;
import com.telbetia.db.UserCacheManager;
import com.telbetia.module.camera.CameraActivity;
import com.telbetia.presenter.ReleasePresenter;
import com.telbetia.runtimepermissions.PermissionsManager;
import com.telbetia.runtimepermissions.PermissionsResultAction;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.ImgSelectPpo;
import com.telbetia.view.LoadingDialog;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;

import javax.inject.Inject;

public class  UserInfoActivity extends BaseActivity implements View.OnClickListener, ReleaseContact.View {
    /**
     * u_name and u_img start from the intent extras and are overwritten as edits succeed. Success
     * reads u_img, so it must already hold the uploaded path when Success runs.
     */
    private String u_name;
    private String u_img;
    private ImgSelectPpo imgSelectPpo;
    private TextView name;
    private ImageView head;
    private LoadingDialog loadingDialog;

    @Inject
    ReleasePresenter presenter;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the avatar source popup. Picking from the gallery asks for one image. The camera
     * option first requests Constant.cameraPermissions and starts CameraActivity with request code
     * 1006 only once they are granted; a denial shows a toast instead.
     */
    private void initPop(){
        imgSelectPpo = new ImgSelectPpo(new ImgSelectPpo.ClickListener() {
            @Override
            public void Img() {
                imgSelectPpo.selectPic(1);
            }

            @Override
            public void camera() {
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(UserInfoActivity.this, Constant.cameraPermissions, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        startActivityForResult(new Intent(UserInfoActivity.this, CameraActivity.class), 1006);
                    }

                    @Override
                    public void onDenied(String permission) {
                        ToastUtil.showText("没有相关权限");
                    }
                });

            }
        },this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's grant results on to PermissionsManager, so the pending
        // PermissionsResultAction from the camera option receives onGranted or onDenied.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Releases the view attached in initView before the activity itself is torn down.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Attached first, so the presenter has a view to report back to for every later call made
        // from this screen.
        presenter.attachView(this);
        u_name = getIntent().getStringExtra("u_name");
        u_img = getIntent().getStringExtra("u_img");
        head = findViewById(R.id.head);
        setHead(u_img, head);
        findViewById(R.id.headView).setOnClickListener(this);
        findViewById(R.id.nameView).setOnClickListener(this);
        name = findViewById(R.id.name);
        name.setText(u_name);
        loadingDialog = new LoadingDialog(this, "");
        initPop();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are ignored entirely, so neither the
        // dialog nor the presenter is touched.
        if (resultCode == RESULT_OK&&data!=null) {
            // 1006 is the code the camera launch uses. CameraActivity returns a single path under
            // "FilePath", which is wrapped in a one-element list because compressFile takes a
            // list.
            if (requestCode == 1006) {
                loadingDialog.show("");
                ArrayList<String> list = new ArrayList<>();
                list.add(data.getStringExtra("FilePath"));
                presenter.compressFile(list);
            }else if (requestCode == 1003) {
                loadingDialog.show("");
                // Matisse.obtainPathResult turns the picker's result Intent into a list of file
                // paths. Later, uploadSuccess keeps only the first upload result.
                presenter.compressFile(Matisse.obtainPathResult(data));
            }else{
                u_name = data.getStringExtra("u_name");
                name.setText(u_name);
                PreferenceManager.getInstance().getLoginBean().setU_name(u_name);
                UserCacheManager.updateMyNick(u_name);
            }
        }
    }

    @Override
    public void onClick(View v) {
        //不能修改头像和昵称
        if (PreferenceManager.getInstance().getBoolean("isEngineer", false)){
            ToastUtil.showText("工程师不能修改头像和昵称");
            return;
        }
        switch (v.getId()){
            case R.id.headView:
                imgSelectPpo.show(getWindow().getDecorView());
                break;
            case R.id.nameView:
                Intent intent = new Intent(this, ChangeUserNameActivity.class);
                intent.putExtra("u_name", u_name);
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    public void showError(String error) {
        loadingDialog.dismiss();
        ToastUtil.showText(error);
    }

    @Override
    public void Success() {
        loadingDialog.dismiss();
        PreferenceManager.getInstance().getLoginBean().setU_img(u_img);
        UserCacheManager.updateMyAvatar(u_img);
        setHead(u_img, head);
    }

    @Override
    public void deleteSuccess(int position) {

    }

    @Override
    public void showArticle(ArticleDetailBean bean) {

    }

    @Override
    public void showGoodDetail(GoodDetail goodDetail) {

    }

    @Override
    public void showGoodZuDetail(ZuGoodDetail goodDetail) {

    }

    @Override
    public void uploadSuccess(ArrayList<String> list) {
        // For a one-element list, such as a single camera photo, index 0 is that photo's uploaded
        // path. An empty list would throw here.
        u_img = list.get(0);
        presenter.updateHead(list.get(0));
    }
}
