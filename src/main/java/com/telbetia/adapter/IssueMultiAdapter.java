/*
 * Binds a user's question list, using the video layout for type 1 and one shared image layout for
 * types 2 and 6. convert first fills the parts every type shares from getIssueBean: collect state,
 * name, answer status and avatar. It then either loads the video cover or builds a nested image
 * row whose taps go straight to the ImgClickListener.
 */
package com.telbetia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.telbetia.utils.GlideRequest;
import com.telbetia.utils.SingleLineItemDecoration;
import com.telbetia.utils.Util;
import com.telbetia.view.CustomCollectView;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class IssueMultiAdapter extends BaseMultiItemQuickAdapter<HomeMultiBean, BaseViewHolder> {
  private Context context;
    private final int divider;
    public IssueMultiAdapter(Context context, List<HomeMultiBean> data) {
        super(data);
        this.context=context;
        addItemType(1, R.layout.item_user_issue_video);
        addItemType(2,R.layout.item_user_issue_imgs);
        addItemType(6,R.layout.item_user_issue_imgs);
        // The 8dp gap for the nested image decoration, converted to pixels once.
        divider = AutoSizeUtils.dp2px(context,8);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMultiBean item) {
        // The collect view is checked only when is_collect equals 1; setting it on every bind
        // keeps recycled rows from showing another post's state.
        helper.setNestView(R.id.collect);
        ((CustomCollectView)helper.getView(R.id.collect)).setChecked(item.getIssueBean().getIs_collect()==1);
        helper.setText(R.id.nickName,item.getIssueBean().getU_name());
        // pm_status 2 selects the answered text; any other value shows the pending text.
        helper.setText(R.id.issue_status,item.getIssueBean().getPm_status()==2?"已解答":"待解答");
            setHead(item.getIssueBean().getU_img(),(ImageView) helper.getView(R.id.head));
        helper.setNestView(R.id.image,R.id.nickName,R.id.head);
        switch (item.getItemType()){
           case 1://视频展示类型
               // The video cover URL is built from pm_img with the storage prefix and
               // Constant.videopath.
               GlideApp.with(context).load("https://oss.example/"+ item.getIssueBean().getPm_img()+ Constant.videopath).placeholder(R.mipmap.no_data).centerCrop().into((ImageView)helper.getView(R.id.image));
               Util.setIssueTitle((TextView)helper.getView(R.id.issue_intro), item.getIssueBean().getPm_u_comment(),17);
               break;
           case 2://多图展示类型
               case 6://图片为空
               Util.setIssueTitle((TextView)helper.getView(R.id.issue_intro), item.getIssueBean().getPm_u_comment(),38);
               helper.setNestView(R.id.images);
               RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.images);
               String imgs = item.getIssueBean().getPm_img();
               // With no image keys the list is hidden and convert returns; a later bind that has
               // images sets it VISIBLE again, which a recycled row needs.
               if (TextUtils.isEmpty(imgs)){
                   recyclerView.setVisibility(View.GONE);
                   return;
               }
               recyclerView.setVisibility(View.VISIBLE);
               String[] mImgs = imgs.split(",");
               // Fixed size and disabled nested scrolling are set on each bind, while the
               // decoration is added only once so recycled rows do not stack gaps.
               recyclerView.setHasFixedSize(true);
               recyclerView.setNestedScrollingEnabled(false);
               if (recyclerView.getItemDecorationCount()==0)
               recyclerView.addItemDecoration(new SingleLineItemDecoration(divider));
               final HomeChildListAdapter homeChildListAdapter1=new HomeChildListAdapter(Arrays.asList(mImgs));
               recyclerView.setOnTouchListener(new RecyclerTouchListener(recyclerView));
               recyclerView.setAdapter(homeChildListAdapter1);
               // Unlike the home adapter, taps go through an anonymous listener that passes this
               // row's key list, taken from homeChildListAdapter1, with the position.
               homeChildListAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                   @Override
                   public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                       if (imgClickListener!=null)
                           imgClickListener.imgClick(homeChildListAdapter1.getData(),position);
                   }
               });
               break;

       }

    }

    /**
     * Same avatar loading as in the home adapter: convertImagePath for non-null urls, and
     * default_head as placeholder, error image and circle-cropped thumbnail.
     */
    private void setHead(String url, ImageView imageView) {
        String imgUrl = url;
        if (url != null) {
            imgUrl = Util.convertImagePath(url);
        }
        RequestOptions options = new RequestOptions().
                error(R.mipmap.default_head).placeholder(R.mipmap.default_head).circleCrop();
        GlideRequest<Drawable> sThumbnailRequest = GlideApp.with(context)
                .load(R.mipmap.default_head)
                .apply(options);

        GlideApp.with(context).load(imgUrl).apply(options).thumbnail(sThumbnailRequest).into(imageView);
    }
    /**
     * Null until setImgClickListener is called; image taps are dropped until then.
     */
    private ImgClickListener imgClickListener;

    public void setImgClickListener(ImgClickListener imgClickListener) {
        this.imgClickListener = imgClickListener;
    }
}
