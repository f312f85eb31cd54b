/*
 * Shows one image per string in a strip, loading each through Util.convertImagePath into a
 * center-cropped view with Glide's full disk caching. Entries that Util.isImg rejects get the play
 * icon shown.
 */
package com.telbetia.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.telbetia.R;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.Util;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
* 图片列表适配器，非图片项显示播放图标
*/
public class HomeChildListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HomeChildListAdapter(@Nullable List<String> data) {
        super(R.layout.item_home_child_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView mImageView = (ImageView) helper.getView(R.id.img);
        GlideApp.with(mContext).load(Util.convertImagePath(item)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.no_data).into(mImageView);
        // The icon is set on every bind, in both directions, so a recycled row does not keep the
        // previous entry's state.
        if (!Util.isImg(item)) {
            helper.setGone(R.id.ic_play,true);
        }else {
            if (item.equals(",")) {
                helper.setGone(R.id.ic_play, false);
            } else {
                helper.setGone(R.id.ic_play, false);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows a position, not an image, when the list changes.
        return position;
    }
}
