/*
 * Turns JPush callbacks into screen navigation inside the app. When a notification arrives while
 * the app is in the foreground, onNotifyMessageArrived parses the JSON extras into a
 * NotificationExtraBean and shows the reward screen on MainActivity, a praise toast, or a dialog
 * activity. When the user taps a notification, onNotifyMessageOpened hands it to
 * processCustomMessage, which maps msg_type to a target activity and its extras. Tag, alias and
 * mobile-number results go to the TagAliasOperatorHelper singleton before the superclass handler
 * runs, and the remaining callbacks only log.
 */
package com.telbetia.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.telbetia.TagAliasOperatorHelper;
import com.telbetia.bean.NotificationExtraBean;
import com.telbetia.module.AlertDialogActivity;
import com.telbetia.module.TextActivity;
import com.telbetia.module.article.ArticleDetailActivity;
import com.telbetia.module.article.ArticleListActivity;
import com.telbetia.module.good.GoodDetailActivity;
import com.telbetia.module.good.GoodListActivity;
import com.telbetia.module.good.GoodZuDetailActivity;
import com.telbetia.module.good.ZuGoodListActivity;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.message.ChatActivity;
import com.telbetia.module.message.ReplyLiuyanActivity;
import com.telbetia.module.mine.follow.FollowActivity;
import com.telbetia.module.mine.fw.EngineFwDetailActivity;
import com.telbetia.module.mine.fw.UserFwDetailActivity;
import com.telbetia.module.mine.wallet.WalletActivity;
import com.telbetia.module.peijian.PeiJIanDetailActivity;
import com.telbetia.module.peijian.ShopActivity;
import com.telbetia.module.quickissue.IssueDetailActivity;
import com.telbetia.module.shopcar.OrderDetailActivity;
import com.telbetia.module.zx.EnginReplyActivity;
import com.telbetia.module.zx.EngineerActivity;
import com.telbetia.module.zx.ZiXunListActivity;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.view.TpPraiseToast;
import com.google.gson.Gson;
import com.hyphenate.util.EasyUtils;

/**
 * 自定义接收器
 */
public class JReceiver extends JPushMessageReceiver {
	/**
	 * Shared log tag for every callback in this receiver.
	 */
	private static final String TAG = "PushMessageReceiver";

	@Override
	public void onMessage(Context context, CustomMessage customMessage) {
		Log.e(TAG, "[onMessage] " + customMessage);
	}

	@Override
	public void onNotifyMessageOpened(Context context, NotificationMessage message) {
		Log.e(TAG, "[onNotifyMessageOpened] " + message);
		// Anything thrown while routing is caught and printed so a bad payload cannot crash the
		// receiver. For example, missing or empty extras make Gson return null, and the first
		// getMsg_type call then throws.
		try {
			processCustomMessage(context, message);
		} catch (Throwable w) {
			w.printStackTrace();
		}
	}

	@Override
	public void onMultiActionClicked(Context context, Intent intent) {
		Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
		Bundle bundle = intent.getExtras();
		// Key under which JPush delivers the extra string attached to the tapped notification
		// button.
		String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

		//开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
		if (nActionExtra == null) {
			// A button with no extra has nothing to dispatch on, so the method stops after
			// logging.
			Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
			return;
		}
		// Only these three values are recognised, and each one only logs; any other value falls to
		// the undefined branch.
		if (nActionExtra.equals("my_extra1")) {
			Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
		} else if (nActionExtra.equals("my_extra2")) {
			Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
		} else if (nActionExtra.equals("my_extra3")) {
			Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
		} else {
			Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
		}
	}

