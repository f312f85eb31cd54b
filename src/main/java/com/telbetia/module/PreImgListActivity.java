/*
 * Full-screen gallery for a list of image keys, with a thumbnail strip and a swipeable pager of
 * large images kept on the same index. The imgs and position extras feed both views; a thumbnail
 * tap moves the pager, and a page change scrolls the strip. Each key is appended to a fixed
 * storage base url. Thumbnails load the plain image, while pages add the watermark query and can
 * be zoomed, and a tap on an unzoomed page closes the screen.
 */
package com.telbetia.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telbetia.R;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.SpaceItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.utils.StatusBarUtil;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.hyphenate.easeui.widget.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class PreImgListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.openFullScreenModel(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pre_img);
        Intent intent = getIntent();
        // Entries are relative keys, not full urls; both adapters prefix the same base url.
        // position defaults to 0 when absent.
        ArrayList<String> imgs = intent.getStringArrayListExtra("imgs");
        int position = intent.getIntExtra("position", 0);
        RecyclerView small_imgs = findViewById(R.id.small_imgs);
        ViewPager big_imgs = findViewById(R.id.viewpager);
        int space = AutoSizeUtils.dp2px(this, 5);
        small_imgs.addItemDecoration(new SpaceItemDecoration(space));
        // Four thumbnails and the three 5dp gaps between them fill the screen width. With a 1080px
        // screen and 5dp = 15px, (1080 - 45) / 4 = 258px per thumbnail; integer division drops any
        // remainder.
        int width = (ScreenUtils.getScreenSize(this)[0] - (3 * space)) / 4;
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_small_img, imgs) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView img = helper.getView(R.id.img);
                ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                layoutParams.width = width;
                img.setLayoutParams(layoutParams);
                GlideApp
                        .with(img)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.mipmap.no_data)
                        .load("https://oss-bucket.example/" + item)
                        .into(img);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter index equals the pager index because both are built from the same
                // imgs list.
                big_imgs.setCurrentItem(position);
            }
        });
        small_imgs.setAdapter(adapter);
        small_imgs.scrollToPosition(position);
        big_imgs.setAdapter(new PreAdapter(imgs));
        big_imgs.setCurrentItem(position);
        big_imgs.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the current page visible in the thumbnail strip; scrollToPosition jumps
                // there without animation.
                small_imgs.scrollToPosition(position);
            }
        });

    }

    /**
     * Pager adapter that inflates a zoomable photo view for each page and returns that view itself
     * as the page key.
     */
    class PreAdapter extends PagerAdapter {
        List<String> data;

        public PreAdapter(List<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            EasePhotoView img = (EasePhotoView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_pre_img, container, false);
            img.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // Scale 1 means the photo is not zoomed in, so a tap closes the gallery only
                    // then; while zoomed, a tap does nothing here.
                    if (((EasePhotoView) view).getScale() == 1) {
                        finish();
                    }
                }
            });
            GlideApp
                    .with(img)
                    .asBitmap()
                    .load("https://oss-bucket.example/" + data.get(position) + "?x-oss-process=image/watermark,image_d2F0ZXJtYXJrLnBuZw==,g_se,x_10,y_10")
                    .placeholder(R.mipmap.no_data)
                    .fitCenter()
                    .into(img);
            // The view was inflated without attaching to the container, so it must be added here
            // for the pager to show it; destroyItem removes it again.
            container.addView(img);
            return img;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Compares by identity because instantiateItem returns the page view itself as its
            // key.
            return view == object;
        }
    }
}
