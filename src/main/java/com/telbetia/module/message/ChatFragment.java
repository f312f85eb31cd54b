/*
 * Extends the EaseChatFragment chat screen with media sending, evaluation, refund and complaint
 * actions, and paging of older history from a server. Camera captures, gallery picks and chosen
 * files come back through onActivityResult, are size-checked, and are routed to the inherited
 * image, video or file senders. onSetMessageAttributes stamps sender details, cn_id and a push
 * payload on each outgoing message. Refund, complaint and evaluation requests go through the
 * injected ChatPresenter, which is attached in setUpView, detached in onDestroyView, and reports
 * back through the ChatContact.View callbacks that dismiss loadingDialog. Older history is fetched
 * over HTTP, rebuilt into EMMessage objects by createSendMessage or createReceviverMessage
 * depending on the sender, and saved into the SDK's local store; text messages carrying HXEVATYPE
 * are drawn as evaluation rows and open the evaluation popup when tapped.
 */
package com.telbetia.module.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.Constant;
import com.telbetia.CustomApp;
import com.telbetia.DemoHelper;
import com.telbetia.R;
import com.telbetia.base.BaseListResponse;
import com.telbetia.bean.EvaluateLabBean;
import com.telbetia.bean.IMAudioBean;
import com.telbetia.bean.LoginBean;
import com.telbetia.bean.MessgeExtBean;
import com.telbetia.bean.NetMessage;
import com.telbetia.bean.VideoMessageBodyBean;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerFragmentComponent;
import com.telbetia.contact.ChatContact;
import com.telbetia.domain.RobotUser;
import com.telbetia.module.CustomePreImgActivity;
import com.telbetia.module.VideoActivity;
import com.telbetia.module.camera.CameraActivity;
import com.telbetia.presenter.ChatPresenter;
import com.telbetia.runtimepermissions.PermissionsManager;
import com.telbetia.runtimepermissions.PermissionsResultAction;
import com.telbetia.utils.FileUtils;
import com.telbetia.utils.GlideLoadEngine;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.telbetia.view.ComplainPop;
import com.telbetia.view.LoadingDialog;
import com.telbetia.view.PingJiaPop;
import com.telbetia.view.RefusedPop;
import com.telbetia.view.chatrow.EaseChatRowEvaluationPresenter;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.chat.adapter.message.EMAFileMessageBody;
import com.hyphenate.chat.adapter.message.EMAImageMessageBody;
import com.hyphenate.chat.adapter.message.EMAVoiceMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.util.PathUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于聊天的fragment
 */

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper, ChatContact.View {

    /**
     * Extend-menu item ids compared in onExtendMenuItemClick, alongside the plain ids 1 and 2
     * registered in registerExtendMenuItem; they are matched against menu ids, not activity
     * request codes, so equal numbers in the two groups do not clash.
     */
    private static final int ITEM_FILE = 12;
    private static final int ITEM_PINGJIA = 13;
    /**
     * Request code for the system file picker opened by selectFileFromLocal; onActivityResult acts
     * on it only when the result is RESULT_OK.
     */
    private static final int REQUEST_CODE_SELECT_FILE = 12;

    private static final int REQUEST_CODE_GROUP_DETAIL = 13;
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    private static final int REQUEST_CODE_SELECT_AT_USER = 15;
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;

    /**
     * Filled by setupFragComponent; it must be set before setUpView calls attachView, and it is
     * detached again in onDestroyView.
     */
    @Inject
    ChatPresenter presenter;

    private RefusedPop refusedPop;
    private LoadingDialog loadingDialog;
    private PingJiaPop pingJiaPop;
    private ComplainPop complainPop;
    /**
     * True only when this chatType 1 peer appears in the robot list; resolved once in setUpView
     * and copied onto every outgoing message by onSetMessageAttributes.
     */
    private boolean isRobot;
    /**
     * Holds exactly one preview entry, rebuilt by setImgInfo on each image tap.
     */
    protected ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>(1);
    /**
     * Built lazily on the first showDialog call and reused afterwards; evaluateTip points into its
     * inflated view.
     */
    private AlertDialog alertDialog;
    private TextView evaluateTip;

    public ChatFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection runs before anything else so presenter is non-null by the time setUpView
        // attaches this view.
        setupFragComponent(CustomApp.getApp().getAppComponent());
        // chat type 3 is a chat room, which does not roam messages
        return super.onCreateView(inflater, container, savedInstanceState, DemoHelper.getInstance().getModel().isMsgRoaming() && (chatType != 3));
    }

    @Override
    protected boolean turnOnTyping() {
        return DemoHelper.getInstance().getModel().isShowMsgTyping();
    }

    public void setupFragComponent(AppComponent appComponent) {
        DaggerFragmentComponent.builder()
                .appComponent(appComponent)
                .build().inject(this);
    }


    @Override
    protected void setUpView() {
        // The presenter is attached and isRobot resolved before super.setUpView, so both are in
        // place before the base setup runs.
        presenter.attachView(this);
        setChatFragmentHelper(this);
        // A null robot map or a username missing from it leaves isRobot false.
        if (chatType == 1) {
            Map<String, RobotUser> robotMap = DemoHelper.getInstance().getRobotList();
            if (robotMap != null && robotMap.containsKey(toChatUsername)) {
                isRobot = true;
            }
        }
        super.setUpView();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // canRefuse picks both the right button's label and, in the click handler below, which
        // popup the button opens.
        if (canRefuse) {
            titleBar.setRight("退款");
        } else {
            titleBar.setRight("投诉");
        }

        // Either !canComplain or isZXed hides the right button, whatever label was chosen above.
        if (!canComplain) {
            titleBar.setRightLayoutVisibility(View.GONE);
        }
        if (isZXed) {
            titleBar.setRightLayoutVisibility(View.GONE);
        }
        // Both popups exist before the listener can fire; their confirm callbacks use
        // loadingDialog, which is assigned at the end of this method, before any click can reach
        // them.
        initRefusedPop();
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                if (canRefuse) {
                    refusedPop.show(getView());
                } else {
                    complainPop.show(getView());
                }

            }
        });
        loadingDialog = new LoadingDialog(getActivity(), "");
    }


    /**
     * Each popup's confirmation shows loadingDialog and passes the reason with cn_id to the
     * presenter, whose refuseSuccess, complainSuccess or showError callback dismisses it again.
     */
    private void initRefusedPop() {
        refusedPop = new RefusedPop(new RefusedPop.ClickListener() {
            @Override
            public void sure(String reason) {
                // canRefuse is checked again at confirm time; when it is false no request is sent
                // and only a toast appears.
                if (canRefuse) {
                    loadingDialog.show();
                    presenter.refuse(cn_id, reason);
                }else {
                    ToastUtil.showText("当前咨询已不能退款");
                }
            }
        }, getActivity());
        complainPop = new ComplainPop(new ComplainPop.ClickListener() {
            @Override
            public void sure(String reason) {
                loadingDialog.show();
                presenter.complain(cn_id, reason);
            }
        }, getActivity());
    }


    @Override
    protected void registerExtendMenuItem() {
        // Ids 1, 2 and ITEM_PINGJIA are the values onExtendMenuItemClick switches on; only the
        // label of the evaluation item depends on isZXed.
        inputMenu.registerExtendMenuItem(R.string.attach_picture, R.mipmap.msg_img, 1, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem(R.string.attach_take_pic, R.mipmap.msg_camera, 2, extendMenuItemClickListener);
        if (isZXed) {
            inputMenu.registerExtendMenuItem(R.string.attach_pingjia1, R.mipmap.msg_pingjia, ITEM_PINGJIA, extendMenuItemClickListener);
        } else {
            inputMenu.registerExtendMenuItem(R.string.attach_pingjia, R.mipmap.msg_pingjia, ITEM_PINGJIA, extendMenuItemClickListener);
        }

    }

    @Override
    protected void sendFileByUri(final Uri uri) {
        // A uri that cannot be resolved to a file path is dropped without any message.
        String filePath = FileUtils.getFilePathByUri(getActivity(), uri);
        if (filePath == null) {
            return;
        }
        // Integer division floors to whole MiB: a 10.9 MiB file gives 10 and passes, an 11 MiB
        // file gives 11 and is refused, so the real limit sits just under 11 MiB.
        if (new File(filePath).length() / (1024 * 1024) > 10) {
            ToastUtil.showText("不能上传大于10M的文件");
            return;
        }
        // Suffix tests are case-sensitive and run in order: .jpg, .jpeg and .png go to the image
        // sender, any path ending in mp4 goes to the video path, and the rest go to the file
        // sender after an existence check; e.g. photo.JPG falls through to sendFileMessage.
        if (filePath.endsWith(".jpg") || filePath.endsWith(".jpeg") || filePath.endsWith(".png")) {
            sendImageMessage(filePath);
            return;
        }

        if (filePath.endsWith("mp4")) {
            sendVideoMessage(filePath);
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            Toast.makeText(getActivity(), R.string.File_does_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }

        sendFileMessage(filePath);
    }

    /**
     * Reads the clip's duration in milliseconds with MediaPlayer, writes a JPEG thumbnail into the
     * SDK's video directory, then hands the path, thumbnail path and duration to the inherited
     * three-argument sendVideoMessage.
     */
    private void sendVideoMessage(String path) {
        try {
            MediaPlayer mp = new MediaPlayer();
            int duration;
            // The player is released in finally so a file that fails to prepare does not keep it
            // alive; the exception still reaches the outer catch.
            try {
                mp.setDataSource(path);
                mp.prepare();
                duration = mp.getDuration();
            } finally {
                mp.release();
            }
            // The timestamp in the name means successive sends normally write separate thumbnail
            // files rather than overwriting one.
            File file = new File(PathUtil.getInstance().getVideoPath(), "thvideo" + System.currentTimeMillis());
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // The stream is closed in finally; if thumbnail creation throws or returns null,
                // the resulting exception reaches the outer catch.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, 3);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                fos.close();
            }
            sendVideoMessage(path, file.getAbsolutePath(), duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the camera request from onExtendMenuItemClick; it is handled outside the
        // RESULT_OK switch because the camera answers with its own result codes 1005 and 1006,
        // neither of which equals RESULT_OK.
        if (requestCode == 1000 && data != null) {
            String filePath = data.getStringExtra("FilePath");
            if (new File(filePath).length() / (1024 * 1024) > 10) {
                ToastUtil.showText("不能上传大于10M的文件");
                return;
            }
            // result codes of CameraActivity: 1005 video, 1006 image
            if (resultCode == 1005) {
                sendVideoMessage(filePath);
            }

            if (resultCode == 1006) {
                sendImageMessage(filePath);
            }
        }
        // Only successful picker results reach the cases below; a cancelled picker is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_FILE:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            sendFileByUri(uri);
                        }
                    }
                    break;
                // 999 is the request code given to Matisse in selectAll; each path is size-checked
                // on its own, so an oversized item is skipped with a toast while the others are
                // still sent.
                case 999:
                    List<String> mlistData = Matisse.obtainPathResult(data);
                    for (String str : mlistData) {
                        if (new File(str).length() / (1024 * 1024) > 10) {
                            ToastUtil.showText("不能上传大于10M的文件");
                            continue;
                        }
                        // Anything Util.isImg does not accept is sent as a video.
                        if (Util.isImg(str)) {
                            sendImageMessage(str);
                        } else {
                            sendVideoMessage(str);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs for each outgoing message: adds the sender's id, name and avatar from the saved login,
     * cn_id, an is_zxed value of 2 when isZXed and 1 otherwise, and a push payload. A saved login
     * bean is a precondition, since it is read without a null check.
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {
        if (isRobot) {
            //设置消息extension
            message.setAttribute("em_robot_message", isRobot);
        }
        LoginBean loginBean = PreferenceManager.getInstance().getLoginBean();
        message.setAttribute("u_id", PreferenceManager.getInstance().getUid());
        message.setAttribute("nickName", loginBean.getU_name());
        message.setAttribute("u_img", loginBean.getU_img());
        message.setAttribute("cn_id", cn_id);
        message.setAttribute("is_zxed", isZXed ? 2 : 1);
        // The push object carries a channel id, the sender name, a preview from getMessageContent
        // and a badge class name; a JSONException drops only the keys after the failing one, and
        // the partly filled object is still attached.
        JSONObject pushJson = new JSONObject();
        try {
            pushJson.put("em_push_channel_id", "com.telbetia");
            pushJson.put("em_push_name", loginBean.getU_name());
            pushJson.put("em_push_content", getMessageContent(message));

            pushJson.put("em_push_mutable_content", true);

            pushJson.put("em_huawei_push_badge_class", "com.telbetia.module.splash.SplashActivity");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setAttribute("em_apns_ext", pushJson);
        message.setAttribute("mutable-content", 1);
    }


    /**
     * Push preview text: a text message yields its own body, file, image, voice and video yield a
     * bracketed placeholder, and any other type yields an empty string.
     */
    private String getMessageContent(EMMessage emMessage) {
        String content = "";
        switch (emMessage.getType()) {
            case TXT:
                EMTextMessageBody body = (EMTextMessageBody) emMessage.getBody();
                content = body.getMessage();
                break;
            case FILE:
                content = "[文件]";
                break;
            case IMAGE:
                content = "[图片]";
                break;
            case VOICE:
                content = "[语音]";
                break;
            case VIDEO:
                content = "[视频]";
                break;
        }
        return content;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomChatRowProvider();
    }

    @Override
    public void onAvatarClick(String username) {

    }

    //设置头像长按事件监听
    @Override
    public void onAvatarLongClick(String username) {
        // Hands the long-pressed username to the inherited inputAtUsername.
        inputAtUsername(username);
    }

    /**
     * Returning true consumes the tap; returning false leaves the bubble to the base fragment's
     * default handling.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // For video, in either direction, an existing local file is played directly; otherwise the
        // remote URL is used and the thumbnail URL and the message itself are passed along.
        if (message.getType() == EMMessage.Type.VIDEO) {
            Intent intent = new Intent(getContext(), VideoActivity.class);
            EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
            String ur = null;
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                if (new File(videoBody.getLocalUrl()).exists()) {
                    ur = videoBody.getLocalUrl();
                } else {
                    intent.putExtra("ThumbnailUrl", videoBody.getThumbnailUrl());
                    intent.putExtra("msg", message);
                    ur = videoBody.getRemoteUrl();
                }
            } else {
                if (new File(videoBody.getLocalUrl()).exists()) {
                    ur = videoBody.getLocalUrl();
                } else {
                    intent.putExtra("ThumbnailUrl", videoBody.getThumbnailUrl());
                    intent.putExtra("msg", message);
                    ur = videoBody.getRemoteUrl();
                }
            }
            LogUtil.d(videoBody.getThumbnailUrl());
            LogUtil.d(videoBody.getLocalThumb());
            // fromNet is true only for messages rebuilt from server history, so ordinary SDK
            // messages pass false.
            intent.putExtra("fromNet", message.getBooleanAttribute("fromNet", false));
            intent.putExtra("url", ur);
            intent.putExtra("fromhx", true);
            startActivity(intent);
            return true;
        } else if (message.getType() == EMMessage.Type.TXT) {
            // A non-empty HXEVATYPE marks an evaluation invite. With isZXed the tap goes to the
            // base handler; without canEvaluate a notice dialog is shown instead of the popup.
            String stringAttribute = message.getStringAttribute("HXEVATYPE", "");
            if (!TextUtils.isEmpty(stringAttribute)) {
                if (isZXed) {
                    return false;
                }
                if (!canEvaluate) {
                    showDialog();
                    return true;
                }
                // The first tap creates the popup and requests label page 1; showEvaluateLab
                // displays it once the labels arrive. Later taps reuse the popup without fetching
                // labels again.
                if (pingJiaPop == null) {
                    initPingjiaPop();
                    presenter.getEvaluate(1);
                } else {
                    pingJiaPop.show(getView());
                }
                return true;
            }
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            // Prefers the local image file and falls back to the remote URL when it is absent.
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            String ur = null;
            File file = new File(body.getLocalUrl());
            if (file.exists()) {
                ur = file.getPath();
            } else {
                ur = body.getRemoteUrl();
            }
            // A received, unacknowledged one-to-one message is acked as read before the preview
            // opens; a failing ack is printed and the preview still opens.
            if (message != null && message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            preImg(ur);
            return true;
        }
        return false;
    }

    /**
     * Opens the preview activity on the single entry built by setImgInfo, starting at index 0 with
     * a number indicator.
     */
    protected void preImg(String url) {
        setImgInfo(url);
        GPreviewBuilder.from(this)
                .to(CustomePreImgActivity.class)
                .setData(mThumbViewInfoList)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    /**
     * The list is cleared first so only the tapped image is shown; its bounds are an empty Rect
     * rather than the bubble's on-screen position.
     */
    protected void setImgInfo(String url) {
        mThumbViewInfoList.clear();
        Rect bounds = new Rect();

        ThumbViewInfo info = new ThumbViewInfo(url);

        info.setBounds(bounds);
        mThumbViewInfoList.add(info);
    }

    /**
     * 自定义ChatRow的provider
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        /**
         * Declares 14 custom row types to the adapter, while getCustomChatRowType below returns
         * only 0, 1 or 2.
         */
        @Override
        public int getCustomChatRowTypeCount() {
            return 14;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Evaluation invites get type 1 when received and 2 when sent, keeping the two
            // directions apart as view types; every other message gets 0.
            if (message.getType() == EMMessage.Type.TXT) {
                String stringAttribute = message.getStringAttribute("HXEVATYPE", "");
                if (!TextUtils.isEmpty(stringAttribute)) {
                    if (message.direct() == EMMessage.Direct.RECEIVE) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            }
            return 0;
        }

        @Override
        public EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            // Both directions of an evaluation invite use EaseChatRowEvaluationPresenter; every
            // other message returns null here.
            if (message.getType() == EMMessage.Type.TXT) {
                String stringAttribute = message.getStringAttribute("HXEVATYPE", "");
                if (!TextUtils.isEmpty(stringAttribute)) {
                    LogUtil.d("Evaluation");
                    return new EaseChatRowEvaluationPresenter();
                }
                LogUtil.d("not Evaluation");
            }
            return null;
        }
    }

    /**
     * handle the click event for extend menu
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Every branch ends by returning true, so a menu click is always reported as handled.
        switch (itemId) {
            case 1://相册
                // When isDone, the picture, camera and file items only show an ended-session
                // toast.
                if (isDone) {
                    ToastUtil.showText("会话已结束");
                    return true;
                }
                selectAll();
                break;
            case 2://拍摄
                if (isDone) {
                    ToastUtil.showText("会话已结束");
                    return true;
                }
                // The camera opens with request code 1000 only once the permissions in
                // Constant.cameraPermissions are granted; the grant result arrives through
                // onRequestPermissionsResult.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, Constant.cameraPermissions, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1000);
                    }

                    @Override
                    public void onDenied(String permission) {
                        ToastUtil.showText("没有相关权限");
                    }
                });
                break;
            case ITEM_FILE: //发送文件
                if (isDone) {
                    ToastUtil.showText("会话已结束");
                    return true;
                }
                selectFileFromLocal();
                break;
            case ITEM_PINGJIA://评价
                // canEvaluate is checked first. With isZXed no popup opens; instead a text invite
                // tagged with HXEVATYPE is sent to the peer, which CustomChatRowProvider then
                // draws as an evaluation row.
                if (!canEvaluate) {
                    showDialog();
                    return true;
                }
                if (isZXed) {
                    EMMessage pingjiaMessage = EMMessage.createTxtSendMessage("邀请评价", toChatUsername);
                    pingjiaMessage.setAttribute("HXEVATYPE", "evaluate");
                    sendMessage(pingjiaMessage);
                } else {
                    // Same lazy path as onMessageBubbleClick: label page 1 is fetched on first
                    // use, and the popup is reused afterwards.
                    if (pingJiaPop == null) {
                        initPingjiaPop();
                        presenter.getEvaluate(1);
                    } else {
                        pingJiaPop.show(getView());
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result here is what fires the onGranted or onDenied callback registered
        // in onExtendMenuItemClick.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        // Pairs with attachView in setUpView, so the presenter stops holding this view once the
        // view is destroyed.
        presenter.detachView();
        super.onDestroyView();
    }

    /**
     * sure sends the rating level, text and labels for cn_id; check requests the page after the
     * one the popup reports, e.g. check(1) fetches page 2.
     */
    private void initPingjiaPop() {
        pingJiaPop = new PingJiaPop(new PingJiaPop.ClickListener() {
            @Override
            public void sure(String content, String lables, int level) {
                loadingDialog.show();
                presenter.evaluate(level, cn_id, content, lables);
            }

            @Override
            public void check(int page) {
                presenter.getEvaluate(page + 1);
            }
        }, getActivity());
    }

    /**
     * Opens the Matisse picker for up to 9 items of a single media type; the paths come back under
     * request code 999 in onActivityResult.
     */
    public void selectAll() {
        Matisse.from(this)
                .choose(MimeType.ofAll(), true)
                .countable(false)
                .showSingleMediaType(true)
                .theme(R.style.Matisse_Dracula)
                .maxSelectable(9)
                .addFilter(new Filter() {
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        return new HashSet<MimeType>() {
                            {
                                add(MimeType.MP4);
                                add(MimeType.PNG);
                                add(MimeType.JPEG);
                            }
                        };
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        // Long videos are rejected first, then videos that are not MP4; e.g. a 45
                        // s MP4 is rejected for length and a 10 s 3GP for format. Returning null
                        // lets the item be selected.
                        if (item.isVideo() && item.duration > 30000) {
                            return new IncapableCause("视频时间超过30秒");
                        } else if (item.isVideo() && !item.mimeType.equals(MimeType.MP4.toString())) {
                            return new IncapableCause("暂不支持" + item.mimeType + "视频格式");
                        }
                        return null;
                    }
                })
                .restrictOrientation(1)
                .thumbnailScale(0.87f)
                .imageEngine(new GlideLoadEngine())
                .forResult(999);
    }


    /**
     * select file
     */
    protected void selectFileFromLocal() {
        // Any openable content type may be chosen; the uri returns under REQUEST_CODE_SELECT_FILE
        // and then goes through sendFileByUri's size check and type routing.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    /**
     * Requests older history for this peer before lastTime. Every outcome clears isloading and
     * stops the refresh spinner, so another pull can start.
     */
    @Override
    protected void loadMoreNetMessage(String lastTime) {
        OkGo.<BaseListResponse<NetMessage>>post("https://api.app.example/Msg/consultMsg")
                .params("u_id", PreferenceManager.getInstance().getLoginBean().getHx_username())
                .params("u_id2", toChatUsername)
                .params("time", lastTime)
                .execute(new JsonCallback<BaseListResponse<NetMessage>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<NetMessage>> response) {
                        super.onVerifySuccess(response);
                        // Status 0 is success; any other status shows the server's msg.
                        if (response.body().getStatus() == 0) {
                            List<EMMessage> emMessages = convertNetMessage(response.body().getResult());
                            // An empty page shows a no-more-messages toast and ends loading. A
                            // non-empty page seeks to its last new item and ends loading when its
                            // size differs from pagesize; e.g. if pagesize were 20, a page of 7
                            // ends it, while a page of 20 allows another request.
                            if (emMessages.size() == 0) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
                            }
                            if (emMessages.size() > 0) {
                                messageList.refreshSeekTo(emMessages.size() - 1);
                                if (emMessages.size() != pagesize) {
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
                    public void onError(Response<BaseListResponse<NetMessage>> response) {
                        // Network and parse errors take their toast text from the inherited
                        // handleError.
                        super.onError(response);
                        isloading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }

    /**
     * For each record, direction is decided by comparing its u_id with the logged-in user's
     * hx_username; records of an unsupported type come back null and are left out, and server
     * order is kept.
     */
    private List<EMMessage> convertNetMessage(List<NetMessage> result) {
        List<EMMessage> list = new ArrayList<>();
        NetMessage netMessage = null;
        EMMessage emMessage;
        String username = PreferenceManager.getInstance().getLoginBean().getHx_username();
        for (int i = 0; i < result.size(); i++) {
            netMessage = result.get(i);
            if (netMessage.getU_id().equals(username)) {
                emMessage = createSendMessage(netMessage);
            } else {
                //是接收者的消息
                emMessage = createReceviverMessage(netMessage);
            }
            if (emMessage != null)
                list.add(emMessage);
        }
        return list;
    }

    /**
     * Builds a received message from a history record: the body is chosen by cm_msgtype, then
     * sender, direction, time and ext fields are filled in, and the message is saved to the SDK's
     * local store.
     */
    private EMMessage createReceviverMessage(NetMessage netMessage) {
        EMMessage emMessage = null;
        String cm_content = netMessage.getCm_content();
        Gson gson = new Gson();
        int i = -1;
        // The type string is mapped to an index first; an unknown type keeps -1, matches no case
        // below, and the method returns null without saving anything.
        switch (netMessage.getCm_msgtype()) {
            case "txt":
                i = 0;
                break;
            case "img":
                i = 1;
                break;
            case "video":
                i = 2;
                break;
            case "audio":
                i = 3;
                break;
        }
        switch (i) {
            case 0:
                // createSendMessage only supplies a message of the right type; direction and
                // addresses are overwritten further down.
                emMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
                // Any cm_content that mentions HXEVATYPE is tagged as an evaluation invite, so it
                // renders and reacts to taps like a live invite.
                if (cm_content.contains("HXEVATYPE"))
                    emMessage.setAttribute("HXEVATYPE", "evaluate");
                EMTextMessageBody text = new EMTextMessageBody(netMessage.getCm_txt());
                emMessage.addBody(text);
                break;
            case 1:
                emMessage = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
                // Media URLs are cm_fileurl appended to a fixed base; the same URL serves as both
                // the image and its thumbnail.
                EMAImageMessageBody imgBody = new EMAImageMessageBody("http://oss.app.example/" + netMessage.getCm_fileurl(), "http://oss.app.example/" + netMessage.getCm_fileurl());
                EMImageMessageBody emImageMessageBody = new EMImageMessageBody(imgBody);
                emImageMessageBody.setRemoteUrl("http://oss.app.example/" + netMessage.getCm_fileurl());
                emMessage.addBody(emImageMessageBody);
                LogUtil.d("image");
                break;
            case 2:
                emMessage = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
                // cm_content must be JSON with at least one bodies entry; the first entry supplies
                // duration and size, and its filename forms the local path under COMPRESSORDIR.
                VideoMessageBodyBean videoBodyBean = gson.fromJson(cm_content, VideoMessageBodyBean.class);
                VideoMessageBodyBean.BodiesBean bodiesBean = videoBodyBean.getBodies().get(0);
                EMVideoMessageBody videoMessageBody = new EMVideoMessageBody("http://oss.app.example/" + netMessage.getCm_fileurl(), "http://oss.app.example/" + netMessage.getCm_fileurl() + Constant.videopath, bodiesBean.getLength(), bodiesBean.getFile_length());
                videoMessageBody.setRemoteUrl("http://oss.app.example/" + netMessage.getCm_fileurl());
                // A received video stores its thumbnail as thumbnailUrl, which
                // onMessageBubbleClick forwards when no local file exists.
                videoMessageBody.setThumbnailUrl("http://oss.app.example/" + netMessage.getCm_fileurl() + Constant.videopath);
                videoMessageBody.setLocalUrl(CustomApp.COMPRESSORDIR + File.separator + videoBodyBean.getBodies().get(0).getFilename());
                emMessage.addBody(videoMessageBody);
                break;
            case 3:
                emMessage = EMMessage.createSendMessage(EMMessage.Type.VOICE);
                IMAudioBean imAudioBean = gson.fromJson(cm_content, IMAudioBean.class);
                // Voice length comes from the first bodies entry; the download status is set to
                // PENDING, and the local path points into COMPRESSORDIR.
                EMAVoiceMessageBody body1 = new EMAVoiceMessageBody("http://oss.app.example/" + netMessage.getCm_fileurl(), imAudioBean.getBodies().get(0).getLength());
                EMVoiceMessageBody emVoiceMessageBody = new EMVoiceMessageBody(body1);
                emVoiceMessageBody.setRemoteUrl("http://oss.app.example/" + netMessage.getCm_fileurl());
                body1.setDownloadStatus(EMAFileMessageBody.EMADownloadStatus.PENDING);
                body1.setLocalPath(CustomApp.COMPRESSORDIR + File.separator + imAudioBean.getBodies().get(0).getFilename());
                emMessage.addBody(emVoiceMessageBody);
                LogUtil.d("voice");
                break;
        }
        if (emMessage != null) {
            // Every supported type also reads an ext object from cm_content without a null check,
            // so cm_content must contain one; its avatar and nickname are copied onto the message.
            MessgeExtBean messgeExtBean = gson.fromJson(cm_content, MessgeExtBean.class);
            MessgeExtBean.ExtBean extBean = messgeExtBean.getExt();
            emMessage.setAttribute("u_img", extBean.getU_img());
            emMessage.setAttribute("nickName", extBean.getNickName());
            // A received record goes from the current peer to the logged-in user and is marked as
            // read.
            emMessage.setFrom(toChatUsername);
            LogUtil.d(emMessage.getFrom());
            emMessage.setDirection(EMMessage.Direct.RECEIVE);
            emMessage.setTo(PreferenceManager.getInstance().getLoginBean().getHx_username());
            emMessage.setUnread(false);
            // A cm_addtime the inherited simpleDateFormat cannot parse is only printed, and the
            // message keeps its default time; localTime is always the moment of conversion.
            try {
                emMessage.setMsgTime(simpleDateFormat.parse(netMessage.getCm_addtime()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // fromNet lets onMessageBubbleClick tell rebuilt history apart from live messages.
            emMessage.setAttribute("fromNet", true);
            emMessage.setLocalTime(System.currentTimeMillis());
            emMessage.setChatType(EMMessage.ChatType.Chat);
            emMessage.setStatus(EMMessage.Status.SUCCESS);
            // Saving puts the rebuilt message into the SDK's local conversation, so it can be
            // shown alongside locally stored messages.
            EMClient.getInstance().chatManager().saveMessage(emMessage);
        }
        return emMessage;
    }


    /**
     * Counterpart of createReceviverMessage for records the user sent: same type mapping and JSON
     * rules, but from is the logged-in user, to is the peer, and direction is SEND.
     */
    private EMMessage createSendMessage(NetMessage netMessage) {
        EMMessage emMessage = null;
        String cm_content = netMessage.getCm_content();
        Gson gson = new Gson();
        int i = -1;
        switch (netMessage.getCm_msgtype()) {
            case "txt":
                i = 0;
                break;
            case "img":
                i = 1;
                break;
            case "video":
                i = 2;
                break;
            case "audio":
                i = 3;
                break;
        }
        switch (i) {
            case 0:
                emMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
                if (cm_content.contains("HXEVATYPE"))
                    emMessage.setAttribute("HXEVATYPE", "evaluate");
                EMTextMessageBody text = new EMTextMessageBody(netMessage.getCm_txt());
                emMessage.addBody(text);
                break;
            case 1:
                emMessage = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
                EMAImageMessageBody imgBody = new EMAImageMessageBody("http://oss.app.example/" + netMessage.getCm_fileurl(), "http://oss.app.example/" + netMessage.getCm_fileurl());
                EMImageMessageBody emImageMessageBody = new EMImageMessageBody(imgBody);
                emImageMessageBody.setRemoteUrl("http://oss.app.example/" + netMessage.getCm_fileurl());
                emMessage.addBody(emImageMessageBody);
                LogUtil.d("image");
                break;
            case 2:
                emMessage = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
                VideoMessageBodyBean videoBodyBean = gson.fromJson(cm_content, VideoMessageBodyBean.class);
                VideoMessageBodyBean.BodiesBean bodiesBean = videoBodyBean.getBodies().get(0);
                EMVideoMessageBody videoMessageBody = new EMVideoMessageBody("http://oss.app.example/" + netMessage.getCm_fileurl(), "http://oss.app.example/" + netMessage.getCm_fileurl() + Constant.videopath, bodiesBean.getLength(), bodiesBean.getFile_length());
                // Unlike the received variant, the remote thumbnail URL is stored as localThumb,
                // and thumbnailUrl is not set.
                videoMessageBody.setLocalThumb("http://oss.app.example/" + netMessage.getCm_fileurl() + Constant.videopath);
                videoMessageBody.setRemoteUrl("http://oss.app.example/" + netMessage.getCm_fileurl());
                videoMessageBody.setLocalUrl(CustomApp.COMPRESSORDIR + File.separator + videoBodyBean.getBodies().get(0).getFilename());
                emMessage.addBody(videoMessageBody);
                break;
            case 3:
                emMessage = EMMessage.createSendMessage(EMMessage.Type.VOICE);
                IMAudioBean imAudioBean = gson.fromJson(cm_content, IMAudioBean.class);
                EMAVoiceMessageBody body1 = new EMAVoiceMessageBody("http://oss.app.example/" + netMessage.getCm_fileurl(), imAudioBean.getBodies().get(0).getLength());
                EMVoiceMessageBody emVoiceMessageBody = new EMVoiceMessageBody(body1);
                emVoiceMessageBody.setRemoteUrl("http://oss.app.example/" + netMessage.getCm_fileurl());
                body1.setLocalPath(CustomApp.COMPRESSORDIR + File.separator + imAudioBean.getBodies().get(0).getFilename());
                body1.setDownloadStatus(EMAFileMessageBody.EMADownloadStatus.PENDING);
                emMessage.addBody(emVoiceMessageBody);
                LogUtil.d("voice");
                break;
        }
        if (emMessage != null) {
            MessgeExtBean messgeExtBean = gson.fromJson(cm_content, MessgeExtBean.class);
            MessgeExtBean.ExtBean extBean = messgeExtBean.getExt();
            emMessage.setAttribute("u_img", extBean.getU_img());
            emMessage.setAttribute("nickName", extBean.getNickName());
            emMessage.setFrom(PreferenceManager.getInstance().getLoginBean().getHx_username());
            LogUtil.d(emMessage.getFrom());
            emMessage.setTo(toChatUsername);
            emMessage.setDirection(EMMessage.Direct.SEND);
            emMessage.setUnread(false);
            try {
                emMessage.setMsgTime(simpleDateFormat.parse(netMessage.getCm_addtime()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            emMessage.setLocalTime(System.currentTimeMillis());
            emMessage.setChatType(EMMessage.ChatType.Chat);
            emMessage.setStatus(EMMessage.Status.SUCCESS);
            emMessage.setAttribute("fromNet", true);
            EMClient.getInstance().chatManager().saveMessage(emMessage);
        }
        return emMessage;
    }

    /**
     * Called after each getEvaluate; it loads the labels into the popup and shows it only if it is
     * not already visible, so paging through check refreshes an open popup in place.
     */
    @Override
    public void showEvaluateLab(List<EvaluateLabBean> evaluateLabs) {
        pingJiaPop.setFlowLayout(evaluateLabs);
        if (!pingJiaPop.isShowing()) {
            pingJiaPop.show(getView());
        }
    }

    /**
     * A successful evaluation, like a successful refund below, ends the screen with RESULT_OK,
     * whereas a complaint only shows a toast and stays.
     */
    @Override
    public void evaluateSuccess() {
        loadingDialog.dismiss();
        ToastUtil.showText("评价成功");
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void refuseSuccess() {
        loadingDialog.dismiss();
        ToastUtil.showText("申请退款成功，等待审核");
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void complainSuccess() {
        loadingDialog.dismiss();
        ToastUtil.showText("投诉成功");
    }

    /**
     * Any presenter failure dismisses the loading dialog opened by the popups' confirm callbacks
     * and shows the message.
     */
    @Override
    public void showError(String msg) {
        loadingDialog.dismiss();
        ToastUtil.showText(msg);
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        super.onCmdMessageReceived(messages);
    }


    /**
     * Shows the already-evaluated notice; the dialog and its cancel handler are built once, while
     * the tip text is chosen from isZXed on every call.
     */
    private void showDialog() {
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.is_evaluateed, null);
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            evaluateTip = view.findViewById(R.id.tip);
            alertDialog = builder.setView(view).setCancelable(true).create();
        }
        if (isZXed) {
            evaluateTip.setText("该次咨询已经评价过了");
        } else {
            evaluateTip.setText("您已评价过该次咨询");
        }
        alertDialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
