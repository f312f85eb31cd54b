/*
 * Lets the user send a money reward to the user given by the u_id extra. It shows that user's
 * profile from intent extras and the reward history from the presenter, takes a preset or typed
 * amount, and requires the agreement checkbox before showing the payment popup. Choosing a payment
 * type stores it in payType and asks the presenter for an order. showOrder then starts a WeChat
 * flow for type 0 and an Alipay flow otherwise. The result comes back through onNewIntent, the
 * onResume fallback, PayHandler or showPayResult. Dismissing the result dialog reloads the
 * history. initView must run before initData, because it attaches the presenter and creates
 * loadingDialog.
 */
package com.telbetia.module.zx.reward;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.CreateOrderBean;
import com.telbetia.bean.PayResult;
import com.telbetia.bean.RewardBean;
import com.telbetia.callback.CustomTextWatcher;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.module.login.XieYiActivity;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.CustomRewardView;
import com.telbetia.view.LoadingDialog;
import com.telbetia.view.PayPop;
import com.telbetia.view.PayResultDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class RewardActivity extends BaseActivity implements View.OnClickListener, RewardContact.View {


    @Inject
    RewardPresenter presenter;
    private ImageView head;
    private ImageView lv;
    private TextView nickName;
    private TagFlowLayout flowlayout;
    private CustomRewardView check1, check2, check3, check4, checkView;
    private EditText reward_money;
    /**
     * u_id is the user being rewarded; re_type and re_rel default to 1 and -1 and are only passed
     * on when the order is created.
     */
    private int u_id, re_type, re_rel;
    private View parent;
    private PayPop payPop;
    private BaseQuickAdapter<RewardBean, BaseViewHolder> rewardAdapter;
    private LoadingDialog loadingDialog;
    private PayResultDialog payResultDialog;
    private CheckBox check;

    /**
     * -1 means no payment is running; pay() sets it to the chosen type, and 0 sends showOrder down
     * the WeChat path and arms the onResume check.
     */
    private double payType=-1;
    /**
     * Created on the first Alipay request and reused after that; it holds the activity only
     * through a weak reference.
     */
    private PayHandler payHandler;



    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        u_id = getIntent().getIntExtra("u_id", -1);
        setHead(getIntent().getStringExtra("u_img"), head);
        ArrayList<String> flows = getIntent().getStringArrayListExtra("flow");
        // The lv extra is used directly as an index into Constant.lv_img, with 1 as the default.
        int lv_res = Constant.lv_img[getIntent().getIntExtra("lv", 1)];
        lv.setImageResource(lv_res);
        setFlow(flows);
        nickName.setText(getIntent().getStringExtra("u_name"));
        re_type = getIntent().getIntExtra("re_type", 1);
        re_rel = getIntent().getIntExtra("re_rel", -1);
        // The spinner stays up until showRewardList or showError dismisses it.
        loadingDialog.show();
        presenter.getRewardList(u_id);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_reward;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void initView() {
        // Attaching first lets initData's getRewardList deliver its result to this view.
        presenter.attachView(this);
        head = findViewById(R.id.head);
        lv = findViewById(R.id.lv);
        nickName = findViewById(R.id.nickName);
        flowlayout = findViewById(R.id.flowlayout);
        check1 = findViewById(R.id.check1);
        check2 = findViewById(R.id.check2);
        check3 = findViewById(R.id.check3);
        check4 = findViewById(R.id.check4);
        TextView dashang = findViewById(R.id.dashang);
        dashang.setOnClickListener(this);
        check1.setOnClickListener(this);
        check4.setOnClickListener(this);
        check3.setOnClickListener(this);
        check2.setOnClickListener(this);
        findViewById(R.id.xieyi).setOnClickListener(this);
        parent = findViewById(R.id.parent);
        check = findViewById(R.id.check);
        reward_money = findViewById(R.id.reward_money);
        // The watcher only ever unchecks presets; checking one is done in onClick.
        reward_money.addTextChangedListener(new CustomTextWatcher(reward_money) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s)) {
                    check1.setChecked(false);
                    check2.setChecked(false);
                    check3.setChecked(false);
                    check4.setChecked(false);
                } else {
                    // Uncheck every preset whose amount no longer matches the typed value
                    float richang = Float.valueOf(s.toString());
                    // Both "5" and "5.00" parse to 5.0, so typing either leaves check2 as it was
                    // and unchecks the other three.
                    if (richang != 1)
                        check1.setChecked(false);
                    if (richang != 5)
                        check2.setChecked(false);
                    if (richang != 8)
                        check3.setChecked(false);
                    if (richang != 10)
                        check4.setChecked(false);
                }

            }
        });

        initHistory();
        initPop();

        // Created here, after the popup and history setup, so it exists before initData and the
        // pay callback show it.
        loadingDialog = new LoadingDialog(this, "");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both branches show the result dialog, and dismissing it reloads the history.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        // With no isSuccess extra the result counts as a success.
        boolean is_success = intent.getBooleanExtra("isSuccess", true);
        if (is_success) {
            payResultDialog.show(true);
            payResultDialog.setPay_result("感谢您对工程师的认可");
            payResultDialog.showReawrdTip();
        } else {
            payResultDialog.show(false);
            payResultDialog.showReawrdTip();
        }
        // Clearing payType keeps the onResume fallback from also reporting a failure for this
        // payment.
        payType=-1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from WeChat without a result callback counts as a failed payment
        if (payType==0&&loadingDialog.isShowing()) {
            // Resets payType so this failure is reported once.
            payType=-1;
            loadingDialog.dismiss();
            payResultDialog.show(false);
            payResultDialog.showReawrdTip();
        }
    }

    private void initPop() {
        payPop = new PayPop(this, new PayPop.PayClickListener() {
            @Override
            public void pay(int type) {
                loadingDialog.show();
                payType=type;
                // Sends the amount exactly as typed in the field.
                presenter.getRewardOrder(u_id, reward_money.getText() + "", re_type, re_rel);
            }

            @Override
            public void cancel() {
            }
        });
        payPop.setCheckGone();

        payResultDialog = new PayResultDialog(this);
        // Each dismissal of the result dialog reloads the history, with the spinner shown until
        // showRewardList or showError.
        payResultDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                loadingDialog.show();
                presenter.getRewardList(u_id);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1002 from the agreement screen (request 1001) ticks the checkbox for
        // the user.
        if (requestCode == 1001 && resultCode == 1002) {
            check.setChecked(true);
        }
    }

    private void setFlow(List<String> list) {
        flowlayout.setAdapter(new TagAdapter<String>(list) {

            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_flow_normal, parent, false);
                tv.setText(o);
                return tv;
            }
        });
    }

    private void initHistory() {
        RecyclerView reward_history = findViewById(R.id.reward_history);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.item_thin_gray_divider);
        dividerItemDecoration.setDrawable(drawable);
        reward_history.addItemDecoration(dividerItemDecoration);
        rewardAdapter = new BaseQuickAdapter<RewardBean, BaseViewHolder>(R.layout.item_reward) {
            @Override
            protected void convert(BaseViewHolder helper, RewardBean item) {
                // For a name "Ann" and money "5", the text is 3 + 7 + 1 + 1 = 12 chars long. The
                // name is coloured over 0–3, the three-character verb over 4–7, and the money with
                // its unit over 10–12. The icon replaces index 8, the middle of the three spaces
                // after the verb. Every offset depends on the exact length of that literal.
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(item.getU_name());
                stringBuffer.append(" 打赏了   ");
                stringBuffer.append(item.getRe_money());
                stringBuffer.append("元");
                SpannableString ss = new SpannableString(stringBuffer);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#505050"));
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#9E9E9E"));
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#EB433A"));
                ss.setSpan(colorSpan, 0, item.getU_name().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(colorSpan1, item.getU_name().length() + 1, item.getU_name().length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(colorSpan2, stringBuffer.length() - item.getRe_money().length() - 1, stringBuffer.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                Drawable drawable = getResources().getDrawable(R.mipmap.dashang2);
                // Sizes the icon to 13×15 dp so the ImageSpan can draw it.
                drawable.setBounds(0, 0, AutoSizeUtils.dp2px(RewardActivity.this, 13), AutoSizeUtils.dp2px(RewardActivity.this, 15));
                ss.setSpan(new ImageSpan(drawable), stringBuffer.length() - item.getRe_money().length() - 3, stringBuffer.length() - item.getRe_money().length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                helper.setText(R.id.content, ss);
                setHead(item.getU_img(), helper.getView(R.id.head));
            }
        };
        reward_history.setAdapter(rewardAdapter);
    }

    @Override
    public void onClick(View view) {
        // Each preset checks itself, sets the amount text and unchecks the preset remembered in
        // checkView. Setting the text also fires the watcher, which leaves the new preset checked
        // because the amounts match.
        switch (view.getId()) {
            case R.id.check1:
                check1.setChecked(true);
                reward_money.setText("1.00");
                if (checkView != null && checkView != check1)
                    checkView.setChecked(false);
                checkView = check1;

                break;
            case R.id.check2:
                reward_money.setText("5.00");
                check2.setChecked(true);
                if (checkView != null && checkView != check2)
                    checkView.setChecked(false);
                checkView = check2;

                break;
            case R.id.check3:
                reward_money.setText("8.00");
                check3.setChecked(true);
                if (checkView != null && checkView != check3)
                    checkView.setChecked(false);
                checkView = check3;
                break;
            case R.id.check4:
                reward_money.setText("10.00");
                check4.setChecked(true);
                if (checkView != null && checkView != check4)
                    checkView.setChecked(false);
                checkView = check4;

                break;
            case R.id.xieyi:
                Intent intent = new Intent(this, XieYiActivity.class);
                intent.putExtra("type", 3);
                // Request code 1001 is matched in onActivityResult to tick the agreement box.
                startActivityForResult(intent, 1001);
                break;
            case R.id.dashang:
                // The checks run in order: empty amount, amount of zero, agreement not ticked.
                // Only if all pass does the popup show, with the trimmed amount.
                if (TextUtils.isEmpty(reward_money.getText())) {
                    ToastUtil.showText("请输入打赏金额");
                } else if (Float.valueOf(reward_money.getText().toString()) == 0) {
                    ToastUtil.showText("请输入正确的打赏金额");
                } else if (!check.isChecked()) {
                    ToastUtil.showText("请先阅读并同意《打赏协议》");
                } else
                    payPop.show(parent, reward_money.getText().toString().trim());
                break;
        }
    }

    @Override
    public void showPayResult(boolean success) {
        // Ends the spinner that was started when the payment was chosen.
        loadingDialog.dismiss();
        payResultDialog.show(success);
        payResultDialog.showReawrdTip();
    }


    @Override
    public void showOrder(CreateOrderBean orderBean) {
        // payType 0 stores "reward" under PayFrom and starts WeChat payment; any other type goes
        // to Alipay.
        if (payType == 0) {
            PreferenceManager.getInstance().putString("PayFrom", "reward");
            presenter.weChatPayInfo(orderBean.getOrder_num(), orderBean.getPrice());
        } else {
            presenter.AliPayInfo(orderBean.getOrder_num(), orderBean.getPrice());
        }
    }

    @Override
    public void showError(String msg) {
        loadingDialog.dismiss();
        ToastUtil.showText(msg);
    }


    @Override
    public void showRewardList(List<RewardBean> rewardBeans) {
        loadingDialog.dismiss();
        rewardAdapter.setNewData(rewardBeans);
    }

    /**
     * Receives the Alipay result as a Map<String, String> in msg.obj and shows the result dialog.
     * It is static and keeps a weak reference, so pending messages do not hold the activity.
     */
    private static class PayHandler extends Handler {
        WeakReference<RewardActivity> weakReference;

        PayHandler(WeakReference<RewardActivity> weakReference){
            this.weakReference = weakReference;
        }
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            LogUtil.d(payResult.toString());
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            RewardActivity activity = weakReference.get();
            // Drops the result if the activity has been collected or is finishing, since its
            // dialogs can no longer be shown.
            if (activity == null || activity.isFinishing())
                return;
            weakReference.get().loadingDialog.dismiss();
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                weakReference.get().payResultDialog.show(true);
                weakReference.get().payResultDialog.showReawrdTip();
                weakReference.get().payResultDialog.setPay_result("感谢您对工程师的认可");

            } else {
                weakReference.get().payResultDialog.show(false);
                weakReference.get().payResultDialog.showReawrdTip();
                // 判断resultStatus 为非9000则代表可能支付失败
            }

        }
    }

    @Override
    public void aliPay(String orderInfo) {
        // Reuses one handler for every Alipay request.
        if (payHandler == null) {
            payHandler = new PayHandler(new WeakReference<>(this));
        }
        presenter.aliPay(payHandler, orderInfo);
    }
}
