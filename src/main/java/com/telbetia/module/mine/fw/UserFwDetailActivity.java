/*
 * Shows one service request looked up by se_id and, when the request is priced but unpaid, lets
 * the user pay for it. initData reads se_id and a status from the intent, sets the submit button
 * from that status and asks the presenter for details. showUserFwDetail then recomputes status
 * from the returned bean and redraws. A payment goes from the PayPop choice to getFwOrder, then
 * showOrder, then the WeChat or Ali pay info request, and the outcome reaches PayResultPop through
 * PayHandler, onNewIntent or onResume. payType is shared across these callbacks to tell which
 * channel is in flight.
 */
package com.telbetia.module.mine.fw;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.Constant;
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
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;
import com.telbetia.view.PayPop;
import com.telbetia.view.PayResultPop;

import java.lang.ref.WeakReference;
import java.util.Map;

import javax.inject.Inject;

public class UserFwDetailActivity extends BaseActivity implements MakeSureOrderContact.View {

    /**
     * 待报价
     */
    public static final int Status_NO_PBAOJIA = 1;
    /**
     * 待支付
     */
    public static final int Status_NO_Pay = 2;
    /**
     * 已支付
     */
    public static final int Status_PayEd = 3;

    /**
     * Filled by the members injector when setupActivityComponent runs inject(this); initView needs
     * it already set to call attachView.
     */
    @Inject
    MakeSureOrderPresenter presenter;
    /**
     * Is -1 when the intent has no "se_id" extra, and is passed unchanged to both the detail
     * request and the order request.
     */
    private int se_id;
    private TextView good_type, good_pinpai, good_num, adress, extra, name, phone, text, money, engineer_name, payedPrice;
    private EditText engineer_money;
    private ImageView head, lv;
    private View engineer_info, addPrice, waitPay, engineer_payedView;
    private TextView submit;

    private LoadingDialog loadingDialog;

    private UserFWDetailBean userFWDetailBean;
    private PayPop payPop;
    private PayHandler payHandler;
    /**
     * 0 sends showOrder down the WeChat path and any other value down the Ali path; -1 after
     * onNewIntent stops onResume from treating the return as a cancel.
     */
    private int payType;
    private PayResultPop payResultPop;
    /**
     * Holds one of the three status constants: first the intent's value, later overwritten from
     * the server bean in showUserFwDetail.
     */
    private int status;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void initData() {
        loadingDialog = new LoadingDialog(this, "");
        se_id = getIntent().getIntExtra("se_id",-1);
        // A missing "status" extra counts as awaiting a quote, which hides the submit button.
        status = getIntent().getIntExtra("status", Status_NO_PBAOJIA);
        engineer_info.setVisibility(View.VISIBLE);
        // initPop runs only for Status_NO_Pay, so the two popups stay null until some status
        // resolves to awaiting payment.
        if (status == Status_NO_PBAOJIA || status == Status_PayEd) {
            submit.setVisibility(View.GONE);
        }
        if (status == Status_NO_Pay) {
            submit.setVisibility(View.VISIBLE);
            initPop();
            submit.setText("立即支付");
        }
        // The reply arrives in showUserFwDetail on success or in showError on failure.
        presenter.getUserFWDetail(se_id);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A missing "isSuccess" extra is treated as a successful payment.
        boolean success = intent.getBooleanExtra("isSuccess", true);
        if (success) {
            payResultPop.show(getWindow().getDecorView(), true);
        } else {
            payResultPop.show(getWindow().getDecorView(), false);
        }
        payType = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If WeChat (payType 0) was chosen and the loading dialog is still up when the screen
        // comes back, no result intent came first, so the code treats it as a cancel and shows a
        // failed result.
        if (payType == 0 && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            ToastUtil.showText("支付取消");
            payResultPop.show(getWindow().getDecorView(), false);
        }
    }

