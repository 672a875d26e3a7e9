// Stand-in for the chat kit's GroupChatManager (Tencent qcloud uikit), written from the app's
// callers: the open group conversation.
package com.tencent.qcloud.uikit.business.chat.group.model;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.uikit.business.chat.model.ChatManager;

public class GroupChatManager extends ChatManager {
    private static final GroupChatManager sInstance = new GroupChatManager();

    private GroupChatManager() {
        super(TIMConversationType.Group);
    }

    public static GroupChatManager getInstance() {
        return sInstance;
    }

    public void destroyGroupChat() {
        close();
    }
}
