/*
 * Base class for fragments. It inflates the layout once, injects the app component, then runs view
 * setup and data setup. It also offers shared helpers for network checks, hiding the keyboard,
 * image and video preview, round avatars, a login gate and opening user pages. Image preview works
 * through mThumbViewInfoList: setImgInfo rebuilds it from path suffixes, then preImg hands it to
 * the preview builder. Subclasses supply the layout id and the three setup hooks.
 */
package com.telbetia.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {
    /**
     * The cached inflated view; once set, later onCreateView calls return it unchanged.
     */
    protected View rootView;
    /**
     * Shared by both setImgInfo overloads and both preImg overloads; each setImgInfo call replaces
     * its whole contents.
     */
    protected ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>(1);

    protected abstract int getLayoutID();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setupFragComponent(AppComponent appComponent);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only on the first onCreateView for this instance; when the view is requested
        // again, the same view is returned and initView and initData are not called again.
        // setupFragComponent runs first, so whatever it sets is available to initView and
        // initData.
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutID(), container, false);
            setupFragComponent(CustomApp.getApp().getAppComponent());
            initView();
            initData();
        }
        return rootView;
    }

    /**
     * Returns false when there is no active network, otherwise that network's isAvailable flag,
     * and logs the result; it needs an attached activity.
     */
    public boolean checkNetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isNetAvailable = networkInfo == null ? false : networkInfo.isAvailable();
        LogUtil.d("NetAvailable:" + isNetAvailable);
        return isNetAvailable;
    }

    /**
     * Hides the soft keyboard through the window token of the activity's decor view, and only when
     * the input method manager reports that it is active.
     */
    protected void hindSoft() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 设置查看图片数据
     */
    protected void setImgInfo(String[] suffix) {
        mThumbViewInfoList.clear();
        mThumbViewInfoList.clear();
        // Each suffix becomes one ThumbViewInfo whose URL joins a fixed base address, the suffix
        // and a fixed image-processing query; bounds are an empty Rect. Suffixes {a, b} give two
        // entries in that order.
        for (int i = 0; i < suffix.length; i++) {
            Rect bounds = new Rect();
            ThumbViewInfo info = new ThumbViewInfo("https://assets.example/" + suffix[i] +
                    "?x-oss-process=image/watermark,image_d2F0ZXJtYXJrLnBuZw==,g_se,x_10,y_10");
            info.setBounds(bounds);
            mThumbViewInfoList.add(info);
        }
    }

    /**
     * 设置查看图片数据
     */
    protected void setImgInfo(List<String> suffix) {
        mThumbViewInfoList.clear();
        mThumbViewInfoList.clear();
        // Same construction as the array overload, for a List of suffixes.
        for (int i = 0; i < suffix.size(); i++) {
            Rect bounds = new Rect();
            ThumbViewInfo info = new ThumbViewInfo("https://assets.example/" + suffix.get(i) +
                    "?x-oss-process=image/watermark,image_d2F0ZXJtYXJrLnBuZw==,g_se,x_10,y_10");
            info.setBounds(bounds);
            mThumbViewInfoList.add(info);
        }
    }

    /**
     * 预览视频
     */
    protected void preVideo(String url) {
        // Opens VideoActivity with the given address under the "url" extra.
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 预览图片
     */
    protected void preImg(String[] suffix, int pos) {
        // pos indexes the list just built, so suffixes {a, b, c} with pos 1 open the preview on b.
        // The preview uses a number indicator and single-fling mode.
        setImgInfo(suffix);
        GPreviewBuilder.from(this)
                .to(CustomePreImgActivity.class)
                .setData(mThumbViewInfoList)
                .setCurrentIndex(pos)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    protected void setHead(String head, ImageView head_img) {
        // A non-null path is converted through Util.convertImagePath first; null is passed to
        // Glide as is.
        if (head != null) {
            head = Util.convertImagePath(head);
        }
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.default_head)
                .placeholder(R.mipmap.default_head)
                .circleCrop();
        // This thumbnail request loads the bundled default head with the same circle-crop options,
        // so the default avatar shows while the real one loads. The error and placeholder images
        // are also the default head.
        GlideRequest<Drawable> main = GlideApp.with(this).load(R.mipmap.default_head).apply(options);
        GlideApp.with(this)
                .load(head)
                .apply(options)
                .thumbnail(main)
                .into(head_img);
    }

    /**
     * 预览图片
     */
    protected void preImg(List<String> suffix, int pos) {
        // List version of preImg; pos indexes the list rebuilt by setImgInfo.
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
     * 判断是否登陆，如未登录，实现跳转
     */
    protected boolean isLogin() {
        // TextUtils.isEmpty treats both a null and an empty token as not logged in. In that case
        // it shows a toast and starts LoginActivity with request code Constant.login, whose result
        // returns to this fragment's onActivityResult. Otherwise it returns true with no side
        // effects.
        if (TextUtils.isEmpty(PreferenceManager.getInstance().getToken())) {
            ToastUtil.showText("请先注册登录后再使用该功能");
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), Constant.login);
            return false;
        }
        return true;
    }

    /**
     * showCheck, delete and cancel do nothing here; subclasses that need them override them.
     */
    public void showCheck() {

    }

    public void delete() {

    }

    public void cancel() {

    }

    /**
     * 跳转到用户页面
     */
    protected void toUserActivity(boolean isEngineer, int id) {
        // Engineers open EngineerActivity with the id under "other_id"; others open
        // NormalUserActivity with it under "other_u_id". The keys differ, so the flag must match
        // the id's kind.
        if (isEngineer) {
            Intent intent = new Intent(getActivity(), EngineerActivity.class);
            intent.putExtra("other_id", id);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), NormalUserActivity.class);
            intent.putExtra("other_u_id", id);
            startActivity(intent);
        }
    }
}
