/*
 * Shows the user's own released articles in three layouts: type 3 is a video cover, 4 is an image
 * strip and 8 is a single cover image. Every row can be dragged. A tp_status of 1 shows the status
 * label in place of the view count. A selection mode works the same way as in the issue adapter:
 * setShowCheck empties checkedIds, and convert binds each checkbox against it by tp_id. Title
 * widths are derived once in the constructor from the screen width. Taps in the image strip go to
 * the ImgClickListener set through setImgClickListener, along with the strip's paths and the
 * tapped index.
 */
package com.telbetia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.HomeMultiBean;
import com.telbetia.R;
import com.telbetia.callback.ImgClickListener;
import com.telbetia.callback.RecyclerTouchListener;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.GlideRequest;
import com.telbetia.utils.SingleLineItemDecoration;
import com.telbetia.utils.Util;
import com.telbetia.view.DragRemoveView;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class MyReleaseArticleMultiAdapter extends BaseMultiItemQuickAdapter<HomeMultiBean, BaseViewHolder> {


    private Context context;
    private final int divider;
    private final int textWidth1;
    private final  int textWidth2;
    public MyReleaseArticleMultiAdapter(Context context, List<HomeMultiBean> data) {
        super(data);
        this.context = context;
        // item types: 3 video, 4 multiple images, 8 single image
        addItemType(3, R.layout.item_user_release_article_video);
        addItemType(4, R.layout.item_user_release_article_imgs);
        addItemType(8, R.layout.item_user_release_article_img);
        // Strip spacing is 8dp here, converted to pixels once for the SingleLineItemDecoration.
        divider = AutoSizeUtils.dp2px(context, 8);
        int screenWidth = ScreenUtils.getScreenSize(context)[0];
        int padding = AutoSizeUtils.dp2px(context, 26);
        // Full-width title space is the screen width minus 26dp; the single-image width is a
        // further 133dp less. At 3px per dp on a 1080px screen, these are 1002 and 603.
        textWidth1 = screenWidth - padding;
        textWidth2 = textWidth1 - AutoSizeUtils.dp2px(context,133);
    }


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
    protected void convert(BaseViewHolder helper, HomeMultiBean item) {
        helper.setNestView(R.id.nickName,R.id.head,R.id.image,R.id.video,R.id.delete,R.id.info,R.id.images);
        helper.setGone(R.id.check,showCheck);
        // The tick is kept by tp_id, so it survives rebinding and recycling.
        if(showCheck){
            Util.bindCheck((CheckBox) helper.getView(R.id.check), checkedIds, item.getArticleBean().getTp_id());
        }
        DragRemoveView dragRemoveView = (DragRemoveView) helper.getView(R.id.dragView);
        // Unlike the issue adapter, release rows are always draggable, whatever their status.
        dragRemoveView.setCanDrag(true);
        // Status 1 shows the status label and makes view_num invisible, keeping its space. Any
        // other status hides the label and shows the browse count.
        if(item.getArticleBean().getTp_status() ==1 ){
            helper.setGone(R.id.status,true).setVisible(R.id.view_num,false);
        }else {
            helper.setGone(R.id.status,false).setVisible(R.id.view_num,true).setText(R.id.view_num,item.getArticleBean().getTp_browse()+"");
        }
        if(item.getArticleBean().getU_role() == 2){
            helper.setImageResource(R.id.lv,Constant.lv_img[item.getArticleBean().getU_lev()]);
        }else {
            // Resource id 0 clears the image, so a recycled row for a role other than 2 loses the
            // previous row's level icon.
            helper.setImageResource(R.id.lv,0);
        }

        helper.setText(R.id.nickName,item.getArticleBean().getU_name()).
        setText(R.id.source,"原创");
        ImageView imageView = helper.getView(R.id.head);
        setHead(imageView, item.getArticleBean().getU_img());
        switch (item.getItemType()){
            case 3:
                // Video rows read only surface, not tp_surface, before appending
                // Constant.videopath.
                String surface = item.getArticleBean().getSurface();
                GlideApp.with(context).load("https://oss.example/"+surface+Constant.videopath).placeholder(R.mipmap.no_data).centerCrop().into((ImageView) helper.getView(R.id.video));
                Util.setArticleTitle((TextView) helper.getView(R.id.title),item.getArticleBean().getTp_title(),2,textWidth1);
                break;
            case 4:
                RecyclerView recyclerView = helper.getView(R.id.images);
                Util.setArticleTitle((TextView) helper.getView(R.id.title),item.getArticleBean().getTp_title(),2,textWidth1);

                helper.setNestView(R.id.images);
                List<String> data  ;
                // Prefers tp_surface and falls back to surface, each split on commas into a
                // fixed-size list of paths. If both are empty, the strip is hidden and binding
                // stops, after the title is already set.
                if(!TextUtils.isEmpty(item.getArticleBean().getTp_surface())){
                    data = Arrays.asList(item.getArticleBean().getTp_surface().split(","));
                }else if(!TextUtils.isEmpty(item.getArticleBean().getSurface())){
                    data = Arrays.asList(item.getArticleBean().getSurface().split(","));
                }else {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                // This guard stops a recycled RecyclerView from collecting one more divider on
                // each rebind.
                if(recyclerView.getItemDecorationCount() == 0){
                    recyclerView.addItemDecoration(new SingleLineItemDecoration(divider));
                }
                HomeChildListAdapter homeChildListAdapter = new HomeChildListAdapter(data);
                recyclerView.setOnTouchListener(new RecyclerTouchListener(recyclerView));
                recyclerView.setAdapter(homeChildListAdapter);
                homeChildListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The captured child adapter supplies this row's paths. With no listener
                        // set, taps are ignored.
                        if(imgClickListener != null){
                            imgClickListener.imgClick(homeChildListAdapter.getData(),position);
                        }
                    }
                });
                break;
            case 8:
                String surface2;
                if(!TextUtils.isEmpty(item.getArticleBean().getTp_surface())){
                    surface2 = item.getArticleBean().getTp_surface();
                }else {
                    surface2 = item.getArticleBean().getSurface();
                }
                GlideApp.with(context).load("https://oss.example/"+surface2).placeholder(R.mipmap.no_data).centerCrop().into((ImageView) helper.getView(R.id.image));
                // The single-image title gets 3 lines at the narrower textWidth2, because the
                // cover shares the row.
                Util.setArticleTitle((TextView) helper.getView(R.id.title),item.getArticleBean().getTp_title(),3,textWidth2);
                break;
        }


    }

    private ImgClickListener imgClickListener;
    public void setImgClickListener(ImgClickListener imgClickListener){
        this.imgClickListener = imgClickListener;
    }
    /**
     * Clears any earlier selection on each toggle. Rows pick up the new state only when they are
     * next bound.
     */
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        checkedIds.clear();

    }

    private boolean showCheck ;
    /**
     * Holds the tp_id of each ticked row. getCheckedIds returns this live set, not a copy.
     */
    private final Set<Integer> checkedIds = new HashSet<>();

    public Set<Integer> getCheckedIds() {
        return checkedIds;
    }
    public boolean isShowCheck() {
        return showCheck;
    }
}
