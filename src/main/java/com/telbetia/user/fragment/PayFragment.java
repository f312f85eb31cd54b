/*
 * Shows an order's title and price, lets the user choose WeChat or Alipay, and starts the chosen
 * payment. initView reads the order from the activity intent. Tapping pay copies the engineer and
 * ask details into static MyApplication fields, posts the order through Apiservice.pay, and hands
 * the returned PayVO to dealResult, which either sends a WeChat PayReq or runs Alipay's payV2 on a
 * worker thread. The Alipay result comes back through mHandler and either opens PaySuccessActivity
 * or reports failure, while PayFinishEvent from EventBus closes the screen or re-enables paying.
 */
package com.telbetia.user.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alipay.sdk.app.PayTask;
import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.application.MyApplication;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.eventbus.PayFinishEvent;
import com.telbetia.model.PayResult;
import com.telbetia.model.PayVO;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.user.activity.PaySuccessActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayFragment extends BaseFragment {
    @InjectView(R.id.tv_title)
    TextView mTitle;
    @InjectView(R.id.tv_price)
    TextView mPrice;
    @InjectView(R.id.ll_wx)
    LinearLayout mWxll;
    @InjectView(R.id.ll_ali)
    LinearLayout mAlill;
    @InjectView(R.id.cb_wx)
    CheckBox mCbWx;
    @InjectView(R.id.cb_ali)
    CheckBox mCbAli;
    @InjectView(R.id.tv_pay)
    TextView mPay;
    /**
     * Indexed by the intent's type extra: 0, 1 and 2 select the three titles.
     */
    private String[] PayTitle = {"立即咨询", "专业检车", "故障检测"};
    private double mMoney;
    private String engineerId;
    private int payType;
    /**
     * Copied from the isAgain extra and passed on unchanged through MyApplication.isAskAgain.
     */
    private int isAskAgain;
    private String mAskName;
    private String mAskEngineerHead;//聊天界面需要的头像

    /**
     * In sendPayRequset, 1 selects WeChat and 0 Alipay; it starts at 1 and changes only when one
     * of the two payment rows is tapped.
     */
    private int mAppType = 1;
    /**
     * Created only in the WeChat branch of dealResult, just before sendPayRequset uses it.
     */
    private IWXAPI mWxApi;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_pay, container, false);
        ButterKnife.inject(this,viewGroup);
        // Paired with the unregister in onDestroyView, so PayFinishEvent reaches the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        Intent intent = getActivity().getIntent();
        // A missing money extra gives 0, shown as ¥0.0 because the double is concatenated as is;
        // for example, 99.5 shows as ¥99.5.
        mMoney = intent.getDoubleExtra("money", 0);
        engineerId = intent.getStringExtra("eg_user_id");
        mAskName = intent.getStringExtra("name");
        isAskAgain = intent.getIntExtra("isAgain",0);
        mAskEngineerHead = intent.getStringExtra("eg_pic");
        payType = intent.getIntExtra("type", 0);
        if (payType<=2){
            mTitle.setText(PayTitle[payType]);
        }
        mPrice.setText("¥"+mMoney);

        // The fragment itself listens for these clicks, and onClick dispatches by view id.
        mWxll.setOnClickListener(this);
        mAlill.setOnClickListener(this);
        mPay.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }
    @Override
    public void onDestroyView() {
        // Unregisters before the views are nulled, so no later event is delivered while teardown
        // runs.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);

        super.onDestroyView();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_wx:
                mCbWx.setChecked(true);
                mCbAli.setChecked(false);
                // Row taps keep the two check boxes exclusive and keep mAppType in step with them.
                mAppType = 1;
                break;
            case R.id.ll_ali:
                mCbWx.setChecked(false);
                mCbAli.setChecked(true);
                mAppType = 0;
                break;
            // After this tap the button stays unclickable until the order request fails or a
            // PayFinishEvent with a false type arrives.
            case R.id.tv_pay:
                //防止快速点击
                mPay.setClickable(false);
                //存储askType 方便后续
                MyApplication.mAskType = payType;
                // These static values outlive this fragment; PaySuccessFragment reads the engineer
                // id, name, head image and ask type from them to open the chat.
                MyApplication.mAskEngineerID = engineerId;
                MyApplication.mAskEngineerName = mAskName;
                MyApplication.mAskEngineerHeadIMG = mAskEngineerHead;
                MyApplication.isAskAgain = isAskAgain;
                Apiservice apiservice = ApiUtil.getInstance().create();
                HashMap<String, Object> params = new HashMap<>();
                params.put("userid", PreferencesUtil.getString(getActivity(),PreferencesUtil.USER_ID));
                params.put("type",payType);
                params.put("eg_user_id",engineerId);
                params.put("money",mMoney);
                // pay_type follows the WeChat check box, 1 when checked and 0 otherwise, using the
                // same codes as mAppType.
                if (mCbWx.isChecked()){
                    params.put("pay_type",1);
                }else {
                    params.put("pay_type",0);
                }
                showProgress(getClass().getSimpleName());
                Call<ApiResponseBody<PayVO>> call = apiservice.pay(params);
                call.enqueue(new Callback<ApiResponseBody<PayVO>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<PayVO>> call, Response<ApiResponseBody<PayVO>> response) {
                        // On success, the progress indicator is dismissed inside dealResult after
                        // the payment request has been started, rather than here.
                        if (response.isSuccessful()){
                            PayVO bean = response.body().getResult();
                            dealResult(bean);
                            // RESULT_OK is set as soon as the order is created, before the payment
                            // itself has finished.
                            getActivity().setResult(Activity.RESULT_OK);
                        }else{
                            dismissProgress();
                            // The view may already be gone when the reply arrives, so the button
                            // is re-enabled only while it is still bound.
                            if (mPay != null)
                            mPay.setClickable(true);
                            showTost(response.raw().message(), Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<PayVO>> call, Throwable t) {
                        dismissProgress();
                        if (mPay != null)
                        mPay.setClickable(true);
                        ApiException apiException = ExceptionHandle.handleException(t);
                        if (apiException.isTokenInvalid()) {
                            showUnLoginSnackbar();
                        } else if (apiException.isNetConnected()) {
                            showSetNetworkSnackbar();
                        } else {
                            showTost(apiException.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                });
                break;
        }
    }
    /**
     * Both branches start the payment and then hide the progress indicator; the WeChat branch
     * first builds and registers mWxApi, which the WeChat path of sendPayRequset needs.
     */
    private void dealResult(PayVO bean) {
        if (mCbWx.isChecked()){
            mWxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
            // 将该app注册到微信
            mWxApi.registerApp("YOUR_WECHAT_APP_ID");
            sendPayRequset(bean);
            dismissProgress();
        }else{
            sendPayRequset(bean);
            dismissProgress();
        }

    }

    private void sendPayRequset(PayVO bean) {
       // When mAppType is 1, a PayReq is built from the server's PayVO fields and sent to WeChat;
       // any other value runs Alipay with the order string from getAlipay.
       if ( mAppType==1){
           PayReq req = new PayReq();
           req.appId = bean.getAppid();
           req.partnerId = bean.getPartnerid();
           req.prepayId = bean.getPrepayid();
           req.nonceStr = bean.getNoncestr();
           // PayReq.timeStamp is a String, so the numeric value is turned into text by
           // concatenation.
           req.timeStamp = bean.getTimestamp()+"";
           req.packageValue = "Sign=" + "WXPay";
           req.sign = bean.getSign();
           mWxApi.sendReq(req);
       }else{
           // payV2 runs on a new thread, and its result map is posted to mHandler so it is handled
           // back on the handler's thread instead of the worker.
           Runnable payRunnable = new Runnable() {
               @Override
               public void run() {
                   PayTask alipay = new PayTask(getActivity());
                   Map<String, String> result = alipay.payV2(bean.getAlipay(), true);

                   Message msg = new Message();
                   msg.what = SDK_PAY_FLAG;
                   msg.obj = result;
                   mHandler.sendMessage(msg);
               }
           };
           Thread payThread = new Thread(payRunnable);
           payThread.start();
       }
    }
    /**
     * Tags messages from the Alipay worker so that handleMessage can recognise them.
     */
    private static final int SDK_PAY_FLAG = 1001;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();
                    Log.i("Pay", "Pay:" + resultInfo);
                    // Both outcomes finish the host activity; only status 9000 also opens
                    // PaySuccessActivity, and any other status just shows a failure toast.
                    if (payResult.getResultStatus().equals("9000")) {
                        startActivity(new Intent(getActivity(),PaySuccessActivity.class));
                        getActivity().finish();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayFinishEvent(PayFinishEvent event) {
        // A true type closes the host activity; a false one re-enables the pay button that was
        // disabled by the pay tap.
        if (event.getType()){
            if (getActivity()!=null)
            getActivity().finish();
        } else {
            if (mPay != null)
            mPay.setClickable(true);
        }
    }
}
