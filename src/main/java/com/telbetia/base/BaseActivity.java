package com.telbetia.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.telbetia.Constant;
import com.telbetia.CustomApp;
import com.telbetia.R;
import com.telbetia.component.AppComponent;
import com.telbetia.module.CustomePreImgActivity;
import com.telbetia.module.VideoActivity;
import com.telbetia.module.login.LoginActivity;
import com.telbetia.module.userinfo.NormalUserActivity;
import com.telbetia.module.zx.EngineerActivity;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.GlideRequest;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.utils.StatusBarUtil;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity: sets the layout, the status bar and the component, then runs initView and
 * initData once. The activity twin of BaseFragment, with the same helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>(1);

    /**
     * The layout; the older screens (BaseFragmentActivity and the tab bases) keep 0 and set their
     * own content view, so none of the steps below runs for them.
     */
    public int setLayoutId() {
        return 0;
    }

    protected void setupActivityComponent(AppComponent appComponent) {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setLayoutId() == 0) {
            return;
        }
        // Full-screen screens (splash, welcome, ad) hide the status bar before the layout is set;
        // the others style it once the layout is in place.
        if (isFullScreen()) {
            StatusBarUtil.openFullScreenModel(this);
        }
        setContentView(setLayoutId());
        if (!isFullScreen()) {
            setStatusBar();
        }
        // The component is set up first so whatever it injects is ready for initView and initData.
        setupActivityComponent(CustomApp.getApp().getAppComponent());
        initView();
        initData();
    }

    /**
     * true hides the status bar; setStatusBar is then not called.
     */
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Default status bar: the primary colour behind the layout. Screens with a white bar override
     * this.
     */
    protected void setStatusBar() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
    }

    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }

    public void setBackNavigationIcon(int... icon) {
        Toolbar toolbar = getToolbar();
        // Falls back to R.mipmap.icon_back when no icon is passed; only the first value is used.
        toolbar.setNavigationIcon(icon != null && icon.length > 0 ? icon[0] : R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public boolean checkNetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as unavailable.
        boolean isNetAvailable = networkInfo == null ? false : networkInfo.isAvailable();
        LogUtil.d("NetAvailable:" + isNetAvailable);
        return isNetAvailable;
    }

    protected void hindSoft() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard is hidden whichever field holds
        // focus.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 设置查看图片数据
     */
    protected void setImgInfo(List<String> suffix) {
        // Same URL and bounds per entry as BaseFragment.setImgInfo.
        mThumbViewInfoList.clear();
        for (int i = 0; i < suffix.size(); i++) {
            Rect bounds = new Rect();
            ThumbViewInfo info = new ThumbViewInfo("https://assets.example/" + suffix.get(i) +
                    "?x-oss-process=image/watermark,image_d2F0ZXJtYXJrLnBuZw==,g_se,x_10,y_10");
            info.setBounds(bounds);
            mThumbViewInfoList.add(info);
        }
    }

    /**
     * 预览图片
     */
    protected void preImg(List<String> suffix, int pos) {
        setImgInfo(suffix);
        GPreviewBuilder.from(this)
                .to(CustomePreImgActivity.class)
                .setData(mThumbViewInfoList)
                .setCurrentIndex(pos)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    /**
     * 预览视频
     */
    protected void preVideo(String url) {
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    protected void setHead(String head, ImageView head_img) {
        if (head != null) {
            head = Util.convertImagePath(head);
        }
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.default_head)
                .placeholder(R.mipmap.default_head)
                .circleCrop();
        // A round default head shows until the real image arrives.
        GlideRequest<Drawable> main = GlideApp.with(this).load(R.mipmap.default_head).apply(options);
        GlideApp.with(this)
                .load(head)
                .apply(options)
                .thumbnail(main)
                .into(head_img);
    }

    /**
     * 判断是否登陆，如未登录，实现跳转
     */
    protected boolean isLogin() {
        // A missing or empty token counts as logged out. Login opens for a result with
        // Constant.login as the request code, and the caller gets false.
        if (TextUtils.isEmpty(PreferenceManager.getInstance().getToken())) {
            ToastUtil.showText("请先注册登录后再使用该功能");
            startActivityForResult(new Intent(this, LoginActivity.class), Constant.login);
            return false;
        }
        return true;
    }

    /**
     * 跳转到用户页面
     */
    protected void toUserActivity(boolean isEngineer, int id) {
        // The two profile screens read different extra keys: "other_id" for engineers and
        // "other_u_id" otherwise.
        if (isEngineer) {
            Intent intent = new Intent(this, EngineerActivity.class);
            intent.putExtra("other_id", id);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, NormalUserActivity.class);
            intent.putExtra("other_u_id", id);
            startActivity(intent);
        }
    }
}