	@Override
	public void onNotifyMessageArrived(Context context, NotificationMessage message) {
		Log.e(TAG, "[onNotifyMessageArrived] " + message);
		// Only runs while the app is in the foreground. In the background the system notification
		// is left alone, and navigation happens only when the user taps it via
		// onNotifyMessageOpened.
		if (EasyUtils.isAppRunningForeground(context)) {
			String notificationExtras = message.notificationExtras;
			// Gson yields null for null or empty extras, which is why the bean is checked before
			// use.
			NotificationExtraBean extraBean = new Gson().fromJson(notificationExtras, NotificationExtraBean.class);
			if (extraBean == null) {
				return;
			}

			// Type 10 opens MainActivity with showReward and the reward amount. CLEAR_TOP and
			// CLEAR_TASK together with NEW_TASK leave MainActivity as the only activity in the
			// task.
			if ( extraBean.getMsg_type() == 10) {
				Intent intent = new Intent(context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("showReward", true);
				intent.putExtra("re_money", extraBean.getRe_money());
				intent.putExtra("un_id", extraBean.getUn_id());
				intent.putExtra("msg_type", extraBean.getMsg_type());
				intent.putExtra("info", message.notificationContent);
				// Starting an activity from a receiver Context needs NEW_TASK. It is added with
				// addFlags after setFlags, so the clear flags set above are kept.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//必须有这一行 否则无法执行
				context.startActivity(intent);
			}else if (extraBean.getMsg_type() == 35){
				 // Type 35 shows a toast over the current screen instead of starting an activity.
				 new TpPraiseToast(context).setData(extraBean).show();
			}else {
				// Every other type opens AlertDialogActivity, passing the title, the content and
				// the whole parsed bean so the dialog can act on it.
				Intent intent = new Intent(context, AlertDialogActivity.class);
				intent.putExtra("title", message.notificationTitle);
				intent.putExtra("info", message.notificationContent);
				intent.putExtra("extra", extraBean);
				// setFlags is enough here because no other flags have been set on this intent.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//必须有这一行 否则无法执行
				context.startActivity(intent);
			}
		}
	}

	@Override
	public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
		Log.e(TAG, "[onNotifyMessageDismiss] " + message);
	}

	@Override
	public void onRegister(Context context, String registrationId) {
		Log.e(TAG, "[onRegister] " + registrationId);
	}

	@Override
	public void onConnected(Context context, boolean isConnected) {
		Log.e(TAG, "[onConnected] " + isConnected);
	}

	@Override
	public void onCommandResult(Context context, CmdMessage cmdMessage) {
		Log.e(TAG, "[onCommandResult] " + cmdMessage);
	}

