/*
 * Shows one service order to the engineer and lets them quote or revise its price. On start it
 * lays out the screen from the status passed in the launching intent, then asks the injected
 * presenter for the order's details. showFwDetail fills the fields and works out the status again
 * from the server's values, so the intent status only sets the first layout. Submitting sends the
 * entered price through the presenter. On success, setPriceSuccess returns RESULT_OK and closes
 * the screen; on failure, showError hides the loading dialog and shows the message. The presenter
 * is attached in initView and detached in onDestroy.
 */
package com.telbetia.module.mine.fw;

import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.AddressBean;
import com.telbetia.bean.CreateOrderBean;
import com.telbetia.bean.FwDetailBean;
import com.telbetia.bean.KeFuOrderBean;
import com.telbetia.bean.SingleGoodBean;
import com.telbetia.bean.UserFWDetailBean;
import com.telbetia.callback.CustomTextWatcher;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.MakeSureOrderContact;
import com.telbetia.presenter.MakeSureOrderPresenter;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;

import javax.inject.Inject;

public class EngineFwDetailActivity extends BaseActivity implements MakeSureOrderContact.View {
    private TextView good_type;
    private TextView good_pinpai;
    private TextView good_num;
    private TextView adress;
    private TextView extra;
    private TextView name;
    private TextView phone;
    private TextView text;
    private ImageView head;
    private TextView money;
    private ImageView lv;
    private TextView engineer_name;
    private View engineer_info;
    private View waitPay;
    private EditText engineer_money;
    private View addPrice;
    private TextView submit;
    private int se_id;
    /**
     * Starts from the intent and is overwritten in showFwDetail; its value picks which of
     * addPrice, submit, waitPay and engineer_payedView are visible.
     */
    private int status;//订单状态 1 待报价 2 未支付 3 已支付
    public static final int Status_NO_PBAOJIA = 1;
    public static final int Status_NO_Pay = 2;
    public static final int Status_PayEd = 3;
    /**
     * Set by the injector through setupActivityComponent and used for the detail request, the
     * price request and view attach and detach.
     */
    @Inject
    MakeSureOrderPresenter presenter;
    private LoadingDialog loadingDialog;
    private View engineer_payedView;
    private TextView payedPrice;

