// Stand-in for the Easemob helpdesk SDK: reads the cards (order, track, articles, evaluation) carried by helpdesk messages.
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;

import org.json.JSONObject;

import java.util.List;

public class MessageHelper {
    public enum ExtMsgType { GeneralMsg, OrderMsg, TrackMsg, EvaluationMsg, FormMsg, ArticlesMsg }

    public static ExtMsgType getMessageExtType(Message message) {
        JSONObject msgtype = message.getJSONObjectAttribute("msgtype");
        if (msgtype != null) {
            if (msgtype.has("order")) {
                return ExtMsgType.OrderMsg;
            }
            if (msgtype.has("track")) {
                return ExtMsgType.TrackMsg;
            }
            if (msgtype.has("articles")) {
                return ExtMsgType.ArticlesMsg;
            }
        }
        JSONObject weichat = message.getJSONObjectAttribute("weichat");
        if (weichat != null && "inviteEnquiry".equals(weichat.optString("ctrlType"))) {
            return ExtMsgType.EvaluationMsg;
        }
        if ("html/form".equals(message.getStringAttribute("type", null))) {
            return ExtMsgType.FormMsg;
        }
        return ExtMsgType.GeneralMsg;
    }

    public static OrderInfo getOrderInfo(Message message) {
        JSONObject msgtype = message.getJSONObjectAttribute("msgtype");
        return msgtype == null || !msgtype.has("order") ? null : Content.from(new OrderInfo(), msgtype.optJSONObject("order"));
    }

    /** The articles card; its content is the "msgtype" JSON text holding the "articles" array. */
    public static ArticlesInfo getArticlesMessage(Message message) {
        JSONObject msgtype = message.getJSONObjectAttribute("msgtype");
        return msgtype == null || !msgtype.has("articles") ? null : new ArticlesInfo(msgtype.toString());
    }

    public static EvaluationInfo getEvalRequest(Message message) {
        return getMessageExtType(message) == ExtMsgType.EvaluationMsg ? new EvaluationInfo() : null;
    }

    /** Records the visitor's evaluation on the invitation message, so it cannot be answered twice. */
    public static void sendEvalMessage(Message evalMessage, String summary, Degree degree, List<String> tags, Callback callback) {
        if (evalMessage.getBooleanAttribute("evaluated", false)) {
            callback.onError(-1, "already evaluated");
            return;
        }
        // The stub only marks the invitation message and saves it on this device; nothing is sent
        // to the helpdesk, whereas the SDK sends the visitor's evaluation to the agent.
        evalMessage.setAttribute("evaluated", true);
        evalMessage.setAttribute("evaluation_degree", degree.getLevel());
        evalMessage.setAttribute("evaluation_summary", summary);
        ChatClient.getInstance().chatManager().updateMessageBody(evalMessage);
        callback.onSuccess();
    }
}
