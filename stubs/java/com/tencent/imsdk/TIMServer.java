// Stand-in for Tencent's IM service, the server behind the IM SDK stand-in in this package. The
// app's own stand-in server drives it in the same process as it would drive Tencent's REST API:
// accounts and their sigs, groups, and messages sent from the server.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds every user's IM state; all of it is guarded by this class's lock.
 */
public class TIMServer {
    static final Map<String, TIMUserProfile> profiles = new HashMap<>();
    static final Map<String, String> groupNames = new HashMap<>();
    static final Map<String, Set<String>> groupMembers = new HashMap<>();
    static final Map<String, Set<String>> blackLists = new HashMap<>();
    private static final Map<String, String> sigs = new HashMap<>();
    private static final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    private static long lastSeq;

    public static synchronized void importAccount(String id, String nick, String faceUrl, String userSig) {
        TIMUserProfile profile = profiles.get(id);
        if (profile == null) {
            profile = new TIMUserProfile();
            profiles.put(id, profile);
        }
        profile.nickName = nick;
        profile.faceUrl = faceUrl;
        sigs.put(id, userSig);
    }

    public static void sendC2C(String from, String to, TIMElem elem) {
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        post(from, TIMConversationType.C2C, to, msg, false);
    }

    public static synchronized void createGroup(String groupId, String name) {
        groupNames.put(groupId, name);
        if (!groupMembers.containsKey(groupId)) {
            groupMembers.put(groupId, new HashSet<String>());
        }
    }

    public static void sendGroup(String from, String groupId, TIMElem elem) {
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        post(from, TIMConversationType.Group, groupId, msg, false);
    }

    static synchronized boolean checkSig(String id, String sig) {
        return sig != null && sig.equals(sigs.get(id));
    }

    static synchronized Set<String> blackList(String owner) {
        Set<String> list = blackLists.get(owner);
        if (list == null) {
            list = new HashSet<>();
            blackLists.put(owner, list);
        }
        return list;
    }

    static synchronized TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        Map<String, TIMConversation> own = conversations.get(owner);
        if (own == null) {
            own = new HashMap<>();
            conversations.put(owner, own);
        }
        TIMConversation conversation = own.get(type + "/" + peer);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            own.put(type + "/" + peer, conversation);
        }
        return conversation;
    }

    static synchronized List<TIMConversation> conversations(String owner) {
        List<TIMConversation> list = new ArrayList<>();
        if (conversations.containsKey(owner)) {
            for (TIMConversation conversation : conversations.get(owner).values()) {
                if (conversation.getLastMsg() != null) {
                    list.add(conversation);
                }
            }
        }
        Collections.sort(list, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                return Long.compare(b.getLastMsg().seq, a.getLastMsg().seq);
            }
        });
        return list;
    }

    /**
     * Keeps the message in the sender's and the receivers' conversations; false when a C2C
     * receiver has black-listed the sender or the group is unknown. When it reaches the
     * logged-in user the listeners hear it, unless his own client sent it.
     */
    static boolean post(String from, TIMConversationType type, String to, TIMMessage msg, boolean fromClient) {
        boolean toMe;
        synchronized (TIMServer.class) {
            Set<String> receivers;
            if (type == TIMConversationType.C2C) {
                if (blackList(to).contains(from)) {
                    return false;
                }
                receivers = Collections.singleton(to);
            } else {
                receivers = groupMembers.get(to);
                if (receivers == null) {
                    return false;
                }
            }
            msg.sent(from, type, to, ++lastSeq);
            conversation(from, type, to).add(msg, false);
            for (String receiver : receivers) {
                if (!receiver.equals(from)) {
                    conversation(receiver, type, type == TIMConversationType.C2C ? from : to).add(msg, true);
                }
            }
            toMe = receivers.contains(TIMManager.getInstance().getLoginUser());
        }
        if (toMe && !fromClient) {
            TIMManager.getInstance().deliver(msg);
        }
        return true;
    }
}
