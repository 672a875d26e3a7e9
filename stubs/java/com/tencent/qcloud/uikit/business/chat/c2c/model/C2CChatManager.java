// Stand-in for the chat kit's C2CChatManager (Tencent qcloud uikit), written from the app's
// callers: the open one-to-one conversation.
package com.tencent.qcloud.uikit.business.chat.c2c.model;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.uikit.business.chat.model.ChatManager;

public class C2CChatManager extends ChatManager {
    private static final C2CChatManager sInstance = new C2CChatManager();

    private C2CChatManager() {
        super(TIMConversationType.C2C);
    }

    public static C2CChatManager getInstance() {
        return sInstance;
    }

    public void destroyC2CChat() {
        close();
    }
}
