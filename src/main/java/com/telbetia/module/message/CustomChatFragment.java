/*
 * Customer-service chat screen built on the helpdesk chat fragment. It turns server chat history
 * into local SDK messages, picks a custom row for each text message, sends taps on bubbles to
 * product detail, video playback or image preview, and sends media, files, evaluation invitations
 * and a product card. To load history, loadMoreNetMessage calls convertNetMessage, which passes
 * each record by sender to createSendMessage or createReceviverMessage. Both save the built
 * message into the chat manager before the list refreshes. The row provider and the bubble-click
 * handler both sort text messages by MessageHelper's ext type and by the first article's URL, so
 * their "type=2" tests must stay the same. The good field, read from the fragment arguments in
 * setUpView, is sent as a card on resume and cleared once the send succeeds.
 */
package com.telbetia.module.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.telbetia.Constant;
import com.telbetia.CustomApp;
import com.telbetia.R;
import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.bean.KeFuAudioBean;
import com.telbetia.bean.KeFuFileBean;
import com.telbetia.bean.KeFuOrderBean;
import com.telbetia.bean.KeFuVideoMessageBodyBean;
import com.telbetia.bean.KefuTxtGoodMessageExtBean;
import com.telbetia.bean.KefuTxtOrderMessageExtBean;
import com.telbetia.bean.NetKeFuMessage;
import com.telbetia.bean.PeiJianInfoBean;
import com.telbetia.bean.SendKeFuGoodBean;
import com.telbetia.bean.SmContentBean;
import com.telbetia.module.CustomePreImgActivity;
import com.telbetia.module.VideoActivity;
import com.telbetia.module.camera.CameraActivity;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.peijian.PeiJIanDetailActivity;
import com.telbetia.runtimepermissions.PermissionsManager;
import com.telbetia.runtimepermissions.PermissionsResultAction;
import com.telbetia.utils.GlideLoadEngine;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.telbetia.view.KeFuPingJiaPop;
import com.telbetia.view.chatrow.ChatRowEvaluation;
import com.telbetia.view.chatrow.ChatRowOrder;
import com.telbetia.view.chatrow.CustomChatRowOrder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.chat.adapter.message.EMAFileMessageBody;
import com.hyphenate.chat.adapter.message.EMAImageMessageBody;
import com.hyphenate.chat.adapter.message.EMAVoiceMessageBody;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.recorder.MediaManager;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.hyphenate.helpdesk.easeui.util.CustomArticleItem;
import com.hyphenate.helpdesk.easeui.widget.AlertDialogFragment;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRowGood;
import com.hyphenate.helpdesk.model.ArticlesInfo;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own chat-fragment listener: setUpView registers this instance, so the parent's
 * callbacks for bubble clicks, extend-menu clicks, the custom row provider and sent messages all
 * arrive in the overrides below.
 */
public class CustomChatFragment extends KeFuChatFragment implements KeFuChatFragment.EaseChatFragmentListener {

    /**
     * View-type ids that DemoCustomChatRowProvider returns, in sent/received pairs by kind. The
     * ids 11 and 14 are not used, and MESSAGE_TYPE_RECV_CUS_ORDER and MESSAGE_TYPE_COUNT share the
     * value 13.
     */
    public static final int REQUEST_CODE_CONTEXT_MENU = 13;
    public static final int MESSAGE_TYPE_SENT_MAP = 1;
    public static final int MESSAGE_TYPE_RECV_MAP = 2;
    public static final int MESSAGE_TYPE_SENT_ORDER = 3;
    public static final int MESSAGE_TYPE_RECV_ORDER = 4;
    public static final int MESSAGE_TYPE_SENT_EVAL = 5;
    public static final int MESSAGE_TYPE_RECV_EVAL = 6;
    public static final int MESSAGE_TYPE_SENT_TRACK = 7;
    public static final int MESSAGE_TYPE_RECV_TRACK = 8;
    public static final int MESSAGE_TYPE_SENT_FORM = 9;
    public static final int MESSAGE_TYPE_RECV_FORM = 10;
    public static final int MESSAGE_TYPE_RECV_CUS_ORDER = 13;
    public static final int MESSAGE_TYPE_RECV_GOOD = 12;
    public static final int MESSAGE_TYPE_COUNT = 13;