    @Override
    public int setLayoutId() {
        return R.layout.activity_fw_detail;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills presenter; initView calls presenter.attachView, so injection has to happen before
        // that.
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void initData() {
        loadingDialog = new LoadingDialog(this, "");
        // se_id falls back to -1 when the extra is missing, and status falls back to 1, the
        // awaiting-quote value.
        se_id = getIntent().getIntExtra("se_id", -1);
        status = getIntent().getIntExtra("status", 1);
        // Initial layout from the launching status only; showFwDetail repeats this with the
        // server-derived status and also hides the sections that don't apply.
        if (status == Status_NO_PBAOJIA){
            addPrice.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
            submit.setText("提交");
        }else if (status == Status_PayEd){
            // TextView applies autoLink when text is set, so the mask has to be in place before
            // showFwDetail calls phone.setText. It is only set when the intent says the order is
            // paid.
            phone.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            phone.setLinksClickable(true);
            phone.setLinkTextColor(getResources().getColor(R.color.colorPrimary));
            engineer_payedView.setVisibility(View.VISIBLE);
        }else if (status == Status_NO_Pay){
            submit.setVisibility(View.VISIBLE);
            submit.setText("保存");
            waitPay.setVisibility(View.VISIBLE);
            addPrice.setVisibility(View.VISIBLE);
        }
        // The answer arrives in showFwDetail or showError; this method relies on initView having
        // run, since it uses the views found there.
        presenter.getFWDetail(se_id);
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in initView.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Attached before any request is made, since initData's getFWDetail call reports back to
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
        engineer_money.addTextChangedListener(new CustomTextWatcher(engineer_money));
        addPrice = findViewById(R.id.engineer_add_price);
        waitPay = findViewById(R.id.waitPay);
        engineer_payedView = findViewById(R.id.engineer_payedView);
        payedPrice = (TextView) findViewById(R.id.payedPrice);
        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    /**
     * Sends the trimmed price text as a string. Empty input shows a toast and sends nothing, and
     * when isLogin() is false nothing is sent and no dialog appears. The dialog shown here is
     * closed by setPriceSuccess or showError.
     */
    private void submit() {
        String money = engineer_money.getText().toString().trim();
        if (TextUtils.isEmpty(money)){
            Toast.makeText(EngineFwDetailActivity.this,"请填写报价金额",Toast.LENGTH_SHORT).show();
            return;
        }
        if (isLogin()){
            loadingDialog.show();
            presenter.setFwPrice(se_id,money);
        }
    }

    /**
     * Empty: of the contract callbacks, this screen acts only on showFwDetail, setPriceSuccess and
     * showError.
     */
    @Override
    public void showOrder(CreateOrderBean createOrderBean) {

    }

    @Override
    public void showPayResult(boolean isSuccess) {

    }

    @Override
    public void showError(String msg) {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        ToastUtil.showText(msg);
    }

    @Override
    public void showAddress(AddressBean addressBean) {

    }

    @Override
    public void aliPay(String orderinfo) {

    }

    @Override
    public void showGood(SingleGoodBean singleGoodBean) {

    }

    @Override
    public void showKeFuOrder(KeFuOrderBean keFuOrderBean) {

    }

    @Override
    public void showUserFwDetail(UserFWDetailBean userFWDetailBean) {

    }

    @Override
    public void showFwDetail(FwDetailBean fwDetailBean) {
        loadingDialog.dismiss();
        good_type.setText(fwDetailBean.getEt_name());
        good_pinpai.setText(fwDetailBean.getB_name());
        good_num.setText(fwDetailBean.getSe_model());
        extra.setText(fwDetailBean.getSe_summary());
        adress.setText(fwDetailBean.getPro_name() + " " + fwDetailBean.getCity_name());
        name.setText(fwDetailBean.getSe_username());
        phone.setText(fwDetailBean.getSe_mobile());
        // se_status 1 means awaiting quote whatever the pay status. Otherwise se_paystatus 2 means
        // paid and any other value means unpaid. For example, se_status 2 with se_paystatus 1
        // gives Status_NO_Pay.
        if (fwDetailBean.getSe_status() == 1){
            status = Status_NO_PBAOJIA;
        }else {
            if (fwDetailBean.getSe_paystatus() == 2){
                status = Status_PayEd;
            }else {
                status = Status_NO_Pay;
            }
        }
        if (status == Status_NO_PBAOJIA){
            addPrice.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
            submit.setText("提交");
            waitPay.setVisibility(View.GONE);
            engineer_payedView.setVisibility(View.GONE);
        }else if (status == Status_PayEd){
            engineer_payedView.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            addPrice.setVisibility(View.GONE);
            waitPay.setVisibility(View.GONE);
        }else {
            submit.setVisibility(View.VISIBLE);
            submit.setText("保存");
            waitPay.setVisibility(View.VISIBLE);
            addPrice.setVisibility(View.VISIBLE);
            engineer_payedView.setVisibility(View.GONE);
        }
        // Only an unpaid order pre-fills the editable price, so pressing save resends the current
        // price unless it is edited. A paid order shows the price read-only with a unit suffix.
        if (status == Status_NO_Pay){
            engineer_money.setText(fwDetailBean.getSe_price());
        }
        if (status == Status_PayEd){
            payedPrice.setText(fwDetailBean.getSe_price()+" 元");
        }
    }

    @Override
    public void setPriceSuccess() {
        loadingDialog.dismiss();
        ToastUtil.showText("提交成功");
        // RESULT_OK is what FwFragment checks for request code 101 before reloading its list from
        // page 1.
        setResult(RESULT_OK);
        finish();
    }
}
