/*
 * Turns a tap on a banner slide into navigation. OnBannerClick takes the slide at the tapped
 * position from the list given through setCommonBannerBeans and switches on its type code. Most
 * codes build an Intent, several passing the bean's url field as an integer id, and one
 * startActivity at the end launches it. Type 13 instead shows the bean's image through preImg.
 * Until the list is set, every click returns early.
 */
package com.telbetia.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;

import com.telbetia.DemoMessageHelper;
import com.telbetia.bean.CommonBannerBean;
import com.telbetia.module.CustomePreImgActivity;
import com.telbetia.module.VideoActivity;
import com.telbetia.module.WebViewActivity;
import com.telbetia.module.article.ArticleDetailActivity;
import com.telbetia.module.article.ArticleListActivity;
import com.telbetia.module.good.GoodDetailActivity;
import com.telbetia.module.good.GoodListActivity;
import com.telbetia.module.good.GoodZuDetailActivity;
import com.telbetia.module.good.ZuGoodListActivity;
import com.telbetia.module.message.KeFuChatActivity;
import com.telbetia.module.peijian.PeiJIanDetailActivity;
import com.telbetia.module.peijian.ShopActivity;
import com.telbetia.module.zx.EngineerActivity;
import com.telbetia.module.zx.ZiXunListActivity;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BannerClickListener implements OnBannerListener {

    /**
     * Indexed directly by the click position, so a position past its end throws
     * IndexOutOfBoundsException; while it is null, clicks do nothing.
     */
    private List<CommonBannerBean> commonBannerBeans;

    public void setCommonBannerBeans(List<CommonBannerBean> commonBannerBeans) {
        this.commonBannerBeans = commonBannerBeans;
    }

    /**
     * Serves as the Intent source and, in preImg, is cast to Activity, so a non-Activity Context
     * throws ClassCastException when a type 13 slide is clicked.
     */
    private Context context;

    public BannerClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void OnBannerClick(int position) {
        if (commonBannerBeans == null) {
            return;
        }
        CommonBannerBean commonBannerBean = commonBannerBeans.get(position);
        if (commonBannerBean == null) {
            return;
        }
        // Stays null for type 13 and for any code not listed, such as 2, so those never reach
        // startActivity.
        Intent intent = null;
        switch (commonBannerBean.getBa_type2()) {
            case 1:
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", commonBannerBean.getBa_url());
                break;
            case 3:
                intent = new Intent(context, PeiJIanDetailActivity.class);
                // Codes 3, 4, 5, 6 and 7 read the url field as a number: "42" becomes id 42 under
                // that case's extra key, while text that is not an integer makes Integer.valueOf
                // throw NumberFormatException.
                intent.putExtra("p_id", Integer.valueOf(commonBannerBean.getBa_url()));
                break;
            case 14:
                intent = new Intent(context, ZiXunListActivity.class);
                break;
            case 15://  视频
                intent = new Intent(context, VideoActivity.class);
                // For video the url field is a path, appended to a fixed storage host to form the
                // address the player receives.
                intent.putExtra("url", "https://oss.example/" + commonBannerBean.getBa_url());
                break;
            case 5:
                intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("tp_id", Integer.valueOf(commonBannerBean.getBa_url()));
                break;
            case 9:
                intent = new Intent(context, ZuGoodListActivity.class);
                break;
            case 8:
                intent = new Intent(context, GoodListActivity.class);
                break;
            case 10:
                intent = new Intent(context, ArticleListActivity.class);
                break;
            case 6:
                intent = new Intent(context, GoodDetailActivity.class);
                intent.putExtra("e_id", Integer.valueOf(commonBannerBean.getBa_url()));
                break;
            case 7:
                intent = new Intent(context, GoodZuDetailActivity.class);
                intent.putExtra("el_id", Integer.valueOf(commonBannerBean.getBa_url()));
                break;
            case 12:
                // Code 12 builds its Intent through IntentBuilder, which sets the chat target
                // class together with visitor info, a fixed service account, a title and nickname
                // display.
                intent = new IntentBuilder(context)
                        .setTargetClass(KeFuChatActivity.class)
                        .setVisitorInfo(DemoMessageHelper.createVisitorInfo())
                        .setServiceIMNumber("kefuim")
                        .setTitleName("配件询价")
                        .setShowUserNick(true)
                        .build();
                break;
            case 4:
                intent = new Intent(context, EngineerActivity.class);
                intent.putExtra("other_id", Integer.valueOf(commonBannerBean.getBa_url()));
                break;
            case 11:
                intent = new Intent(context, ShopActivity.class);
                break;
            case 13:
                // Reads the image field rather than the url field and opens the preview itself.
                preImg(commonBannerBean.getBa_img());
                break;
        }

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Opens CustomePreImgActivity with a one-item list: the path goes on the same storage host
     * with a fixed processing query appended, the current index is 0, and the indicator is
     * numeric.
     */
    protected void preImg(String url) {
        ArrayList<ThumbViewInfo> info = new ArrayList<>(1);
        Rect bounds = new Rect();
        ThumbViewInfo mThumbViewInfo = new ThumbViewInfo("https://oss.example/" + url + "?x-oss-process=image/watermark,image_d2F0ZXJtYXJrLnBuZw==,g_se,x_10,y_10");
        mThumbViewInfo.setBounds(bounds);
        info.add(mThumbViewInfo);

        GPreviewBuilder.from((Activity) context)
                .to(CustomePreImgActivity.class)
                .setData(info)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();//启动
    }
}
