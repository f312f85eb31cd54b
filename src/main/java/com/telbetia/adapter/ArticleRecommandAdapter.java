/*
 * Binds recommended articles in three layouts (text, image and video), keyed by the TEXT, IMG and
 * VIDEO constants. Each row shows the browse count and author name. Image and video rows load a
 * center-cropped thumbnail and give the title the narrower width over 3 lines. Text-only rows use
 * the full width over 2 lines.
 */
package com.telbetia.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.bean.ArticleRecommandBean;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.Util;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class ArticleRecommandAdapter extends BaseMultiItemQuickAdapter<ArticleRecommandBean, BaseViewHolder> {
    /**
     * These codes must match ArticleRecommandBean.getItemType, because they select both the layout
     * and the switch branch in convert.
     */
    public final static int TEXT = 1;
    private Context context;
    public final static int IMG = 2;
    public final static int VIDEO = 3;
    private final int textWidth1;//整行标题宽度（纯文字）
    private final int textWidth2;//带缩略图时标题宽度（图片、视频）

    public ArticleRecommandAdapter(List<ArticleRecommandBean> data, Context context) {
        super(data);
        this.context = context;
        addItemType(IMG, R.layout.item_user_article_singl_img);
        addItemType(TEXT, R.layout.item_article_recommond_text);
        addItemType(VIDEO, R.layout.item_article_recommond_vido);
        // Example: at a 1080 px wide screen and density 3, textWidth1 = 1080 - 78 = 1002 and
        // textWidth2 = 1002 - 450 = 552.
        int[] screenSize = ScreenUtils.getScreenSize(context);
        textWidth1 = screenSize[0] - AutoSizeUtils.dp2px(context, 26);
        textWidth2 = textWidth1 - AutoSizeUtils.dp2px(context, 150);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleRecommandBean item) {
        // Every layout has viewNum and name views, so both are set before the type switch.
        helper.setText(R.id.viewNum, String.valueOf(item.getArticleBean().getTp_browse())).setText(R.id.name, item.getArticleBean().getU_name());
        switch (item.getItemType()) {
            case IMG:
                GlideApp.with(context).load("https://media-bucket.example/" + item.getImage()).placeholder(R.mipmap.no_data).centerCrop().into((ImageView) helper.getView(R.id.image));
                Util.setArticleTitle((TextView) helper.getView(R.id.title), item.getArticleBean().getTp_title(), 3, textWidth2);
                helper.setNestView(R.id.image);
                break;
            case TEXT:
                Util.setArticleTitle((TextView) helper.getView(R.id.title), item.getArticleBean().getTp_title(), 2, textWidth1);
                break;
            case VIDEO:
                // Unlike the image branch, the video key gets Constant.videopath appended before
                // loading.
                GlideApp.with(context).load("https://media-bucket.example/" + item.getVideo() + Constant.videopath).placeholder(R.mipmap.no_data).centerCrop().into((ImageView) helper.getView(R.id.video));
                Util.setArticleTitle((TextView) helper.getView(R.id.title), item.getArticleBean().getTp_title(), 3, textWidth2);
                helper.setNestView(R.id.video);
                break;
        }
    }
}
