/*
 * Builds the chat kit's ChatPanel for a one-to-one chat. onCreateView creates and titles the
 * panel, onResume attaches it to the peer named by INTENT_DATA, and showC2CChatTips works before
 * or after the panel exists. The title is the first non-empty name among several, falling back to
 * the peer's id.
 */
package com.raltelio.xunhuan.ui.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltelio.entity.AnchorEntity;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.uikit.business.chat.c2c.model.C2CChatManager;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;
import com.tencent.qcloud.uikit.business.xbext.XBExtManager;
import com.tencent.qcloud.uikit.common.BaseFragment;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;

/**
 * The one-to-one chat of ChatActivity: the chat kit's panel on the conversation with the peer its
 * arguments name, titled with the first name known of the peer.
 */
public class PersonalChatFragment extends BaseFragment {
    public ChatPanel chatPanel;
    /**
     * Remembered so that a value set before onCreateView is applied when the panel is built.
     */
    private boolean showChatTips = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        chatPanel = new ChatPanel(getActivity(), null);
        chatPanel.setChatTipsVisible(showChatTips);
        chatPanel.getTitleBar().setTitle(title(args), PageTitleBar.POSITION.CENTER);
        chatPanel.getTitleBar().getLeftIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        XBExtManager.getInstance().setTitleBar(chatPanel.getTitleBar());
        return chatPanel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the panel is attached to the conversation again each time the
        // fragment returns to the foreground.
        chatPanel.setChat(C2CChatManager.getInstance(), getArguments().getString("INTENT_DATA"));
    }

    /**
     * May come before the panel is built, which then takes it.
     */
    public void showC2CChatTips(boolean show) {
        showChatTips = show;
        if (chatPanel != null) {
            chatPanel.setChatTipsVisible(show);
        }
    }

    private static String title(Bundle args) {
        AnchorEntity anchor = (AnchorEntity) args.getSerializable("INTENT_ANCHOR");
        TIMUserProfile profile = XBExtManager.getInstance().getPeerUserProfile();
        // Names are checked in order: XBExtManager's remarks, the anchor's remarks nick,
        // INTENT_NICK_NAME, then the peer profile's nick. With no remarks, no anchor and a nick
        // name argument of "abc", the title is "abc".
        String[] names = {XBExtManager.getInstance().getRemarks(), anchor == null ? null : anchor.getRemarksNick(),
                args.getString("INTENT_NICK_NAME"), profile == null ? null : profile.getNickName()};
        for (String name : names) {
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return args.getString("INTENT_DATA");
    }
}
