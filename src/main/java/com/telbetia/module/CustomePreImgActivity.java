/*
 * Full-screen image previewer built on the preview library's GPreviewActivity. onCreate goes
 * fullscreen, inflates the layout from setContentLayout (which subclasses may override), and
 * builds one PhotoFragment per entry of the "imagePaths" extra. It then wires the pager and a page
 * indicator, either dots or a number, chosen by the "type" extra. A swipe from the left or right
 * edge closes the screen, and the download button saves the current image into the public Pictures
 * directory through OkGo. initView reads the fragments list that initData fills, so initData must
 * run first.
 */
package com.telbetia.module;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.utils.ToastUtil;
import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.BezierBackConsumer;
import com.billy.android.swipe.listener.SimpleSwipeListener;
import com.hyphenate.easeui.utils.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.PhotoFragment;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.previewlibrary.wight.BezierBannerView;
import com.previewlibrary.wight.PhotoViewPager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomePreImgActivity extends GPreviewActivity implements View.OnClickListener {

    /**
     * Filled once by initData and read by the pager adapter, so the page order matches imgUrls.
     */
    private List<PhotoFragment> fragments = new ArrayList<PhotoFragment>();

    /**
     * Protected so subclasses can change the page, as the thumbnail strip does.
     */
    protected PhotoViewPager viewPager;
    private int currentIndex;                                //当前页角标
    private List<ThumbViewInfo> imgUrls;
    private BezierBannerView bezierBannerView;               //点动画
    private GPreviewBuilder.IndicatorType type;              //指示器类型
    private TextView ltAddDot;                               //数字类型

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.openFullScreenModel(this);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(setContentLayout());
        initData();
        initView();
        findViewById(R.id.down).setOnClickListener(this);
        imgUrls = getIntent().getParcelableArrayListExtra("imagePaths");
        // Wraps the activity in a swipe handler. Once a left or right bezier swipe fully opens,
        // the activity finishes.
        SmartSwipe.wrap(this).addConsumer(new BezierBackConsumer())
                .enableLeft().enableRight()
                .addListener(new SimpleSwipeListener() {
                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // The file extension is derived from the current image URL. The first known endpoint
        // carries none, so .jpg is assumed. For the second host prefix, the text from the last dot
        // to the end is used. Otherwise the text runs from the last dot up to any query string, so
        // a URL ending in /b.png?x=1 gives .png.
        int currentItem = getViewPager().getCurrentItem();
        String url = imgUrls.get(currentItem).getUrl();
        String suffixUrl;
        if (url.startsWith("https://app.example/files/downloadFile.do?id=")){
            suffixUrl = ".jpg";
        }else if (url.startsWith("http://shop.example:90/")){
            suffixUrl = url.substring(url.lastIndexOf("."));
        }else{
            int queryIndex = url.indexOf("?");
            suffixUrl = url.substring(url.lastIndexOf("."), queryIndex < 0 ? url.length() : queryIndex);
        }
        // The file name is the current time in milliseconds plus the suffix, so repeated downloads
        // of one image make separate files. On success a toast shows the saved path.
        OkGo.<File>get(url)
                .execute(new FileCallback(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(), System.currentTimeMillis() + suffixUrl) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        ToastUtil.showText("下载成功" + response.body().getPath());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        ToastUtil.showText("下载失败");
                        super.onError(response);
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                    }
                });

    }

    /**
     * Each fragment gets the image URL, its bounds and the isSingleFling extra, which defaults to
     * false. A missing list finishes the activity instead.
     */
    private void initData() {
        imgUrls = getIntent().getParcelableArrayListExtra("imagePaths");
        currentIndex = getIntent().getIntExtra("position", -1);                      //当前显示第几页
        type = (GPreviewBuilder.IndicatorType) getIntent().getSerializableExtra("type");
        if(imgUrls != null){
            for (int i = 0; i < imgUrls.size(); i++) {
                fragments.add(PhotoFragment
                        .getInstance(imgUrls.get(i).getUrl(),
                                imgUrls.get(i).getBounds(),
                                false,
                                getIntent().getBooleanExtra("isSingleFling",false)));
            }
        } else{
            finish();
        }

    }

    protected void initView(){
        viewPager = findViewById(R.id.viewPager);
        // position defaults to -1 when absent, which makes the number indicator read 0/n.
        currentIndex = getIntent().getIntExtra("position", -1);   //当前显示第几页
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);

        // The Dot type attaches the animated bezier indicator. Any other or missing type shows
        // "page/total" text, and onPageSelected updates it, so page index 2 of 5 reads 3/5.
        if(type == GPreviewBuilder.IndicatorType.Dot){
            bezierBannerView =  findViewById(R.id.bezierBannerView);
            bezierBannerView.setVisibility(View.VISIBLE);
            bezierBannerView.attachToViewpager(viewPager);
        } else{
            ltAddDot = findViewById(R.id.ltAddDot);
            ltAddDot.setVisibility(View.VISIBLE);
            ltAddDot.setText((currentIndex + 1) + "/" + imgUrls.size());

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (ltAddDot != null) {
                        ltAddDot.setText((position + 1) + "/" + imgUrls.size());
                    }
                    currentIndex = position;
                    viewPager.setCurrentItem(currentIndex, true);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public void transformOut() {
        finish();
        overridePendingTransition(0,0);
    }

    /**
     * Serves the prebuilt fragments by index; it creates no new fragments.
     */
    private class PhotoPagerAdapter extends FragmentPagerAdapter {

        PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null? 0: fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public int setContentLayout(){
        return R.layout.activity_custom_pre_img;
    }
}
