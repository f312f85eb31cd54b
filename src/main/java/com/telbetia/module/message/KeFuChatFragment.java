package com.telbetia.module.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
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
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.widget.MessageList;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Chat with customer service over the helpdesk client: title bar, message list and input bar. The
 * arguments are the extras IntentBuilder puts on the intent ("extra_service_im_number",
 * "extra_title_name", "extra_visitor_info"). Older history comes page by page from the app's
 * server through loadMoreNetMessage.
 */
public class KeFuChatFragment extends Fragment {
    private static final int REQUEST_CODE_SELECT_FILE = 6;

    protected Bundle fragmentArgs;
    protected String toChatUsername;
    protected Conversation conversation;

    protected EaseTitleBar titleBar;
    protected MessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected EaseChatInputMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener;

    protected int pagesize = 20;
    protected boolean isloading;
    protected boolean haveMoreNetData = true;

    private VisitorInfo visitorInfo;
    private EaseChatFragmentListener chatFragmentListener;

    private final ChatManager.MessageListener messageListener = new ChatManager.MessageListener() {
        @Override
        public void onMessage(List<Message> messages) {
            KeFuChatFragment.this.onMessage(messages);
        }

        @Override
        public void onCmdMessage(List<Message> messages) {
        }

        @Override
        public void onMessageStatusUpdate() {
            refreshOnUiThread(false);
        }

        @Override
        public void onMessageSent() {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (chatFragmentListener != null) {
                        chatFragmentListener.onMessageSent();
                    } else if (messageList != null) {
                        messageList.refreshSelectLast();
                    }
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        toChatUsername = fragmentArgs.getString("extra_service_im_number");
        visitorInfo = (VisitorInfo) fragmentArgs.getSerializable("extra_visitor_info");

        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(context);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageList = new MessageList(context);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(context);
        root.addView(inputMenu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        swipeRefreshLayout = messageList.getSwipeRefreshLayout();

        extendMenuItemClickListener = new EaseChatInputMenu.EaseChatExtendMenuItemClickListener() {
            @Override
            public void onClick(int itemId, View view) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onExtendMenuItemClick(itemId, view);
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

    protected void setUpView() {
        String title = fragmentArgs.getString("extra_title_name");
        titleBar.setTitle(title != null ? title : toChatUsername);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        onConversationInit();
        messageList.init(toChatUsername, chatFragmentListener != null ? chatFragmentListener.onSetCustomChatRowProvider() : null);
        messageList.setItemClickListener(new MessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(Message message) {
                return chatFragmentListener != null && chatFragmentListener.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(Message message) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onMessageBubbleLongClick(message);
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

    /** Opens the conversation with the service number and marks it read. */
    protected void onConversationInit() {
        conversation = ChatClient.getInstance().chatManager().getConversation(toChatUsername);
        conversation.markAllMessagesAsRead();
    }

    /** Items of the input bar's "+" grid; the subclass registers its own. */
    protected void registerExtendMenuItem() {
    }

    /** Pull to refresh: the local store holds everything shown, so older pages come from the app's server. */
    private void loadMore() {
        if (isloading) {
            return;
        }
        if (!haveMoreNetData) {
            Toast.makeText(getActivity(), R.string.no_more_messages, Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        isloading = true;
        List<Message> shown = conversation == null ? null : conversation.getAllMessages();
        long first = shown == null || shown.isEmpty() ? System.currentTimeMillis() : shown.get(0).messageTime();
        // loadMoreNetMessage clears isloading and the spinner when its answer arrives.
        loadMoreNetMessage(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(first)));
    }

    /** Loads one page of history older than time from the app's server; the subclass does it. */
    protected void loadMoreNetMessage(String time) {
        haveMoreNetData = false;
        isloading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatClient.getInstance().chatManager().addMessageListener(messageListener);
        messageList.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        ChatClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /** New messages: those of this conversation are shown and marked read. */
    public void onMessage(List<Message> messages) {
        boolean mine = false;
        for (Message message : messages) {
            if (toChatUsername != null && toChatUsername.equals(message.conversationId())) {
                message.setUnread(false);
                mine = true;
            }
        }
        if (mine) {
            refreshOnUiThread(true);
        }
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

    public void onBackPressed() {
        View focus = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setChatFragmentListener(EaseChatFragmentListener chatFragmentListener) {
        this.chatFragmentListener = chatFragmentListener;
    }

    // ---------------- sending ----------------

    protected void sendTextMessage(String content) {
        sendMessage(Message.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendImageMessage(String imagePath) {
        sendMessage(Message.createImageSendMessage(imagePath, false, toChatUsername));
    }

    /** Sends a video with its length and a JPEG thumbnail taken from it (none if it cannot be read). */
    protected void sendVideoMessage(String videoPath) {
        int duration = 0;
        String thumbPath = null;
        try {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(videoPath);
                player.prepare();
                duration = player.getDuration();
            } finally {
                player.release();
            }
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
            if (bitmap != null) {
                File thumb = new File(PathUtil.getInstance().getVideoPath(), "thvideo" + System.currentTimeMillis());
                FileOutputStream out = new FileOutputStream(thumb);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                thumbPath = thumb.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendMessage(Message.createVideoSendMessage(videoPath, thumbPath, duration, toChatUsername));
    }

    protected void sendFileMessage(String filePath) {
        sendMessage(Message.createFileSendMessage(filePath, toChatUsername));
    }

    protected void sendFileByUri(Uri uri) {
        String filePath = FileUtils.getFilePathByUri(getActivity(), uri);
        if (filePath == null || !new File(filePath).exists()) {
            Toast.makeText(getActivity(), R.string.File_does_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        sendFileMessage(filePath);
    }

    /** Picks any file; the result comes back to onActivityResult under request code 6. */
    protected void selectFileFromLocal() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    /** Sends a message with the visitor's details attached and shows it at the end of the list. */
    protected void sendMessage(Message message) {
        if (message == null) {
            return;
        }
        if (visitorInfo != null) {
            message.addContent(visitorInfo);
        }
        ChatClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
    }

    /** The screen's hooks, implemented by the subclass. */
    public interface EaseChatFragmentListener {
        void onAvatarClick(String username);

        /** Returns true when the click was handled. */
        boolean onMessageBubbleClick(Message message);

        void onMessageBubbleLongClick(Message message);

        /** Returns true when the click was handled. */
        boolean onExtendMenuItemClick(int itemId, View view);

        /** Rows of the app's own message kinds; null for the default rows. */
        CustomChatRowProvider onSetCustomChatRowProvider();

        /** Called after a message of this chat was sent. */
        void onMessageSent();
    }
}
