/*
 * Binds a mixed search-result list in which each SearchBean's item type picks a row layout and the
 * matching branch in convert. The branches cover questions, articles, hot parts, equipment for
 * sale and equipment for lease. Question and article rows share helpers for the round avatar and
 * the tag flow. Rows with several images get a nested horizontal RecyclerView whose taps go to the
 * ImgClickListener from setImgClickListener, so that listener must be set before such a row is
 * tapped. The constructor works out the spacing and text widths once, from the screen size, and
 * every bind reuses them.
 */
package com.telbetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.bean.SearchBean;
import com.telbetia.bean.SearchResultBean;
import com.telbetia.callback.ImgClickListener;
import com.telbetia.callback.RecyclerTouchListener;
import com.telbetia.module.peijian.PeiJIanDetailActivity;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.GlideRequest;
import com.telbetia.utils.LogUtil;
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

public class SearchAdapter extends BaseMultiItemQuickAdapter<SearchBean, BaseViewHolder> {
    private ImgClickListener imgClickListener;
    private Context context;
    /**
     * Gap between images in the nested image lists: 7dp in pixels, handed to
     * SingleLineItemDecoration.
     */
    private final int divider;
    /**
     * Widths that article titles are laid out in: textWidth1 is the screen width less 26dp of
     * padding, and textWidth2 also takes off the 133dp side image. For example, on a 1080px screen
     * where 26dp is 78px and 133dp is 399px, they are 1002 and 603.
     */
    private final int textWidth1, textWidth2;
    /**
     * Item types from 11 up. The question and article layouts use the plain numbers 1, 2, 3, 4, 6
     * and 8, registered in the constructor.
     */
    public static final int PEIJIAN = 11;
    public static final int GOOD = 12;
    public static final int GOODZU = 13;
    public static final int TPTITLE = 14;
    public static final int ISSUETITLE = 15;

