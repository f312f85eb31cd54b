/*
 * Renders an article being composed as a list of blocks. Text blocks fill an editable field, while
 * image and video blocks load a center-cropped, rounded bitmap from the block's data path. Each
 * item's type selects both its layout and its binding, and an optional focus listener can be given
 * to the text fields.
 */
package com.telbetia.adapter;

import android.view.View;
import android.widget.ImageView;

import com.telbetia.R;
import com.telbetia.bean.ReleaseArticleBean;
import com.telbetia.utils.GlideApp;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ReleaseArticleAdapter extends BaseMultiItemQuickAdapter<ReleaseArticleBean, BaseViewHolder> {
    public static final int TEXT = 1;
    public static final int IMG = 2;
    public static final int VIDEO = 3;

    /**
     * Attached only while text rows are bound, so rows bound before it is set, or after it is set
     * to null, keep whatever listener they already had until they are rebound.
     */
    private View.OnFocusChangeListener focusChangeListener;

    public ReleaseArticleAdapter(List<ReleaseArticleBean> data) {
        super(data);
        addItemType(TEXT, R.layout.item_text_release_article);
        addItemType(IMG, R.layout.item_img_release_article);
        addItemType(VIDEO, R.layout.item_video_release_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReleaseArticleBean item) {
        switch (item.getItemType()) {
            case TEXT:
                helper.setText(R.id.et_content, item.getData());
                if (focusChangeListener != null) {
                    helper.getView(R.id.et_content).setOnFocusChangeListener(focusChangeListener);
                }
                break;
            case IMG:
                // The corner radius is 10dp converted to pixels for the current screen, and it is
                // applied after center cropping.
                GlideApp.with(mContext)
                        .asBitmap()
                        .load("https://assets.example/" + item.getData())
                        .transform(new CenterCrop(), new RoundedCorners(AutoSizeUtils.dp2px(mContext, 10)))
                        .into((ImageView) helper.getView(R.id.img_content));
                break;
            case VIDEO:
                // Video blocks are loaded as a still bitmap in the same way as image blocks, into
                // the video view.
                GlideApp.with(mContext).asBitmap()
                        .load("https://assets.example/" + item.getData())
                        .transform(new CenterCrop(), new RoundedCorners(AutoSizeUtils.dp2px(mContext, 10)))
                        .into((ImageView) helper.getView(R.id.video_content));
                break;
            default:
                break;
        }
        // Runs for every item type, registering the same set of child ids whether or not the row's
        // layout contains them.
        helper.setNestView(R.id.delete, R.id.img_content, R.id.ic_play, R.id.up, R.id.down);
    }

    public void setFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }
}
