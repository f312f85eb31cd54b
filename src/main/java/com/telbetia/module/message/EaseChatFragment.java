package com.telbetia.module.message;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telbetia.R;
import com.telbetia.utils.FileUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One-to-one consultation chat over the IM client: title bar, message list and input bar. The
 * arguments are the launching intent's extras ("userId", "nickName", "chatType", "cn_id",
 * "is_zxed", "canRefuse", "canComplain", "canEvaluate", "isDone"). Older history is first taken
 * from the local store and then, page by page, from the app's server through loadMoreNetMessage.
 */
public class EaseChatFragment extends Fragment implements EMMessageListener {
    protected static final int CHATTYPE_SINGLE = 1;
    protected static final int CHATTYPE_GROUP = 2;
    protected static final int CHATTYPE_CHATROOM = 3;

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected int cn_id;
    protected boolean isZXed;
    protected boolean canRefuse;
    protected boolean canComplain;
    protected boolean canEvaluate;
    protected boolean isDone;

    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected EMConversation conversation;
    protected EaseChatInputMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener;

    protected int pagesize = 20;
    protected boolean isloading;
    protected boolean haveMoreData = true;
    protected boolean haveMoreNetData = true;
    /** Whether the caller asked for IM-server roaming; history comes from the app's server either way. */
    protected boolean isRoaming;
    /** Format of the times the app's server sends and takes for chat history. */
    protected SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private EaseChatFragmentHelper chatFragmentHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState, false);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, boolean roaming) {
        isRoaming = roaming;
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        toChatUsername = fragmentArgs.getString("userId");
        chatType = fragmentArgs.getInt("chatType", CHATTYPE_SINGLE);
        cn_id = fragmentArgs.getInt("cn_id");
        isZXed = fragmentArgs.getBoolean("is_zxed");
        canRefuse = fragmentArgs.getBoolean("canRefuse");
        canComplain = fragmentArgs.getBoolean("canComplain");
        canEvaluate = fragmentArgs.getBoolean("canEvaluate");
        isDone = fragmentArgs.getBoolean("isDone");

        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(context);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageList = new EaseChatMessageList(context);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(context);
        root.addView(inputMenu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        swipeRefreshLayout = messageList.getSwipeRefreshLayout();

        extendMenuItemClickListener = new EaseChatInputMenu.EaseChatExtendMenuItemClickListener() {
            @Override
            public void onClick(int itemId, View view) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onExtendMenuItemClick(itemId, view);
                }
            }
        };
        registerExtendMenuItem();
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpView();
    }

    /** Typing notices are not shown by this screen; subclasses may ask for them. */
    protected boolean turnOnTyping() {
        return false;
    }

    protected void setUpView() {
        String nickName = fragmentArgs.getString("nickName");
        titleBar.setTitle(nickName != null ? nickName : toChatUsername);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        EMConversation.EMConversationType type = chatType == CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
                : chatType == CHATTYPE_CHATROOM ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, type, true);
        conversation.markAllMessagesAsRead();
        messageList.init(toChatUsername, chatType, chatFragmentHelper != null ? chatFragmentHelper.onSetCustomChatRowProvider() : null);
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(message);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMore();
            }
        });
    }

    /** Items of the input bar's "+" grid; the subclass registers its own. */
    protected void registerExtendMenuItem() {
    }

    /** Pull to refresh: older local messages first, then the app's server while it has more. */
    private void loadMore() {
        if (isloading) {
            return;
        }
        isloading = true;
        List<EMMessage> older = null;
        if (haveMoreData) {
            List<EMMessage> shown = conversation.getAllMessages();
            older = conversation.loadMoreMsgFromDB(shown.isEmpty() ? null : shown.get(0).getMsgId(), pagesize);
        }
        if (older != null && older.size() > 0) {
            messageList.refreshSeekTo(older.size() - 1);
            haveMoreData = older.size() == pagesize;
        } else {
            haveMoreData = false;
            if (haveMoreNetData) {
                // loadMoreNetMessage clears isloading and the spinner when its answer arrives.
                List<EMMessage> shown = conversation.getAllMessages();
                long first = shown.isEmpty() ? System.currentTimeMillis() : shown.get(0).getMsgTime();
                loadMoreNetMessage(simpleDateFormat.format(new Date(first)));
                return;
            }
            Toast.makeText(getActivity(), R.string.no_more_messages, Toast.LENGTH_SHORT).show();
        }
        isloading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    /** Loads one page of history older than lastTime from the app's server; the subclass does it. */
    protected void loadMoreNetMessage(String lastTime) {
        haveMoreNetData = false;
        isloading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        messageList.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    public void onBackPressed() {
        hideKeyboard();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected void hideKeyboard() {
        View focus = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** A long press on an avatar mentions its user in group chats; this app's chats are one-to-one. */
    protected void inputAtUsername(String username) {
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    // ---------------- sending ----------------

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendImageMessage(String imagePath) {
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername));
    }

    protected void sendFileMessage(String filePath) {
        sendMessage(EMMessage.createFileSendMessage(filePath, toChatUsername));
    }

    protected void sendFileByUri(Uri uri) {
        String filePath = FileUtils.getFilePathByUri(getActivity(), uri);
        if (filePath == null || !new File(filePath).exists()) {
            Toast.makeText(getActivity(), R.string.File_does_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        sendFileMessage(filePath);
    }

    /** Lets the helper add its attributes, sends the message and shows it at the end of the list. */
    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
    }

    // ---------------- EMMessageListener ----------------

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        boolean mine = false;
        for (EMMessage message : messages) {
            if (toChatUsername != null && toChatUsername.equals(message.conversationId())) {
                conversation.getMessage(message.getMsgId(), true);
                mine = true;
            }
        }
        if (mine) {
            refreshOnUiThread(true);
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        refreshOnUiThread(false);
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        refreshOnUiThread(false);
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        refreshOnUiThread(false);
    }

    private void refreshOnUiThread(final boolean selectLast) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (messageList == null) {
                    return;
                }
                if (selectLast) {
                    messageList.refreshSelectLast();
                } else {
                    messageList.refresh();
                }
            }
        });
    }

    /** The screen's hooks, implemented by the subclass. */
    public interface EaseChatFragmentHelper {
        /** Called on every outgoing message before it is sent. */
        void onSetMessageAttributes(EMMessage message);

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /** Returns true when the click was handled. */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /** Returns true when the click was handled. */
        boolean onExtendMenuItemClick(int itemId, View view);

        /** Rows of the app's own message kinds; null for the default rows. */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
