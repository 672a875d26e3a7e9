// Stand-in for the chat kit's MessageInfoUtil (Tencent qcloud uikit), written from the app's
// callers: turns an IM message into what the chat views show.
package com.tencent.qcloud.uikit.business.chat.model;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfoUtil {

    /**
     * The peer is the conversation's; the extra is the text of a text message, or the "msg" or
     * "text" field of a custom JSON payload, else "[自定义消息]".
     */
    public static MessageInfo TIMMessage2MessageInfo(TIMMessage msg, boolean isGroup) {
        TIMElem elem = msg.getElement(0);
        String extra = "[自定义消息]";
        String type = null;
        String data = null;
        if (elem.getType() == TIMElemType.Text) {
            extra = ((TIMTextElem) elem).getText();
        } else if (elem.getType() == TIMElemType.Custom) {
            data = new String(((TIMCustomElem) elem).getData());
            try {
                JSONObject json = new JSONObject(data);
                extra = json.optString("msg", json.optString("text", extra));
                type = json.optString("type", null);
            } catch (JSONException e) {
                // not JSON: shown as a custom message
            }
        }
        return new MessageInfo(msg.getConversation().getPeer(), extra, msg.getSender(), msg.isSelf(), type, data);
    }
}
