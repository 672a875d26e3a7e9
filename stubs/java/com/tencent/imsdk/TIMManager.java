// Stand-in for com.tencent.imsdk.TIMManager (Tencent IM SDK), written from the app's callers.
// The IM service behind it is TIMServer, in the same process.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's IM client: the logged-in user and the listeners that hear the messages reaching him.
 */
public class TIMManager {
    private static final TIMManager sInstance = new TIMManager();

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String loginUser;

    public static TIMManager getInstance() {
        return sInstance;
    }

    /**
     * Starts the SDK in a new app process: nobody is logged in and nobody listens yet.
     */
    public void init(Context context) {
        loginUser = null;
        listeners.clear();
    }

    /**
     * Succeeds only with the sig TIMServer holds for the identifier.
     */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (TIMServer.checkSig(identifier, userSig)) {
            loginUser = identifier;
            cb.onSuccess();
        } else {
            cb.onError(1, "登录签名无效");
        }
    }

    public void logout(TIMCallBack cb) {
        loginUser = null;
        cb.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return TIMServer.conversation(loginUser, type, peer);
    }

    /**
     * The logged-in user's conversations that hold messages, newest message first.
     */
    public List<TIMConversation> getConversationList() {
        return TIMServer.conversations(loginUser);
    }

    void deliver(final TIMMessage msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener listener : listeners) {
                    listener.onNewMessages(Collections.singletonList(msg));
                }
            }
        });
    }
}
