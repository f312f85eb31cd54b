/*
 * Shows a list of image URLs from the intent in a pager. An anonymous PagerAdapter creates one
 * ImageView per page when needed, loads its URL through ImageDisplayUtil, and removes the view
 * when the pager drops the page. A page-change listener keeps the "n/total" counter in step with
 * the visible page.
 */
package com.telbetia.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.utils.ImageDisplayUtil;

import java.util.ArrayList;

/**
 * Shows the images of the "imgs" extra full screen, one page each, starting at the "position"
 * extra. A tap on an image closes the screen.
 */
public class PhotoViewActivity extends AppCompatActivity {
    private ArrayList<String> imgs;
    private TextView mIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        imgs = getIntent().getStringArrayListExtra("imgs");
        // A missing list becomes an empty one, so the pager has zero pages instead of a null list.
        // The counter then reads 1/0.
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        // setCurrentItem later clamps this start page to the pager's page range.
        int position = getIntent().getIntExtra("position", 0);
        mIndex = (TextView) findViewById(R.id.tv_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, so an identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(PhotoViewActivity.this);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageDisplayUtil.LoadNetImage(img, PhotoViewActivity.this, imgs.get(position));
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndex.setText((position + 1) + "/" + imgs.size());
            }
        });
        viewPager.setCurrentItem(position);
        // Sets the counter for the start page directly. For example, position 2 of five images
        // shows 3/5.
        mIndex.setText((position + 1) + "/" + imgs.size());
    }
}
