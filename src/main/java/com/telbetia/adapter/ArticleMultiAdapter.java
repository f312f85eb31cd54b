/*
 * Renders a feed of articles in three layouts chosen by type code: 3 for a video cover, 8 for a
 * single image beside the title, and 4 for a title above a horizontal strip of images. Title
 * widths are computed once in the constructor from the screen width and passed to
 * Util.setArticleTitle on each bind, together with a line count. Cover keys come from the
 * article's tp_surface list, or from surface when tp_surface is empty. Taps inside an image strip
 * are forwarded through an optional ImgClickListener, which can be set at any time because it is
 * read only when a tap happens.
 */
package com.telbetia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.HomeMultiBean;
import com.telbetia.R;
import com.telbetia.callback.ImgClickListener;
import com.telbetia.callback.RecyclerTouchListener;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.SingleLineItemDecoration;
import com.telbetia.utils.Util;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class ArticleMultiAdapter extends BaseMultiItemQuickAdapter<HomeMultiBean, BaseViewHolder> {
    /**
     * Gap in pixels passed to the SingleLineItemDecoration between strip images.
     */
    private final int divider;
    private Context context;
    private ImgClickListener imgClickListener;
    private final int textWidth1;//整行标题宽度（视频、多图）
    private final int textWidth2;//单图旁标题宽度

    /**
     * Passing null turns off strip tap forwarding, since the click handler checks for null first.
     */
    public void setImgClickListener(ImgClickListener imgClickListener) {
        this.imgClickListener = imgClickListener;
    }

    public ArticleMultiAdapter(Context context, List<HomeMultiBean> data) {
        super(data);
        this.context = context;
        addItemType(3, R.layout.item_user_article_video);
        addItemType(8, R.layout.item_user_article_singl_img);
        addItemType(4, R.layout.item_user_article_imgs);
        // Example: at a 1080 px wide screen and density 3, 26 dp is 78 px, so textWidth1 = 1002,
        // and 150 dp is 450 px, so textWidth2 = 552.
        divider = AutoSizeUtils.dp2px(context, 8);
        int[] screenSize = ScreenUtils.getScreenSize(context);
        textWidth1 = screenSize[0] - AutoSizeUtils.dp2px(context, 26);
        textWidth2 = textWidth1 - AutoSizeUtils.dp2px(context, 150);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeMultiBean item) {
        // Every layout has a viewNum view, so the browse count is set before the switch on type.
        helper.setText(R.id.viewNum, String.valueOf(item.getArticleBean().getTp_browse()));
        // Full-width titles get 2 lines, while the title beside a single image gets the narrower
        // width and 3 lines.
        switch (item.getItemType()) {
            case 3:
                // Only the first comma-separated key is used as the cover, and Constant.videopath
                // is appended to it for video items.
                String vidoe = !TextUtils.isEmpty(item.getArticleBean().getTp_surface()) ? item.getArticleBean().getTp_surface().split(",")[0] : item.getArticleBean().getSurface().split(",")[0];
                GlideApp.with(context).load("https://media-bucket.example/" + vidoe + Constant.videopath).placeholder(R.mipmap.no_data).centerCrop().into((ImageView) helper.getView(R.id.video));
                Util.setArticleTitle((TextView) helper.getView(R.id.title), item.getArticleBean().getTp_title(), 2, textWidth1);
                helper.setNestView(R.id.video);
                break;
            case 8:
                String img = !TextUtils.isEmpty(item.getArticleBean().getTp_surface()) ? item.getArticleBean().getTp_surface().split(",")[0] : item.getArticleBean().getSurface().split(",")[0];
                GlideApp.with(context).load("https://media-bucket.example/" + img).placeholder(R.mipmap.no_data).centerCrop().into((ImageView) helper.getView(R.id.image));
                Util.setArticleTitle((TextView) helper.getView(R.id.title), item.getArticleBean().getTp_title(), 3, textWidth2);
                helper.setNestView(R.id.image);
                break;
            case 4:
                helper.setNestView(R.id.images);
                RecyclerView recyclerView = helper.getView(R.id.images);
                Util.setArticleTitle((TextView) helper.getView(R.id.title), item.getArticleBean().getTp_title(), 2, textWidth1);
                // Both surface fields are checked in turn, and the strip is hidden only when both
                // are empty. The early return skips binding the child adapter and its click
                // listener.
                List<String> strings = null;
                if (!TextUtils.isEmpty(item.getArticleBean().getTp_surface())) {
                    strings = Arrays.asList(item.getArticleBean().getTp_surface().split(","));
                } else {
                    if (!TextUtils.isEmpty(item.getArticleBean().getSurface())) {
                        strings = Arrays.asList(item.getArticleBean().getSurface().split(","));
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                }
                // a recycled holder may still be hidden from an item without images
                recyclerView.setVisibility(View.VISIBLE);
                // The holder and its RecyclerView are reused across binds, so the divider is added
                // only the first time; adding it on every bind would stack the gaps.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new SingleLineItemDecoration(divider));
                }
                // A new child adapter is created on each bind, so the strip always shows this
                // item's list and never one left over from a recycled holder.
                HomeChildListAdapter homeChildListAdapter = new HomeChildListAdapter(strings);
                recyclerView.setAdapter(homeChildListAdapter);
                recyclerView.setOnTouchListener(new RecyclerTouchListener(recyclerView));
                homeChildListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (imgClickListener != null) {
                            // The listener receives the child adapter's whole image list plus the
                            // tapped index, letting it show every image starting from the tapped
                            // one.
                            imgClickListener.imgClick(homeChildListAdapter.getData(), position);
                        }
                    }
                });
                break;
        }
    }
}
