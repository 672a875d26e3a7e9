/*
 * Keeps two special conversations, customer service (peer 40000) and system messages (peer 10000),
 * out of the normal session list and sends them to dedicated SessionPanel updates instead. filter
 * strips them from a list, caches each in a static field and pushes it to the panel. The update
 * methods re-push those cached sessions. The panel lives in a static field set only by the
 * constructor, so an instance must be created before any call that reaches intercepter.
 */
package com.tencent.qcloud.uikit.business.xbext;

import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.model.UserInfosManager;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;

import java.util.ArrayList;
import java.util.List;

public class XBExtIntercepter {
    //客服id
    public static int ID_CUSTOMER_SERVICE = 40000;

    //系统消息id
    public static int ID_SYSTEM_MESSAGE = 10000;

    public static int SYSTEM_REViEW;

    public static SessionInfo sCustomerSessionInfo;
    public static SessionInfo sSystemMessageSessionInfo;
    private static SessionPanel sessionPanel;


    public XBExtIntercepter(SessionPanel sessionPanel) {
        // Writes the static field, so each new instance replaces the panel that every static
        // method uses.
        this.sessionPanel = sessionPanel;
    }

    public static void intercepter(SessionInfo info) {
        // Peers are matched by the string form of the ids; any other peer is ignored.
        if (info.getPeer().equals(String.valueOf(ID_CUSTOMER_SERVICE))) {
            sessionPanel.updateCustomerService(info);
        } else if (info.getPeer().equals(String.valueOf(ID_SYSTEM_MESSAGE))) {
            sessionPanel.updateSystemMessage(info);
        }
    }


    public static List<SessionInfo> filter(List<SessionInfo> list) {
        List<SessionInfo> filterList = new ArrayList<>();
        // Example: peers [40000, 123, 10000] return [123], and both special sessions are cached
        // and pushed. If a special peer appears twice, the last one is kept.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPeer().equals(String.valueOf(ID_CUSTOMER_SERVICE))) {
                setCustomerSessionInfo(list.get(i));
            } else if (list.get(i).getPeer().equals(String.valueOf(ID_SYSTEM_MESSAGE))) {
                setSystemMessage(list.get(i));
            } else {
                filterList.add(list.get(i));
            }
        }
        return filterList;
    }


    public static void setCustomerSessionInfo(SessionInfo info) {
        sCustomerSessionInfo = info;
        intercepter(sCustomerSessionInfo);
    }

    public static void setSystemMessage(SessionInfo info) {
        sSystemMessageSessionInfo = info;
        intercepter(sSystemMessageSessionInfo);
    }


    public static List<String> appendSystemAndCustomerPeer(List<String> peers) {
        // Works on a copy, so the caller's list is not changed.
        List<String> array = new ArrayList<>(peers);
        // Each special id is added only when UserInfosManager has no cached info for it.
        if (UserInfosManager.getInstnace().get(String.valueOf(ID_SYSTEM_MESSAGE)) == null) {
            array.add(String.valueOf(ID_SYSTEM_MESSAGE));
        }
        if (UserInfosManager.getInstnace().get(String.valueOf(ID_CUSTOMER_SERVICE)) == null) {
            array.add(String.valueOf(ID_CUSTOMER_SERVICE));
        }
        return array;
    }


    public static void updateCustomerService() {
        // The null check covers calls made before filter has seen a customer service session.
        if (sCustomerSessionInfo != null) {
            intercepter(sCustomerSessionInfo);
        }
    }


    public static void updateSystemMessage() {
        if (sSystemMessageSessionInfo != null) {
            intercepter(sSystemMessageSessionInfo);
        }
    }
}
