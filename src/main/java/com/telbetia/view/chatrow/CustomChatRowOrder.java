/*
 * Renders a received order message in a chat list: the recipient's name, phone and address, a list
 * of ordered items, and a pay button. onSetUpView parses the message's article content. It then
 * either marks the row paid from a stored message attribute or asks the server for the order's
 * status, using the id taken from the first item's URL. setIsDone sets the button text and enabled
 * state. Once the order is paid, it stores a flag on the message so later bindings skip the
 * request. Tapping an item opens its detail screen, and tapping pay opens the order confirmation
 * screen through the chat fragment.
 */
package com.telbetia.view.chatrow;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.base.BaseResponse;
import com.telbetia.bean.KeFuOrderBean;
import com.telbetia.module.message.MakeSureKefuOrderActivity;
import com.telbetia.module.peijian.PeiJIanDetailActivity;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.JsonCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.hyphenate.helpdesk.easeui.util.CustomArticleItem;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CustomChatRowOrder extends ChatRow {

    private RecyclerView orders;

    /**
     * 支付
     */
    private TextView toPay;
    /**
     * 姓名
     */
    private TextView name;
    /**
     * 地址
     */
    private TextView address;
    /**
     * 电话
     */
    private TextView phone;

    public void setName(String str) {
        name.setText(str);
    }

    public void setAddress(String str) {
        address.setText(str);
    }

    public void setPhone(String str) {
        phone.setText(str);
    }

    public RecyclerView getOrders() {
        return orders;
    }

    public Callback getMessageReceiveCallback() {
        return messageReceiveCallback;
    }

    public CustomChatRowOrder(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Inflated into this row itself, so onFindViewById looks up its ids in this layout.
        inflater.inflate(R.layout.my_hd_row_received_articles, this);
    }


    @Override
    protected void onFindViewById() {
        orders = (RecyclerView) findViewById(R.id.orders);
        toPay = (TextView) findViewById(R.id.toPay);
        name = (TextView) findViewById(R.id.name);
        address = (TextView) findViewById(R.id.address);
        phone = (TextView) findViewById(R.id.phone);
    }

    @Override
    protected void onSetUpView() {
        setMessageReceiveCallback();
        List<CustomArticleItem> mData = CommonUtils.parseOrder(MessageHelper.getArticlesMessage(message).getContent());
        // If the content is empty or fails to parse, or the first item has no address, the row
        // keeps the layout's contents and gets no listeners.
        if (mData == null || mData.isEmpty()) {
            return;
        }
        // Only the first item supplies the order URL and the address, while every parsed item
        // fills the list.
        final CustomArticleItem item = mData.get(0);
        if(item.getAddress() ==null){
            return;
        }
        if (!message.getBooleanAttribute("isPayed", false)) {
            // 未支付
            String go = item.getUrl();
            // The order id is the text after the last '='. A URL ending in o_id=42 gives "42", and
            // a URL with no '=' is used whole, because lastIndexOf returns -1 and -1 + 1 is 0.
            String o_id = go.substring(go.lastIndexOf("=") + 1);
            updateOrderInfo(o_id);

        } else {
            setIsDone(true);
        }
        // The address field must hold at least three space-separated parts, in the order name,
        // phone, address. An address that itself contains spaces keeps only its first word.
        String arr[] = item.getAddress().split(" ");
        name.setText(arr[0]);
        phone.setText(arr[1]);
        address.setText(arr[2]);
        // 根据条目数量设置控件高度
        ViewGroup.LayoutParams layoutParams = orders.getLayoutParams();
        // One 57 dp slot per item. For example, three items give 171 dp, converted to pixels for
        // the current screen.
        layoutParams.height = AutoSizeUtils.dp2px(context, 57) * mData.size();
        orders.setLayoutParams(layoutParams);
        final BaseQuickAdapter orderAdapter = new BaseQuickAdapter<CustomArticleItem, BaseViewHolder>(R.layout.item_order, mData) {
            @Override
            protected void convert(BaseViewHolder helper, CustomArticleItem item) {
                helper.setText(R.id.tv_description, item.getTitle())
                        .setText(R.id.tv_price, item.getDescription());
                // 图片
                GlideApp.with(context)
                        .load(item.getPicurl())
                        .placeholder(R.drawable.ease_default_image)//图片加载出来前，显示的图片
                        .into((ImageView) helper.getView(R.id.iv_picture));
            }
        };

        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CustomArticleItem customArticleItem = (CustomArticleItem) orderAdapter.getItem(position);
                if (customArticleItem == null) {
                    return;
                }
                // 跳转商品详情
                Intent intent = new Intent(context, PeiJIanDetailActivity.class);

                // The product id is the text after the last '=' in the pay URL, parsed as an
                // integer. Text that is not numeric throws NumberFormatException.
                intent.putExtra("p_id", Integer.valueOf(customArticleItem.getPayUrl().substring(customArticleItem.getPayUrl().lastIndexOf("=") + 1)));

                context.startActivity(intent);

            }
        });
        orders.setAdapter(orderAdapter);


        toPay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, MakeSureKefuOrderActivity.class);

                String url = item.getUrl();

                intent.putExtra("o_id", url.substring(url.lastIndexOf("=") + 1));

                // The activity must be a FragmentActivity. If no fragment carries the chatFragment
                // tag, the tap does nothing.
                Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("chatFragment");
                if (fragment != null) {
                    fragment.startActivity(intent);
                }
            }
        });
    }

    /*
     * 根据o_id 请求网络获取订单详情*/
    private void updateOrderInfo(String o_id) {
        PostRequest<BaseResponse<KeFuOrderBean>> post = OkGo.<BaseResponse<KeFuOrderBean>>post("https://api.shop.example/CustomerCloud/getOrderInfo");

        // The request is tagged with this row and cached under the order id.
        post.params("o_id", o_id).tag(this).cacheKey(o_id).execute(new JsonCallback<BaseResponse<KeFuOrderBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<KeFuOrderBean>> response) {
                super.onSuccess(response);
                // Only a reply status of 0 is acted on. Any other status leaves the button as it
                // was.
                if (response.body().getStatus() == 0) {

                    KeFuOrderBean result = response.body().getResult();
                    // An order status of 1 is treated as paid. Any other value shows the pay text
                    // and enables the button.
                    if (result.getO_status() == 1) {

                        setIsDone(true);
                    } else {
                        setIsDone(false);
                    }

                }
            }
        });
    }

    public void setIsDone(boolean isDone) {
        if (isDone) {
            toPay.setText("已支付");
            // Storing this attribute and updating the message body makes the next onSetUpView for
            // this message take the paid branch, with no network request.
            message.setAttribute("isPayed", true);
            ChatClient.getInstance().chatManager().updateMessageBody(message);
            toPay.setEnabled(false);
        } else {
            toPay.setText("去支付");
            toPay.setEnabled(true);
        }
    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    protected void onUpdateView() {

    }
}
