/*
 * Binds a mixed activity feed for one profile user, picking a layout by each DongTaiBean's item
 * type and filling it in convert. Types 1, 2 and 6 read the problem bean and share one
 * answered-question layout. Types 3, 8 and 4 read the paper bean and take name, avatar, level and
 * tags from the profile user. otherUserInfoBean is shared by every row and must be set before any
 * row binds. Image strips are nested RecyclerViews backed by HomeChildListAdapter, and a tap sends
 * the strip's whole list and the tapped position to the single imgClickListener.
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
import com.telbetia.R;
import com.telbetia.bean.DongTaiBean;
import com.telbetia.bean.EngineerInfoBean;
import com.telbetia.bean.OtherUserInfoBean;
import com.telbetia.callback.ImgClickListener;
import com.telbetia.callback.RecyclerTouchListener;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.GlideRequest;
import com.telbetia.utils.SingleLineItemDecoration;
import com.telbetia.utils.Util;
import com.telbetia.view.CustomPraiseView;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

/**
 * 动态列表适配器
 */
public class DongTaiAdapter extends BaseMultiItemQuickAdapter<DongTaiBean, BaseViewHolder> {
    /**
     * Profile user read by every branch of convert; if it is null when a row binds, convert
     * throws, and rows already bound keep the old values until they are bound again.
     */
    private OtherUserInfoBean otherUserInfoBean;

    /**
     * Pixel widths computed once in the constructor from the screen width at that time; a later
     * change of screen size does not update them.
     */
    private final int lineWidth, divider, textWidth1, textWidth2;

    private Context context;
    /**
     * Read only when a strip item is tapped, so setting it after rows are bound still reaches
     * existing strips.
     */
    private ImgClickListener imgClickListener;

    public void setOtherUserInfoBean(OtherUserInfoBean otherUserInfoBean) {
        this.otherUserInfoBean = otherUserInfoBean;
    }

    public DongTaiAdapter(Context context, List<DongTaiBean> data) {
        super(data);
        this.context = context;
        // BaseMultiItemQuickAdapter maps each item type to a layout here; types 1, 2 and 6 share
        // item_issue, so a recycled holder can move between those three types.
        addItemType(1, R.layout.item_issue);//已解决，视频
        addItemType(2, R.layout.item_issue);//已解决，图片
        addItemType(6, R.layout.item_issue);
        addItemType(3, R.layout.item_home_child_article_video);//原创，视频
        addItemType(8, R.layout.item_home_child_article_img);//原创，图片
        addItemType(4, R.layout.item_home_child_article_imgs);//原创，图集
        // Spacing in pixels between strip images, given to every SingleLineItemDecoration this
        // adapter adds.
        divider = AutoSizeUtils.dp2px(context, 7);
        // Screen width minus 26dp of margin; for example, at 1080 pixels wide and 3 pixels per dp
        // this gives 1080 - 78 = 1002.
        lineWidth = ScreenUtils.getScreenSize(context)[0] - AutoSizeUtils.dp2px(context, 26);
        textWidth1 = lineWidth;
        // Title width beside a 133dp cover; in the same example 1002 - 399 = 603 pixels.
        textWidth2 = textWidth1 - AutoSizeUtils.dp2px(context, 133);
    }

