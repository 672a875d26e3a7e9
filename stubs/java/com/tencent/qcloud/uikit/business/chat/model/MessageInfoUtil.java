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
        if (elem.getType() == TIMElemType.Text) {
            extra = ((TIMTextElem) elem).getText();
        } else if (elem.getType() == TIMElemType.Custom) {
            try {
                JSONObject json = new JSONObject(new String(((TIMCustomElem) elem).getData()));
                extra = json.optString("msg", json.optString("text", extra));
            } catch (JSONException e) {
                // not JSON: shown as a custom message
            }
        }
        return new MessageInfo(msg.getConversation().getPeer(), extra);
    }
}
