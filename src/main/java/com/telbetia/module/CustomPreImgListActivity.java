/*
 * Extends the full-screen image previewer with a horizontal strip of thumbnails under the pager.
 * It reads the same "imagePaths" and "position" extras as the base class. It sizes each thumbnail
 * to a quarter of the screen width minus the gaps and loads it with Glide. Tapping a thumbnail
 * moves the inherited viewPager to that page. setContentLayout returns a layout that contains the
 * strip, and the base onCreate inflates it before this method looks up R.id.small_imgs.
 */
package com.telbetia.module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telbetia.R;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.SpaceItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class CustomPreImgListActivity extends CustomePreImgActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base onCreate inflates the layout and builds viewPager, so both exist only after
        // this call.
        super.onCreate(savedInstanceState);
        ArrayList<ThumbViewInfo> imgUrls = getIntent().getParcelableArrayListExtra("imagePaths");
        int position = getIntent().getIntExtra("position", -1);
        RecyclerView rcv = findViewById(R.id.small_imgs);
        int space = AutoSizeUtils.dp2px(this, 5);
        rcv.addItemDecoration(new SpaceItemDecoration(space));
        int[] screenSize = ScreenUtils.getScreenSize(this);
        // Four thumbnails fit across with three gaps. On a 1080 px screen where 5 dp is 15 px, the
        // width is (1080 - 45) / 4 = 258 px after integer division.
        int imgW = (screenSize[0] - space * 3)/4;
        BaseQuickAdapter<ThumbViewInfo, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<ThumbViewInfo, BaseViewHolder>(R.layout.item_small_img, imgUrls) {
            @Override
            protected void convert(BaseViewHolder helper, ThumbViewInfo item) {
                ImageView img = helper.getView(R.id.img);
                ViewGroup.LayoutParams lp = img.getLayoutParams();
                lp.width = imgW;
                img.setLayoutParams(lp);
                GlideApp.with(img).asBitmap().centerCrop().placeholder(R.mipmap.no_data).load(item.getUrl()).into(img);
            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A thumbnail index equals the pager page index because both come from the same
                // imagePaths list.
                viewPager.setCurrentItem(position);
            }
        });
        rcv.setAdapter(baseQuickAdapter);
        // Brings the thumbnail of the opening image into view.
        rcv.scrollToPosition(position);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_custom_pre_imgs;
    }
}
