/*
 * Shows the detail of one after-sales refund request, fetched by the op_id that the starting
 * Intent carries. initView looks up every widget and creates the loading dialog, and initData
 * depends on both. initData shows the dialog and posts the id. On a status-0 reply it stores the
 * result in refuseDetailBean and fills the status header, address, order numbers, times and
 * product rows from it. onClick reads the same refuseDetailBean, so taps do nothing until a load
 * has succeeded.
 */
package com.telbetia.module.shopcar;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.OrderDetailBean;
import com.telbetia.bean.RefuseDetailBean;
import com.telbetia.component.AppComponent;
import com.telbetia.module.peijian.PeiJIanDetailActivity;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Locale;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class RefuseDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Refund status codes as returned in op_refund_status. setStatus switches on these three, so
     * any other code leaves the status header as the layout defines it.
     */
    public static final int STATUS_TUIKUAN = 2;//退款
    public static final int STATUS_TUIKUAN_DONE = 3;//退款已完成
    public static final int STATUS_TUIKUAN_deny = 4;//拒绝退款
    private ImageView ic_order_status_tuikuan;
    private ImageView ic_order_status_done;
    private TextView order_status;
    private TextView tuikuan_done;
    /**
     * Stays null until the detail request succeeds, and onClick treats that null as meaning
     * nothing is loaded yet.
     */
    private RefuseDetailBean refuseDetailBean;
    private LoadingDialog loadingDialog;
    private TextView name;
    private TextView phone;
    private TextView address;
    private TextView tv_o_num;
    private TextView pay_num;
    //审核时间
    private TextView check_time;
    private TextView add_time;
    private TextView good_name;
    private TextView good_num;
    private ImageView img;
    private TextView price;
    private TextView good_freight;
    private TextView sum_price;
    /**
     * Reused for every image preview: it is cleared and refilled with the single product logo on
     * each tap.
     */
    private ArrayList<String> preImgList = new ArrayList<String>();
    private BaseQuickAdapter<OrderDetailBean.PartsListBean, BaseViewHolder> baseQuickAdapter;
    private TextView remark;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initData() {
        // A missing extra yields -1, which is still posted as op_id, so the reply alone decides
        // whether anything is shown.
        int id = getIntent().getIntExtra("op_id", -1);
        // The dialog is dismissed in both onSuccess and onError, so it closes whatever the
        // outcome.
        loadingDialog.show();
        OkGo.<com.telbetia.base.BaseResponse<RefuseDetailBean>>post("https://api.shop.example/Order/refundDetails")
                .params("op_id",id)
                .execute(new com.telbetia.utils.JsonCallback<com.telbetia.base.BaseResponse<RefuseDetailBean>>() {
                    @Override
                    public void onSuccess(Response<com.telbetia.base.BaseResponse<RefuseDetailBean>> response) {
                        loadingDialog.dismiss();
                        // Status 0 in the body marks success. Any other status leaves the screen
                        // unfilled and only toasts the server's message.
                        if (response.body().getStatus()==0){
                            refuseDetailBean = response.body().getResult();
                            //状态
                            int op_refund_status = refuseDetailBean.getOp_refund_status();
                            // The header views stay at their layout visibility until setStatus
                            // picks which pair to show.
                            setStatus(op_refund_status);
                            //收货地址
                            String pro_name = refuseDetailBean.getPro_name();
                            String city_name = refuseDetailBean.getCity_name();
                            String area_name = refuseDetailBean.getArea_name();
                            String ua_detail = refuseDetailBean.getUa_detail();
                            // The four address parts are joined with single spaces, in the order
                            // province, city, area, detail.
                            address.setText(pro_name+" "+city_name+" "+area_name+" "+ua_detail);
                            name.setText(refuseDetailBean.getUa_name());
                            phone.setText(refuseDetailBean.getUe_tel());
                            // The remark row is made visible only for a non-empty remark;
                            // otherwise it keeps its layout visibility.
                            if (!TextUtils.isEmpty(refuseDetailBean.getOr_remark())){
                                remark.setVisibility(View.VISIBLE);
                                remark.setText(refuseDetailBean.getOr_remark());
                            }
                            sum_price.setText(String.format("￥%s",refuseDetailBean.getO_pay_price()));
                            good_freight.setText(String.format("运费:￥%s",refuseDetailBean.getO_freight()));
                            //订单编号
                            tv_o_num.setText("订单编号:"+refuseDetailBean.getO_ordernum());
                            pay_num.setText("交易编号:"+refuseDetailBean.getO_deal_num());
                            //申请
                            add_time.setText("申请时间:"+refuseDetailBean.getOr_addtime());
                            // With no check time yet, the row is removed from the layout with GONE
                            // rather than left as an empty label.
                            if (refuseDetailBean.getOr_checktime()!=null){
                                check_time.setText("审核时间:"+refuseDetailBean.getOr_checktime());
                            }else {
                                check_time.setVisibility(View.GONE);
                            }
                            String op_price = refuseDetailBean.getOp_price();
                            SpannableString spannableString = new SpannableString("¥" + op_price);
                            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(RefuseDetailActivity.this, 17f));
                            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(RefuseDetailActivity.this, 14f));
                            // Splits the price so the integer part is large and the decimals
                            // small. The indexes come from op_price but are applied to the text
                            // with the ¥ prefix, and the +1 covers that offset. For "12.50" the
                            // text is "¥12.50" and indexOf gives 2, so "¥12" gets 17sp over 0 to 3
                            // and ".50" gets 14sp from 3 to the end.
                            if (op_price.contains(".")) {
                                spannableString.setSpan(absoluteSizeSpan, 0, op_price.indexOf(".") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                spannableString.setSpan(absoluteSizeSpan1, op_price.indexOf(".") + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                // Without a decimal point, the whole text, ¥ included, uses the
                                // larger size.
                                spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                            price.setText(spannableString);
                            good_name.setText(response.body().getResult().getP_name());
                            // Locale.CHINA fixes how the quantity digits are formatted; for
                            // example, 3 gives "X3".
                            good_num.setText(String.format(Locale.CHINA,"X%d",refuseDetailBean.getOp_num()));
                            // The logo path goes through Util.convertImagePath before loading, and
                            // no_data shows until the image arrives.
                            GlideApp.with(RefuseDetailActivity.this)
                                    .load(Util.convertImagePath(refuseDetailBean.getP_logo()))
                                    .centerCrop()
                                    .placeholder(R.mipmap.no_data)
                                    .into(img);
                        }else {
                            ToastUtil.showText(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<com.telbetia.base.BaseResponse<RefuseDetailBean>> response) {
                        super.onError(response);
                        loadingDialog.dismiss();
                        // Network or parse failures land here, and handleError turns the exception
                        // into the toast text.
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_refuse_detail;
    }

    @Override
    protected void initView() {
        ic_order_status_tuikuan = ((ImageView) findViewById(R.id.ic_order_status_tuikuan));
        ic_order_status_done = ((ImageView) findViewById(R.id.ic_order_status_done));
        order_status = ((TextView) findViewById(R.id.order_status));
        tuikuan_done = ((TextView) findViewById(R.id.tuikuan_done));
        //收件人信息
        name = ((TextView) findViewById(R.id.name));
        phone = ((TextView) findViewById(R.id.phone));
        address = ((TextView) findViewById(R.id.address));
        tv_o_num = ((TextView) findViewById(R.id.tv_o_num));
        pay_num = ((TextView) findViewById(R.id.pay_num));
        add_time = ((TextView) findViewById(R.id.add_time));
        check_time = ((TextView) findViewById(R.id.check_time));
        good_name = ((TextView) findViewById(R.id.good_name));
        good_num = ((TextView) findViewById(R.id.good_num));
        //商品信息
        img = ((ImageView) findViewById(R.id.img));
        findViewById(R.id.goodInfo).setOnClickListener(this);
        img.setOnClickListener(this);
        price = ((TextView) findViewById(R.id.price));
        good_freight = ((TextView) findViewById(R.id.good_freight));
        sum_price = ((TextView) findViewById(R.id.sum_price));
        remark = ((TextView) findViewById(R.id.remark));
        // The dialog is created here, so initData can only run after initView.
        loadingDialog = new LoadingDialog(this, "");
    }

    /**
     * Switches the header between two pairs: order_status with its icon while the refund is in
     * progress, and tuikuan_done with its icon once it is done. A refused refund uses the done
     * pair and replaces its text with the refused label.
     */
    private void setStatus(int status) {
        switch (status){
            case STATUS_TUIKUAN:
                order_status.setVisibility(View.VISIBLE);
                ic_order_status_tuikuan.setVisibility(View.VISIBLE);
                break;
            case STATUS_TUIKUAN_DONE:
                tuikuan_done.setVisibility(View.VISIBLE);
                ic_order_status_done.setVisibility(View.VISIBLE);
                break;
            case STATUS_TUIKUAN_deny:
                tuikuan_done.setVisibility(View.VISIBLE);
                tuikuan_done.setText("拒绝退款");
                ic_order_status_done.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Both click actions read from refuseDetailBean, so taps are ignored until it is loaded.
        if (refuseDetailBean==null){
            return;
        }
        int id = v.getId();
        String url;
        switch (id){
            case R.id.img:
                url = refuseDetailBean.getP_logo();
                preImgList.clear();
                preImgList.add(url);
                // Previews the product logo as a one-item list that starts at index 0.
                preImg(preImgList,0);
                break;
            case R.id.goodInfo:
                // goodInfo and the image are the only views wired to this listener. goodInfo opens
                // the product page for the refund's p_id.
                Intent intent = new Intent(this,PeiJIanDetailActivity.class);
                intent.putExtra("p_id",refuseDetailBean.getP_id());
                startActivity(intent);
                break;
        }
    }
}
