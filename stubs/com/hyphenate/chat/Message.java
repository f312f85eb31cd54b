// Stand-in for the Easemob helpdesk SDK: a helpdesk chat message (type, body, direction, status, attributes) held in memory.
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.model.Content;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Message implements Parcelable {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis() * 1000);
    /** Messages put into a Parcel, so that an Intent extra gives back the same in-memory message. */
    private static final Map<String, Message> parcelled = new HashMap<>();

    private String msgId = String.valueOf(ids.incrementAndGet());
    private final Type type;
    private Direct direct;
    private String from;
    private String to;
    private EMMessageBody body;
    private long messageTime = System.currentTimeMillis();
    private Status status = Status.CREATE;
    private boolean unread;
    private final Map<String, Object> attributes = new HashMap<>();
    Callback messageStatusCallback;

    private Message(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static Message createSendMessage(Type type) {
        Message message = new Message(type, Direct.SEND);
        message.from = ChatClient.getInstance().currentUserName();
        return message;
    }

    public static Message createReceiveMessage(Type type) {
        Message message = new Message(type, Direct.RECEIVE);
        message.to = ChatClient.getInstance().currentUserName();
        message.unread = true;
        return message;
    }

    private static Message createSendMessage(Type type, EMMessageBody body, String to) {
        Message message = createSendMessage(type);
        message.addBody(body);
        message.setTo(to);
        return message;
    }

    public static Message createTxtSendMessage(String content, String to) {
        return createSendMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    /** A text message that asks the agent for a video call. */
    public static Message createVideoInviteSendMessage(String content, String to) {
        Message message = createTxtSendMessage(content, to);
        message.setAttribute("type", "rtcmedia/video");
        return message;
    }

    public static Message createImageSendMessage(String imagePath, boolean sendOriginalImage, String to) {
        if (!new File(imagePath).exists()) {
            return null;
        }
        EMImageMessageBody body = new EMImageMessageBody(new File(imagePath));
        body.setSendOriginalImage(sendOriginalImage);
        return createSendMessage(Type.IMAGE, body, to);
    }

    public static Message createVoiceSendMessage(String filePath, int timeLength, String to) {
        if (!new File(filePath).exists()) {
            return null;
        }
        return createSendMessage(Type.VOICE, new EMVoiceMessageBody(new File(filePath), timeLength), to);
    }

    public static Message createVideoSendMessage(String videoPath, String thumbPath, int timeLength, String to) {
        if (!new File(videoPath).exists()) {
            return null;
        }
        return createSendMessage(Type.VIDEO, new EMVideoMessageBody(videoPath, thumbPath, timeLength, new File(videoPath).length()), to);
    }

    public static Message createFileSendMessage(String filePath, String to) {
        if (!new File(filePath).exists()) {
            return null;
        }
        return createSendMessage(Type.FILE, new EMNormalFileMessageBody(new File(filePath)), to);
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody body() {
        return body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /** Adds an order, track or other card under the "msgtype" attribute. */
    public void addContent(Content content) {
        try {
            Object old = attributes.get("msgtype");
            JSONObject msgtype = old == null ? new JSONObject() : new JSONObject(old.toString());
            msgtype.put(content.getParentName(), content.getContent());
            attributes.put("msgtype", msgtype);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String messageId() {
        return msgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public String from() {
        return from;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String to() {
        return to;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The conversation a message belongs to: the other party. */
    public String conversationId() {
        return direct == Direct.SEND ? to : from;
    }

    public long messageTime() {
        return messageTime;
    }

    public long getMsgTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setMessageStatusCallback(Callback callback) {
        this.messageStatusCallback = callback;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    /** The attribute as a JSON object, or null if it is absent or not JSON. */
    public JSONObject getJSONObjectAttribute(String key) {
        Object value = attributes.get(key);
        try {
            return value == null ? null : value instanceof JSONObject ? (JSONObject) value : new JSONObject(value.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    private Object attribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value == null) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        return value;
    }

    public String getStringAttribute(String key) throws HyphenateException {
        return attribute(key).toString();
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value != null ? value.toString() : defaultValue;
    }

    public int getIntAttribute(String key) throws HyphenateException {
        Object value = attribute(key);
        try {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            throw new HyphenateException("attribute " + key + " is not an int");
        }
    }

    public int getIntAttribute(String key, int defaultValue) {
        try {
            return getIntAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(value.toString());
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        synchronized (parcelled) {
            parcelled.put(msgId, this);
        }
        dest.writeString(msgId);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            synchronized (parcelled) {
                return parcelled.get(source.readString());
            }
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
