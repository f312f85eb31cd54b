/*
 * Binds the home feed's mixed list of question posts, article posts and a hot-parts strip into one
 * RecyclerView, picking a layout per item type registered in the constructor. convert reads the
 * HomeMultiBean's problem, article or parts data according to getItemType. It fills in text, level
 * icon, tag flow and avatar, and loads video covers or images through GlideApp. Multi-image rows
 * get a nested HomeChildListAdapter whose taps come back to this adapter's onItemClick, which
 * hands the tapped list and position to the ImgClickListener set by setImgClickListener. Hot-part
 * taps instead start PeiJIanDetailActivity directly.
 */
package com.telbetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.HomeMultiBean;
import com.telbetia.R;
import com.telbetia.bean.HomeBean;
import com.telbetia.callback.ImgClickListener;
import com.telbetia.callback.RecyclerTouchListener;
import com.telbetia.module.peijian.PeiJIanDetailActivity;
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

/**
 * Implements OnItemClickListener so that each nested image adapter created in convert can register
 * this instance and route image taps to imgClickListener.
 */
public class HomeMultiAdapter extends BaseMultiItemQuickAdapter<HomeMultiBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Constructor context used for Glide requests and for starting the detail activity from the
     * hot strip; the hot branch also uses the library's inherited mContext.
     */
    private Context context;
    //问题
    public static final int ITEM_VIDEO_ISSUE = 1;
    public static final int ITEM_MULTIIMG_IMG_ISSUE = 2;
    public static final int ITEM_SINGL_IMG_ISSUE = 7;
    public static final int ITEM_TITLE = 6;
    //文章
    public static final int ITEM_VIDEO_ARTICLE = 3;
    public static final int ITEM_SINGL_IMG_ARTICLE = 8;
    public static final int ITEM_MULTIIMG_IMG_ARTICLE = 4;
    //热卖
    public static final int ITEM_HOT = 5;
    /**
     * Pixel gap handed to SingleLineItemDecoration between nested images, converted once from 7dp.
     */
    private final int divider;
    /**
     * Text width for titles that span the row: screen width minus 13dp on each side. For example,
     * if 1dp were 3px on a 1080px-wide screen, this is 1080 - 78 = 1002px.
     */
    private final int textWidth1;
    /**
     * Title width for the single-image article row: textWidth1 less a further 133dp, so with the
     * same 3px-per-dp screen, 1002 - 399 = 603px.
     */
    private final int textWidth2;

    public HomeMultiAdapter(Context context, List<HomeMultiBean> data) {
        super(data);
        this.context = context;
        // getItemType of each HomeMultiBean must return one of the keys registered here for its
        // layout to be found.
        addItemType(ITEM_VIDEO_ISSUE, R.layout.item_home_child_issue_video);
        addItemType(ITEM_MULTIIMG_IMG_ISSUE, R.layout.item_home_child_issue_imgs);
        addItemType(ITEM_TITLE, R.layout.item_home_child_issue_title);
        addItemType(ITEM_VIDEO_ARTICLE, R.layout.item_home_child_article_video);
        addItemType(ITEM_SINGL_IMG_ARTICLE, R.layout.item_home_child_article_img);
        addItemType(ITEM_MULTIIMG_IMG_ARTICLE, R.layout.item_home_child_article_imgs);
        addItemType(ITEM_HOT, R.layout.item_home_child_hot);

        divider = AutoSizeUtils.dp2px(context, 7);
        textWidth1 = ScreenUtils.getScreenSize(context)[0] - AutoSizeUtils.dp2px(context, 13 + 13);
        textWidth2 = textWidth1 - AutoSizeUtils.dp2px(context, 127 + 6);
    }

    /**
     * Fills the tag row with one inflated item_flow_normal TextView per label. An empty list
     * clears the layout and returns, so a recycled row does not keep the previous item's tags.
     */
    private void setFlow(TagFlowLayout flowlayout, List<String> label) {
        if (label.isEmpty()) {
            flowlayout.removeAllViews();
            return;
        }
        TagAdapter<String> adapter = new TagAdapter<String>(label) {

            @Override
            public View getView(FlowLayout parent, int position, String data) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_normal, parent, false);
                tv.setText(data);
                return tv;
            }
        };
        flowlayout.setAdapter(adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMultiBean item) {
        // Registers avatar, name, image and video views with the holder's nested-view handling on
        // every bind, whatever the item type.
        helper.setNestView(R.id.head, R.id.nickName,R.id.image,R.id.video);
        switch (item.getItemType()) {
            //问题类
            case ITEM_VIDEO_ISSUE: {//视频展示类型
                // The question branches share avatar, tags, status, names, view count and level;
                // the level value indexes Constant.lv_img directly, so it has to stay within that
                // array.
                setHead((ImageView) helper.getView(R.id.head), item.getProblemBean().getU_img());
                setFlow((TagFlowLayout) helper.getView(R.id.flowlayout), item.getProblemBean().getPos_data());
                // The video cover URL is the fixed storage prefix, then the post's pm_img key,
                // then Constant.videopath, with no_data shown until it loads.
                GlideApp.with(context).load("https://oss.example/" + item.getProblemBean().getPm_img() + Constant.videopath).placeholder(R.mipmap.no_data).centerCrop().into((ImageView) helper.getView(R.id.video));
                helper.setText(R.id.status, "已解决").
                        setText(R.id.nickName, item.getProblemBean().getU_name()).
                        setText(R.id.issue_from, "提问者：" + item.getProblemBean().getU_name2())
                        .setImageResource(R.id.lv, Constant.lv_img[item.getProblemBean().getU_lev()])
                        .setText(R.id.viewNum, "" + item.getProblemBean().getPm_browse());
                Util.setIssueTitle((TextView) helper.getView(R.id.issue_intro), item.getProblemBean().getPm_u_comment(), 38);
                break;

            }
            case ITEM_MULTIIMG_IMG_ISSUE: {//多图展示类型
                Util.setIssueTitle((TextView) helper.getView(R.id.issue_intro), item.getProblemBean().getPm_u_comment(), 38);
                helper.setText(R.id.status, "已解决").
                        setText(R.id.nickName, item.getProblemBean().getU_name()).
                        setText(R.id.issue_from, "提问者：" + item.getProblemBean().getU_name2()).
                        setText(R.id.viewNum, "" + item.getProblemBean().getPm_browse()).
                        setImageResource(R.id.lv, Constant.lv_img[item.getProblemBean().getU_lev()]).setNestView(R.id.images);
                setHead((ImageView) helper.getView(R.id.head), item.getProblemBean().getU_img());
                setFlow((TagFlowLayout) helper.getView(R.id.flowlayout), item.getProblemBean().getPos_data());


                // The nested image list is built only when pm_img_type is non-zero and pm_img is
                // non-empty; otherwise the adapter is set to null so a recycled row shows no stale
                // images.
                if (item.getProblemBean().getPm_img_type() != 0 && !TextUtils.isEmpty(item.getProblemBean().getPm_img())) {
                    RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.images);
                    // The decoration is added once per RecyclerView; because holders are recycled,
                    // adding it on every bind would stack the 7dp gap again and again.
                    if (recyclerView.getItemDecorationCount() == 0)
                        recyclerView.addItemDecoration(new SingleLineItemDecoration(divider));
                    // setOnTouchListener replaces any listener from an earlier bind, so only one
                    // RecyclerTouchListener stays active on the view.
                    recyclerView.setOnTouchListener(new RecyclerTouchListener(recyclerView));
                    // pm_img holds comma-separated image keys; for example "a.jpg,b.jpg" becomes a
                    // two-item list for a nested adapter that is created fresh on each bind.
                    HomeChildListAdapter adapter = new HomeChildListAdapter(Arrays.asList(item.getProblemBean().getPm_img().split(",")));
                    recyclerView.setAdapter(adapter);
                    // Taps on a nested image come back to onItemClick below, with that nested
                    // adapter as the argument.
                    adapter.setOnItemClickListener(this);
                } else
                    ((RecyclerView) helper.getView(R.id.images)).setAdapter(null);
                break;
            }
            case ITEM_TITLE://图片为空
                setHead((ImageView) helper.getView(R.id.head), item.getProblemBean().getU_img());
                setFlow((TagFlowLayout) helper.getView(R.id.flowlayout), item.getProblemBean().getPos_data());
                helper.setText(R.id.status, "已解决").
                        setText(R.id.nickName, item.getProblemBean().getU_name()).
                        setText(R.id.issue_from, "提问者：" + item.getProblemBean().getU_name2()).
                        setText(R.id.viewNum, "" + item.getProblemBean().getPm_browse())
                        .setImageResource(R.id.lv, Constant.lv_img[item.getProblemBean().getU_lev()]);
                Util.setIssueTitle((TextView) helper.getView(R.id.issue_intro), item.getProblemBean().getPm_u_comment(), 38);
                break;


            //文章类
            case ITEM_VIDEO_ARTICLE://视频展示类型
                Util.setArticleTitle((TextView) helper.getView(R.id.issue_intro), item.getTpapersBean().getTp_title(),2, textWidth1);
                final HomeBean.TpapersBean tpapersBean = item.getTpapersBean();
                helper.setText(R.id.nickName, item.getTpapersBean().getU_name())
                        .setText(R.id.status, "原创")
                        .setText(R.id.viewNum, "" + item.getTpapersBean().getTp_browse());
                setHead((ImageView) helper.getView(R.id.head), tpapersBean.getU_img());
                helper.setText(R.id.nickName, tpapersBean.getU_name());
                // Only authors with role 2 show a level icon and tags; for others the tags are
                // cleared and the icon made transparent, since a recycled row may still hold a
                // previous author's.
                if (tpapersBean.getU_role() == 2) {
                    helper.setImageResource(R.id.lv, Constant.lv_img[tpapersBean.getU_lev()]);
                    setFlow((TagFlowLayout) helper.getView(R.id.flowlayout), tpapersBean.getPos_data());
                } else {
                    ((TagFlowLayout) helper.getView(R.id.flowlayout)).removeAllViews();
                    helper.setImageResource(R.id.lv, android.R.color.transparent);
                }
                // The cover comes from the article's surface key, with the same prefix and
                // videopath suffix as question videos.
                GlideApp.with(context).load("https://oss.example/" + tpapersBean.getSurface() + Constant.videopath)
                        .placeholder(R.mipmap.no_data).centerCrop().into((ImageView) helper.getView(R.id.video));
                Util.setIssueTitle((TextView) helper.getView(R.id.issue_intro), tpapersBean.getTp_title(), 17);
                break;
            case ITEM_MULTIIMG_IMG_ARTICLE://多图展示类型
                Util.setArticleTitle((TextView) helper.getView(R.id.issue_intro), item.getTpapersBean().getTp_title(),2, textWidth1);
                final HomeBean.TpapersBean tpapersBean2 = item.getTpapersBean();
                if (tpapersBean2.getU_role() == 2) {
                    setFlow((TagFlowLayout) helper.getView(R.id.flowlayout), tpapersBean2.getPos_data());
                    helper.setImageResource(R.id.lv, Constant.lv_img[tpapersBean2.getU_lev()]);
                } else {
                    ((TagFlowLayout) helper.getView(R.id.flowlayout)).removeAllViews();
                    helper.setImageResource(R.id.lv, android.R.color.transparent);
                }
                helper.setText(R.id.status, "原创")
                        .setText(R.id.nickName, item.getTpapersBean().getU_name())
                        .setText(R.id.viewNum, "" + item.getTpapersBean().getTp_browse()).setNestView(R.id.images);
                setHead((ImageView) helper.getView(R.id.head), tpapersBean2.getU_img());
                helper.setText(R.id.nickName, tpapersBean2.getU_name());
                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.images);
                List<String> imgs = null;
                // Image keys come from tp_surface when it is present, else from surface; either
                // one is split on commas.
                if (!TextUtils.isEmpty(tpapersBean2.getTp_surface()))
                    imgs = Arrays.asList(tpapersBean2.getTp_surface().split(","));
                else if (!TextUtils.isEmpty(tpapersBean2.getSurface()))
                    imgs = Arrays.asList(tpapersBean2.getSurface().split(","));
                // With no keys the nested list is emptied and convert returns at once; nothing
                // follows the switch, so this simply ends the bind.
                if (imgs == null || imgs.isEmpty()) {
                    recyclerView.setAdapter(null);
                    return;
                }
                // This uses the same once-only decoration, per-bind touch listener and fresh
                // nested adapter as the question image rows.
                if (recyclerView.getItemDecorationCount() == 0)
                    recyclerView.addItemDecoration(new SingleLineItemDecoration(divider));
                recyclerView.setOnTouchListener(new RecyclerTouchListener(recyclerView));
                HomeChildListAdapter adapter = new HomeChildListAdapter(imgs);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
            case ITEM_SINGL_IMG_ARTICLE: {//单图展示类型
                final HomeBean.TpapersBean tpapersBean1 = item.getTpapersBean();
                Util.setArticleTitle((TextView) helper.getView(R.id.issue_intro), item.getTpapersBean().getTp_title(),3, textWidth2);
                if (tpapersBean1.getU_role() == 2) {
                    setFlow((TagFlowLayout) helper.getView(R.id.flowlayout), tpapersBean1.getPos_data());
                    helper.setImageResource(R.id.lv, Constant.lv_img[tpapersBean1.getU_lev()]);
                } else {
                    ((TagFlowLayout) helper.getView(R.id.flowlayout)).removeAllViews();
                    helper.setImageResource(R.id.lv, android.R.color.transparent);
                }
                helper.setText(R.id.status, "原创")
                        .setText(R.id.nickName, item.getTpapersBean().getU_name())
                        .setText(R.id.viewNum, "" + item.getTpapersBean().getTp_browse());
                setHead((ImageView) helper.getView(R.id.head), tpapersBean1.getU_img());
                // The single image prefers tp_surface and falls back to surface, as in the
                // multi-image rule, but the whole string is taken as one key.
                GlideApp.with(context)
                        .load("https://oss.example/" + (TextUtils.isEmpty(tpapersBean1.getTp_surface()) ? tpapersBean1.getSurface() : tpapersBean1.getTp_surface()))
                        .placeholder(R.mipmap.no_data).centerCrop().into((ImageView) helper.getView(R.id.image));
                break;
            }

            //热卖
            case ITEM_HOT:
                // The header label gets three colours: index 0 red, index 1 grey #676767, and from
                // index 2 to the end (length 5, so 2 to 5) a lighter grey #9C9C9C.
                SpannableString hot_more = new SpannableString("热卖 >>");
                ForegroundColorSpan span1 = new ForegroundColorSpan(0xffff0000);
                ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#676767"));
                ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#9C9C9C"));
                hot_more.setSpan(span1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                hot_more.setSpan(span2, 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                hot_more.setSpan(span3, 2, hot_more.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.hot_more, hot_more).setNestView(R.id.hot_more);
                RecyclerView hot_goods = (RecyclerView) helper.getView(R.id.hot_goods);
                helper.setNestView(R.id.hot_left, R.id.hot_right);
                // The divider drawable is added only once, for the same recycling reason as the
                // image decorations.
                if (hot_goods.getItemDecorationCount() == 0) {
                    DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
                    itemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.hot_divider));
                    hot_goods.addItemDecoration(itemDecoration);
                }
                // The grid adapter is recreated on each bind over this item's parts list.
                BaseQuickAdapter<HomeBean.PartsBean, BaseViewHolder> gridAdapter = new BaseQuickAdapter<HomeBean.PartsBean, BaseViewHolder>(R.layout.item_hot_img, item.getPartsBean()) {

                    @Override
                    protected void convert(BaseViewHolder helper, HomeBean.PartsBean item) {
                        // Logos that already start with http are used as they are; others get the
                        // storage prefix, so "p/1.png" becomes the prefix followed by "p/1.png".
                        String imgUrl= item.getP_logo().startsWith("http")?item.getP_logo():"https://oss.example/"+item.getP_logo();
                        GlideApp.with(mContext).load(imgUrl).placeholder(R.mipmap.nodata).centerCrop().into((ImageView)helper.getView(R.id.img));
                    }
                };
                gridAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Opens the part detail screen, passing the p_id of the grid item at the
                        // tapped position.
                        Intent intent = new Intent(context,PeiJIanDetailActivity.class);
                        intent.putExtra("p_id",gridAdapter.getItem(position).getP_id());
                        context.startActivity(intent);
                    }
                });
                hot_goods.setAdapter(gridAdapter);
                break;

        }

    }

    /**
     * Avatar loader shared by all types: a non-null url goes through Util.convertImagePath, and a
     * null one is handed to Glide unchanged. default_head serves as the placeholder, the error
     * image and a circle-cropped thumbnail request.
     */
    private void setHead(ImageView imageView, String url) {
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
     * Receives nested image taps; it stays null until setImgClickListener is called, and taps are
     * ignored until then.
     */
    private ImgClickListener imgClickListener;

    public void setImgClickListener(ImgClickListener imgClickListener) {
        this.imgClickListener = imgClickListener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // adapter here is a nested HomeChildListAdapter, so getData() is that row's image key list
        // and i is the tapped index.
        if (imgClickListener != null) {
            imgClickListener.imgClick(adapter.getData(), i);
        }
    }
}
