/*
 * Opens a customer-service chat with the service number taken from the intent extras, and shows it
 * in a CustomChatFragment. The fragment is tagged so it is found again after the activity is
 * recreated. Only on first creation does the activity add an order or visitor-track message,
 * chosen by the "img_selected" value in the "extra_bundle" extra. A static reference to the live
 * instance is set in onCreate and cleared in onDestroy. A new intent for a different service
 * number restarts the activity, while one for the same number keeps it.
 */
package com.telbetia.module.message;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.telbetia.DemoMessageHelper;
import com.telbetia.R;
import com.telbetia.module.main.MainActivity;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.recorder.MediaManager;
import com.hyphenate.helpdesk.easeui.ui.BaseActivity;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;

/**
 * 接听客服消息
 */
public class KeFuChatActivity extends BaseActivity {
    public static KeFuChatActivity instance;
    private KeFuChatFragment chatFragment;
    String toChatUsername;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_activity_chat);
        instance = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            toChatUsername = bundle.getString("extra_service_im_number");
        }
        // On recreation the tagged fragment already exists, so no second fragment is added and no
        // order or track message is added again.
        chatFragment = (KeFuChatFragment) getSupportFragmentManager().findFragmentByTag("chatFragment");
        if (chatFragment == null) {
            chatFragment = new CustomChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment,"chatFragment").commit();
            sendOrderOrTrack();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 发送订单或者轨迹的消息
     */
    private void sendOrderOrTrack() {
        Bundle bundle = getIntent().getBundleExtra("extra_bundle");
        if (bundle != null) {
            // A missing value defaults to 0, which matches no case, so nothing is added. Values 1
            // and 2 add an order message, and 3 and 4 add a track message.
            int type = bundle.getInt("img_selected", 0);
            switch (type) {
                case 1:
                case 2:
                    sendOrderMessage(type);
                    break;
                case 3:
                case 4:
                    sendTrackMessage(type);
                    break;
            }
        }
    }

    // 发送订单消息
    private void sendOrderMessage(int type) {
        Message message = Message.createTxtSendMessage(getMessageContent(type), toChatUsername);
        message.addContent(DemoMessageHelper.createOrderInfo(this, type));

        // The order message is stored through saveMessage, while the track message below goes
        // through sendMessage.
        ChatClient.getInstance().chatManager().saveMessage(message);
    }

    // 发送用户轨迹
    private void sendTrackMessage(int type) {
        Message message = Message.createTxtSendMessage(getMessageContent(type), toChatUsername);
        message.addContent(DemoMessageHelper.createVisitorTrack(this, type));
        ChatClient.getInstance().chatManager().sendMessage(message);
    }


    private String getMessageContent(int flag) {
        // Every handled flag (1 to 4) yields the app name, and any other flag yields an empty
        // string.
        String str = "";
        switch (flag) {
            case 3:
            case 1:
                str = getResources().getString(R.string.app_name);
                break;
            case 2:
                str = getResources().getString(R.string.app_name);
                break;
            case 4:
                str = getResources().getString(R.string.app_name);
                break;
        }
        return str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recorder media resources are released together with the activity.
        MediaManager.release();
        instance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String newToUserName = intent.getStringExtra("extra_service_im_number");
        // Same service number: this activity stays with the new intent. Another number: it
        // finishes and starts again for the new conversation.
        if (toChatUsername.equals(newToUserName)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (chatFragment != null) {
            chatFragment.onBackPressed();
        }
        // When CommonUtils.isSingleActivity is true, MainActivity is started in a cleared new task
        // before the normal back handling finishes this activity.
        if (CommonUtils.isSingleActivity(this)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
