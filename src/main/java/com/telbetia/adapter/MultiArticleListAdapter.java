/*
 * Shows a mixed list of articles in three layouts, chosen by item type: 8 is a single cover image,
 * 4 is a horizontal strip of images, and 3 is a video cover. For every row, convert first fills
 * the shared header: tags, avatar, name, view count, time and the role-based level icon. It then
 * branches on the type, taking the cover path from tp_surface and falling back to surface. Title
 * widths are computed once in the constructor from the screen width. The nested image strip
 * reports taps to this adapter's onItemClick, which passes them on to the ImgClickListener set
 * through setImgClickListener.
 */
package com.telbetia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.HomeMultiBean;
import com.telbetia.R;
import com.telbetia.bean.ArticleBean;
import com.telbetia.callback.ImgClickListener;
import com.telbetia.callback.RecyclerTouchListener;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.GlideRequest;
import com.telbetia.utils.SingleLineItemDecoration;
import com.telbetia.utils.Util;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class MultiArticleListAdapter extends BaseMultiItemQuickAdapter<HomeMultiBean, BaseViewHolder> implements  BaseQuickAdapter.OnItemClickListener {

    private Context context;
    /**
     * Spacing between thumbnails in the nested strip: 7dp converted to pixels once, then handed to
     * every SingleLineItemDecoration.
     */
    private final int divider;
    /**
     * Title width for full-width rows: screen width minus 26dp of padding. For example, on a
     * 1080px screen at 3px per dp, this is 1080 - 78 = 1002.
     */
    private final int textWidth1;
    /**
     * Narrower title width for single-image rows, 133dp less than textWidth1. At 3px per dp this
     * is 1002 - 399 = 603.
     */
    private final  int textWidth2;
    public MultiArticleListAdapter(Context context, List<HomeMultiBean> data) {
        super(data);
        this.context = context;
        // item types: 8 single image, 4 multiple images, 3 video
        addItemType(8, R.layout.item_article_single_img);
        addItemType(4, R.layout.item_article_imgs);
        addItemType(3, R.layout.item_article_video);
        divider = AutoSizeUtils.dp2px(context, 7);
        //文字宽度
        int screenWidth = ScreenUtils.getScreenSize(context)[0];
        int padding = AutoSizeUtils.dp2px(context, 26);
        textWidth1 = screenWidth - padding;
        textWidth2 = textWidth1 - AutoSizeUtils.dp2px(context,133);
    }


    /**
     * A fresh TagAdapter is built on each bind so that a recycled row shows this item's tags, not
     * the previous row's. Each tag is inflated from item_flow_normal with the parent as layout
     * parent but not attached.
     */
    private void setFlow(TagFlowLayout tagFlowLayout, List<String> tagList) {
        TagAdapter tagAdapter = new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tagView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_normal, parent, false);
                tagView.setText(s);
                return tagView;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMultiBean item) {
        ArticleBean articleBean = item.getArticleBean();
        helper.setNestView(R.id.head,R.id.nickName,R.id.image,R.id.video);
        TagFlowLayout tagFlowLayout = (TagFlowLayout) helper.getView(R.id.flowlayout);
        setFlow(tagFlowLayout,articleBean.getPos_data());
        ImageView head = (ImageView) helper.getView(R.id.head);
        setHead(head,articleBean.getU_img());
        helper.setText(R.id.nickName,articleBean.getU_name()).
                setText(R.id.viewNum,articleBean.getTp_browse()+"").
                setText(R.id.time,articleBean.getTp_time()).setText(R.id.status,"原创");
        // Only role 2 gets a level icon, using u_lev as an index into Constant.lv_img, so u_lev
        // must lie inside that array. Other roles get transparent so a recycled row does not keep
        // an earlier row's icon.
        if(articleBean.getU_role() == 2){
            helper.setImageResource(R.id.lv,Constant.lv_img[articleBean.getU_lev()]);
        }else {
            helper.setImageResource(R.id.lv,android.R.color.transparent);
        }
        switch (item.getItemType()){
            case 8:
               String surface1;
               // An empty tp_surface falls back to surface, which is used even if it is also
               // empty.
               if(!TextUtils.isEmpty(articleBean.getTp_surface())){
                   surface1 = articleBean.getTp_surface();
               }else {
                   surface1 = articleBean.getSurface();
               }
               GlideApp.with(context).load("https://oss.example/"+surface1).centerCrop().into((ImageView) helper.getView(R.id.image));
               // Single-image rows allow the title 3 lines at the narrower textWidth2, because the
               // image takes part of the row.
               Util.setArticleTitle((TextView) helper.getView(R.id.article_title),articleBean.getTp_title(),3,textWidth2);
                break;
            case 4:
                Util.setArticleTitle((TextView) helper.getView(R.id.article_title),articleBean.getTp_title(),2,textWidth1);

                helper.setNestView(R.id.images);
                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.images);

                // Starting from an empty string means that when both fields are empty, the check
                // below hides the strip.
                String surface = "";
                if(!TextUtils.isEmpty(articleBean.getTp_surface())){
                    surface = articleBean.getTp_surface();
                }else if(!TextUtils.isEmpty(articleBean.getSurface())){
                    surface = articleBean.getSurface();
                }
                if(TextUtils.isEmpty(surface)){
                    recyclerView.setVisibility(View.GONE);
                    // Returning here is harmless because the header, tags and title are already
                    // bound, and nothing after the switch remains.
                    return;
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // A recycled row keeps its RecyclerView and its decorations, so this guard stops
                // the spacing from growing by one divider on every rebind.
                if(recyclerView.getItemDecorationCount() ==0){
                    recyclerView.addItemDecoration(new SingleLineItemDecoration(divider));
                }
                // The surface field is a comma-separated list: "a.jpg,b.jpg" gives a two-item
                // list, so the strip shows two thumbnails.
                HomeChildListAdapter homeChildListAdapter = new HomeChildListAdapter(Arrays.asList(surface.split(",")));
                recyclerView.setOnTouchListener(new RecyclerTouchListener(recyclerView));
                recyclerView.setAdapter(homeChildListAdapter);
                recyclerView.setHasFixedSize(true);
                // Registering this adapter as the child's listener sends taps to onItemClick
                // below, where adapter is the child list.
                homeChildListAdapter.setOnItemClickListener(this);
                break;
            case 3:
                String surface2 ;
                if(!TextUtils.isEmpty(articleBean.getTp_surface())){
                    surface2=  articleBean.getTp_surface();
                }else {
                    surface2 = articleBean.getSurface();
                }
                // The video row loads its cover from the surface path with Constant.videopath
                // appended, using the same tp_surface then surface choice.
                GlideApp.with(context).load("https://oss.example/"+surface2+Constant.videopath).centerCrop().into((ImageView) helper.getView(R.id.video));
                Util.setArticleTitle((TextView) helper.getView(R.id.article_title),articleBean.getTp_title(),2,textWidth1);
                break;
        }

    }
    /**
     * This listener is optional; while it is unset, thumbnail taps do nothing.
     */
    private ImgClickListener imgClickListener;
    public void setImgClickListener(ImgClickListener imgClickListener){
        this.imgClickListener = imgClickListener;
    }
    /**
     * When imgurl is null, conversion is skipped and Glide is given a null model, so the view
     * keeps the default head. The thumbnail request shows the circle-cropped default head while
     * the real avatar loads.
     */
    private void setHead(ImageView imageView, String imgurl){
        if(imgurl != null){
            imgurl = Util.convertImagePath(imgurl);
        }
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.default_head)
                .placeholder(R.mipmap.default_head)
                .circleCrop();
        GlideRequest<Drawable> req = GlideApp.with(context)
                .load(R.mipmap.default_head)
                .apply(options);
        GlideApp.with(context).load(imgurl)
                .apply(options)
                .thumbnail(req)
                .into(imageView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The listener receives the child adapter's whole path list plus the tapped index, so it
        // can open the image at that position.
        if(this.imgClickListener != null){
            imgClickListener.imgClick(adapter.getData(),position);
        }
    }
}
