/*
 * Shows the details of one order. The order id comes from the launching Intent and is posted to
 * the order details endpoint. The response fills the status views, contact and address text,
 * price, number and time fields, and a list of parts. initView assigns every view, the adapter and
 * the loading dialog that initData and its callback use, so initView must run before initData.
 * Tapping a part row opens the part detail screen, and the child click handler previews that
 * part's logo image.
 */
package com.telbetia.module.shopcar;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.base.BaseResponse;
import com.telbetia.bean.OrderDetailBean;
import com.telbetia.component.AppComponent;
import com.telbetia.module.peijian.PeiJIanDetailActivity;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Created in initView and filled in onSuccess with the order's parts list; both click
     * listeners read items back from it by adapter position.
     */
    private BaseQuickAdapter<OrderDetailBean.PartsListBean, BaseViewHolder> baseQuickAdapter;
    /**
     * setStatus only ever makes one or two of these visible and never hides any, so their starting
     * visibility comes from the layout.
     */
    private ImageView ic_order_status_done, ic_order_status_send, ic_order_status_tuikuan, ic_order_status_wiat;
    /**
     * Status codes compared against the order's o_status in setStatus; a value matching none of
     * them leaves all status views as the layout set them.
     */
    public static final int STATUS_DONE = 3;
    public static final int STATUS_HAVE_SEND = 2;
    public static final int STATUS_TUIKUAN = -1;
    private TextView order_status, tuikuan_done, name, phone, address,
            freight, pay_price, tv_o_num, pay_num, add_time, pay_time;
    private LoadingDialog loadingDialog;
    /**
     * Reused for each preview: cleared and refilled with a single image, so preImg is always given
     * index 0.
     */
    private ArrayList<String> preImgList = new ArrayList<>();
    public static final int STATUS_TUIKUAN_DONE = 5;
    public static final int STATUS_WAIT_SENT = 1;


    @Override
    protected void initData() {
        // With no "o_id" extra this is -1, and -1 is still posted as the request parameter.
        int o_id = getIntent().getIntExtra("o_id", -1);
        // Dismissed in both onSuccess and onError, so it closes whether the request succeeds or
        // fails.
        loadingDialog.show();

        PostRequest<BaseResponse<OrderDetailBean>> request = OkGo.<BaseResponse<OrderDetailBean>>post("https://apis.shop.example/Order/orderDetails")
                .params("o_id", o_id);

        request.execute(new JsonCallback<BaseResponse<OrderDetailBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<OrderDetailBean>> response) {
                loadingDialog.dismiss();

                // Only a body status of 0 fills the screen; any other value shows the server's msg
                // as a toast and leaves the views unchanged.
                if (response.body().getStatus() == 0) {
                    OrderDetailBean result = response.body().getResult();

                    setStatus(result.getO_status());
                    String pro_name = result.getPro_name();
                    String city_name = result.getCity_name();
                    String area_name = result.getArea_name();
                    String ua_detail = result.getUa_detail();
                    // Province, city, area and detail are joined with single spaces; a null part
                    // becomes the text "null" through string concatenation.
                    address.setText(pro_name + " " + city_name + " " + area_name + " " + ua_detail);
                    name.setText(result.getUa_name());
                    phone.setText(result.getUe_tel());

                    baseQuickAdapter.setNewData(result.getParts_list());
                    // "%s" prints the value as returned, after the yuan sign, with no rounding or
                    // number formatting.
                    pay_price.setText(String.format("￥%s", result.getO_pay_price()));
                    freight.setText(String.format("运费:￥%s", result.getO_freight()));
                    tv_o_num.setText("订单编号:" + result.getO_ordernum());
                    pay_num.setText("交易编号:" + result.getO_deal_num());
                    add_time.setText("创建时间:" + result.getO_addtime());
                    pay_time.setText("付款时间:" + result.getO_paytime());
                } else {
                    ToastUtil.showText(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseResponse<OrderDetailBean>> response) {
                super.onError(response);
                loadingDialog.dismiss();
                // The toast shows the message that handleError builds from the request's
                // exception.
                ToastUtil.showText(handleError(response.getException()));
            }
        });
    }


    @Override
    protected void initView() {
        ic_order_status_done = findViewById(R.id.ic_order_status_done);
        ic_order_status_send = findViewById(R.id.ic_order_status_send);
        ic_order_status_tuikuan = findViewById(R.id.ic_order_status_tuikuan);
        ic_order_status_wiat = findViewById(R.id.ic_order_status_wiat);
        order_status = findViewById(R.id.order_status);
        tuikuan_done = findViewById(R.id.tuikuan_done);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        address = findViewById(R.id.address);
        freight = findViewById(R.id.freight);
        pay_price = findViewById(R.id.pay_price);
        tv_o_num = findViewById(R.id.tv_o_num);
        pay_num = findViewById(R.id.pay_num);
        add_time = findViewById(R.id.add_time);
        pay_time = findViewById(R.id.pay_time);

        RecyclerView res = findViewById(R.id.recyclerView_goods);
        DividerItemDecoration drawable = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Replaces the default divider drawable with item_tran_divider.
        drawable.setDrawable(getResources().getDrawable(R.drawable.item_tran_divider));
        res.addItemDecoration(drawable);

        baseQuickAdapter = new BaseQuickAdapter<OrderDetailBean.PartsListBean, BaseViewHolder>(R.layout.car_shou_hou) {
            @Override
            protected void convert(BaseViewHolder helper, OrderDetailBean.PartsListBean item) {
                // The shared row layout car_shou_hou has a line price and a status view that this
                // screen hides.
                helper.setGone(R.id.line_price, false);
                helper.setGone(R.id.good_status, false);

                String price = item.getOp_price();
                // s has a one-character "¥" prefix, so price.indexOf(".") + 1 is the dot's index
                // within s. For "12.50", s is "¥12.50" and the index is 3: "¥12" gets 17sp and
                // ".50" gets 14sp.
                SpannableString s = new SpannableString("¥" + price);


                // AbsoluteSizeSpan measures in pixels here, so the sp sizes are converted to px
                // first.
                AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(OrderDetailActivity.this,17f));// px为单位设置字体大小
                AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(OrderDetailActivity.this,14f));// px为单位设置字体大小
                if (price.contains(".")) {
                    s.setSpan(span1, 0, price.indexOf(".") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    s.setSpan(span2, price.indexOf(".") + 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    s.setSpan(span1, 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                helper.setText(R.id.price, s);
                helper.setText(R.id.good_name, item.getP_name()).setText(R.id.good_num, "X" + item.getOp_num());

                // The logo path goes through Util.convertImagePath before loading, and no_data
                // shows until the image arrives.
                GlideApp.with(OrderDetailActivity.this).load(Util.convertImagePath(item.getP_logo()))
                        .centerCrop().placeholder(R.mipmap.no_data).into((ImageView) helper.getView(R.id.img));
                helper.setNestView(R.id.img);
            }
        };
        baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The preview is given the raw p_logo value, not the converted path that Glide
                // loads.
                OrderDetailBean.PartsListBean item = baseQuickAdapter.getItem(position);
                String img = item.getP_logo();
                preImgList.clear();
                preImgList.add(img);
                preImg(preImgList, 0);
            }
        });
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening the part detail screen passes only the part's p_id as the "p_id" extra.
                OrderDetailBean.PartsListBean item = baseQuickAdapter.getItem(position);
                int p_id = item.getP_id();
                Intent intent = new Intent(OrderDetailActivity.this, PeiJIanDetailActivity.class);
                intent.putExtra("p_id", p_id);
                startActivity(intent);
            }
        });
        res.setAdapter(baseQuickAdapter);
        // Created last, with an empty message; initData shows it and the request callbacks dismiss
        // it.
        loadingDialog = new LoadingDialog(this, "");
    }

    /**
     * Status 5 hides the order_status text and shows tuikuan_done, and it shows the same done icon
     * as status 3.
     */
    private void setStatus(int status) {
        switch (status) {
            case STATUS_TUIKUAN://-1
                order_status.setText("处理中");
                ic_order_status_tuikuan.setVisibility(View.VISIBLE);
                break;
            case STATUS_WAIT_SENT://1
                order_status.setText("待发货");
                ic_order_status_wiat.setVisibility(View.VISIBLE);
                break;
            case STATUS_TUIKUAN_DONE://5
                order_status.setVisibility(View.GONE);
                tuikuan_done.setVisibility(View.VISIBLE);
                ic_order_status_done.setVisibility(View.VISIBLE);
                break;
            case STATUS_DONE://3
                order_status.setText("已完成");
                ic_order_status_done.setVisibility(View.VISIBLE);
                break;
            case STATUS_HAVE_SEND://2
                order_status.setText("已发货");
                ic_order_status_send.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int setLayoutId() {
        // Layout inflated for this screen; it must contain every id looked up in initView.
        return R.layout.activity_order_detail;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }
}
