/*
 * Loads a customer-service order by the "o_id" extra, lists its parts, shows the goods price and
 * freight, and offers payment unless the order is already paid. The presenter is attached in
 * initView and detached in onDestroy, and it answers through the View callbacks, chiefly
 * showKeFuOrder and showError. WeChat payment results arrive as a new intent with an "isSuccess"
 * extra. An Alipay result arrives through PayHandler. A WeChat payment still pending when the
 * activity resumes is treated as cancelled. Each outcome ends in PayResultPop, whose buttons
 * finish the activity.
 */
package com.telbetia.module.message;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import com.telbetia.presenter.MakeSureOrderPresenter;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.SpaceItemDecoration;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;
import com.telbetia.view.PayPop;
import com.telbetia.view.PayResultPop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MakeSureKefuOrderActivity extends BaseActivity implements MakeSureOrderContact.View {
    @Inject
    MakeSureOrderPresenter presenter;
    private BaseQuickAdapter<KeFuOrderBean.PartsBean, BaseViewHolder> baseQuickAdapter;
    private LoadingDialog loadingDialog;
    private PayPop payPop;
    private PayHandler payHandler;
    private PayResultPop payResultPop;
    private TextView good_price;
    private TextView freight;

    /**
     * -1 means no payment is in progress, 0 means WeChat, and any other value is the Alipay choice
     * made in the pay popup.
     */
    private int payType = -1;
    private KeFuOrderBean orderBean;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);

    }

    @Override
    protected void initData() {
        // This uses the dialog created in initPop, so it depends on initView having run first. The
        // dialog stays up until showKeFuOrder or showError dismisses it.
        loadingDialog.show("加载中");
        presenter.getKefuOrder(getIntent().getStringExtra("o_id"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A missing extra counts as success.
        boolean isSuc = intent.getBooleanExtra("isSuccess", true);
        if (isSuc) {
            payResultPop.show(getWindow().getDecorView(), true);
        } else {
            payResultPop.show(getWindow().getDecorView(), false);
        }
        // Resetting here stops onResume, which runs after this, from also reporting the payment as
        // cancelled.
        payType = -1;
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void initView() {
        presenter.attachView(this);
        good_price = findViewById(R.id.good_price);
        freight = findViewById(R.id.yunfei);
        initList();
        initPop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(payType);
        // Coming back from WeChat with the dialog still showing and no result intent handled means
        // the user left without paying, so a failed result is shown.
        if (payType == 0 && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            ToastUtil.showText("支付取消");
            payResultPop.show(getWindow().getDecorView(), false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair updates the pay popup, through setCheck.
        if (requestCode == 1001 && resultCode == 1002) {
            payPop.setCheck();
        }
    }


    /**
     * 初始化列表
     */

    private void initList() {
        RecyclerView recyclerView = findViewById(R.id.goods);
        recyclerView.addItemDecoration(new SpaceItemDecoration(AutoSizeUtils.dp2px(this, 0.7f)));
        baseQuickAdapter = new BaseQuickAdapter<KeFuOrderBean.PartsBean, BaseViewHolder>(R.layout.item_good_order) {

            @Override
            protected void convert(BaseViewHolder helper, KeFuOrderBean.PartsBean item) {
                helper.setText(R.id.price, item.getOp_price())
                        .setText(R.id.good_num, "x" + item.getOp_num())
                        .setText(R.id.good_name, item.getP_name());
                String url;
                // Logos that are not full links are appended to the fixed image host. For example,
                // "p/1.png" becomes the host followed by "p/1.png".
                if (item.getP_logo().startsWith("http")){
                    url = item.getP_logo();
                }else {
                    url ="https://images.example/" +item.getP_logo();
                }
                GlideApp.with(MakeSureKefuOrderActivity.this)
                        .load(url)
                        .placeholder(R.mipmap.no_data)
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.img));
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
    }

    private void initPop() {
        // The loading dialog is created here, so any method that shows or dismisses it relies on
        // initView having run.
        loadingDialog = new LoadingDialog(this, "支付中...");
        payPop = new PayPop(this, new PayPop.PayClickListener() {
            @Override
            public void cancel() {
                // Dismissing the pay choice closes the whole screen.
                MakeSureKefuOrderActivity.this.finish();
            }

            @Override
            public void pay(int payFlag) {
                loadingDialog.show("支付中");
                payType = payFlag;
                if (payFlag == 0) { //微信支付
                    // Before the WeChat request, "kefu" is written under the "PayFrom" preference
                    // key.
                    PreferenceManager.getInstance().putString("PayFrom","kefu");
                    presenter.weChatPayInfo(orderBean.getO_ordernum(), orderBean.getO_pay_price());
                } else { //支付宝支付
                    presenter.AliPayInfo(orderBean.getO_ordernum(),orderBean.getO_pay_price() );
                }
            }
        });
        payResultPop = new PayResultPop(this, new PayResultPop.PayResultClickListener() {
            @Override
            public void operator() {
                // Only a successful payment reports RESULT_OK to the caller; both branches close
                // the activity.
                if (payResultPop.isSuccess()) {
                    setResult(RESULT_OK);
                    MakeSureKefuOrderActivity.this.finish();
                } else {
                    MakeSureKefuOrderActivity.this.finish();
                }
            }

            @Override
            public void cancel() {
                MakeSureKefuOrderActivity.this.finish();
            }
        });
        payResultPop.getOperator().setText("返回");

    }

    @Override
    public void showPayResult(boolean payResult) {
        loadingDialog.dismiss();
        payResultPop.show(getWindow().getDecorView(), payResult);
    }

    @Override
    public void setPriceSuccess() {

    }

    @Override
    public void aliPay(String sign) {
        if (payHandler == null) {
            // The handler is created once and reused. It holds the activity only weakly, so a
            // pending Alipay result does not keep a destroyed activity alive.
            payHandler = new PayHandler(new WeakReference<>(this));
        }
        presenter.aliPay(payHandler, sign);
    }

    @Override
    public void showError(String message) {
        loadingDialog.dismiss();
        ToastUtil.showText(message);
    }

    @Override
    public void showGood(SingleGoodBean bean) {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_make_sure_car_order;
    }

    static private class PayHandler extends Handler {
        WeakReference<MakeSureKefuOrderActivity> weakReference;

        PayHandler(WeakReference<MakeSureKefuOrderActivity> actWeakReference) {
            this.weakReference = actWeakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is expected to be a map of Alipay result fields. The cast is unchecked, so
            // any other object fails here.
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            LogUtil.d(payResult.toString());
            String resultInfo = payResult.getResultStatus();
            MakeSureKefuOrderActivity activity = weakReference.get();
            // The result is dropped if the activity is gone or finishing, because there is no
            // window left to show it in.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // 判断resultStatus 为9000则代表支付成功
            activity.loadingDialog.dismiss();
            // Any other status, including a missing one, is shown as a failure.
            if (TextUtils.equals(resultInfo, "9000")) {
                activity.payResultPop.show(activity.getWindow().getDecorView(), true);
            } else {
                activity.payResultPop.show(activity.getWindow().getDecorView(), false);
            }
        }
    }

    @Override
    public void showAddress(AddressBean bean) {

    }

    @Override
    public void showUserFwDetail(UserFWDetailBean fwDetailBean) {

    }

    @Override
    public void showOrder(CreateOrderBean bean) {

    }

    @Override
    public void showFwDetail(FwDetailBean bean) {

    }

    @Override
    public void showKeFuOrder(KeFuOrderBean keFuOrderBean) {
        loadingDialog.dismiss();
        orderBean = keFuOrderBean;
        baseQuickAdapter.setNewData(keFuOrderBean.getParts());
        // Goods price is the pay price minus freight. For example, 105.50 minus 5.00 gives 100.50,
        // which rounds to two places and becomes the float 100.5, shown as "￥ 100.5".
        BigDecimal goodPrice = new BigDecimal(keFuOrderBean.getO_pay_price())
                .subtract(new BigDecimal(keFuOrderBean.getO_freight()));
        float gp = goodPrice.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        SpannableString price = new SpannableString("￥ " + gp);
        AbsoluteSizeSpan ya = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(this, 12));
        AbsoluteSizeSpan yb = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(this, 16));
        // Index 0 is the currency sign at 12sp, index 1 is the space left unstyled, and index 2 to
        // the end holds the amount at 16sp. The same span objects are reused for the freight text
        // below.
        price.setSpan(ya, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        price.setSpan(yb, 2, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        good_price.setText(price);

        SpannableString fre = new SpannableString("￥ " + keFuOrderBean.getO_freight());
        fre.setSpan(ya, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        fre.setSpan(yb, 2, fre.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        freight.setText(fre);

        // Status 1 means the order is already paid, so only a toast is shown. Any other status
        // opens the pay popup with the pay price.
        if (orderBean.getO_status() == 1) {
            ToastUtil.showText("订单已支付");
        }else {
            payPop.show(getWindow().getDecorView(), orderBean.getO_pay_price());
        }
    }
}
