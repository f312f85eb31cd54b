/*
 * Lets a logged-in user pay another user an amount they type, through either a WeChat or an Alipay
 * flow. The caller passes the payee as an OtherUserInfoBean under "info". The pay popup's choice
 * is stored in payType, the presenter creates an order, and showOrder sends it to WeChat or Alipay
 * pay info according to that stored value. Alipay results come back through PayHandler and returns
 * delivered as a new intent through onNewIntent, while onResume reports a WeChat return that still
 * shows the loading dialog as a failure. Dismissing the result dialog, whatever the outcome, sets
 * RESULT_OK and finishes the activity.
 */
package com.telbetia.module.zx.releasefw;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.AddressBean;
import com.telbetia.bean.CreateOrderBean;
import com.telbetia.bean.FwDetailBean;
import com.telbetia.bean.KeFuOrderBean;
import com.telbetia.bean.OtherUserInfoBean;
import com.telbetia.bean.PayResult;
import com.telbetia.bean.SingleGoodBean;
import com.telbetia.bean.UserFWDetailBean;
import com.telbetia.callback.CustomTextWatcher;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.MakeSureOrderContact;
import com.telbetia.module.login.LoginActivity;
import com.telbetia.presenter.MakeSureOrderPresenter;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;
import com.telbetia.view.PayPop;
import com.telbetia.view.PayResultDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PayFwActivity extends BaseActivity implements MakeSureOrderContact.View {
    @Inject
    MakeSureOrderPresenter presenter;
    private ImageView lv;
    private TextView nickName;
    private ImageView head;
    private EditText money;
    private TagFlowLayout flowlayout;
    private PayPop payPop;
    private LoadingDialog loadingDialog;
    private PayResultDialog payResultDialog;
    /**
     * Payment method picked in the popup: 0 selects the WeChat path in showOrder and onResume, and
     * any other value selects the Alipay path. onNewIntent resets it to -1 so a later onResume no
     * longer treats the payment as pending.
     */
    private double payType;
    private OtherUserInfoBean otherUserInfoBean;
    /**
     * Created on the first aliPay call and reused after that; onDestroy clears its reference so
     * results that arrive late are dropped.
     */
    private PayHandler payHandler;

    /**
     * Holds the activity only weakly so a pending payment result does not keep a destroyed
     * activity alive. A result that arrives after destroy or while the activity is finishing is
     * ignored.
     */
    private static class PayHandler extends Handler {
        WeakReference<PayFwActivity> weakReference;

        PayHandler(WeakReference<PayFwActivity> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be the result map posted through presenter.aliPay. A status other than
            // "9000", including a missing one, leads to the failure dialog.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            LogUtil.d(payResult.toString());
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultInfo = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            PayFwActivity activity = weakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The loading dialog opened by the pay click is closed before either outcome dialog is
            // shown.
            weakReference.get().loadingDialog.dismiss();
            if (TextUtils.equals(resultInfo, "9000")) {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                weakReference.get().payResultDialog.show(true);
                weakReference.get().payResultDialog.setPay_result("支付成功，工程师稍后联系您，如有疑问请在意见反馈中留言");

            } else {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                weakReference.get().payResultDialog.show(false);
            }
        }
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_pay_fw;
    }

    @Override
    protected void initData() {
        // Requires the "info" extra, and initView must already have bound lv, head, nickName and
        // flowlayout. The level value indexes Constant.lv_img, so it must lie within that array's
        // bounds.
        otherUserInfoBean = (OtherUserInfoBean) getIntent().getSerializableExtra("info");
        lv.setImageResource(Constant.lv_img[otherUserInfoBean.getU_lev()]);
        setHead(otherUserInfoBean.getU_img(), head);
        nickName.setText(otherUserInfoBean.getU_name());
        setFlowlayout(otherUserInfoBean.getLabel_list());
    }

    private void setFlowlayout(final List<String> datas) {
        // Each label becomes a TextView inflated from item_flow_normal with attachToRoot false, so
        // the flow layout adds it itself.
        TagAdapter<String> stringTagAdapter = new TagAdapter<String>(datas) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_normal, parent, false);
                tv.setText(o);
                return tv;
            }
        };

        flowlayout.setAdapter(stringTagAdapter);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter and clears the handler's weak reference, which makes PayHandler
        // return early for any result delivered after this point.
        presenter.detachView();
        if (payHandler != null) {
            payHandler.weakReference.clear();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {

        presenter.attachView(this);
        head = findViewById(R.id.head);
        lv = findViewById(R.id.lv);
        nickName = findViewById(R.id.nickName);
        flowlayout = findViewById(R.id.flowlayout);
        money = findViewById(R.id.money);
        money.addTextChangedListener(new CustomTextWatcher(money));
        // initPayPop also creates loadingDialog and payResultDialog. onNewIntent, onResume and the
        // view callbacks use these without null checks, so initPayPop must run here.
        initPayPop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // When the "isSuccess" extra is absent, the payment is treated as successful.
        boolean isSuccess = intent.getBooleanExtra("isSuccess", true);

        if (isSuccess) {
            payResultDialog.show(true);
            payResultDialog.setPay_result("支付成功，工程师稍后联系您，如有疑问请在意见反馈中留言");
        } else {
            payResultDialog.show(false);
        }
        // onResume runs after onNewIntent, so setting -1 here stops it from reporting the same
        // payment as failed.
        payType = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //微信支付返回时仍在加载，按支付失败处理
        if (payType == 0 && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            payResultDialog.show(false);
        }
    }

    private void initPayPop() {
        payPop = new PayPop(this, new PayPop.PayClickListener() {
            @Override
            public void pay(int payType) {
                // The loading dialog stays up until showPayResult, showError, PayHandler,
                // onNewIntent or onResume closes it. The amount is read from the field again here,
                // untrimmed, and not taken from the value handed to the popup.
                loadingDialog.show();
                PayFwActivity.this.payType = payType;
                presenter.createFwOrder(otherUserInfoBean.getU_id(), money.getText().toString());
            }

            @Override
            public void cancel() {

            }
        });
        payPop.upPayColor();
        loadingDialog = new LoadingDialog(this, "支付中...");
        payResultDialog = new PayResultDialog(this);
        // Closing the result dialog, after success or failure alike, returns RESULT_OK to the
        // caller and ends this screen.
        payResultDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1001 answered with result 1002 ticks the check box in the pay popup.
        if (requestCode == 1001 && resultCode == 1002) {
            payPop.setCheck();
        }
    }


    /**
     * Checks run in order: first a non-empty trimmed amount, then a stored login token, sending
     * the user to LoginActivity when it is missing. Only after both pass does the pay popup open
     * over the whole window with the trimmed amount.
     */
    private void submit() {
        String money1 = money.getText().toString().trim();
        if (TextUtils.isEmpty(money1)) {
            Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(PreferenceManager.getInstance().getToken())) {
            ToastUtil.showText("请先注册登录后再使用该功能");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        payPop.show(getWindow().getDecorView(), money1);
    }

    public void toPay(View view) {
        submit();
    }

    /**
     * These contract callbacks are left empty on this screen.
     */
    @Override
    public void showFwDetail(FwDetailBean fwDetailBean) {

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

    @Override
    public void showOrder(CreateOrderBean createOrderBean) {
        // Uses the method stored when the popup was clicked. For WeChat it first records "payfw"
        // under the "PayFrom" preference, and only then requests pay info for the new order number
        // and price.
        if (payType == 0) {
            PreferenceManager.getInstance().putString("PayFrom", "payfw");
            presenter.weChatPayInfo(createOrderBean.getOrder_num(), createOrderBean.getPrice());
        } else {
            presenter.AliPayInfo(createOrderBean.getOrder_num(), createOrderBean.getPrice());
        }

    }

    @Override
    public void showPayResult(boolean isPaySuccess) {
        // Unlike the PayHandler and onNewIntent paths, this path sets no success message on the
        // dialog.
        loadingDialog.dismiss();
        payResultDialog.show(isPaySuccess);
    }

    @Override
    public void aliPay(String result) {
        // The handler is built once and reused for later attempts on this screen.
        if (payHandler == null) {
            payHandler = new PayHandler(new WeakReference<>(this));
        }
        presenter.aliPay(payHandler,result);
    }

    @Override
    public void showKeFuOrder(KeFuOrderBean keFuOrderBean) {

    }

    @Override
    public void showUserFwDetail(UserFWDetailBean userFWDetailBean) {

    }

    @Override
    public void showError(String errorMsg) {
        // A reported error closes the loading dialog and toasts the message without finishing the
        // screen, so the user can try again.
        loadingDialog.dismiss();
        ToastUtil.showText(errorMsg);
    }
}
