/*
 * Confirms a cart order and takes payment. initData reads the order, price and goods from the
 * launching intent, lists the goods, shows the subtotal and freight, then opens the pay popup
 * after 300 ms. Choosing a method records payType and asks the presenter for WeChat or Alipay pay
 * info. Alipay results come back through PayHandler. Other results arrive through onNewIntent or
 * showPayResult, and onResume treats a return during a pending WeChat payment as cancelled. The
 * result popup's buttons finish the activity, setting RESULT_OK only on success.
 */
package com.telbetia.module.shopcar;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.AddressBean;
import com.telbetia.bean.CarPriceBean;
import com.telbetia.bean.CreateOrderBean;
import com.telbetia.bean.FwDetailBean;
import com.telbetia.bean.KeFuOrderBean;
import com.telbetia.bean.NoPayCarBean;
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
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MakeSureCarOrderActivity extends BaseActivity implements MakeSureOrderContact.View {
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_make_sure_car_order;
    }

    @Inject
    MakeSureOrderPresenter presenter;
    private BaseQuickAdapter<NoPayCarBean, BaseViewHolder> baseQuickAdapter;
    private PayPop payPop;
    private PayResultPop payResultPop;
    private CreateOrderBean orderBean;
    private TextView good_price;
    private TextView freight;

    @Override
    protected void initData() {
        // price and OrderBean are used without null checks, so both must be present in the intent.
        orderBean = (CreateOrderBean) getIntent().getSerializableExtra("OrderBean");
        CarPriceBean price = (CarPriceBean) getIntent().getSerializableExtra("price");
        ArrayList<NoPayCarBean> beans = (ArrayList<NoPayCarBean>) getIntent().getSerializableExtra("good");
        baseQuickAdapter.setNewData(beans);

        // The subtotal is pay price minus freight, rounded half up to two places. For example,
        // 25.50 minus 5.00 gives 20.50, and because it passes through float it prints as 20.5.
        float gp = new BigDecimal(price.getPay_price()).subtract(new BigDecimal(price.getFreight())).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        SpannableString spannableString = new SpannableString("￥ " + gp);
        AbsoluteSizeSpan ab10 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(MakeSureCarOrderActivity.this,12));
        AbsoluteSizeSpan ab16 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(MakeSureCarOrderActivity.this,16));
        // Index 0, the yen sign, is 12sp. Index 1, the space, is left unsized. The amount from
        // index 2 onward is 16sp. The freight text below uses the same layout.
        spannableString.setSpan(ab10, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(ab16, 2, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        good_price.setText(spannableString);

        SpannableString sp = new SpannableString("￥ " + price.getFreight());
        sp.setSpan(ab10, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(ab16, 2, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        freight.setText(sp);


        // Timer runs its task on a background thread, so the popup is shown through runOnUiThread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        payPop.show(getWindow().getDecorView(), orderBean.getPrice());
                    }
                });
            }
        }, 300);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A missing isSuccess extra counts as success.
        if (intent.getBooleanExtra("isSuccess", true)) {
            payResultPop.show(getWindow().getDecorView(), true);
        } else {
            payResultPop.show(getWindow().getDecorView(), false);
        }
        // Resetting payType stops the onResume that follows this call from reporting a cancelled
        // WeChat payment.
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
        // initData relies on the adapter, text views and popups set up here.
        presenter.attachView(this);
        good_price = (TextView) findViewById(R.id.good_price);
        freight = (TextView) findViewById(R.id.yunfei);
        initList();
        initPop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(payType);
        // payType 0 is the WeChat choice made in pay. If the loading dialog is still showing when
        // the activity resumes, no result has arrived, so the payment is shown as cancelled and
        // failed.
        if (payType == 0) {
            //微信支付
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                ToastUtil.showText("支付取消");
                payResultPop.show(getWindow().getDecorView(), false);

            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair updates the pay popup's check state.
        if (requestCode == 1001 && resultCode == 1002) {
            payPop.setCheck();
        }
    }


    private void initList() {
        RecyclerView recyclerView = findViewById(R.id.goods);
        recyclerView.addItemDecoration(new SpaceItemDecoration(AutoSizeUtils.dp2px(this,0.7f)));
        baseQuickAdapter = new BaseQuickAdapter<NoPayCarBean, BaseViewHolder>(R.layout.item_good_order) {
            @Override
            protected void convert(BaseViewHolder helper, NoPayCarBean item) {
                helper.setText(R.id.price, item.getMoney())
                        .setText(R.id.good_num, "x" + item.getCa_num())
                        .setText(R.id.good_name, item.getName());
                String image_url = item.getP_logo();
                // Relative logo paths get a fixed host prefix. Values starting with http are used
                // as they are.
                if (!image_url.startsWith("http")) {
                    image_url = "https://oss.example/" + image_url;
                }
                GlideApp.with(MakeSureCarOrderActivity.this)
                        .load(image_url)
                        .placeholder(R.mipmap.no_data)
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.img));
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
    }

    private PayHandler payHandler;
    private LoadingDialog loadingDialog;
    /**
     * -1 means no payment is pending. pay sets it to the chosen method and onNewIntent resets it.
     */
    private int payType = -1;

    private void initPop() {
        loadingDialog = new LoadingDialog(this, "支付中...");
        payPop = new PayPop(this, new PayPop.PayClickListener() {
            @Override
            public void cancel() {
                finish();
            }

            @Override
            public void pay(int pay_way) {
                loadingDialog.show();
                payType = pay_way;
                // Only the WeChat path stores PayFrom as car in preferences before requesting pay
                // info.
                if (pay_way == 0) {
                    //微信
                    PreferenceManager.getInstance().putString("PayFrom","car");
                    presenter.weChatPayInfo(orderBean.getOrder_num(), orderBean.getPrice());
                } else {
                    //支付宝
                    presenter.AliPayInfo(orderBean.getOrder_num(), orderBean.getPrice());
                }
            }
        });
        payResultPop = new PayResultPop(this, new PayResultPop.PayResultClickListener() {
            @Override
            public void operator() {
                // Only a successful payment sets RESULT_OK, and both branches close the activity.
                if (payResultPop.isSuccess()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public void cancel() {
                finish();
            }
        });
        payResultPop.getOperator().setText("返回");
    }

    @Override
    public void showPayResult(boolean isSuccess) {
        loadingDialog.dismiss();
        payResultPop.show(getWindow().getDecorView(), isSuccess);
    }

    @Override
    public void showOrder(CreateOrderBean createOrderBean) {

    }

    @Override
    public void aliPay(String s) {
        // The handler is created once and reused for later Alipay attempts.
        if (payHandler == null) {
            payHandler = new PayHandler(new WeakReference<MakeSureCarOrderActivity>(this));
        }
        presenter.aliPay(payHandler, s);
    }

    @Override
    public void showAddress(AddressBean addressBean) {

    }

    @Override
    public void showKeFuOrder(KeFuOrderBean keFuOrderBean) {

    }

    @Override
    public void showUserFwDetail(UserFWDetailBean userFWDetailBean) {

    }

    @Override
    public void showError(String s) {

    }

    @Override
    public void setPriceSuccess() {

    }

    @Override
    public void showGood(SingleGoodBean singleGoodBean) {

    }

    @Override
    public void showFwDetail(FwDetailBean fwDetailBean) {

    }

    /**
     * It is static and holds the activity only weakly, so a queued payment message does not keep a
     * finished activity alive.
     */
    private static class PayHandler extends Handler {
        WeakReference<MakeSureCarOrderActivity> weakReference;

        PayHandler(WeakReference<MakeSureCarOrderActivity> weakReference) {
            this.weakReference = weakReference;
        }


        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            LogUtil.d(payResult.toString());
            String resultStatus = payResult.getResultStatus();
            // the activity may already be gone when the result arrives
            if (weakReference.get() == null) {
                return;
            }
            // Dismisses the loading dialog that pay showed, before the result popup opens.
            weakReference.get().loadingDialog.dismiss();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                //支付成功
                weakReference.get().payResultPop.show(weakReference.get().getWindow().getDecorView(), true);
            } else {
                //支付失败
                weakReference.get().payResultPop.show(weakReference.get().getWindow().getDecorView(), false);

            }
        }
    }
}
