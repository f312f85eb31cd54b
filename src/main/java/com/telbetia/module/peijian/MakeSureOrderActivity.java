/*
 * Runs the checkout screen for one product: it loads a delivery address, then the product and
 * price details for that address, and lets the user pay with WeChat or Alipay. Data flows through
 * the presenter in a chain. initData requests the address. showAddress requests the goods info.
 * The pay button opens payPop. Its pay callback creates an order. showOrder then picks the payment
 * channel. Payment results come back three ways: the Alipay result through PayHandler, the WeChat
 * result through onNewIntent, or onResume when WeChat returns without a result. The shared payType
 * field and the loading dialog tie these callbacks together.
 */
package com.telbetia.module.peijian;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.AddressBean;
import com.telbetia.bean.CreateOrderBean;
import com.telbetia.bean.FwDetailBean;
import com.telbetia.bean.KeFuOrderBean;
import com.telbetia.bean.PayResult;
import com.telbetia.bean.SingleGoodBean;
import com.telbetia.bean.UserFWDetailBean;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.MakeSureOrderContact;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.mine.address.AddressActivity;
import com.telbetia.presenter.MakeSureOrderPresenter;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;
import com.telbetia.view.PayPop;
import com.telbetia.view.PayResultPop;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MakeSureOrderActivity extends BaseActivity implements View.OnClickListener, MakeSureOrderContact.View {

    @Inject
    MakeSureOrderPresenter presenter;
    private TextView address;
    private ImageView img;
    private TextView good_name;
    private TextView price;
    private TextView old_price;
    private TextView good_num;
    private TextView good_price;
    private TextView yunfei;
    private TextView discount_price;
    private TextView sum_price;

    /**
     * Product id and quantity from the launching intent; p_num is also the multiplier for the
     * displayed discount.
     */
    private int p_id;
    private int p_num;

    private PayPop payPop;
    /**
     * Stays null until showGood runs; the pay button uses that null to fetch the goods before
     * opening payPop.
     */
    private SingleGoodBean singleGoodBean;
    private AddressBean addressBean;
    private LoadingDialog loadingDialog;
    /**
     * Set by payPop just before the order request and reset to -1 once a WeChat result or
     * cancellation has been handled.
     */
    private int payType = -1;// 0 是微信 1 是支付宝
    private PayResultPop payResultPop;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        // A missing extra falls back to -1 for the id and 1 for the quantity.
        this.p_id = getIntent().getIntExtra("p_id", -1);
        this.p_num = getIntent().getIntExtra("p_num", 1);
        // The dialog stays up across getAddress and getGoodInfo until showGood or showError
        // dismisses it.
        loadingDialog.show();
        presenter.getAddress();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_make_sure_order;
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // The view must be attached before initData sends any request, so the presenter's
        // callbacks have a target.
        presenter.attachView(this);
        address = findViewById(R.id.address);
        findViewById(R.id.line_address).setOnClickListener(this);
        img = findViewById(R.id.img);
        good_name = findViewById(R.id.good_name);
        price = findViewById(R.id.price);
        old_price = findViewById(R.id.old_price);
        good_num = findViewById(R.id.good_num);
        good_price = findViewById(R.id.good_price);
        yunfei = findViewById(R.id.yunfei);
        discount_price = findViewById(R.id.discount_price);
        sum_price = findViewById(R.id.sum_price);
        findViewById(R.id.toPay).setOnClickListener(this);
        initPop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Android calls onNewIntent before onResume. Dismissing the dialog and clearing payType
        // here keeps onResume from also reporting a cancellation.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A missing isSuccess extra is treated as success.
        if (intent.getBooleanExtra("isSuccess", true)) {
            payResultPop.show(getWindow().getDecorView(), true);
        } else {
            payResultPop.show(getWindow().getDecorView(), false);
        }
        payType = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the WeChat app with the loading dialog still showing means no result
        // intent arrived, so the payment is reported as cancelled and failed.
        if (payType == 0) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                ToastUtil.showText("支付取消");
                payResultPop.show(getWindow().getDecorView(), false);
            }
            payType = -1;
        }
    }

    /**
     * Must run before initData, because initData and every callback below use loadingDialog and
     * the two popups.
     */
    private void initPop() {
        loadingDialog = new LoadingDialog(this, "");
        payPop = new PayPop(this, new PayPop.PayClickListener() {
            @Override
            public void pay(int payType) {
                loadingDialog.show();
                MakeSureOrderActivity.this.payType = payType;
                // Only reachable after the pay-button check, so addressBean is non-null here.
                presenter.getOrder(p_id, p_num, addressBean.getUa_id());
            }

            @Override
            public void cancel() {

            }
        });
        payResultPop = new PayResultPop(this, new PayResultPop.PayResultClickListener() {
            @Override
            public void operator() {
                // Only a successful result leaves the screen, for MainActivity with the toCar
                // extra and the toCar2 preference set. After a failure the user stays on this
                // screen and can retry.
                if (payResultPop.isSuccess()) {
                    Intent intent = new Intent(MakeSureOrderActivity.this, MainActivity.class);
                    intent.putExtra("toCar", true);
                    PreferenceManager.getInstance().putBoolean("toCar2", true);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void cancel() {
                if (payResultPop.isSuccess()) {
                    Intent intent = new Intent(MakeSureOrderActivity.this, MainActivity.class);
                    intent.putExtra("toCar", true);
                    PreferenceManager.getInstance().putBoolean("toCar2", true);
                    startActivity(intent);
                    finish();
                }
            }
        });
        payResultPop.getOperator().setText("返回");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_address:
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("isSelect", true);
                // The result comes back in onActivityResult under request code 101.
                startActivityForResult(intent, 101);
                break;
            case R.id.toPay:
                // Checks run in order: an address is required first. Then the goods are re-fetched
                // if an earlier load left singleGoodBean null, so payPop always shows a loaded pay
                // price.
                if (addressBean == null) {
                    ToastUtil.showText("添加收货地址");
                    return;
                }
                if (singleGoodBean == null) {
                    loadingDialog.show();
                    presenter.getGoodInfo(p_id, p_num, addressBean.getUa_id());
                    return;
                }
                payPop.show(getWindow().getDecorView(), singleGoodBean.getPay_price());
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A newly chosen address re-requests the goods, because the freight and pay price depend
        // on the address id.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    loadingDialog.show();
                    addressBean = (AddressBean) data.getSerializableExtra("address");
                    address.setText(String.format("配送至：%s%s%s%s", addressBean.getPro_name(), addressBean
                            .getCity_name(), addressBean.getArea_name(), addressBean.getUa_detail()));
                    presenter.getGoodInfo(p_id, p_num, addressBean.getUa_id());
                }
            }
            // 地址管理有变动
            if (resultCode == 1007) {
                loadingDialog.show();
                presenter.getAddress();
            }
        }
        // Only this code pair updates payPop's checked state.
        if (requestCode == 1001 && resultCode == 1002) {
            payPop.setCheck();
        }
    }

    @Override
    public void showOrder(CreateOrderBean createOrderBean) {

        // Branches on the channel the user picked in payPop. Any value other than 0 takes the
        // Alipay path.
        if (payType == 0) {
            PreferenceManager.getInstance().putString("PayFrom", "order");
            presenter.weChatPayInfo(createOrderBean.getOrder_num(), createOrderBean.getPrice());
        } else {
            presenter.AliPayInfo(createOrderBean.getOrder_num(), createOrderBean.getPrice());
        }

    }

    @Override
    public void showPayResult(boolean result) {
        loadingDialog.dismiss();
        payResultPop.show(getWindow().getDecorView(), result);
    }

    private PayHandler payHandler;

    @Override
    public void aliPay(String sign) {
        // The handler is created once and reused for later Alipay attempts on this screen.
        if (payHandler == null) {
            payHandler = new PayHandler(new WeakReference<>(this));
        }
        presenter.aliPay(payHandler, sign);
    }

    @Override
    public void showError(String msg) {
        loadingDialog.dismiss();
        ToastUtil.showText(msg);
    }

    @Override
    public void showAddress(AddressBean bean) {
        // With no saved address, the goods are still loaded using address id -1, so prices appear
        // even before an address is added.
        if (bean != null) {
            this.addressBean = bean;
            address.setText(String.format("配送至：%s%s%s%s", bean.getPro_name(), bean.getCity_name(), bean
                    .getArea_name(), bean.getUa_detail()));
            //获取到地址后，根据地址Id获取商品的运费
            presenter.getGoodInfo(p_id, p_num, bean.getUa_id());
        } else {
            address.setText("添加收货地址");
            //未添加地址，传入为-1
            presenter.getGoodInfo(p_id, p_num, -1);
        }
    }

    @Override
    public void showKeFuOrder(KeFuOrderBean bean) {

    }

    @Override
    public void setPriceSuccess() {

    }

    @Override
    public void showFwDetail(FwDetailBean fwDetailBean) {

    }

    @Override
    public void showUserFwDetail(UserFWDetailBean bean) {

    }

    @Override
    public void showGood(SingleGoodBean data) {
        loadingDialog.dismiss();
        this.singleGoodBean = data;
        // Logos without an http prefix are treated as relative paths and joined to a fixed base
        // URL.
        String img_url = data.getP_logo().startsWith("http") ? data.getP_logo() : "https://oss.example/" + data.getP_logo();
        GlideApp.with(this).load(img_url).centerCrop().placeholder(R.mipmap.no_data).into(img);
        good_name.setText(data.getP_name());
        price.setText(data.getP_money());
        // Stays 0 when there is no strike-through price, so the discount line then shows 0.0.
        float old_Price = 0;
        if (!TextUtils.isEmpty(data.getP_scrib())) {
            // Per-unit saving is p_scrib minus p_money. For example, 120.00 minus 99.50 gives
            // 20.5.
            old_Price = new BigDecimal(data.getP_scrib()).subtract(new BigDecimal(data.getP_money())).setScale(2,
                    BigDecimal.ROUND_HALF_UP).floatValue();
            old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            old_price.setText(String.format("￥%s", data.getP_scrib()));
        }
        good_num.setText("x" + p_num);
        // The goods subtotal is the pay price minus freight. For example, 105.00 minus 10.00
        // becomes "￥ 95.0", because floatValue drops trailing zeros.
        SpannableString ss = new SpannableString("￥ " + new BigDecimal(data.getPay_price()).subtract(new BigDecimal(data.getFreight())).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(this, 12));
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(this, 16));
        // The ￥ at index 0 is drawn at 12sp, index 1 (the space) is left unstyled, and the amount
        // from index 2 to the end is drawn at 16sp. The same two span objects are then applied to
        // the freight text.
        ss.setSpan(ass, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(ass1, 2, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        good_price.setText(ss);
        SpannableString ss1 = new SpannableString("￥ " + data.getFreight());
        ss1.setSpan(ass, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss1.setSpan(ass1, 2, ss1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        yunfei.setText(ss1);
        sum_price.setText(data.getPay_price());
        // The total discount is the per-unit saving times the quantity. For example, 20.5 with
        // p_num 2 gives 41.0.
        discount_price.setText("优惠金额：￥" + new BigDecimal(String.valueOf(old_Price)).multiply(BigDecimal.valueOf(p_num))
                .setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());

    }

    /**
     * Static and holding only a weak reference, so a pending Alipay result does not keep a
     * finished activity alive.
     */
    private static class PayHandler extends Handler {
        WeakReference<MakeSureOrderActivity> weakReference;

        PayHandler(WeakReference<MakeSureOrderActivity> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is expected to be the result map posted by presenter.aliPay.
            Map<String, String> resultMap = (Map<String, String>) msg.obj;
            PayResult payResult = new PayResult(resultMap);
            LogUtil.d(payResult.toString());
            String resultStatus = payResult.getResultStatus();// 9000 支付成功

            // The result is still logged even if the activity is already gone.
            MakeSureOrderActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            activity.loadingDialog.dismiss();

            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                activity.payResultPop.show(activity.getWindow().getDecorView(), true);
            } else {
                activity.payResultPop.show(activity.getWindow().getDecorView(), false);
            }
        }
    }
}
