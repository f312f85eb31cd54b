// Stand-in for the helpdesk UI kit: a row showing a product card (picture, title, description) from an articles message.
package com.hyphenate.helpdesk.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.hyphenate.helpdesk.easeui.util.CustomArticleItem;
import com.hyphenate.helpdesk.model.ArticlesInfo;
import com.hyphenate.helpdesk.model.MessageHelper;

import java.util.List;

public class ChatRowGood extends ChatRow {
    private ImageView picture;
    private TextView title;
    private TextView description;

    public ChatRowGood(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        LinearLayout card = new LinearLayout(context);
        card.setPadding(size / 8, size / 8, size / 8, size / 8);
        picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(picture, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        title = new TextView(context);
        description = new TextView(context);
        texts.addView(title);
        texts.addView(description);
        card.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onSetUpView() {
        ArticlesInfo articles = MessageHelper.getArticlesMessage(message);
        List<CustomArticleItem> items = articles == null ? null : CommonUtils.parseOrder(articles.getContent());
        if (items == null || items.isEmpty()) {
            return;
        }
        CustomArticleItem item = items.get(0);
        title.setText(item.getTitle());
        description.setText(item.getDescription());
        Glide.with(context).load(item.getPicurl()).into(picture);
    }

    @Override
    protected void onBubbleClick() {
    }

    @Override
    protected void onUpdateView() {
    }
}
