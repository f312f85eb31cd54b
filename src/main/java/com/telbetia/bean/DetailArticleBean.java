package com.telbetia.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Holds the content block type of an article's tp_text (see ArticleDetailBean).
 */
public class DetailArticleBean implements Serializable {

    /**
     * One content block, with the keys the release screen writes: type 1 text, 2 img, 3 video.
     * The type doubles as the adapter's item type.
     */
    public static class TpTextBean implements Serializable, MultiItemEntity {
        private int type;
        private String text;
        private String img;
        private String video;

        @Override
        public int getItemType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public String getImg() {
            return img;
        }

        public String getVideo() {
            return video;
        }
    }
}
