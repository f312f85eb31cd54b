/*
 * Sets up process-wide services when the app process starts: it stores itself in a static
 * instance, gets the Umeng share API, registers for Umeng push, sets the WeChat and QQ share keys
 * and starts the chat helper. Its static fields are state shared across the app, such as the push
 * device token and the consult parameters, which other screens read and write. The push click
 * handler reads a notification's extras and opens the main screen, a detail screen or a new chat.
 * It also keeps a list of activities so they can all be finished at once.
 */
package com.telbetia.application;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.telbetia.JGTool.Utils;
import com.telbetia.hxsg.BiuEaseHelper;
import com.telbetia.modulebase.common.util.LogUtil;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.AskDetialActivity;
import com.telbetia.user.activity.MainActivity;
import com.telbetia.user.activity.QiuZuDetailActivity;
import com.telbetia.user.activity.RentDetailActivity;
import com.telbetia.user.activity.SystemPushActivity;
import com.telbetia.user.activity.UsedMachineDetailActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {

    /**
     * Assigned at the start of onCreate, so it is null before then, and getInstance and
     * getDeviceId_2 return or use null if called earlier.
     */
    public static MyApplication mInstance;

    public static UMShareAPI ShareAPI;// 友盟分享
    /**
     * Filled in later by the push register callback, so it stays null until registration succeeds.
     */
    public static String UmengToken;

    //咨询工程师的参数
    public static String mAskEngineerID = ""; //工程师用户ID
    public static String mAskEngineerHeadIMG = "";//头像
    public static String mAskEngineerName = "";//名字
    public static int mAskType = 0; //是否是电话咨询

    public static int isAskAgain = 0;

    public static PushAgent mPushAgent;

    public static IWXAPI mWxApi;

    public static MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Holds activities from addActivity until removeActivity drops them; nothing else clears it.
     */
    private List<Activity> mList = new LinkedList<Activity>();

    /**
     * The contains check keeps each activity in the list at most once, so one removeActivity call
     * is enough to drop it.
     */
    public void addActivity(Activity aty) {
        if (!mList.contains(aty))
            mList.add(aty);
    }

    public void removeActivity(Activity aty) {
        if (mList.contains(aty))
            mList.remove(aty);
    }

    /**
     * Calls finish on every tracked activity but leaves them in the list; entries go only through
     * removeActivity.
     */
    public void removeALLActivity() {
        for (Activity aty : mList)
            aty.finish();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the helper init below, which is handed mInstance and would otherwise
        // get null.
        mInstance = this;
        // Umeng's base library (UMConfigure.init), which the share and push calls build on, is set
        // up once, by the running app (CustomApp) before it calls this.
        ShareAPI = UMShareAPI.get(MyApplication.this);
        setUmeng();
        setUmengShare();
        //初始化环信 (the chat SDK itself is already started by CustomApp; this adds the older screens' providers)
        BiuEaseHelper.getInstance().init(mInstance);
    }
    /**
     * 友盟所有分享配置
     *
     */
    private void setUmengShare() {
        // Registers the app credentials that the WeChat and QQ Zone share targets use.
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    private void setUmeng() {
        final String TAG = "UmengToken";
        mPushAgent = PushAgent.getInstance(this);

        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                UmengToken = deviceToken;
                Log.i(TAG, UmengToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                //注册失败会返回错误信息
                Log.i(TAG, String.valueOf(UmengToken));
                LogUtil.LogE(s);
            }
        });
        mPushAgent.onAppStart();

        mPushAgent.setDebugMode(false);

        // Builds each notification with the default layout; the extras are read here but do not
        // change what is shown.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                HashMap<String, String> extraMap = (HashMap<String, String>) msg.extra;
                return super.getNotification(context, msg);
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        // Sets a 10-second mute window for alerts from notifications arriving close together.
        mPushAgent.setMuteDurationSeconds(10);

        mPushAgent.setDisplayNotificationNumber(1);//最多显示1条通知
        mPushAgent.setNotificationPlaySound(0);//静音
        mPushAgent.setNotificationPlayLights(0);
        mPushAgent.setNotificationPlayVibrate(0);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Log.i("hx", "进入了处理");
                Log.i("hx", String.valueOf(msg.extra));
                // With no extras the tap does nothing.
                if (msg.extra != null) {
                    Log.i("hx", msg.extra.toString());
                    HashMap<String,String> map = (HashMap<String, String>) msg.extra;
                    Log.i("hx", map.toString());
                    //跳转类型
                    String ref_type = map.get("ref_type");
                    //关联对象id
                    String ref_id = map.get("ref_id");
                    //环信id
                    String huanxin_id = map.get("huanxin_id");
                    //专家id
                    String cid = map.get("cid");
                    //用户id
                    String user_id = map.get("user_id");
                    //用户名字
                    String username = map.get("username");
                    //用户图片
                    String user_pic = map.get("user_pic");
                    // Precondition: the extras must carry a numeric "type"; a missing or
                    // non-numeric value makes parseInt throw.
                    int type = Integer.parseInt(map.get("type"));
                    // Order matters: type 2 always opens MainActivity, and type 7 does so only
                    // when ref_id is empty; for example type 7 with ref_id "" opens MainActivity,
                    // while type 7 with ref_id "42" and ref_type "1" falls through to
                    // RentDetailActivity with id "42".
                    if(type == 2){
                        //type = 2 跳转到MainActivity
                        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                        // A new-task flag is needed because this starts an activity from the
                        // application context, not from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }else if(type==7 && Util.isEmpty(ref_id)){
                        //type = 7 且ref_id为空时跳转到MainActivity
                        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }else {
                        // ref_type must be present, since a switch on a null String throws; values
                        // other than "0" to "5" open nothing.
                        switch (ref_type) {
                            case "0":
                                Intent intent = new Intent(getApplicationContext(), UsedMachineDetailActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("id", ref_id);
                                startActivity(intent);
                                break;
                            case "1":
                                Intent intent1 = new Intent(getApplicationContext(), RentDetailActivity.class);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent1.putExtra("id", ref_id);
                                startActivity(intent1);
                                break;
                            case "2":
                                Intent intent2 = new Intent(getApplicationContext(), QiuZuDetailActivity.class);
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent2.putExtra("id", ref_id);
                                startActivity(intent2);
                                break;
                            case "3":
                                Intent intent3 = new Intent(getApplicationContext(), AskDetialActivity.class);
                                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent3.putExtra("id", ref_id);
                                startActivity(intent3);
                                break;
                            case "4":
                                //求助
                                Boolean isEngineer = PreferencesUtil.getBoolean(getApplicationContext(), PreferencesUtil.KEY_IS_ENGINEER);
                                if(isEngineer){
                                    BiuEaseHelper.getInstance().beginNewSingleChat(getApplicationContext(),
                                            "",huanxin_id,username,
                                            user_pic,ref_id, 2, cid,0);
                                }else{
                                    BiuEaseHelper.getInstance().beginNewSingleChat(getApplicationContext(),
                                            "",huanxin_id,username,
                                            user_pic,ref_id, 0, cid,0);
                                }
                                break;
                            case "5":
                                Intent intent4= new Intent(getApplicationContext(), SystemPushActivity.class);
                                intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Unlike the other detail screens, this one also receives type 1
                                // next to the id.
                                intent4.putExtra("type", 1);
                                intent4.putExtra("id", ref_id);
                                startActivity(intent4);
                                break;
                        }
                    }
                }
            }
        };
        //使用自定义的NotificationClickHandler处理通知点击
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }


    public static String getDeviceId_2(){
       // Uses the stored instance as the context, so onCreate must have run first.
       return Utils.getDeviceId(mInstance);
    }

    private void registToWX(){
        // mWxApi must have been assigned before this call; nothing in this class assigns it.
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // once onCreate starts.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
