/*
 * Wraps the Hyphenate chat SDK (EMClient and EaseUI) in a lazily created singleton. init turns
 * auto-login off, starts EaseUI, and installs the profile, settings and notification providers;
 * getNotifier, pushActivity and popActivity depend on that setup having succeeded. The static
 * methods log in and out with ids and a password read from PreferencesUtil. The chat-start methods
 * put the current user and the peer into contactList, then open ChatActivity. getUserInfo reads
 * contactList back whenever the SDK asks for a profile or a notification needs a nickname.
 */
package com.telbetia.hxsg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.application.MyApplication;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.model.UserInfoVO;
import com.telbetia.modulebase.common.util.LogUtil;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.ChatActivity;
import com.telbetia.user.activity.MainActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BiuEaseHelper {

    /**
     * data sync listener
     */
    public interface DataSyncListener {
        /**
         * sync complete
         * @param success true：data sync successful，false: failed to sync data
         */
        void onSyncComplete(boolean success);
    }

    protected static final String TAG = "DemoHelper";

    /**
     * Created on the first getInstance call; getInstance does not call init, so the caller must do
     * that separately.
     */
    private static BiuEaseHelper instance = null;

    /**
     * Stays null unless EaseUI.init returns true, and every method that uses it directly relies on
     * that.
     */
    private EaseUI easeUI;
    /**
     * Declared but not assigned anywhere in this class.
     */
    protected EMMessageListener messageListener = null;

    /**
     * contact list in cache
     */
    private Map<String, EaseUser> contactList = new HashMap<String, EaseUser>();


    private String username;

    /**
     * Assigned only when EaseUI init succeeds; the notification provider uses it to build message
     * digests and the launch intent.
     */
    private Context appContext;

    private BiuEaseHelper() {
    }

    /**
     * The method is synchronized, so concurrent first calls still produce a single instance.
     */
    public static synchronized BiuEaseHelper getInstance() {
        if (instance == null) {
            instance = new BiuEaseHelper();
        }
        return instance;
    }

    /**
     * init helper
     *
     * @param context application context
     */
    public void init(Context context) {

        /**
         * 初始化环信SDK
         */

        EMOptions options = initChatOptions();
        // When this returns false, appContext and easeUI keep their previous values and no
        // providers are installed in this call.
        boolean isInit = EaseUI.getInstance().init(context,options);

        if (isInit) {
            appContext = context;
            // Turns off the SDK's debug logging for all later calls.
            EMClient.getInstance().setDebugMode(false);//关闭Debug返回日志
            easeUI = EaseUI.getInstance();
            // Runs only after easeUI is assigned, because setEaseUIProviders dereferences it
            // without a null check.
            setEaseUIProviders();
        }
        // Called outside the success branch, but it checks easeUI for null itself; it installs the
        // settings provider rather than a message listener.
        registerMessageListener();
        /**
         * 设置通知栏显示内容
         */
        if(easeUI!=null){
            // Registered only when easeUI exists; the provider answers each notification query
            // from the message alone.
            easeUI.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
                @Override
                public String getTitle(EMMessage message) {
                    // Every notification gets the same fixed title, whatever the sender or message
                    // type.
                    String messageText = "剪工";
                    return messageText;
                }

                @Override
                public int getSmallIcon(EMMessage message) {
                    return R.mipmap.logo;
                }

                @Override
                public String getDisplayedText(EMMessage message) {
                    // 获取消息内容生成通知内容
                    String ticker = EaseCommonUtils.getMessageDigest(message, appContext);

                    // For text, bracketed tokens of two or three characters become a fixed
                    // placeholder. For example, "hi [ab]" becomes "hi [表情]", while "[hello]" has
                    // five inner characters and stays unchanged.
                    if(message.getType() == EMMessage.Type.TXT){
                        ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                    }

                    // 默认为sdk中会话页面显示的内容，如果消息来自于自己的一个客户，则在前面加上该客户的昵称
                    if (getUserInfo(message.getFrom()) != null){
                        // getUserInfo falls back to a fresh EaseUser for unknown names, so the
                        // nickname shown is whatever the chat-start methods or saveContact cached
                        // for this sender. The lookup runs twice here.
                        return getUserInfo(message.getFrom()).getNick() + ": " + ticker;
                    }else {
                        return message.getFrom() + ": " + ticker;
                    }
                }

                @Override
                public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {

                    if(message.getType() == EMMessage.Type.TXT){
                        // Strips the literal "txt:" prefix and every double quote from the body's
                        // string form; for example, txt:"hello" becomes hello.
                        String messagemessage =  message.getBody().toString().replace("txt:","").replaceAll("\"","");
                        // The nickname comes from the message's own "nickName" attribute, not from
                        // contactList, with a fixed default label when the attribute is absent.
                        String messagestr = message.getStringAttribute("nickName","剪工用户") +":"+messagemessage;
                        return  messagestr;
                    }else if(message.getType() == EMMessage.Type.VOICE){
                        return message.getStringAttribute("nickName","剪工用户")+":[语音]";
                    }else if(message.getType() == EMMessage.Type.IMAGE){
                        return message.getStringAttribute("nickName","剪工用户")+":[图片]";
                    }
                    // Message types other than text, voice and image all share this generic line.
                    return "您有新的聊天消息";
                }

                @Override
                public Intent getLaunchIntent(EMMessage message) {
                    // A tap on the notification always opens MainActivity with the integer "flag"
                    // extra, never the chat screen directly.
                    Intent intent = new Intent(appContext, MainActivity.class);
                    intent.putExtra("flag",123);
                    return intent;
                }
            });
        }

    }
    /**
     * EaseUI设置提供者注册
     */
    protected void registerMessageListener() {
        if(easeUI!=null){
            // All four answers are constant true, so the speaker, vibration, sound and
            // notifications are enabled for every message.
            easeUI.setSettingsProvider(new EaseUI.EaseSettingsProvider(){

                @Override
                public boolean isSpeakerOpened() {
                    return true;
                }

                @Override
                public boolean isMsgVibrateAllowed(EMMessage message) {
                    return true;
                }

                @Override
                public boolean isMsgSoundAllowed(EMMessage message) {
                    return true;
                }

                @Override
                public boolean isMsgNotifyAllowed(EMMessage message) {
                    return true;
                }
            });
        }
    }

    /**
     * When no session exists, this logs in directly. Otherwise it logs out with the device token
     * unbound and logs back in only from onSuccess, so a failed logout leaves the old session and
     * no login is attempted.
     */
    public static void reset() {
            if (!EMClient.getInstance().isLoggedInBefore()) {
                loginIn();
            } else {
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtil.LogI("Hxmsg", "logout onSuccess");
                        loginIn();
                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtil.LogI("Hxmsg", "logout onError");
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
            }
    }
    public static void loginIn(){
        // With a session already present, it only reloads the stored conversations into memory.
        if (EMClient.getInstance().isLoggedInBefore()) {
            Log.i("Hxmsg","已经在线！");
            EMClient.getInstance().chatManager().loadAllConversations();

        }else {
            // When the application instance is null, the method returns without logging anything.
            MyApplication application = MyApplication.getInstance();
            if (application!=null){
                // The stored chat id is preferred and the stored phone number is the fallback. The
                // emptiness check uses Util.isEmpty here and TextUtils.isEmpty below.
                String huanxin_id = PreferencesUtil.getString(application, PreferencesUtil.KEY_HX_ID);
                if (Util.isEmpty(huanxin_id)){
                    huanxin_id =PreferencesUtil.getString(application, PreferencesUtil.KEY_PHONE);
                }
                // When both stored values are empty, it only logs and makes no login attempt.
                if (TextUtils.isEmpty(huanxin_id)){
                    Log.i("Hxmsg","huanxin_id 为空！");
                }else {
                    // The password always comes from preferences. Conversations load only after
                    // the SDK reports success, and failure is only logged.
                    EMClient.getInstance().login(huanxin_id, PreferencesUtil.getString(application, PreferencesUtil.KEY_PASSWORD), new EMCallBack() {
                        @Override
                        public void onSuccess() {

                            EMClient.getInstance().chatManager().loadAllConversations();
                            Log.i("Hxmsg","登录成功！");
                        }

                        @Override
                        public void onError(int code, String message) {

                            Log.i("Hxmsg","登录失败！");
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });
                }
            }

        }
    }

    /**
     * Unlike loginIn, the caller supplies the id, and no conversations are loaded after success.
     */
    public static void login(String hxid){

        if (EMClient.getInstance().isLoggedInBefore()) {
            Log.i("Hxmsg","已经在线！");
        }else {
            EMClient.getInstance().login(hxid, PreferencesUtil.getString(MyApplication.getInstance(), PreferencesUtil.KEY_PASSWORD), new EMCallBack() {
                @Override
                public void onSuccess() {
                    Log.i("Hxmsg","登录成功！");
                }

                @Override
                public void onError(int code, String message) {
                    Log.i("Hxmsg","登录失败！");
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }
    }
    public static void  loginOut(){
        // This is a no-op when there is no session; otherwise it logs out with the device token
        // unbound and without a callback.
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().logout(true);
        }
    }

    /**
     * 初始化Options
     * @return
     */
    private EMOptions initChatOptions(){
        Log.d(TAG, "init HuanXin Options");
        EMOptions options = new EMOptions();
        // 关闭自动登录
        options.setAutoLogin(false);
        return options;
    }

    protected void setEaseUIProviders() {

        // Every profile request from the SDK goes through getUserInfo, so nicknames and avatars in
        // the chat screens come from contactList.
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });
    }

    /**
     * get user's information
     * @param username
     * @return
     */
    private EaseUser getUserInfo(String username){
        // To get instance of EaseUser, here we get it from the user list in memory
        EaseUser user = contactList.get(username);
        // An unknown name yields a new EaseUser with its initial letter set by EaseCommonUtils.
        // That user is not stored, so each lookup for the same unknown name builds a new one.
        if(user == null){
            user = new EaseUser(username);
            EaseCommonUtils.setUserInitialLetter(user);
        }
       return user;
    }

    public void beginSingleCha(Context context,String easeInfo,String toUserIDName,String jg_username,String toHeadImg,String toUserId,int type,String cid,int askType) {

    }
    /**
     * The stored phone is the current user's key and toUserIDName is the peer's key. Both entries
     * overwrite any earlier ones under the same keys.
     */
    public void beginSingleChat(Context context,String easeInfo,String toUserIDName,String jg_username,String toHeadImg,String toUserId,int type,String cid,int askType) {
        String curUserName = PreferencesUtil.getString(context, PreferencesUtil.KEY_PHONE);
        String curNickName =  PreferencesUtil.getString(context, PreferencesUtil.KEY_NAME);
        String curImageHead =  PreferencesUtil.getString(context,PreferencesUtil.HEAD_IMG);
        EaseUser curUser = new EaseUser(curUserName);
        curUser.setNickname(curNickName);
        curUser.setAvatar(curImageHead);
        // Cached before the activity starts, so the profile provider can resolve both sides as
        // soon as ChatActivity renders.
        contactList.put(curUserName,curUser);

        EaseUser toUser = new EaseUser(toUserIDName);
        toUser.setNickname(jg_username);
        toUser.setAvatar(toHeadImg);
        contactList.put(toUserIDName,toUser);


        // No FLAG_ACTIVITY_NEW_TASK is added, so the context must be an Activity for startActivity
        // to accept this intent.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("easeInfo",easeInfo);
        intent.putExtra("userId",toUserIDName);
        intent.putExtra("chatType", EMMessage.ChatType.Chat);
        intent.putExtra("toUserId",toUserId);
        intent.putExtra("jg_username", jg_username);
        intent.putExtra("type", type);
        intent.putExtra("cid", cid);
        intent.putExtra("askType", askType);
        context.startActivity(intent);
    }

    public void beginNewSingleCha(Context context,String easeInfo,String toUserIDName,String jg_username,String toHeadImg,String toUserId,int type,String cid,int askType) {
        // This variant only fetches the current user's profile and stores parts of it; it does not
        // open a chat.
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        // The request is keyed only by the stored USER_ID; no other parameter is used in the call.
        params.put("userid", PreferencesUtil.getString(context, PreferencesUtil.USER_ID));
        Call<ApiResponseBody<UserInfoVO>> call = apiservice.getUserInfo(params);
        call.enqueue(new Callback<ApiResponseBody<UserInfoVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UserInfoVO>> call, Response<ApiResponseBody<UserInfoVO>> response) {
                // A non-2xx status, a null body or a null result leaves preferences untouched,
                // with no message shown.
                if (response.isSuccessful() && response.body() != null && response.body().getResult() != null) {
                    UserInfoVO mUserInfo = response.body().getResult();
                    // A hasTixianPwd value of 0 stores false and any other value stores true,
                    // whereas isEngineer stores true only for exactly 1.
                    if (mUserInfo.getHasTixianPwd() == 0){
                        PreferencesUtil.putBoolean(context, PreferencesUtil.KEY_HAS_TX_PWD, false);
                    }else {
                        PreferencesUtil.putBoolean(context, PreferencesUtil.KEY_HAS_TX_PWD, true);
                    }
                    if (mUserInfo.getIsEngineer() == 1) {
                        PreferencesUtil.putBoolean(context, PreferencesUtil.KEY_IS_ENGINEER, true);
                    }else {
                        PreferencesUtil.putBoolean(context, PreferencesUtil.KEY_IS_ENGINEER, false);
                    }
                    // These overwrite the phone and avatar that the chat-start methods later read
                    // for the current user's contactList entry.
                    PreferencesUtil.putString(context, PreferencesUtil.KEY_PHONE, mUserInfo.getPhone());
                    PreferencesUtil.putString(context, PreferencesUtil.HEAD_IMG, mUserInfo.getUserPic());


                    // An is_clear value of 1 shows a long toast telling the user to contact
                    // support; for other values no message is shown.
                    if (mUserInfo.getIs_clear() == 1){
                        Toast.makeText(context,"自己或对方不在线,请去个人中心->加入剪工->联系邮箱联系客服",Toast.LENGTH_LONG).show();
                    }else if (mUserInfo.getIsEngineer() == 1){
                    }
                }
            }
            @Override
            public void onFailure(Call<ApiResponseBody<UserInfoVO>> call, Throwable t) {
                // Failures are shown to the user only when the handled exception reports an
                // invalid token; all others are silent.
                ApiException apiException = ExceptionHandle.handleException(t);
                if (apiException.isTokenInvalid()) {
                    Toast.makeText(context, apiException.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * This matches beginSingleChat in the contactList entries and every extra.
     */
    public void beginNewSingleChat(Context context,String easeInfo,String toUserIDName,String jg_username,String toHeadImg,String toUserId,int type,String cid,int askType) {
        String curUserName = PreferencesUtil.getString(context, PreferencesUtil.KEY_PHONE);
        String curNickName =  PreferencesUtil.getString(context, PreferencesUtil.KEY_NAME);
        String curImageHead =  PreferencesUtil.getString(context,PreferencesUtil.HEAD_IMG);

        EaseUser curUser = new EaseUser(curUserName);
        curUser.setNickname(curNickName);
        curUser.setAvatar(curImageHead);
        contactList.put(curUserName,curUser);


        EaseUser toUser = new EaseUser(toUserIDName);
        toUser.setNickname(jg_username);
        toUser.setAvatar(toHeadImg);
        contactList.put(toUserIDName,toUser);


        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("easeInfo",easeInfo);
        intent.putExtra("userId",toUserIDName);
        intent.putExtra("chatType", EMMessage.ChatType.Chat);
        intent.putExtra("toUserId",toUserId);
        intent.putExtra("jg_username", jg_username);
        intent.putExtra("type", type);
        intent.putExtra("cid", cid);
        intent.putExtra("askType", askType);
        // FLAG_ACTIVITY_NEW_TASK lets this run from a non-Activity context, such as the
        // application or a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * 工程师发起聊天
     * @param context               当前activity
     * @param easeInfo              技能或需求描述
     * @param toUserIDName         对方环信id
     * @param toUserName            对方用户名
     * @param toHeadImg             对方头像
     * @param toUserId              对方id
     */
    public void EngineerbeginChat(Context context,String easeInfo,String toUserIDName,String toUserName,String toHeadImg,String toUserId) {
        // This populates contactList the same way as the other chat-start methods.
        String curUserName = PreferencesUtil.getString(context, PreferencesUtil.KEY_PHONE);
        String curNickName =  PreferencesUtil.getString(context, PreferencesUtil.KEY_NAME);
        String curImageHead =  PreferencesUtil.getString(context,PreferencesUtil.HEAD_IMG);
        EaseUser curUser = new EaseUser(curUserName);
        curUser.setNickname(curNickName);
        curUser.setAvatar(curImageHead);
        contactList.put(curUserName,curUser);

        EaseUser toUser = new EaseUser(toUserIDName);
        toUser.setNickname(toUserName);
        toUser.setAvatar(toHeadImg);
        contactList.put(toUserIDName,toUser);


        // Unlike the other chat starters, this passes the avatar as "headimg" and omits type, cid
        // and askType.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("easeInfo",easeInfo);
        intent.putExtra("userId",toUserIDName);
        intent.putExtra("chatType", EMMessage.ChatType.Chat);
        intent.putExtra("toUserId",toUserId);
        intent.putExtra("jg_username", toUserName);
        intent.putExtra("headimg", toHeadImg);
        context.startActivity(intent);


    }

    /**
     * 判断登陆
     *
     * @return
     */
    public boolean isLoggedIn() {
        // The value reflects the SDK's stored session, which with auto-login off is set only by an
        // explicit login.
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * logout
     *
     * @param unbindDeviceToken whether you need unbind your device token
     * @param callback           callback
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        Log.d(TAG, "logout: " + unbindDeviceToken);
        // Each SDK callback is logged where applicable and then forwarded to the caller's callback
        // when it is not null, so null is accepted.
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.d(TAG, "logout: onSuccess");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String error) {
                Log.d(TAG, "logout: onError");
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    public EaseNotifier getNotifier(){
        // Requires a successful init, since easeUI is dereferenced without a null check.
        return easeUI.getNotifier();
    }

    public void saveContact(EaseUser user){
        // Keyed by username, so saving a user with an existing name replaces the cached entry used
        // for nicknames and avatars.
        contactList.put(user.getUsername(), user);
    }

    public void pushActivity(Activity activity){
        // pushActivity and popActivity pass the activity to EaseUI's activity tracking; callers
        // pair them and need init to have succeeded.
        easeUI.pushActivity(activity);
    }

    public void popActivity(Activity activity){
        easeUI.popActivity(activity);
    }
}
