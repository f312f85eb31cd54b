/*
 * Shows the user's issue posts in three layouts: type 1 is a video cover, while types 2 and 6
 * share the image layout, with 6 binding only the intro at a shorter limit. A selection mode is
 * controlled by setShowCheck, which shows the checkboxes and empties checkedIds. While it is on,
 * convert binds each box against that set by pm_id, and callers read the result from
 * getCheckedIds. The isDone flag, fixed at construction, decides whether rows can be dragged and
 * whether the read count shows. The avatar and level icon come from the logged-in user's
 * LoginBean, not from the item. Tapping a thumbnail opens a preview activity built from
 * watermarked image URLs.
 */
package com.telbetia.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.bean.LoginBean;
import com.telbetia.bean.QuickIssueIssueBean;
import com.telbetia.callback.RecyclerTouchListener;
import com.telbetia.module.CustomePreImgActivity;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.GlideRequest;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.SingleLineItemDecoration;
import com.telbetia.utils.Util;
import com.telbetia.view.DragRemoveView;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MyIssueStatusMultiAdapter extends BaseMultiItemQuickAdapter<QuickIssueIssueBean, BaseViewHolder> {
    private Activity context;
    private final int divider;
    /**
     * Any earlier selection is dropped on every toggle, so entering or leaving the mode starts
     * empty. This method does not refresh rows itself; checkboxes change only when rows are bound
     * again.
     */
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        checkedIds.clear();
    }

    /**
     * Holds the pm_id of each ticked row. getCheckedIds returns this live set itself, so changes
     * made through it affect the adapter.
     */
    private final Set<Integer> checkedIds = new HashSet<>();

    public Set<Integer> getCheckedIds() {
        return checkedIds;
    }

    private boolean showCheck;

    public boolean isShowCheck() {
        return showCheck;
    }
    /**
     * Fixed at construction. When true, rows cannot be dragged and the read count is shown; when
     * false, the reverse.
     */
    private boolean isDone;

    public MyIssueStatusMultiAdapter(Activity context, List<QuickIssueIssueBean> data,boolean isDone) {
        super(data);
        this.context = context;
        // item types: 1 video, 2 multiple images, 6 text only
        addItemType(1, R.layout.item_user_issue_status_video);
        addItemType(2, R.layout.item_user_issue_status_imgs);
        // Type 6 reuses the image layout. Its case in convert binds only the intro, leaving the
        // strip's visibility as set by the layout or an earlier bind.
        addItemType(6, R.layout.item_user_issue_status_imgs);
        divider = AutoSizeUtils.dp2px(context,8);
        this.isDone = isDone;
        // Read once here, so a later change to the stored isEngineer flag is not seen until a new
        // adapter is built.
        isEngineer = PreferenceManager.getInstance().getBoolean("isEngineer",false);
    }
    private boolean isEngineer;
    @Override
    protected void convert(BaseViewHolder helper, QuickIssueIssueBean item) {
        // Fetched on every bind, because the avatar and the level index below come from this bean
        // rather than from the item.
        LoginBean loginBean = PreferenceManager.getInstance().getLoginBean();
        helper.setGone(R.id.check,showCheck);
        // The tick is kept by pm_id, so it survives rebinding and recycling.
        if(showCheck){
            Util.bindCheck((CheckBox) helper.getView(R.id.check), checkedIds, item.getPm_id());
        }
        DragRemoveView dragRemoveView = (DragRemoveView) helper.getView(R.id.dragView);
        if(!isDone){
            dragRemoveView.setCanDrag(true);
        }else {
            dragRemoveView.setCanDrag(false);
        }
        // Engineers see the logged-in user's level icon, indexed by u_lev into Constant.lv_img.
        // Everyone else has the view hidden.
        if(isEngineer){
            helper.setGone(R.id.ic_lv,true);
            helper.setImageResource(R.id.ic_lv, Constant.lv_img[loginBean.getU_lev()]);
        }else {
            helper.setGone(R.id.ic_lv,false);
        }

        if(isDone){
            helper.setGone(R.id.read_num,true);
            // The browse count is turned into text by string concatenation, so 0 shows as "0".
            helper.setText(R.id.read_num,item.getPm_browse()+"");
        }else {
            helper.setGone(R.id.read_num,false);
        }

        helper.setNestView(R.id.image,R.id.delete,R.id.info).
                setText(R.id.nickName_,item.getU_name());
        ImageView head = (ImageView) helper.getView(R.id.head);
        setHead(loginBean.getU_img(),head);
        switch (item.getItemType()){
            case 1:
                GlideApp.with(context).load("https://oss.example/"+item.getPm_img()+Constant.videopath).placeholder(R.mipmap.no_data).centerCrop().into((ImageView) helper.getView(R.id.image));
                // The intro limit passed is 38 for video and image rows and 17 for text-only rows.
                Util.setIssueTitle((TextView) helper.getView(R.id.issue_intro),item.getPm_u_comment(),38);
                break;
            case 2:
                RecyclerView recyclerView = helper.getView(R.id.images);
                helper.setNestView(R.id.images);
                Util.setIssueTitle((TextView) helper.getView(R.id.issue_intro),item.getPm_u_comment(),38);
                // With no images, the strip is hidden and binding stops here. The intro has
                // already been set just above, so nothing is lost.
                if(TextUtils.isEmpty(item.getPm_img())){
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                HomeChildListAdapter homeChildListAdapter = new HomeChildListAdapter(Arrays.asList(item.getPm_img().split(",")));
                // A recycled RecyclerView keeps its decorations, so this guard adds the divider
                // only once.
                if(recyclerView.getItemDecorationCount() == 0){
                    recyclerView.addItemDecoration(new SingleLineItemDecoration(divider));
                }
                recyclerView.setAdapter(homeChildListAdapter);
                recyclerView.setOnTouchListener(new RecyclerTouchListener(recyclerView));
                homeChildListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The anonymous listener captures this bind's child adapter, so the
                        // preview gets this row's paths even after the holder is rebound.
                        preImg(homeChildListAdapter.getData(),position);
                    }
                });
                break;
            case 6:
                Util.setIssueTitle((TextView) helper.getView(R.id.issue_intro),item.getPm_u_comment(),17);
                break;
        }
    }

    /**
     * Shared across previews and rebuilt on each one by setImgInfo. The ThumbViewInfo objects are
     * handed to GPreviewBuilder in preImg.
     */
    private ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>(1);
    /**
     * Builds one ThumbViewInfo per path, in the same order as the child list, so a tapped position
     * maps to the same image. Each URL is the path under the image host plus a fixed watermark
     * processing query, and each entry gets a new empty Rect as its bounds.
     */
    private void setImgInfo(List<String> path) {
        mThumbViewInfoList.clear();
        mThumbViewInfoList.clear();
        for (int i = 0; i < path.size(); i++) {
            Rect bounds = new Rect();
            String watermarkImg = "https://oss.example/" + path.get(i)+ "?x-oss-process=image/watermark,image_d2F0ZXJtYXJrLnBuZw==,g_se,x_10,y_10";

            ThumbViewInfo info1 = new ThumbViewInfo(watermarkImg);
            info1.setBounds(bounds);
            mThumbViewInfoList.add(info1);
        }
    }
    /**
     * The tapped position becomes the preview's starting index. For example, tapping the second of
     * "a,b,c" gives index 1, which opens b, and the number indicator then shows its place among
     * the three.
     */
    private void preImg(List<String> path,int clickPosition) {
        setImgInfo(path);
        GPreviewBuilder.from(context)
                .to(CustomePreImgActivity.class)
                .setData(mThumbViewInfoList)
                .setCurrentIndex(clickPosition)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }
    /**
     * Builds a new TagAdapter per call, inflating each tag from item_flow_normal with its text
     * set.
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
    /**
     * A null imgurl skips conversion and reaches Glide as a null model, leaving the default head
     * shown. The thumbnail request shows the circle-cropped default head until the avatar arrives.
     */
    private void setHead(String imgurl,ImageView imageView){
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
}
