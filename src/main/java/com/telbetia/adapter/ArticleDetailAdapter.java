/*
 * Binds an article body's blocks to RecyclerView rows, choosing one of three registered layouts by
 * each block's type code: 1 for text, 2 for image, 3 for video. Text rows only receive their text.
 * Image and video rows both load a center-cropped bitmap into the same image view id, with the
 * no_data drawable shown until it arrives.
 */
package com.telbetia.adapter;

import android.widget.ImageView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.bean.DetailArticleBean;
import com.telbetia.utils.GlideApp;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ArticleDetailAdapter extends BaseMultiItemQuickAdapter<DetailArticleBean.TpTextBean, BaseViewHolder> {

    /**
     * The codes registered here must match what TpTextBean.getItemType returns, because convert
     * switches on the same three numbers.
     */
    public ArticleDetailAdapter(List<DetailArticleBean.TpTextBean> data) {
        super(data);
        addItemType(1, R.layout.item_text_article);
        addItemType(2, R.layout.item_img_article);
        addItemType(3, R.layout.item_video_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DetailArticleBean.TpTextBean item) {
        // A block whose code is none of 1, 2 or 3 falls through the switch, so its row is left
        // unbound.
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.text,item.getText());
                break;
            case 2:
                GlideApp.with(mContext)
                        .asBitmap()
                        .load("https://media-bucket.example/"+item.getImg())
                        .placeholder(R.mipmap.no_data)
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.image));
                break;
            case 3:
                // The video key gets Constant.videopath appended, and asBitmap means the row shows
                // only a still bitmap.
                GlideApp.with(mContext)
                        .asBitmap()
                        .load("https://media-bucket.example/"+item.getVideo()+Constant.videopath)
                        .placeholder(R.mipmap.no_data)
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.image));
                break;
        }

    }
}
