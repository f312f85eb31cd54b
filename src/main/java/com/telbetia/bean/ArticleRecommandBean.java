package com.telbetia.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Wraps one recommended ArticleBean for ArticleRecommandAdapter. The type follows the article's
 * media: a cover (tp_surface) or a surface image gives 2 (image), a video with no cover gives 3,
 * and no surface at all gives 1 (text). articleBean must be set before the adapter reads the row.
 */
public class ArticleRecommandBean implements MultiItemEntity {

    private ArticleBean articleBean;

    public ArticleBean getArticleBean() {
        return articleBean;
    }

    public void setArticleBean(ArticleBean articleBean) {
        this.articleBean = articleBean;
    }

    @Override
    public int getItemType() {
        if (!TextUtils.isEmpty(articleBean.getTp_surface())) {
            return 2;
        }
        if (TextUtils.isEmpty(articleBean.getSurface())) {
            return 1;
        }
        return articleBean.getTp_video_num() > 0 ? 3 : 2;
    }

    /**
     * The cover when there is one, else the surface image.
     */
    public String getImage() {
        return TextUtils.isEmpty(articleBean.getTp_surface()) ? articleBean.getSurface() : articleBean.getTp_surface();
    }

    public String getVideo() {
        return articleBean.getSurface();
    }
}
