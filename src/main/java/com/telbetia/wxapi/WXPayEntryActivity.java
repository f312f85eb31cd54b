/*
 * Handles the WeChat Pay result delivered to this activity and sends the user to the screen that
 * matches a saved "PayFrom" tag, passing an "isSuccess" extra before closing itself. Both onCreate
 * and onNewIntent pass the current intent to the WeChat API, which calls back onResp. Only pay
 * responses are acted on, and failed payments also show a toast for the known error codes.
 */
package com.telbetia.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.telbetia.module.main.MainActivity;
import com.telbetia.module.message.MakeSureKefuOrderActivity;
import com.telbetia.module.mine.fw.UserFwDetailActivity;
import com.telbetia.module.peijian.MakeSureOrderActivity;
import com.telbetia.module.shopcar.MakeSureCarOrderActivity;
import com.telbetia.module.zx.EngineerActivity;
import com.telbetia.module.zx.releasefw.PayFwActivity;
import com.telbetia.module.zx.reward.RewardActivity;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
	
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;
    private TextView pay_status;
    private TextView money_tv;

    
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}
	
    protected void initData() {
    	// The API object must exist before handleIntent runs, because the payment result arrives
    	// inside the intent that launched this activity.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent pointing at the newest delivery when an already created
		// instance is reused, and the new intent is handled like the first one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

    @Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		// Responses of any other type are ignored, so the activity stays open for them.
		if(resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){
			// Unknown sources fall back to the main screen
			int payFrom = -1;
			// An empty or unrecognised tag leaves payFrom at -1. For example, "payfw" gives 2,
			// which opens PayFwActivity, while "car" gives 0 for MakeSureCarOrderActivity.
			String payfrom = PreferenceManager.getInstance().getString("PayFrom","");
			switch (payfrom){
				case "fw":
					payFrom = 3;
					break;
				case "engineer":
					payFrom = 5;
					break;
				case "reward":
					payFrom = 4;
					break;
				case "order":
					payFrom = 1;
					break;
				case "payfw":
					payFrom = 2;
					break;
				case "car":
					payFrom = 0;
					break;
				case "kefu":
					payFrom = 6;
					break;
			}

			Intent intent = null;
			switch (payFrom){
				case 0:
					intent = new Intent(this, MakeSureCarOrderActivity.class);
					break;
				case -1:
					intent = new Intent(this, MainActivity.class);
					// The main screen starts in a fresh task with the old task cleared, so no
					// earlier screen stays behind it.
					intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					break;
				case 1:
					intent = new Intent(this, MakeSureOrderActivity.class);
					break;
				case 2:
					intent = new Intent(this, PayFwActivity.class);
					break;
				case 3:
					intent = new Intent(this, UserFwDetailActivity.class);
					break;
				case 4:
					intent = new Intent(this, RewardActivity.class);
					break;
				case 5:
					intent = new Intent(this, EngineerActivity.class);
					break;
				case 6:
					intent = new Intent(this, MakeSureKefuOrderActivity.class);
					break;
			}
			if (payFrom != -1) {
				// The paying screen waits below this one: it takes the result in onNewIntent
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
		    // Only errCode 0 counts as success. Codes other than the four listed below set
		    // isSuccess to false without showing any toast.
		    if(resp.errCode==0){
		        intent.putExtra("isSuccess",true);
            }else{
                intent.putExtra("isSuccess",false);
				switch (resp.errCode){
					case BaseResp.ErrCode.ERR_USER_CANCEL:
						ToastUtil.showText("支付取消");
						break;
					case BaseResp.ErrCode.ERR_UNSUPPORT:
						LogUtil.d("配置错误");
						ToastUtil.showText("支付失败");
						break;
					case BaseResp.ErrCode.ERR_SENT_FAILED:
						ToastUtil.showText("支付失败");
						break;
					case BaseResp.ErrCode.ERR_AUTH_DENIED:
						ToastUtil.showText("支付被拒绝");
						break;
					}
            }
			startActivity(intent);
			// Finishing removes this entry screen, so going back does not return to it.
			finish();
		}
	}
}
