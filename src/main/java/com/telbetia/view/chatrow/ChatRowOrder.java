/*
 * Renders an order card in the customer-service chat. The ChatRow base calls the hooks, and
 * onSetUpView pulls the order info out of the message through MessageHelper. It fills the title,
 * description and price, and loads the picture with Glide. Bubble clicks and update refreshes are
 * left empty.
 */
package com.telbetia.view.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.utils.GlideApp;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.OrderInfo;

/**
 * Chat row for an order card (a part sent to customer service): picture, title, description and
 * price. Clicks on it are handled by the chat fragment.
 */
public class ChatRowOrder extends ChatRow {
    private ImageView order_img;
    private TextView order_title;
    private TextView order_desc;
    private TextView order_price;

    public ChatRowOrder(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(R.layout.chat_row_order, this);
    }

    @Override
    protected void onFindViewById() {
        order_img = (ImageView) findViewById(R.id.order_img);
        order_title = (TextView) findViewById(R.id.order_title);
        order_desc = (TextView) findViewById(R.id.order_desc);
        order_price = (TextView) findViewById(R.id.order_price);
    }

    @Override
    protected void onSetUpView() {
        // Extracts the order attached to the message; a message without one gives null.
        OrderInfo orderInfo = MessageHelper.getOrderInfo(message);
        // With no order info, none of the views are touched and they keep their previous or
        // layout-default content.
        if (orderInfo == null) {
            return;
        }
        order_title.setText(orderInfo.getTitle());
        order_desc.setText(orderInfo.getDesc());
        // The price is set as whatever value getPrice returns, with no formatting added here.
        order_price.setText(orderInfo.getPrice());
        // Loads the picture from its URL asynchronously and shows the default image until the load
        // completes.
        GlideApp.with(context)
                .load(orderInfo.getImageUrl())
                .placeholder(R.drawable.ease_default_image)
                .into(order_img);
    }

    /**
     * Empty, so the row itself reacts to no bubble tap.
     */
    @Override
    protected void onBubbleClick() {

    }

    /**
     * Nothing is refreshed on update; the card is filled only in onSetUpView.
     */
    @Override
    protected void onUpdateView() {

    }
}