    /**
     * Builds each popup at most once; it can be called from both initData and showUserFwDetail,
     * and the null checks keep the second call from replacing existing popups.
     */
    private void initPop() {
        if (payResultPop == null) {
            payResultPop = new PayResultPop(this, new PayResultPop.PayResultClickListener() {
                @Override
                public void operator() {
                    // Only a successful result ends the screen with RESULT_OK; after a failure the
                    // screen stays open so the user can pay again.
                    if (payResultPop.isSuccess()) {
                        UserFwDetailActivity.this.setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void cancel() {
                    if (payResultPop.isSuccess()) {
                        UserFwDetailActivity.this.setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        }
        if (payPop == null) {
            payPop = new PayPop(this, new PayPop.PayClickListener() {
                @Override
                public void pay(int payType) {
                    // The dialog stays up until a result or error path dismisses it, and the
                    // chosen channel is stored before the order request so showOrder can read it.
                    loadingDialog.show();
                    UserFwDetailActivity.this.payType = payType;
                    presenter.getFwOrder(se_id);
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request and result code pair makes payPop re-check its state.
        if (requestCode == 1001 && resultCode == 1002) {
            payPop.setCheck();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy keeps the presenter from calling back into a screen
        // that is being torn down.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Attaching here, before initData sends any request, lets the presenter deliver replies to
        // this view.
        presenter.attachView(this);
        good_type = (TextView) findViewById(R.id.good_type);
        good_pinpai = (TextView) findViewById(R.id.good_pinpai);
        good_num = (TextView) findViewById(R.id.good_num);
        adress = (TextView) findViewById(R.id.adress);
        extra = (TextView) findViewById(R.id.extra);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        text = (TextView) findViewById(R.id.text);
        head = (ImageView) findViewById(R.id.head);
        lv = (ImageView) findViewById(R.id.lv);
        engineer_name = (TextView) findViewById(R.id.engineer_name);
        money = (TextView) findViewById(R.id.money);
        engineer_info = findViewById(R.id.engineer_info);
        engineer_money = (EditText) findViewById(R.id.engineer_money);
        addPrice = findViewById(R.id.engineer_add_price);
        waitPay = findViewById(R.id.waitPay);
        engineer_payedView = findViewById(R.id.engineer_payedView);
        payedPrice = (TextView) findViewById(R.id.payedPrice);
        submit = (TextView) findViewById(R.id.submit);

        text.setVisibility(View.VISIBLE);
        engineer_info.setVisibility(View.VISIBLE);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        if (!isLogin()) {
            return;
        }
        // Nothing happens until the detail reply has arrived, because the amount shown comes from
        // that bean.
        if (userFWDetailBean == null) {
            return;
        }
        payPop.show(getWindow().getDecorView(), userFWDetailBean.getSe_price());
    }

    @Override
    public void showFwDetail(FwDetailBean fwDetailBean) {

    }

    @Override
    public void showKeFuOrder(KeFuOrderBean keFuOrderBean) {

    }

    @Override
    public void showPayResult(boolean isSucess) {
        loadingDialog.dismiss();
        payResultPop.show(getWindow().getDecorView(),isSucess);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_fw_detail;
    }

    @Override
    public void showOrder(CreateOrderBean createOrderBean) {
        // payType 0 records "fw" under "PayFrom" in preferences and then requests WeChat pay info;
        // every other value requests Ali pay info. Both requests use the same order number and
        // price.
        if (payType == 0) {
            PreferenceManager.getInstance().putString("PayFrom","fw");
            presenter.weChatPayInfo(createOrderBean.getOrder_num(), createOrderBean.getPrice());
        } else {
            presenter.AliPayInfo(createOrderBean.getOrder_num(), createOrderBean.getPrice());
        }
    }

    @Override
    public void aliPay(String payInfo) {
        // Created lazily and reused, and it holds the activity only weakly, so a pending message
        // does not keep a finished screen alive.
        if (payHandler == null) {
            payHandler = new PayHandler(new WeakReference<UserFwDetailActivity>(this));
        }
        presenter.aliPay(payHandler, payInfo);
    }

    @Override
    public void showError(String msg) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtil.showText(msg);
    }

    @Override
    public void showUserFwDetail(UserFWDetailBean userFWDetailBean) {
        loadingDialog.dismiss();
        this.userFWDetailBean = userFWDetailBean;
        setHead(userFWDetailBean.getU_img(), head);
        // u_lev is used directly as an index into Constant.lv_img, so it must fall inside that
        // array.
        lv.setImageResource(Constant.lv_img[userFWDetailBean.getU_lev()]);
        good_type.setText(userFWDetailBean.getEt_name());
        good_pinpai.setText(userFWDetailBean.getB_name());
        good_num.setText(userFWDetailBean.getSe_model());
        extra.setText(userFWDetailBean.getSe_summary());
        adress.setText(userFWDetailBean.getPro_name() + " " + userFWDetailBean.getCity_name());
        name.setText(userFWDetailBean.getSe_username());
        engineer_name.setText(userFWDetailBean.getU_name());
        phone.setText(userFWDetailBean.getSe_mobile());
        // If se_status is 1, the request is awaiting a quote. Otherwise a se_paystatus of 2 means
        // it is paid and any other value means it is awaiting payment. For example, se_status 3
        // with se_paystatus 1 gives Status_NO_Pay, which shows the pay button and creates the
        // popups.
        if (userFWDetailBean.getSe_status() == 1) {
            this.status = Status_NO_PBAOJIA;
        } else {
            if (userFWDetailBean.getSe_paystatus() == 2) {
                this.status = Status_PayEd;
            } else {
                this.status = Status_NO_Pay;
            }
        }

        if (this.status == Status_NO_PBAOJIA || this.status == Status_PayEd) {
            submit.setVisibility(View.GONE);
        }
        if (this.status == Status_NO_Pay) {
            submit.setVisibility(View.VISIBLE);
            initPop();
            submit.setText("立即支付");
        }
        lv.setImageResource(Constant.lv_img[userFWDetailBean.getU_lev()]);
        // While awaiting a quote, the amount area shows orange "待报价" text. Every other status
        // shows se_price followed by " 元" in the primary colour.
        if (status == Status_NO_PBAOJIA) {
            money.setTextColor(Color.parseColor("#FF890D"));
            money.setText("待报价");
        } else {
            money.setTextColor(getResources().getColor(R.color.colorPrimary));
            money.setText(userFWDetailBean.getSe_price() + " 元");
        }
    }

    @Override
    public void setPriceSuccess() {

    }

    @Override
    public void showAddress(AddressBean addressBean) {

    }

    @Override
    public void showGood(SingleGoodBean singleGoodBean) {

    }

    /**
     * Static so it holds no implicit reference to the activity; the activity is reached only
     * through the weak reference, and the handler does nothing once the screen is gone.
     */
    private static class PayHandler extends Handler {

        WeakReference<UserFwDetailActivity> weakReference;

        PayHandler(WeakReference<UserFwDetailActivity> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            // The message object is cast to a string map and parsed, and the result is logged even
            // when the activity has already been collected.
            PayResult result = new PayResult((Map<String, String>) msg.obj);
            LogUtil.d(result.toString());
            String resultStatus = result.getResultStatus();
            UserFwDetailActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            activity.loadingDialog.dismiss();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                activity.payResultPop.show(activity.getWindow().getDecorView(), true);
            } else {
                // 判断resultStatus 为非9000则代表支付失败
                activity.payResultPop.show(activity.getWindow().getDecorView(), false);
            }
        }
    }
}
