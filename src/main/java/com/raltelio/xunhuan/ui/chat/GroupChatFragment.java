/*
 * Builds the chat kit's ChatPanel for a group chat from the group id in the INTENT_DATA argument.
 * It attaches the panel to the group chat manager, titles it with the group name from the IM SDK
 * conversation, and makes the back icon close the host activity.
 */
package com.raltelio.xunhuan.ui.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupChatManager;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;
import com.tencent.qcloud.uikit.common.BaseFragment;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;

/**
 * The group chat of ChatActivity: the chat kit's panel on the group its arguments name, titled
 * with the group's name.
 */
public class GroupChatFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String groupId = getArguments().getString("INTENT_DATA");
        ChatPanel chatPanel = new ChatPanel(getActivity(), null);
        // Unlike the one-to-one chat, the chat is attached once, when the view is built, not on
        // every resume.
        chatPanel.setChat(GroupChatManager.getInstance(), groupId);
        chatPanel.getTitleBar().setTitle(TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId).getGroupName(),
                PageTitleBar.POSITION.CENTER);
        chatPanel.getTitleBar().getLeftIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return chatPanel;
    }
}