    /**
     * Each addItemType pairs a SearchBean item type with the layout that the base adapter inflates
     * for it. convert then fills that layout, keyed on the same number.
     */
    public SearchAdapter(Context context, List<SearchBean> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.item_home_child_issue_video);
        addItemType(2, R.layout.item_home_child_issue_imgs);
        addItemType(6, R.layout.item_home_child_issue_title);
        addItemType(3, R.layout.item_home_child_article_video);
        addItemType(8, R.layout.item_home_child_article_img);
        addItemType(4, R.layout.item_home_child_article_imgs);
        addItemType(PEIJIAN, R.layout.item_search_child_hot);
        addItemType(TPTITLE, R.layout.item_search_child_tp);
        addItemType(ISSUETITLE, R.layout.item_search_child_issue);
        addItemType(GOOD, R.layout.item_search_good);
        addItemType(GOODZU, R.layout.item_search_goodzu);
        divider = AutoSizeUtils.dp2px(context, 7);
        int[] size = ScreenUtils.getScreenSize(context);
        int padding = AutoSizeUtils.dp2px(context, 26);
        int imgWidth = AutoSizeUtils.dp2px(context, 133);
        textWidth1 = size[0] - padding;
        textWidth2 = textWidth1 - imgWidth;
    }

    /**
     * An empty list clears the flow's child views instead of setting an adapter, so a recycled row
     * does not keep the last item's tags. Otherwise a new TagAdapter is built on every bind, and
     * each tag is inflated from item_flow_normal.
     */
    private void setFlow(TagFlowLayout flowLayout, List<String> data) {
        if (data.isEmpty()) {
            flowLayout.removeAllViews();
        } else {
            flowLayout.setAdapter(new TagAdapter<String>(data) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_flow_normal, parent, false);
                    tv.setText(o);
                    return tv;
                }
            });
        }
    }

    /**
     * The default head is the placeholder, the error image and a circle-cropped thumbnail request.
     * That keeps a round default avatar on screen until the real one has loaded, or for good if it
     * fails. A null path is passed to Glide as it is, without conversion.
     */
    private void setHead(ImageView imageView, String path) {
        if (path != null) {
            path = Util.convertImagePath(path);
        }
        int resoure = R.mipmap.default_head;
        RequestOptions options = new RequestOptions()
                .error(resoure)
                .placeholder(resoure)
                .circleCrop();
        GlideRequest<Drawable> thumbnail = GlideApp.with(context)
                .load(resoure)
                .apply(options);
        GlideApp.with(context)
                .load(path)
                .apply(options)
                .thumbnail(thumbnail)
                .into(imageView);
    }

    /**
     * The stored listener is called without a null check whenever an image in a nested list is
     * tapped.
     */
    public void setImgClickListener(ImgClickListener imgClickListener) {
        this.imgClickListener = imgClickListener;
    }

    /**
     * Appends one suffix character to the price. The last three characters are set 12sp and the
     * rest 13sp and bold. For example, "12.5" becomes a five-character string in which "12" is big
     * and bold and ".5" plus the suffix are small. The price must be at least two characters long,
     * or the span start is negative.
     */
    private SpannableString getGoodSpanString(String price) {
        StringBuffer s = new StringBuffer();
        s.append(price);
        s.append("万");
        SpannableString ss = new SpannableString(s);
        AbsoluteSizeSpan bigSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(context, 13));
        AbsoluteSizeSpan smallSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(context, 12));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ss.setSpan(smallSpan, s.length() - 3, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(bigSpan, 0, s.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(styleSpan, 0, s.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Same styling as getGoodSpanString, with the by_hour string resource as the suffix. Only the
     * last three characters of the joined text are small, so how many of them are price digits
     * depends on the length of that resource.
     */
    private SpannableString getGoodZuSpanString(int price) {
        StringBuffer s = new StringBuffer();
        s.append(price);
        String bh = context.getResources().getString(R.string.by_hour);
        s.append(bh);
        SpannableString ss = new SpannableString(s);
        AbsoluteSizeSpan bigSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(context, 13));
        AbsoluteSizeSpan smallSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(context, 12));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ss.setSpan(smallSpan, s.length() - 3, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(bigSpan, 0, s.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(styleSpan, 0, s.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Binds one row. Every branch first fills or clears each view it owns, because holders are
     * recycled across items of the same type. Rows of types 14 and 15 match no case, so they get
     * only the logging and setNestView steps.
     */
    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        LogUtil.d(item.getItemType());
        // The same set of child ids goes to setNestView for every row type, before the switch
        // chooses the binding for that type.
        helper.setNestView(R.id.head, R.id.nickName, R.id.image, R.id.video,
                R.id.hot_more, R.id.issue_more, R.id.tp_more, R.id.good_more, R.id.goodzu_more);
        switch (item.getItemType()) {
            // Question with an image strip. The level icon indexes Constant.lv_img by u_lev, so
            // the level must be a valid index into that array.
            case 2:
                Util.setIssueTitle((TextView) helper.getView(R.id.issue_intro),
                        item.getProblemBean().getPm_u_comment(), 38);
                helper.setText(R.id.status, "已解决")
                        .setText(R.id.nickName, item.getProblemBean().getU_name())
                        .setText(R.id.issue_from, "提问者：" + item.getProblemBean().getU_name2())
                        .setText(R.id.viewNum, item.getProblemBean().getPm_browse() + "")
                        .setNestView(R.id.images)
                        .setImageResource(R.id.lv, Constant.lv_img[item.getProblemBean().getU_lev()]);
                setHead((ImageView) helper.getView(R.id.head), item.getProblemBean().getU_img());
                setFlow((TagFlowLayout) helper.getView(R.id.flowlayout),
                        item.getProblemBean().getPos_data());
                // pm_img holds comma-separated image paths, and each one becomes an entry of the
                // nested HomeChildListAdapter.
                if (!TextUtils.isEmpty(item.getProblemBean().getPm_img())) {
                    final RecyclerView imgRv = (RecyclerView) helper.getView(R.id.images);
                    // The decoration is added only the first time, because a recycled RecyclerView
                    // keeps its decorations and would otherwise stack the gaps.
                    if (imgRv.getItemDecorationCount() == 0) {
                        imgRv.addItemDecoration(new SingleLineItemDecoration(divider));
                    }
                    imgRv.setOnTouchListener(new RecyclerTouchListener(imgRv));
                    final HomeChildListAdapter homeChildListAdapter = new HomeChildListAdapter(Arrays.asList(item.getProblemBean().getPm_img().split(",")));
                    imgRv.setAdapter(homeChildListAdapter);
                    homeChildListAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The tapped position and the whole image list go to the outer
                            // listener.
                            imgClickListener.imgClick(homeChildListAdapter.getData(), position);
                        }
                    });
                } else {
                    ((RecyclerView) helper.getView(R.id.images)).setAdapter(null);
                }
                break;
            // Question without images. Its title goes through setIssueTitle with 17, where the
            // image rows pass 38.
            case 6:
                setHead((ImageView) helper.getView(R.id.head), item.getProblemBean().getU_img());
                setFlow((TagFlowLayout) helper.getView(R.id.flowlayout),
                        item.getProblemBean().getPos_data());
                helper.setText(R.id.status, "已解决")
                        .setText(R.id.nickName, item.getProblemBean().getU_name())
                        .setText(R.id.issue_from, "提问者：" + item.getProblemBean().getU_name2())
                        .setText(R.id.viewNum, item.getProblemBean().getPm_browse() + "")
                        .setImageResource(R.id.lv, Constant.lv_img[item.getProblemBean().getU_lev()]);
                Util.setIssueTitle((TextView) helper.getView(R.id.issue_intro),
                        item.getProblemBean().getPm_u_comment(), 17);
                break;
            // Question with video. The preview is loaded from a fixed storage prefix, then pm_img,
            // then Constant.videopath.
            case 1:
                setHead((ImageView) helper.getView(R.id.head), item.getProblemBean().getU_img());
                setFlow((TagFlowLayout) helper.getView(R.id.flowlayout),
                        item.getProblemBean().getPos_data());
                GlideApp.with(context)
                        .load("https://oss.example/" + item.getProblemBean().getPm_img() + Constant.videopath)
                        .placeholder(R.mipmap.no_data)
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.video));
                helper.setText(R.id.status, "已解决")
                        .setText(R.id.nickName, item.getProblemBean().getU_name())
                        .setText(R.id.issue_from, "提问者：" + item.getProblemBean().getU_name2())
                        .setImageResource(R.id.lv, Constant.lv_img[item.getProblemBean().getU_lev()])
                        .setText(R.id.viewNum, item.getProblemBean().getPm_browse() + "");
                Util.setIssueTitle((TextView) helper.getView(R.id.issue_intro),
                        item.getProblemBean().getPm_u_comment(), 38);
                break;
            // Article with a single cover image beside the title, which is why the title uses
            // textWidth2 and three lines.
            case 8:
                final SearchResultBean.TpapersBean tpapersBean = item.getTpapersBean();
                Util.setArticleTitle((TextView) helper.getView(R.id.issue_intro),
                        tpapersBean.getTp_title(), 3, textWidth2);
                // Only a role-2 author shows tags and a level icon. Any other role clears the tags
                // and makes the icon transparent, so a recycled row does not keep the last
                // author's badge.
                if (tpapersBean.getU_role() == 2) {
                    setFlow((TagFlowLayout) helper.getView(R.id.flowlayout),
                            tpapersBean.getPos_data());
                    helper.setImageResource(R.id.lv, Constant.lv_img[tpapersBean.getU_lev()]);
                } else {
                    ((TagFlowLayout) helper.getView(R.id.flowlayout)).removeAllViews();
                    helper.setImageResource(R.id.lv, android.R.color.transparent);
                }
                helper.setText(R.id.status, "原创")
                        .setText(R.id.nickName, item.getTpapersBean().getU_name())
                        .setText(R.id.viewNum, item.getTpapersBean().getTp_browse() + "");
                setHead((ImageView) helper.getView(R.id.head), tpapersBean.getU_img());
                String url;
                String image = tpapersBean.getTp_surface();
                // The cover falls back to surface when tp_surface is empty.
                if (TextUtils.isEmpty(image)) {
                    image = tpapersBean.getSurface();
                }
                url = "https://oss.example/" + image;
                GlideApp.with(context).load(url).placeholder(R.mipmap.no_data).centerCrop().into((ImageView) helper.getView(R.id.image));
                break;
            // Article with several images, titled in two lines across textWidth1.
            case 4:
                final SearchResultBean.TpapersBean tpapersBean2 = item.getTpapersBean();
                Util.setArticleTitle((TextView) helper.getView(R.id.issue_intro),
                        tpapersBean2.getTp_title(), 2, textWidth1);
                if (tpapersBean2.getU_role() == 2) {
                    setFlow((TagFlowLayout) helper.getView(R.id.flowlayout),
                            tpapersBean2.getPos_data());
                    helper.setImageResource(R.id.lv, Constant.lv_img[tpapersBean2.getU_lev()]);
                } else {
                    ((TagFlowLayout) helper.getView(R.id.flowlayout)).removeAllViews();
                    helper.setImageResource(R.id.lv, android.R.color.transparent);
                }
                helper.setText(R.id.status, "原创")
                        .setText(R.id.nickName, item.getTpapersBean().getU_name())
                        .setText(R.id.viewNum, item.getTpapersBean().getTp_browse() + "");
                setHead((ImageView) helper.getView(R.id.head), tpapersBean2.getU_img());
                helper.setText(R.id.nickName, tpapersBean2.getU_name())
                        .setNestView(R.id.images);
                final RecyclerView imgRv = (RecyclerView) helper.getView(R.id.images);
                List images = null;
                // tp_surface comes first and surface is the fallback, each split on commas. A
                // value made only of commas splits to an empty list, which the check below treats
                // the same as no images.
                if (!TextUtils.isEmpty(tpapersBean2.getTp_surface())) {
                    images = Arrays.asList(tpapersBean2.getTp_surface().split(","));
                } else if (!TextUtils.isEmpty(tpapersBean2.getSurface())) {
                    images = Arrays.asList(tpapersBean2.getSurface().split(","));
                }
                // With no images, the nested list's adapter is cleared and convert returns before
                // the list gets a decoration, touch listener or new adapter.
                if (images == null || images.isEmpty()) {
                    imgRv.setAdapter(null);
                    return;
                }
                // The decoration is added once per RecyclerView, for the same reason as in the
                // question row.
                if (imgRv.getItemDecorationCount() == 0) {
                    imgRv.addItemDecoration(new SingleLineItemDecoration(divider));
                }
                final HomeChildListAdapter homeImgListAdapter2 = new HomeChildListAdapter(images);
                imgRv.setOnTouchListener(new RecyclerTouchListener(imgRv));
                imgRv.setAdapter(homeImgListAdapter2);
                homeImgListAdapter2.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        imgClickListener.imgClick(homeImgListAdapter2.getData(), position);
                    }
                });
                break;
            // Article with video. The video preview comes from surface plus Constant.videopath.
            case 3:
                final SearchResultBean.TpapersBean tpapersBean3 = item.getTpapersBean();
                Util.setIssueTitle((TextView) helper.getView(R.id.issue_intro),
                        tpapersBean3.getTp_title(), 38);
                helper.setText(R.id.status, "原创")
                        .setText(R.id.nickName, item.getTpapersBean().getU_name())
                        .setText(R.id.viewNum, item.getTpapersBean().getTp_browse() + "");
                setHead((ImageView) helper.getView(R.id.head), tpapersBean3.getU_img());
                helper.setText(R.id.nickName, tpapersBean3.getU_name());
                if (tpapersBean3.getU_role() == 2) {
                    helper.setImageResource(R.id.lv, Constant.lv_img[tpapersBean3.getU_lev()]);
                    setFlow((TagFlowLayout) helper.getView(R.id.flowlayout),
                            tpapersBean3.getPos_data());
                } else {
                    ((TagFlowLayout) helper.getView(R.id.flowlayout)).removeAllViews();
                    helper.setImageResource(R.id.lv, android.R.color.transparent);
                }
                GlideApp.with(context)
                        .load("https://oss.example/" + tpapersBean3.getSurface() + Constant.videopath)
                        .placeholder(R.mipmap.no_data)
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.video));
                // This writes issue_intro a second time, after setIssueTitle above, so the text
                // from setArticleTitle is the one left in place.
                Util.setArticleTitle((TextView) helper.getView(R.id.issue_intro),
                        tpapersBean3.getTp_title(), 2, textWidth1);
                break;
            // Horizontal strip of hot parts built from getPartsBeans. It uses the base adapter's
            // mContext for the divider and image loads.
            case PEIJIAN:
                helper.setNestView(R.id.hot_more);
                final RecyclerView hotRecyclerView = (RecyclerView) helper.getView(R.id.hot_goods);
                helper.setNestView(R.id.hot_left, R.id.hot_right);
                // The divider is added only on the first bind of this holder, to avoid stacking.
                if (hotRecyclerView.getItemDecorationCount() == 0) {
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
                            DividerItemDecoration.HORIZONTAL);
                    dividerItemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.hot_divider));
                    hotRecyclerView.addItemDecoration(dividerItemDecoration);
                }
                final BaseQuickAdapter<SearchResultBean.PartsBean, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<SearchResultBean.PartsBean, BaseViewHolder>(
                        R.layout.item_hot_img, item.getPartsBeans()) {
                    @Override
                    protected void convert(BaseViewHolder helper, SearchResultBean.PartsBean item) {
                        // A logo that already starts with "http" is loaded as it is. Anything else
                        // gets the fixed storage prefix.
                        String url = item.getP_logo().startsWith("http") ?
                                item.getP_logo() : "https://oss.example/" + item.getP_logo();
                        GlideApp.with(mContext)
                                .load(url)
                                .placeholder(R.mipmap.nodata)
                                .centerCrop()
                                .into((ImageView) helper.getView(R.id.img));
                    }
                };
                baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Opens the part detail screen, passing the tapped part's p_id as the
                        // "p_id" extra.
                        Intent intent = new Intent(context, PeiJIanDetailActivity.class);
                        intent.putExtra("p_id", baseQuickAdapter.getItem(position).getP_id());
                        context.startActivity(intent);
                    }
                });
                hotRecyclerView.setAdapter(baseQuickAdapter);
                break;
            // Equipment for sale. The name is brand and model joined with no separator.
            case GOOD:
                helper.setText(R.id.good_price, getGoodSpanString(item.getEquipmentBean().getE_price()))
                        .setText(R.id.good_name, item.getEquipmentBean().getB_name() + item.getEquipmentBean().getE_model())
                        .setText(R.id.good_info, item.getEquipmentBean().getE_model() + " | " + item.getEquipmentBean().getPro_name() + " " + item.getEquipmentBean().getCity_name())
                        .setText(R.id.good_release_time, item.getEquipmentBean().getE_up_time() + "");
                // setGone shows the status view only when e_status is 2, and hides it for any
                // other status.
                helper.setGone(R.id.status, item.getEquipmentBean().getE_status() == 2);
                // Only the first path in the comma-separated e_imgs is shown.
                GlideApp.with(context)
                        .load(Util.convertImagePath(item.getEquipmentBean().getE_imgs().split(",")[0]))
                        .centerCrop()
                        .placeholder(R.mipmap.no_data)
                        .into((ImageView) helper.getView(R.id.good_img));
                break;
            // Equipment for lease. The int price gets the by-hour suffix, and the first path of
            // el_imgs is the image.
            case GOODZU:
                String goodType = item.getEqLeaseBean().getEt_name();
                String goodPro = item.getEqLeaseBean().getPro_name();
                String goodCity = item.getEqLeaseBean().getCity_name();
                helper.setText(R.id.good_price, getGoodZuSpanString(item.getEqLeaseBean().getEl_price()))
                        .setText(R.id.good_name, item.getEqLeaseBean().getB_name() + item.getEqLeaseBean().getE_model())
                        .setText(R.id.good_info, goodType + " | " + goodPro + " " + goodCity)
                        .setText(R.id.good_release_time, item.getEqLeaseBean().getEl_uptime());
                GlideApp.with(context)
                        .load(Util.convertImagePath(item.getEqLeaseBean().getEl_imgs().split(",")[0]))
                        .centerCrop()
                        .placeholder(R.mipmap.no_data)
                        .into((ImageView) helper.getView(R.id.good_img));
                break;
        }
    }

}