    private static final int ITEM_MAP = 11;
    private static final int REQUEST_CODE_SELECT_MAP = 11;
    private static final int ITEM_VIDEO = 13;
    private static final int REQUEST_CODE_SHORTCUT = 12;
    private static final int ITEM_LEAVE_MSG = 12;
    private static final int ITEM_EVALUATION = 14;
    /**
     * Built lazily by initInviteEvaluation on the first click of menu item 13, then reused for
     * every later evaluation invitation.
     */
    private Callback inviteEvaluationCallBack;
    public String Service = "";
    /**
     * Row marked done when a request with code 1001 comes back with RESULT_OK in onActivityResult.
     */
    private CustomChatRowOrder toPayChatRow;
    private String toPay_o_id;
    private boolean flag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Registers this fragment as the listener before the parent sets up its views, then reads the
     * optional product bean that onResume sends as a card.
     */
    @Override
    protected void setUpView() {
        setChatFragmentListener(this);
        super.setUpView();
        // The "good" argument is optional; when it is absent, good stays null and onResume sends
        // nothing.
        good = (PeiJianInfoBean) fragmentArgs.get("good");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this activity is the only one in its task, MainActivity is started in a
                // fresh, cleared task so that leaving the chat does not close the app. The current
                // activity finishes in both cases.
                if (CommonUtils.isSingleActivity(getActivity())) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
                getActivity().finish();
            }
        });


    }

    /**
     * Gets the local conversation with the agent account, clears its unread badge and makes sure
     * at least one page of messages is in memory.
     */
    @Override
    protected void onConversationInit() {
        conversation = ChatClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            // The unread count is read before markAllMessagesAsRead, because after that call it no
            // longer reflects what the badge should lose.
            Util.setAppShortbage(PreferenceManager.getInstance().reduceBadge(conversation.unreadMessagesCount()));
            conversation.markAllMessagesAsRead();

            List<Message> msgs = conversation.getAllMessages();
            int msgCount = msgs != null ? msgs.size() : 0;
            // Loads only what is missing to fill one page. For example, with pagesize 20, 5
            // messages in memory and 50 stored, it loads 15 older ones starting from the oldest
            // loaded id. When nothing is loaded yet, no starting id is passed.
            if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
                String msgId = null;
                if (msgs != null && msgs.size() > 0) {
                    msgId = msgs.get(0).messageId();
                }

                conversation.loadMessages(msgId, pagesize - msgCount);
            }
        }


    }


    @Override
    public void onMessage(List<Message> messages) {


        super.onMessage(messages);
    }

    @Override
    protected void loadMoreNetMessage(String time) {

        // Fetches server history older than time for the logged-in user or the visitor.
        PostRequest<BaseListResponse<NetKeFuMessage>> request = OkGo.<BaseListResponse<NetKeFuMessage>>post("https://api.example/Msg/serviceMsg")
                .params("u_id", userName())
                .params("time", time);
        // Every path through this callback resets isloading and stops the refresh spinner, so the
        // next pull-to-refresh can start another request.
        request.execute(new JsonCallback<BaseListResponse<NetKeFuMessage>>() {
            @Override
            protected void onVerifySuccess(Response<BaseListResponse<NetKeFuMessage>> response) {
                super.onVerifySuccess(response);
                // Status 0 means success. Any other status shows the server's msg text.
                if (response.body().getStatus() == 0) {
                    List<Message> messages = convertNetMessage(response.body().getResult());

                    // The converted list can be shorter than the server list, because records that
                    // fail to convert and records received from non-agents are dropped. An empty
                    // converted list means no more pages.
                    if (messages.size() == 0) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();

                    }


                    if (messages.size() > 0) {
                        messageList.refresh();
                        // The page test uses the raw server count, not the converted count. With
                        // pagesize 20 and 20 records returned, of which 3 are dropped, more
                        // history is still requested next time.
                        if (response.body().getResult().size() != pagesize) {
                            haveMoreNetData = false;

                        }
                    } else {
                        haveMoreNetData = false;
                    }
                    isloading = false;
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    isloading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtil.showText(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseListResponse<NetKeFuMessage>> response) {
                super.onError(response);
                isloading = false;
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showText(handleError(response.getException()));
            }
        });
    }

    /** The user's chat name; visitors without a login bean go by their visitor u_id. */
    private String userName() {
        if (PreferenceManager.getInstance().getLoginBean() != null) {
            return PreferenceManager.getInstance().getLoginBean().getHx_username();
        }
        return PreferenceManager.getInstance().getVisitor().getU_id();
    }

    /**
     * Keeps the server's record order. A record counts as the user's own when its u_id equals
     * userName(), and as received otherwise. A JSONException while building a received message
     * drops only that record.
     */
    private List<Message> convertNetMessage(List<NetKeFuMessage> result) {
        List<Message> messageList = new ArrayList<>();
        String username = userName();
        for (NetKeFuMessage netKeFuMessage : result) {
            Message message = null;
            LogUtil.d(netKeFuMessage.getU_id());
            LogUtil.d(netKeFuMessage.getSm_txt());
            if (netKeFuMessage.getU_id().equals(username)) {
                message = createSendMessage(netKeFuMessage);
            } else {
                try {
                    message = createReceviverMessage(netKeFuMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            if (message != null) {
                messageList.add(message);
            }

        }


        return messageList;


    }

    /**
     * Rebuilds one of the user's own historical messages. sm_content is parsed as JSON twice: once
     * as SmContentBean for the shared id and timestamp, and once per type for media details. An
     * sm_msgtype not listed in the switch leaves msg null, so nothing is saved and the caller
     * skips the record.
     */
    private Message createSendMessage(NetKeFuMessage netKeFuMessage) {
        Message msg = null;
        String messageContent = netKeFuMessage.getSm_content();

        Gson gson = new Gson();
        // Gson parse errors are unchecked and pass out of this method to the caller.
        SmContentBean smContentBean = gson.fromJson(messageContent, SmContentBean.class);
        switch (netKeFuMessage.getSm_msgtype()) {
            case "txt":
                msg = Message.createSendMessage(Message.Type.TXT);
                msg.addBody(new EMTextMessageBody(netKeFuMessage.getSm_txt()));
                // This is a plain substring test on the raw JSON. Any content containing both
                // "ext" and "order" is parsed, and attached as an order card when it has an order.
                if (messageContent.contains("ext") && messageContent.contains("order")) {
                    // 发送自定义消息
                    SendKeFuGoodBean goodBean = gson.fromJson(messageContent, SendKeFuGoodBean.class);
                    // The order card is filled only when ext, msgtype and order are all present.
                    // Otherwise the message stays plain text with sm_txt as its body.
                    OrderInfo orderInfo = ContentFactory.createOrderInfo(null);
                    SendKeFuGoodBean.ExtBean.MsgtypeBean msgtype = goodBean.getExt() == null ? null : goodBean.getExt().getMsgtype();
                    SendKeFuGoodBean.ExtBean.MsgtypeBean.OrderBean order = msgtype == null ? null : msgtype.getOrder();
                    if (order != null) {
                        orderInfo.title("").orderTitle("")
                                .price(order.getPrice())
                                .desc(order.getDesc())
                                .imageUrl(order.getImg_url())
                                .itemUrl(order.getItem_url());
                        msg.addContent(orderInfo);
                    }
                }

                LogUtil.d("txt");
                LogUtil.d(messageContent);
                break;
            case "img":
                // The image and its thumbnail share one remote address, built from the storage
                // prefix plus sm_fileurl.
                msg = Message.createSendMessage(Message.Type.IMAGE);
                EMAImageMessageBody imageMessageBody = new EMAImageMessageBody(
                        "http://oss.example/" + netKeFuMessage.getSm_fileurl(),
                        "http://oss.example/" + netKeFuMessage.getSm_fileurl());
                EMImageMessageBody body = new EMImageMessageBody(imageMessageBody);

                // The local path is also set to the remote address. No such file exists locally,
                // so onMessageBubbleClick's exists check fails and the preview opens the remote
                // URL.
                imageMessageBody.setLocalPath("http://oss.example/" + netKeFuMessage.getSm_fileurl());

                body.setRemoteUrl("http://oss.example/" + netKeFuMessage.getSm_fileurl());


                msg.addBody(body);
                LogUtil.d("image");

                LogUtil.d(messageContent);

                break;
            case "video":
                // The thumbnail address is the video address with Constant.videopath appended. The
                // duration is passed as 0, and the file length comes from the content JSON.
                msg = Message.createSendMessage(Message.Type.VIDEO);
                KeFuVideoMessageBodyBean videoBean = gson.fromJson(messageContent, KeFuVideoMessageBodyBean.class);


                EMVideoMessageBody videoMessageBody = new EMVideoMessageBody(
                        "http://oss.example/" + netKeFuMessage.getSm_fileurl(),
                        "http://oss.example/" + netKeFuMessage.getSm_fileurl() + Constant.videopath,
                        0, videoBean.getBody().getFile_length());

                videoMessageBody.setRemoteUrl("http://oss.example/" + netKeFuMessage.getSm_fileurl());

                // The local URL points into the app's compressor directory under the file's own
                // name, so a video downloaded there earlier plays from disk in
                // onMessageBubbleClick.
                videoMessageBody.setLocalUrl(localFilePath(videoBean.getBody().getFilename()));

                msg.addBody(videoMessageBody);
                LogUtil.d("video");

                LogUtil.d(messageContent);
                break;
            case "audio":
                // The voice length comes from the content JSON. Marking the download PENDING with
                // a local path inside the compressor directory tells the player where to fetch the
                // file and where to store it.
                msg = Message.createSendMessage(Message.Type.VOICE);
                KeFuAudioBean audioBean = gson.fromJson(messageContent, KeFuAudioBean.class);
                EMAVoiceMessageBody voiceMessageBody = new EMAVoiceMessageBody(
                        "http://oss.example/" + netKeFuMessage.getSm_fileurl(),
                        audioBean.getBody().getLength());
                EMVoiceMessageBody emVoiceMessageBody = new EMVoiceMessageBody(voiceMessageBody);
                emVoiceMessageBody.setRemoteUrl("http://oss.example/" + netKeFuMessage.getSm_fileurl());

                voiceMessageBody.setDownloadStatus(EMAFileMessageBody.EMADownloadStatus.PENDING);
                voiceMessageBody.setLocalPath(localFilePath(audioBean.getBody().getFilename()));


                msg.addBody(emVoiceMessageBody);
                LogUtil.d("voice");

                LogUtil.d(messageContent);

                break;
            case "file":

                // Unlike the other media types, the file's remote URL comes from the content
                // JSON's body url, not from sm_fileurl.
                msg = Message.createSendMessage(Message.Type.FILE);
                KeFuFileBean fileBean = gson.fromJson(messageContent, KeFuFileBean.class);
                EMNormalFileMessageBody fileMessageBody = new EMNormalFileMessageBody();
                fileMessageBody.setFileName(fileBean.getBody().getFilename());
                fileMessageBody.setRemoteUrl(fileBean.getBody().getUrl());
                fileMessageBody.setLocalUrl(localFilePath(fileBean.getBody().getFilename()));
                fileMessageBody.setDownloadStatus(EMFileMessageBody.EMDownloadStatus.PENDING);
                fileMessageBody.setFileLength(fileBean.getBody().getFile_length());
                msg.addBody(fileMessageBody);
                LogUtil.d("file");

                break;
        }
        // Fields shared by all sent types. The server's content id becomes the local message id,
        // and the recipient is always the fixed "kefuim" account.
        if (msg != null) {
            msg.setMsgId(smContentBean.getId());
            String fromName;
            if (PreferenceManager.getInstance().getLoginBean() != null) {
                fromName = PreferenceManager.getInstance().getLoginBean().getHx_username();
            } else {
                fromName = PreferenceManager.getInstance().getVisitor().getU_id();
            }
            msg.setFrom(fromName);
            msg.setTo("kefuim");

            msg.setAttribute("Message", true);
            // The "fromNet" flag goes to VideoActivity through onMessageBubbleClick. SUCCESS
            // status keeps these history messages from showing as pending or failed.
            msg.setAttribute("fromNet", true);
            msg.setMessageTime(smContentBean.getCreate_at());
            msg.setStatus(Message.Status.SUCCESS);
            // The message is saved into the local store here, which is why loadMoreNetMessage only
            // needs to refresh the list afterwards.
            ChatClient.getInstance().chatManager().saveMessage(msg);
        }


        return msg;
    }

    /**
     * Rebuilds a message received from the service side. Only records whose sender type is exactly
     * "Agent" are converted; any other type returns null and is dropped. The JSONException comes
     * from building the agent attribute and the article JSON.
     */
    private Message createReceviverMessage(NetKeFuMessage netKeFuMessage) throws JSONException {
        Message msg = null;
        String messageContent = netKeFuMessage.getSm_content();

        Gson gson = new Gson();
        SmContentBean smContentBean = gson.fromJson(messageContent, SmContentBean.class);

        if (smContentBean.getFrom().getType().equals("Agent")) {
            switch (netKeFuMessage.getSm_msgtype()) {
                case "txt":
                    msg = Message.createReceiveMessage(Message.Type.TXT);
                    // A text record that mentions both "msgtype" and "articles" carries article
                    // cards. When it also mentions "data" and "address", it is parsed as the order
                    // form and all articles are copied. Otherwise it is parsed as the goods form,
                    // and only the first article is kept.
                    if (messageContent.contains("msgtype") && messageContent.contains("articles")) {
                        if (messageContent.contains("data") && messageContent.contains("address")) {
                            try {
                                KefuTxtOrderMessageExtBean txtOrderMessageExtBean = gson.fromJson(messageContent, KefuTxtOrderMessageExtBean.class);
                                JSONArray jsonArray = new JSONArray();
                                List<KefuTxtOrderMessageExtBean.ExtBean.MsgtypeBean.ArticlesBean> articles = txtOrderMessageExtBean.getExt().getMsgtype().getArticles();
                                for (int i = 0; i < articles.size(); i++) {
                                    // Each article bean goes through Gson and then org.json,
                                    // giving the msgtype attribute the shape of an object that
                                    // holds an "articles" array.
                                    jsonArray.put(i, new JSONObject(gson.toJson(articles.get(i))));
                                }
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("articles", jsonArray);
                                msg.setAttribute("msgtype", jsonObject.toString());
                            } catch (JsonSyntaxException e) {
                                LogUtil.e(messageContent);
                                LogUtil.e(e.getMessage());
                            }

                        } else {

                            try {
                                KefuTxtGoodMessageExtBean goodMessageExtBean = gson.fromJson(messageContent, KefuTxtGoodMessageExtBean.class);
                                JSONArray jsonArray = new JSONArray();
                                jsonArray.put(0, new JSONObject(gson.toJson(goodMessageExtBean.getExt().getMsgtype().getArticles().get(0))));
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("articles", jsonArray);
                                msg.setAttribute("msgtype", jsonObject.toString());
                            } catch (JsonSyntaxException e) {
                                LogUtil.e(messageContent);
                                LogUtil.e(e.getMessage());
                            }

                        }
                    }
                    // The text body is added in every txt case, whether or not article cards were
                    // attached.
                    msg.addBody(new EMTextMessageBody(netKeFuMessage.getSm_txt()));
                    LogUtil.d("txt");
                    LogUtil.d(netKeFuMessage.getSm_txt());
                    break;
                case "img":
                    // Received images get a remote thumbnail path but no local path.
                    msg = Message.createReceiveMessage(Message.Type.IMAGE);
                    EMAImageMessageBody body = new EMAImageMessageBody(
                            "http://oss.example/" + netKeFuMessage.getSm_fileurl(),
                            "http://oss.example/" + netKeFuMessage.getSm_fileurl());
                    EMImageMessageBody imageMessageBody = new EMImageMessageBody(body);
                    body.setThumbnailRemotePath("http://oss.example/" + netKeFuMessage.getSm_fileurl());
                    imageMessageBody.setRemoteUrl("http://oss.example/" + netKeFuMessage.getSm_fileurl());
                    msg.addBody(imageMessageBody);

                    LogUtil.d("image");

                    LogUtil.d(messageContent);

                    break;
                case "video":
                    // Built the same way as the sent video case, but as a received message.
                    msg = Message.createReceiveMessage(Message.Type.VIDEO);
                    KeFuVideoMessageBodyBean videoBean = gson.fromJson(messageContent, KeFuVideoMessageBodyBean.class);

                    EMVideoMessageBody videoMessageBody = new EMVideoMessageBody("http://oss.example/" + netKeFuMessage.getSm_fileurl(),
                            "http://oss.example/" + netKeFuMessage.getSm_fileurl() + Constant.videopath,
                            0, videoBean.getBody().getFile_length());
                    videoMessageBody.setRemoteUrl("http://oss.example/" + netKeFuMessage.getSm_fileurl());
                    videoMessageBody.setLocalUrl(localFilePath(videoBean.getBody().getFilename()));
                    msg.addBody(videoMessageBody);
                    LogUtil.d("video");

                    break;
                case "audio":
                    // Built the same way as the sent voice case: the length comes from the content
                    // JSON, and the download into the compressor directory stays pending.
                    msg = Message.createReceiveMessage(Message.Type.VOICE);
                    KeFuAudioBean audioBean = gson.fromJson(messageContent, KeFuAudioBean.class);
                    EMAVoiceMessageBody voiceMessageBody = new EMAVoiceMessageBody(
                            "http://oss.example/" + netKeFuMessage.getSm_fileurl(),
                            audioBean.getBody().getLength());
                    EMVoiceMessageBody emVoiceMessageBody = new EMVoiceMessageBody(voiceMessageBody);
                    emVoiceMessageBody.setRemoteUrl("http://oss.example/" + netKeFuMessage.getSm_fileurl());
                    voiceMessageBody.setDownloadStatus(EMAFileMessageBody.EMADownloadStatus.PENDING);
                    voiceMessageBody.setLocalPath(localFilePath(audioBean.getBody().getFilename()));
                    msg.addBody(emVoiceMessageBody);
                    LogUtil.d("voice");
                    break;
                case "file":

                    // As with sent files, the remote URL and length come from the content JSON
                    // body.
                    msg = Message.createReceiveMessage(Message.Type.FILE);
                    KeFuFileBean fileBean = gson.fromJson(messageContent, KeFuFileBean.class);
                    EMNormalFileMessageBody fileMessageBody = new EMNormalFileMessageBody();
                    fileMessageBody.setFileName(fileBean.getBody().getFilename());

                    fileMessageBody.setRemoteUrl(fileBean.getBody().getUrl());
                    fileMessageBody.setLocalUrl(localFilePath(fileBean.getBody().getFilename()));

                    fileMessageBody.setDownloadStatus(EMFileMessageBody.EMDownloadStatus.PENDING);
                    fileMessageBody.setFileLength(fileBean.getBody().getFile_length());


                    msg.addBody(fileMessageBody);
                    LogUtil.d("file");

                    break;
            }
        } else {
            return null;
        }


        // The agent's name and id are stored in the "weichat" attribute as
        // {"agent":{"userNickname":…,"userId":…}}. The sender is "kefuim" and the recipient is the
        // current user or visitor.
        if (msg != null) {
            msg.setMsgId(smContentBean.getId());
            msg.setFrom("kefuim");

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("userNickname", smContentBean.getFrom().getName());
            jsonObject1.put("userId", smContentBean.getFrom().getId());
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("agent", jsonObject1);
            msg.setAttribute("weichat", jsonObject2.toString());
            String toName;
            if (PreferenceManager.getInstance().getLoginBean() != null) {
                toName = PreferenceManager.getInstance().getLoginBean().getHx_username();
            } else {
                toName = PreferenceManager.getInstance().getVisitor().getU_id();
            }
            msg.setTo(toName);
            msg.setAttribute("fromNet", true);
            msg.setStatus(Message.Status.SUCCESS);
            msg.setMessageTime(smContentBean.getCreate_at());
            // The message is saved locally, just as in createSendMessage.
            ChatClient.getInstance().chatManager().saveMessage(msg);
        }


        return msg;
    }

    /**
     * Keeps only the last part of a server-supplied filename, so the path stays inside the
     * compressor directory. For example, "a/b/clip.mp4" becomes COMPRESSORDIR/clip.mp4. A name of
     * "." or ".." becomes "_". A null name gives "null" through string concatenation.
     */
    private static String localFilePath(String fileName) {
        String name = fileName == null ? null : new File(fileName).getName();
        if ("..".equals(name) || ".".equals(name)) {
            name = "_";
        }
        return CustomApp.COMPRESSORDIR + File.separator + name;
    }

    // 更新订单状态
    private void updateOrderInfo(String orderId, CustomChatRowOrder customChatRowOrder) {
        PostRequest<BaseResponse<KeFuOrderBean>> request = OkGo.<BaseResponse<KeFuOrderBean>>post("https://api.example/CustomerCloud/getOrderInfo")
                .params("o_id", orderId)
                .tag(this)
                .cacheKey(orderId)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        request.execute(new JsonCallback<BaseResponse<KeFuOrderBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<KeFuOrderBean>> response) {
                super.onSuccess(response);
                if (response.body().getStatus() == 0) {
                    if (response.body().getResult().getO_status() == 1) {//1已完成
                        customChatRowOrder.setIsDone(true);


                    } else {
                        customChatRowOrder.setIsDone(false);

                    }
                }
            }

        });

    }

    /**
     * Created on the first click of an evaluation row's button and reused afterwards, with the
     * message id updated each time.
     */
    private KeFuPingJiaPop keFuPingJiaPop;

    /**
     * Product still waiting to be sent as a card. It is cleared only in the send's success
     * callback.
     */
    private PeiJianInfoBean good;


    private void showAlertDialog() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        final AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setTitleText(getString(R.string.prompt));
        dialogFragment.setContentText(getString(R.string.Whether_to_empty_all_chats));
        dialogFragment.setupLeftButton(null, null);
        dialogFragment.setupRightBtn(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatClient.getInstance().chatManager().clearConversation(toChatUsername);
                messageList.refresh();
                dialogFragment.dismiss();
                MediaManager.release();

            }
        });
        dialogFragment.show(ft, "dialogFragment");
    }

    /**
     * Returns the number after the last '=' when the URL contains "type=2", and 0 otherwise;
     * callers treat 0 as "not a product". For example, "…?type=2&id=57" gives 57. A tail that is
     * not a number throws NumberFormatException.
     */
    private int getGoodId(String url) {
        int id;
        if (url.contains("type=2")) {
            id = Integer.valueOf(url.substring(url.lastIndexOf("=") + 1));
            return id;
        }
        return 0;
    }

    /**
     * Returns true when the tap is handled here and false so the parent fragment applies its
     * default handling.
     */
    @Override
    public boolean onMessageBubbleClick(Message message) {
        if (message.getType() == Message.Type.TXT) {
            switch (MessageHelper.getMessageExtType(message)) {
                case OrderMsg:
                    String itemUrl = MessageHelper.getOrderInfo(message).getItemUrl();
                    if (TextUtils.isEmpty(itemUrl)) {
                        return false;
                    } else {
                        // The product id is everything after Constant.goodUrl's length. For
                        // example, goodUrl followed by "42" gives 42. If the prefix sits anywhere
                        // but the start, or the tail is not a number, parsing fails and the tap is
                        // passed back.
                        if (itemUrl.contains(Constant.goodUrl)) {
                            try {
                                int id = Integer.valueOf(itemUrl.substring(Constant.goodUrl.length()));
                                Intent intent = new Intent(getActivity(), PeiJIanDetailActivity.class);
                                intent.putExtra("p_id", id);
                                startActivity(intent);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                return false;
                            }


                        } else {
                            return false;
                        }
                    }
                    break;

                // Only the first article decides the target. A link without "type=2" returns
                // false.
                case ArticlesMsg:
                    ArticlesInfo articlesMessage = MessageHelper.getArticlesMessage(message);
                    if (articlesMessage == null) {
                        return false;
                    }
                    String content = articlesMessage.getContent();

                    List<CustomArticleItem> articleItems = CommonUtils.parseOrder(content);
                    if (articleItems == null || articleItems.isEmpty()) {
                        return false;
                    }
                    int id = getGoodId(articleItems.get(0).getUrl());
                    if (id != 0) {
                        Intent intent = new Intent(getActivity(), PeiJIanDetailActivity.class);
                        intent.putExtra("p_id", id);
                        startActivity(intent);
                    } else {
                        return false;
                    }

                    break;
                default:
                    return false;

            }
            return true;
        }

        // Plays the local file when it exists. Otherwise it streams the remote URL and passes the
        // thumbnail and the message itself, so the player has the details it needs to fetch the
        // file. Both directions follow the same rule.
        if (message.getType() == Message.Type.VIDEO) {
            Intent intent = new Intent(getContext(), VideoActivity.class);
            EMVideoMessageBody videoMessageBody = (EMVideoMessageBody) message.body();


            if (videoMessageBody != null) {
                String videourl;

                if (message.direct() == Message.Direct.RECEIVE) {

                    if (new File(videoMessageBody.getLocalUrl()).exists()) {
                        videourl = videoMessageBody.getLocalUrl();
                    } else {
                        videourl = videoMessageBody.getRemoteUrl();
                        intent.putExtra("ThumbnailUrl", videoMessageBody.getThumbnailUrl());
                        intent.putExtra("msg", message);
                    }
                } else {
                    if (new File(videoMessageBody.getLocalUrl()).exists()) {
                        videourl = videoMessageBody.getLocalUrl();
                    } else {
                        videourl = videoMessageBody.getRemoteUrl();
                        intent.putExtra("ThumbnailUrl", videoMessageBody.getThumbnailUrl());
                        intent.putExtra("msg", message);
                    }
                }

                intent.putExtra("url", videourl);
                // Passes along the flag that marks messages rebuilt from server history by
                // createSendMessage and createReceviverMessage.
                intent.putExtra("fromNet", message.getBooleanAttribute("fromNet", false));
                intent.putExtra("fromhx", true);
                startActivity(intent);

                return true;
            }

        }
        // Previews the local file when it exists and the remote URL otherwise. For history images,
        // the local path holds a URL, so the remote branch is taken.
        if (message.getType() == Message.Type.IMAGE) {
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            File file = new File(body.getLocalUrl());
            String url;
            if (file.exists()) {
                url = file.getPath();
            } else {
                url = body.getRemoteUrl();
            }
            preImg(url);
            return true;
        }


        return false;
    }


    /**
     * A one-item list that is reused for every preview. setImgInfo clears it first, so index 0 is
     * always the tapped image.
     */
    protected ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>(1);

    /**
     * 预览图片
     *
     * @param url
     */
    protected void preImg(String url) {
        setImgInfo(url);
        // 图片预览使用自定义包名的 Activity ，传入ThumbInfoList
        GPreviewBuilder.from(this)
                .to(CustomePreImgActivity.class)
                .setData(mThumbViewInfoList)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();//启动

    }


    /**
     * The bounds are left as an empty Rect, so no on-screen thumbnail position is passed to the
     * previewer.
     */
    protected void setImgInfo(String url) {
        mThumbViewInfoList.clear();
        ThumbViewInfo info;
        Rect bounds = new Rect();
        info = new ThumbViewInfo(url);
        info.setBounds(bounds);
        mThumbViewInfoList.add(info);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to PermissionsManager so that the pending PermissionsResultAction, such
        // as the camera request in onExtendMenuItemClick, gets onGranted or onDenied.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }


    /**
     * The item ids here must match those registered in registerExtendMenuItem: 1 opens the media
     * picker, 2 the camera, 4 the file picker, and 13 sends an evaluation invitation. Every click
     * is reported as handled.
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
            case 1:
                selectAll();
                break;
            case 2:
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, Constant.cameraPermissions, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // Request 1000 is answered in onActivityResult, where result code 1005
                        // means a video and 1006 an image.
                        startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1000);

                    }

                    @Override
                    public void onDenied(String permission) {
                        ToastUtil.showText("没有相关权限");
                    }
                });
                // 打开摄像头

                break;
            case 4:
                selectFileFromLocal();
                break;
            case 13:
                // The shared callback only logs, so it is created once and reused for every
                // invitation.
                if (inviteEvaluationCallBack == null) {
                    initInviteEvaluation();
                }
                ChatClient.getInstance().chatManager().asyncSendInviteEvaluationMessage(
                        toChatUsername,
                        inviteEvaluationCallBack);

                break;

        }
        return true;
    }

    private void initInviteEvaluation() {
        inviteEvaluationCallBack = new Callback() {
            @Override
            public void onSuccess() {
                LogUtil.d("");
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.e(s + "code:" + i);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        };
    }


    /**
     * Opens the media picker for up to 9 items with request code 999, although onActivityResult
     * sends only the first returned path.
     */
    public void selectAll() {

        Matisse.from(this)
                .choose(MimeType.ofAll(), true) // 选择mime的类型
                .countable(false)//false,true显示数字
                .showSingleMediaType(true)
                .theme(R.style.Matisse_Dracula)
                .maxSelectable(9) // 图片选择的最多数量
                .addFilter(new Filter() {
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        return new HashSet<MimeType>() {{
                            add(MimeType.MP4);
                            add(MimeType.PNG);
                            add(MimeType.JPEG);
                        }};
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        // Videos longer than 30 seconds, and any video whose mime type is not MP4,
                        // are rejected inside the picker with a visible reason. Returning null
                        // allows the item.
                        if (item.isVideo() && item.duration > 30 * 1000) {
                            return new IncapableCause("视频时间超过30秒");
                        }
                        if (item.isVideo()) {
                            if (!item.mimeType.equals(MimeType.MP4.toString())) {
                                return new IncapableCause("暂不支持" + item.mimeType + "视频格式");
                            }
                        }
                        return null;
                    }
                })

                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f) // 缩放比例
                .imageEngine(new GlideLoadEngine()) // 图片加载引擎
                .forResult(999);
    }


    private void startVideoCall() {
        //发送视频邀请消息
        inputMenu.hideExtendMenuContainer();
        Message msg = Message.createVideoInviteSendMessage(
                getString(R.string.em_chat_invite_video_call), toChatUsername);
        ChatClient.getInstance().chatManager().sendMessage(msg);

    }

    public void getRobotWelcome() {

    }

    @Override
    public void onAvatarClick(String username) {
    }

    @Override
    public CustomChatRowProvider onSetCustomChatRowProvider() {
        return new DemoCustomChatRowProvider();
    }

    /**
     * The numeric ids must stay in step with the switch in onExtendMenuItemClick. The file item
     * reuses the picture icon.
     */
    @Override
    protected void registerExtendMenuItem() {

        inputMenu.registerExtendMenuItem(R.string.attach_picture, R.mipmap.msg_img, 1,
                extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem(R.string.attach_take_pic, R.mipmap.msg_camera, 2,
                extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem(R.string.attach_file, R.mipmap.msg_img,
                4, extendMenuItemClickListener);


        inputMenu.registerExtendMenuItem(R.string.attach_pingjia, R.mipmap.msg_pingjia, 13,
                extendMenuItemClickListener);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result. The size check divides by 1,048,576 with integer division and rejects
        // values above 10. So a 10.9 MB file counts as 10 and passes, while 11,534,336 bytes count
        // as 11 and are rejected.
        if (requestCode == 1000 && data != null) {

            String filePath = data.getStringExtra("FilePath");

            long length = new File(filePath).length() / (1024 * 1024);
            if (length > 10) {
                ToastUtil.showText("不能上传大于10M的文件");
                return;
            }
            if (resultCode == 1005) {
                sendVideoMessage(filePath);
            }
            if (resultCode == 1006) {
                sendImageMessage(filePath);
            }
        }

        // Picker results apply only when resultCode is RESULT_OK. Request 6 carries a content Uri
        // that is sent as a file, and 999 carries Matisse paths.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6:
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            sendFileByUri(selectedImage);
                        }
                    }
                    break;
                case 999:
                    List<String> image = Matisse.obtainPathResult(data);
                    String s = image.get(0);
                    // The same 10 MB whole-megabyte limit applies here. Util.isImg decides between
                    // image and video, and anything that is not an image is sent as video.
                    long length = new File(s).length() / (1024 * 1024);
                    if (length > 10) {
                        ToastUtil.showText("不能上传大于10M的文件");
                        return;
                    }
                    if (Util.isImg(s)) {
                        sendImageMessage(s);
                    } else {
                        sendVideoMessage(s);
                    }
                    break;
                default:
                    break;
            }
        }

        // Checked after the other branches, so it does not affect the camera or picker handling
        // above.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            toPayChatRow.setIsDone(true);
        }


    }


    @Override
    public void onMessageSent() {
        // After a send, the list refreshes and jumps to the newest row.
        messageList.refreshSelectLast();
    }

    @Override
    public void onMessageBubbleLongClick(Message message) {
    }

    public void saveMessage() {

    }

    /**
     * Sets up the rating popup. On confirm, it looks up the evaluation request by message id, maps
     * degreeIndex to one of that request's degrees, and submits it with the comment.
     */
    private void initPingjiaPop() {
        keFuPingJiaPop = new KeFuPingJiaPop(new KeFuPingJiaPop.ClickListener() {
            @Override
            public void sure(int degreeIndex, String msgId, String msg) {
                Message evalMessage = ChatClient.getInstance().chatManager().getMessage(msgId);
                MessageHelper.sendEvalMessage(evalMessage, msg, MessageHelper.getEvalRequest(evalMessage).getDegree(degreeIndex), null, new Callback() {
                    @Override
                    public void onSuccess() {
                        // SDK callbacks may arrive off the main thread, so the UI work is posted
                        // to the activity. On success, the comment is also sent as an ordinary
                        // text message.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sendTextMessage(msg);

                                ToastUtil.showText("评价成功");

                            }
                        });
                    }

                    @Override
                    public void onError(int i, String s) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showText("评价失败");

                            }
                        });

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });

            }
        }, getActivity());
    }

    /**
     * Sends the product card on each resume while good is still set. Since good is cleared only on
     * success, a failed send is tried again on the next resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (good != null) {
            sendOrderMessage();
        }
    }

    private void sendOrderMessage() {
        OrderInfo orderInfo = ContentFactory.createOrderInfo(null);
        // Only the first entry of the comma-separated image list is used. A relative path such as
        // "a.jpg" in "a.jpg,b.jpg" gets the storage prefix, while a value that already starts with
        // "http" is kept as it is.
        String s = good.getP_imgs().split(",")[0];
        if (!s.startsWith("http")) {
            s = "https://oss2.example/" + s;
        }
        // The price gets a ￥ prefix, and the item URL ends in "?p_id=" plus the product id.
        orderInfo.title("").orderTitle("")
                .price("￥" + good.getP_money())
                .desc(good.getP_name())
                .imageUrl(s)
                .itemUrl("http://pages.example/page/share/partsDetails.html" + "?p_id=" + good.getP_id());

        Message message = Message.createTxtSendMessage("商品消息", toChatUsername);
        message.addContent(orderInfo);

        ChatClient.getInstance().chatManager().sendMessage(message, new Callback() {
            @Override
            public void onSuccess() {
                good =null;
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.e(s);

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });

    }

    /**
     * Maps messages to custom view types and rows. getCustomChatRowType and getCustomChatRow must
     * classify each message the same way, or the adapter would pair a type id with the wrong row.
     */
    private final class DemoCustomChatRowProvider implements CustomChatRowProvider {
        @Override
        public int getCustomChatRowType(Message message) {
            int result = -1;
            if (message.getType() == Message.Type.LOCATION) {
                // Location messages get 2 when received and 1 when sent. Text messages get a pair
                // chosen by MessageHelper's ext type, and any other message gets -1, meaning no
                // custom row.
                return message.direct() == Message.Direct.RECEIVE ? 2 : 1;
            } else if (message.getType() == Message.Type.TXT) {
                switch (MessageHelper.getMessageExtType(message)) {
                    case OrderMsg:
                        result = message.direct() == Message.Direct.RECEIVE ? 4 : 3;
                        break;
                    case EvaluationMsg:
                        result = message.direct() == Message.Direct.RECEIVE ? 6 : 5;
                        break;
                    case TrackMsg:
                        result = message.direct() == Message.Direct.RECEIVE ? 8 : 7;
                        break;
                    case FormMsg:
                        result = message.direct() == Message.Direct.RECEIVE ? 10 : 9;
                        break;
                    // Article cards ignore direction. An empty list gives -1. When the first link
                    // contains "type=2" the card is a product, giving 12; otherwise it is a custom
                    // order, giving 13.
                    case ArticlesMsg:
                        List<CustomArticleItem> articleItems = CommonUtils.parseOrder(MessageHelper.getArticlesMessage(message).getContent());
                        if (articleItems.isEmpty()) {
                            return -1;
                        }
                        if (articleItems.get(0).getUrl().contains("type=2")) {
                            return MESSAGE_TYPE_RECV_GOOD;

                        }
                        return MESSAGE_TYPE_RECV_CUS_ORDER;
                    default:
                        break;
                }
            }

            return result;

        }

        @Override
        public ChatRow getCustomChatRow(Message message, int position, BaseAdapter adapter) {
            // Location messages get a custom type id above, but no custom row is built for them
            // here, so the method returns null.
            if (message.getType() == Message.Type.LOCATION) {
            } else if (message.getType() == Message.Type.TXT) {
                LogUtil.d(MessageHelper.getMessageExtType(message).toString());
                switch (MessageHelper.getMessageExtType(message)) {
                    case OrderMsg:
                        // The same row class is used for both sent and received order messages,
                        // matching type ids 3 and 4.
                        return new ChatRowOrder(getActivity(), message, position, adapter);
                    case EvaluationMsg:
                        ChatRowEvaluation chatRowEvaluation = new ChatRowEvaluation(getActivity(), message, position, adapter);
                        // The row's button opens the shared rating popup, set to the id of the
                        // evaluation message that was clicked.
                        chatRowEvaluation.setClickCallBack(new ChatRowEvaluation.ButtonClickCallBack() {
                            @Override
                            public void click(final String msgId) {
                                if (keFuPingJiaPop == null) {
                                    initPingjiaPop();
                                }
                                keFuPingJiaPop.setId(msgId);
                                keFuPingJiaPop.show(getView());
                            }
                        });
                        return chatRowEvaluation;
                    case ArticlesMsg:
                        String content = MessageHelper.getArticlesMessage(message).getContent();
                        List<CustomArticleItem> articleItems = CommonUtils.parseOrder(content);
                        // An unparseable or empty article list gives no custom row, matching the
                        // -1 type above.
                        if (articleItems == null || articleItems.isEmpty()) {
                            return null;
                        }
                        if (articleItems.get(0).getUrl().contains("type=2")) {
                            return new ChatRowGood(getActivity(), message, position, adapter);
                        }
                        CustomChatRowOrder chatRowOrder = new CustomChatRowOrder(getActivity(), message, position, adapter);
                        return chatRowOrder;
                    default:
                        return null;

                }
            }

            return null;
        }

        @Override
        public int getCustomChatRowTypeCount() {
            // The largest id getCustomChatRowType returns is 13, so a count of 15 covers every id
            // it can give.
            return 15;
        }
    }



}