	@Override
	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		// The helper sees the result first; the superclass handler runs afterwards.
		TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
		super.onTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
		TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
		super.onCheckTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
		super.onAliasOperatorResult(context, jPushMessage);
	}

	@Override
	public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
		TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
		super.onMobileNumberOperatorResult(context, jPushMessage);
	}

	// 根据 msg_type 打开对应页面
	private void processCustomMessage(Context context, NotificationMessage message) {
		// Unlike onNotifyMessageArrived, this path does not check the bean for null; a null bean
		// throws into the caller's catch.
		String notificationExtras = message.notificationExtras;
		Intent intent = null;
		NotificationExtraBean extraBean = new Gson().fromJson(notificationExtras, NotificationExtraBean.class);
		// Each msg_type picks a screen and the extras it needs. For example, 4, 5 and 7 all open
		// UserFwDetailActivity with the same se_id but status 1, 2 and 3, while 3 and 6 open
		// EngineFwDetailActivity with status 1 and 3.
		switch (extraBean.getMsg_type()){
			case 1:
				intent = new Intent(context, OrderDetailActivity.class);
				intent.putExtra("o_id",extraBean.getO_id());
				break;
			case 2:
				intent = new Intent(context, ChatActivity.class);
				intent.putExtra("userId", extraBean.getU_tel());
				// Marks the chat as opened from a consultation push.
				intent.putExtra("is_zxed",true);
				break;
			case 3:
				intent = new Intent(context,EngineFwDetailActivity.class);
				intent.putExtra("se_id",extraBean.getSe_id());
				intent.putExtra("status",1);
				break;
			case 4:
				intent = new Intent(context,UserFwDetailActivity.class);
				intent.putExtra("se_id",extraBean.getSe_id());
				intent.putExtra("status",1);
				break;
			case 5:
				intent = new Intent(context,UserFwDetailActivity.class);
				intent.putExtra("se_id",extraBean.getSe_id());
				intent.putExtra("status",2);
				break;
			case 6:
				intent = new Intent(context,EngineFwDetailActivity.class);
				intent.putExtra("se_id",extraBean.getSe_id());
				intent.putExtra("status",3);
				break;
			case 7:
				intent = new Intent(context,UserFwDetailActivity.class);
				intent.putExtra("se_id",extraBean.getSe_id());
				intent.putExtra("status",3);
				break;
			case 8:
				intent = new Intent(context,IssueDetailActivity.class);
				intent.putExtra("pm_id",extraBean.getPm_id());
				break;
			case 9:
				intent = new Intent(context,WalletActivity.class);
				break;
			case 10:
				// On the tap path type 10 passes re_money, plus un_id and msg_type from the common
				// step below, but not the notification text that the foreground path sends as
				// info.
				intent = new Intent(context,MainActivity.class);
				intent.putExtra("showReward",true);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("re_money",extraBean.getRe_money());
				break;
			case 11:
				intent = new Intent(context,FollowActivity.class);
				intent.putExtra("followType", 0);
				break;
			case 12:
				intent = new Intent(context,ArticleDetailActivity.class);
				intent.putExtra("tp_id",extraBean.getTp_id());
				break;
			case 13:
				intent = new Intent(context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// Besides the toCar extra, a toCar2 preference is stored, so the flag stays set
				// after this intent has been consumed.
				PreferenceManager.getInstance().putBoolean("toCar2",true);
				intent.putExtra("toCar",true);
				break;
			case 14:
				intent = new Intent(context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("toMine", true);
				break;
			case 15:
				intent = new Intent(context, ArticleDetailActivity.class);
				intent.putExtra("tp_id", extraBean.getTp_id());
				break;
			// Types 16 and 17 share the same wallet target as 9 and 38.
			case 16:
			case 17:
				intent = new Intent(context, WalletActivity.class);
				break;
			case 18:
				intent = new Intent(context, ReplyLiuyanActivity.class);
				intent.putExtra("le_id", extraBean.getLe_id());
				intent.putExtra("type", 5);
				break;
			case 19:
				intent = new Intent(context, ReplyLiuyanActivity.class);
				intent.putExtra("le_id", extraBean.getLe_id());
				intent.putExtra("type", 6);
				break;
			case 20:
				intent = new Intent(context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("showComplaint", true);
				intent.putExtra("name", extraBean.getU_name());
				break;
			// Type 22 only resets the task to MainActivity; the only extras are the common ones
			// added below.
			case 22:
				intent = new Intent(context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				break;
			case 23:
				intent = new Intent(context, ShopActivity.class);
				break;
			case 24:
				intent = new Intent(context, PeiJIanDetailActivity.class);
				// Types 24 to 32 take the bean's generic id and send it under a key chosen for
				// each screen, for example p_id here, e_id for 26 and el_id for 28.
				intent.putExtra("p_id", extraBean.getId());
				break;
			case 25:
				intent = new Intent(context, GoodListActivity.class);
				break;
			case 26:
				intent = new Intent(context, GoodDetailActivity.class);
				intent.putExtra("e_id", extraBean.getId());
				break;
			case 27:
				intent = new Intent(context, ZuGoodListActivity.class);
				break;
			case 28:
				intent = new Intent(context, GoodZuDetailActivity.class);
				intent.putExtra("el_id", extraBean.getId());
				break;
			case 29:
				intent = new Intent(context, ArticleListActivity.class);
				break;
			case 30:
				intent = new Intent(context, ArticleDetailActivity.class);
				// Type 30 fills tp_id from the generic id, whereas 12, 15, 35 and 36 read
				// getTp_id.
				intent.putExtra("tp_id", extraBean.getId());
				break;
			case 31:
				intent = new Intent(context, ZiXunListActivity.class);
				break;
			case 32:
				intent = new Intent(context, EngineerActivity.class);
				intent.putExtra("other_id", extraBean.getId());
				break;
			case 33:
				intent = new Intent(context, TextActivity.class);
				// Type 33 shows the raw notification content as text rather than reading any field
				// from the extras.
				intent.putExtra("text", message.notificationContent);
				break;
			case 34:
				intent = new Intent(context,IssueDetailActivity.class);
				intent.putExtra("pm_id",extraBean.getPm_id());
				break;
			case 35:
				intent = new Intent(context, ArticleDetailActivity.class);
				intent.putExtra("tp_id",extraBean.getTp_id());
				break;
			case 36:
				intent = new Intent(context, ArticleDetailActivity.class);
				intent.putExtra("tp_id",extraBean.getTp_id());
				break;
			case 37:
				intent = new Intent(context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("toMine", true);
				break;
			case 38:
				intent = new Intent(context, WalletActivity.class);
				break;
			case 39:
				intent = new Intent(context, EnginReplyActivity.class);
				intent.putExtra("ce_id",extraBean.getCe_id());
				break;
			// Type 21 and any unlisted type leave intent null, so tapping such a notification
			// opens nothing.
			default:
				break;
		}

		// Common step for every matched type: NEW_TASK is added with addFlags so MainActivity's
		// clear flags survive, and un_id and msg_type are attached before the start.
		if(intent!=null){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("un_id",extraBean.getUn_id());
			intent.putExtra("msg_type",extraBean.getMsg_type());
			context.startActivity(intent);
		}
	}
}