    private void setFlow(TagFlowLayout flowLayout, List<String> strings) {
        // An empty list clears the tags, so a recycled row does not keep the previous row's tags. A
        // null list throws here.
        if (strings.isEmpty()) {
            flowLayout.removeAllViews();
            return;
        }
        // A new TagAdapter is set on each bind, and each tag is a TextView inflated from
        // item_flow_normal with the string as its text.
        flowLayout.setAdapter(new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_normal, parent, false);
                textView.setText(s);
                return textView;
            }
        });
    }

    /**
     * Loads an avatar circle-cropped; only a non-null path goes through Util.convertImagePath, and
     * a null one is handed to Glide as is.
     */
    private void setHead(ImageView imageView, String u_img) {
        if (u_img != null) {
            u_img = Util.convertImagePath(u_img);
        }
        RequestOptions requestOptions = new RequestOptions().error(R.mipmap.default_head).placeholder(R.mipmap.default_head).circleCrop();
        // While the real image loads, Glide shows this circle-cropped default head as a thumbnail,
        // and the same options show it again on error.
        GlideRequest<Drawable> thumbnailRequest = GlideApp.with(context).load(R.mipmap.default_head).apply(requestOptions);
        GlideApp.with(context).load(u_img).apply(requestOptions).thumbnail(thumbnailRequest).into(imageView);
    }

    /**
     * 设置图片点击监听
     */
    public void setImgClickListener(ImgClickListener imgClickListener) {
        this.imgClickListener = imgClickListener;
    }

    /**
     * 设置图片列表
     */
    private void setImgs(RecyclerView recyclerView, List<String> imgs) {
        // Only the first binding of a given RecyclerView builds its decoration, adapter and touch
        // listener, so spacing is never added twice. Later calls with the same view hand this
        // item's images to that adapter.
        if (recyclerView.getAdapter() == null) {
            recyclerView.addItemDecoration(new SingleLineItemDecoration(divider));
            HomeChildListAdapter homeChildListAdapter = new HomeChildListAdapter(imgs);
            recyclerView.setAdapter(homeChildListAdapter);
            recyclerView.setOnTouchListener(new RecyclerTouchListener(recyclerView));
            homeChildListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (imgClickListener != null) {
                        // getData is read at tap time, so after setNewData it returns the images
                        // of the row now bound to this view.
                        imgClickListener.imgClick(homeChildListAdapter.getData(), position);
                    }
                }
            });
        } else {
            ((HomeChildListAdapter) recyclerView.getAdapter()).setNewData(imgs);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, DongTaiBean item) {
        // Registers these child ids with the holder so taps on them can be handled by the
        // adapter's child-click callbacks.
        holder.setNestView(R.id.head, R.id.nickName, R.id.image, R.id.video, R.id.zan, R.id.normal, R.id.guanzhu, R.id.images);

        // Any item type not listed leaves the row as the layout or an earlier binding left it.
        switch (item.getItemType()) {
            case 1://已解决，视频
                // In this holder, setGone with true makes a view visible, so the video cover and
                // play icon show and the image strip is hidden.
                holder.setGone(R.id.video, true).setGone(R.id.ic_play, true).setGone(R.id.images, false);
                GlideApp.with(context).load("https://jgoss2.oss-cn-beijing.aliyuncs.com/" + item.getProblemListBean().getPm_img() + "?x-oss-process=video/snapshot,t_10,f_jpg,m_fast").centerCrop().placeholder(R.mipmap.no_data).into((ImageView) holder.getView(R.id.video));
                setHead((ImageView) holder.getView(R.id.head), item.getProblemListBean().getU_img());
                // The views ending in an underscore show the profile user beside the question's
                // author.
                setHead((ImageView) holder.getView(R.id.head_), otherUserInfoBean.getU_img());
                setFlow((TagFlowLayout) holder.getView(R.id.flowlayout), item.getProblemListBean().getPos_data());
                // The cover is the storage host, then pm_img, then Constant.videopath.
                GlideApp.with(context).load("https://jgoss2.oss-cn-beijing.aliyuncs.com/" + item.getProblemListBean().getPm_img() + Constant.videopath).placeholder(R.mipmap.no_data).centerCrop().into((ImageView) holder.getView(R.id.video));
                // getU_lev must be a valid index into Constant.lv_img, and is_atte 1 shows the
                // followed label while any other value shows the follow label.
                holder.setText(R.id.status, "已解决").setText(R.id.nickName, item.getProblemListBean().getU_name())
                        .setText(R.id.nickName_, otherUserInfoBean.getU_name()).setText(R.id.viewNum, item.getProblemListBean().getPm_browse() + "")
                        .setImageResource(R.id.lv, Constant.lv_img[otherUserInfoBean.getU_lev()])
                        .setText(R.id.time, item.getProblemListBean().getPm_replytime())
                        .setText(R.id.zan_num, item.getProblemListBean().getPm_fabulous() + "").setText(R.id.guanzhu, otherUserInfoBean.getIs_atte() == 1 ? "已关注" : "关注").setNestView(R.id.dashang);
                // The answer is laid out against lineWidth, and then is_praise 1 checks the zan
                // view, 2 checks the normal view, and any other value leaves both unchecked.
                Util.setIssueAnswer((TextView) holder.getView(R.id.issue_ans), item.getProblemListBean().getPm_reply(), lineWidth);
                ((CustomPraiseView) holder.getView(R.id.zan)).setChecked(item.getProblemListBean().getIs_praise() == 1);
                ((CustomPraiseView) holder.getView(R.id.normal)).setChecked(item.getProblemListBean().getIs_praise() == 2);
                Util.setIssueTitle((TextView) holder.getView(R.id.issue_intro), item.getProblemListBean().getPm_u_comment(), 38);
                break;
            case 2://已解决，图片
                setHead((ImageView) holder.getView(R.id.head), item.getProblemListBean().getU_img());
                setHead((ImageView) holder.getView(R.id.head_), otherUserInfoBean.getU_img());
                // Tags come from the question's pos_data, unlike the article types, which use the
                // profile user's labels.
                setFlow((TagFlowLayout) holder.getView(R.id.flowlayout), item.getProblemListBean().getPos_data());
                // The reverse of type 1: the strip shows and the video cover and play icon are
                // hidden.
                holder.setGone(R.id.video, false).setGone(R.id.ic_play, false).setGone(R.id.images, true);
                // pm_img is a comma-separated list, so "a.jpg,b.mp4" gives two entries. When it is
                // null or empty, the strip shows no images.
                setImgs((RecyclerView) holder.getView(R.id.images), TextUtils.isEmpty(item.getProblemListBean().getPm_img())
                        ? new ArrayList<String>() : Arrays.asList(item.getProblemListBean().getPm_img().split(",")));
                // Same text, level and follow fields as type 1, with the same range rule for
                // getU_lev.
                holder.setText(R.id.status, "已解决").setText(R.id.nickName, item.getProblemListBean().getU_name())
                        .setText(R.id.nickName_, otherUserInfoBean.getU_name()).setText(R.id.viewNum, item.getProblemListBean().getPm_browse() + "")
                        .setImageResource(R.id.lv, Constant.lv_img[otherUserInfoBean.getU_lev()])
                        .setText(R.id.time, item.getProblemListBean().getPm_replytime())
                        .setText(R.id.zan_num, item.getProblemListBean().getPm_fabulous() + "").setText(R.id.guanzhu, otherUserInfoBean.getIs_atte() == 1 ? "已关注" : "关注").setNestView(R.id.dashang);
                Util.setIssueAnswer((TextView) holder.getView(R.id.issue_ans), item.getProblemListBean().getPm_reply(), lineWidth);
                ((CustomPraiseView) holder.getView(R.id.zan)).setChecked(item.getProblemListBean().getIs_praise() == 1);
                ((CustomPraiseView) holder.getView(R.id.normal)).setChecked(item.getProblemListBean().getIs_praise() == 2);
                Util.setIssueTitle((TextView) holder.getView(R.id.issue_intro), item.getProblemListBean().getPm_u_comment(), 38);

                break;
            // Type 6 fills the same text, heads and tags as types 1 and 2 but sets no media views.
            case 6:
                setHead((ImageView) holder.getView(R.id.head), item.getProblemListBean().getU_img());
                setHead((ImageView) holder.getView(R.id.head_), otherUserInfoBean.getU_img());
                setFlow((TagFlowLayout) holder.getView(R.id.flowlayout), item.getProblemListBean().getPos_data());
                holder.setText(R.id.status, "已解决").setText(R.id.nickName, item.getProblemListBean().getU_name())
                        .setText(R.id.nickName_, otherUserInfoBean.getU_name()).setText(R.id.viewNum, item.getProblemListBean().getPm_browse() + "")
                        .setImageResource(R.id.lv, Constant.lv_img[otherUserInfoBean.getU_lev()])
                        .setText(R.id.time, item.getProblemListBean().getPm_replytime())
                        .setText(R.id.zan_num, item.getProblemListBean().getPm_fabulous() + "").setText(R.id.guanzhu, otherUserInfoBean.getIs_atte() == 1 ? "已关注" : "关注").setNestView(R.id.dashang);
                Util.setIssueAnswer((TextView) holder.getView(R.id.issue_ans), item.getProblemListBean().getPm_reply(), lineWidth);
                ((CustomPraiseView) holder.getView(R.id.zan)).setChecked(item.getProblemListBean().getIs_praise() == 1);
                ((CustomPraiseView) holder.getView(R.id.normal)).setChecked(item.getProblemListBean().getIs_praise() == 2);
                Util.setIssueTitle((TextView) holder.getView(R.id.issue_intro), item.getProblemListBean().getPm_u_comment(), 17);
                break;
            case 3://原创，视频
                // getTpapersListBean must be non-null for types 3, 8 and 4, because each reads it
                // straight away.
                EngineerInfoBean.TpapersListBean tpapersListBean3 = item.getTpapersListBean();
                setHead((ImageView) holder.getView(R.id.head), otherUserInfoBean.getU_img());
                // Two lines at the full line width, since the video layout has no side image.
                Util.setArticleTitle((TextView) holder.getView(R.id.issue_intro), tpapersListBean3.getTp_title(), 2, textWidth1);
                holder.setText(R.id.status, "原创").setText(R.id.nickName, otherUserInfoBean.getU_name()).setText(R.id.viewNum, tpapersListBean3.getTp_browse() + "");
                setHead((ImageView) holder.getView(R.id.head), otherUserInfoBean.getU_img());
                holder.setText(R.id.nickName, otherUserInfoBean.getU_name());
                holder.setImageResource(R.id.lv, Constant.lv_img[otherUserInfoBean.getU_lev()]);
                setFlow((TagFlowLayout) holder.getView(R.id.flowlayout), otherUserInfoBean.getLabel_list());
                // Cover is the storage host, then surface, then Constant.videopath; tp_surface is
                // not consulted here.
                GlideApp.with(context).load("https://jgoss2.oss-cn-beijing.aliyuncs.com/" + tpapersListBean3.getSurface() + Constant.videopath).placeholder(R.mipmap.no_data).centerCrop().into((ImageView) holder.getView(R.id.video));
                Util.setIssueTitle((TextView) holder.getView(R.id.issue_intro), tpapersListBean3.getTp_title(), 17);
                break;
            case 8://原创，图片
                EngineerInfoBean.TpapersListBean tpapersListBean4 = item.getTpapersListBean();
                setHead((ImageView) holder.getView(R.id.head), otherUserInfoBean.getU_img());
                // Three lines at textWidth2, because this layout puts the image beside the title.
                Util.setArticleTitle((TextView) holder.getView(R.id.issue_intro), tpapersListBean4.getTp_title(), 3, textWidth2);
                setFlow((TagFlowLayout) holder.getView(R.id.flowlayout), otherUserInfoBean.getLabel_list());
                holder.setImageResource(R.id.lv, Constant.lv_img[otherUserInfoBean.getU_lev()]);
                holder.setText(R.id.status, "原创").setText(R.id.nickName, otherUserInfoBean.getU_name()).setText(R.id.viewNum, tpapersListBean4.getTp_browse() + "");
                // tp_surface wins when it is non-empty; for example, with tp_surface empty and
                // surface "x.jpg", x.jpg is loaded.
                GlideApp.with(context).load("https://jgoss2.oss-cn-beijing.aliyuncs.com/" + (TextUtils.isEmpty(tpapersListBean4.getTp_surface()) ? tpapersListBean4.getSurface() : tpapersListBean4.getTp_surface())).placeholder(R.mipmap.no_data).centerCrop().into((ImageView) holder.getView(R.id.image));
                break;
            case 4://原创，图集
                EngineerInfoBean.TpapersListBean tpapersListBean5 = item.getTpapersListBean();
                setHead((ImageView) holder.getView(R.id.head), otherUserInfoBean.getU_img());
                Util.setArticleTitle((TextView) holder.getView(R.id.issue_intro), tpapersListBean5.getTp_title(), 2, textWidth1);
                setFlow((TagFlowLayout) holder.getView(R.id.flowlayout), otherUserInfoBean.getLabel_list());
                holder.setImageResource(R.id.lv, Constant.lv_img[otherUserInfoBean.getU_lev()]);
                holder.setText(R.id.status, "原创").setText(R.id.nickName, otherUserInfoBean.getU_name()).setText(R.id.viewNum, tpapersListBean5.getTp_browse() + "");

                // Image list comes from tp_surface, or from surface when tp_surface is empty;
                // "a,b,c" gives three entries, and split drops trailing empty strings, so "a,b,"
                // gives two.
                RecyclerView recyclerView = holder.getView(R.id.images);
                List<String> imgs = null;
                if (!TextUtils.isEmpty(tpapersListBean5.getTp_surface())) {
                    imgs = Arrays.asList(tpapersListBean5.getTp_surface().split(","));
                } else if (!TextUtils.isEmpty(tpapersListBean5.getSurface())) {
                    imgs = Arrays.asList(tpapersListBean5.getSurface().split(","));
                }
                // Without images, the strip's adapter is cleared. return leaves convert, and
                // since nothing follows the switch this matches break.
                if (imgs == null || imgs.isEmpty()) {
                    recyclerView.setAdapter(null);
                    return;
                }
                // The view is reused across rows, so the decoration is added only while it has
                // none, keeping the spacing from stacking.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new SingleLineItemDecoration(divider));
                }
                // Unlike setImgs, a fresh adapter is built on every bind and no touch listener is
                // attached here.
                HomeChildListAdapter homeChildListAdapter1 = new HomeChildListAdapter(imgs);
                recyclerView.setAdapter(homeChildListAdapter1);
                homeChildListAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (imgClickListener != null) {
                            // Sends the full list for this row and the tapped index, for example
                            // position 1 of ["a","b","c"].
                            imgClickListener.imgClick(homeChildListAdapter1.getData(), position);
                        }
                    }
                });
                break;
        }
    }
}
