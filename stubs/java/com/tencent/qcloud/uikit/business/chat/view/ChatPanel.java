// Stand-in for the chat kit's ChatPanel (Tencent qcloud uikit), written from the app's callers: a
// title bar, the conversation's messages under the peer's card, the safety tip, the action
// buttons that hand on to XBExtManager's IOnChatEvent, and the input.
package com.tencent.qcloud.uikit.business.chat.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.raltelio.entity.DynamicItemData;
import com.raltelio.entity.FamilyInviteMessageData;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.uikit.R;
import com.tencent.qcloud.uikit.business.chat.model.ChatManager;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;
import com.tencent.qcloud.uikit.business.xbext.XBExtManager;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A one-to-one chat shows the peer's card above the messages; a group chat shows neither the
 * card, the tip nor the actions. The app's custom messages carry buttons by their type.
 */
public class ChatPanel extends LinearLayout implements View.OnClickListener, ChatManager.IChatListener {
    private static final int TYPE_HEADER = 0, TYPE_MESSAGE = 1;
    private static final Gson GSON = new Gson();
    private static final Map<String, String[]> ACTIONS = new HashMap<>();

    static {
        ACTIONS.put("familyInvite", new String[]{"接受", "拒绝"});
        ACTIONS.put("noRealAuth", new String[]{"去认证"});
        ACTIONS.put("chatFreeOut", new String[]{"去充值"});
        ACTIONS.put("chatMoneyOut", new String[]{"去充值"});
        ACTIONS.put("dynamicMsg", new String[]{"查看动态"});
    }

    public final MessageListAdapter mAdapter = new MessageListAdapter();
    private final List<MessageInfo> mMessages = new ArrayList<>();
    private final PageTitleBar mTitleBar;
    private final RecyclerView mList;
    private final View mTips;
    private final View mActions;
    private final EditText mInput;
    private ChatManager mManager;
    private XBExtManager.IOnChatEvent mEvent;

    public ChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.chat_panel, this);
        mTitleBar = findViewById(R.id.chat_title_bar);
        XBExtManager.setChatBackIcon(mTitleBar.getLeftIcon());
        mTitleBar.getRightIcon().setImageResource(R.drawable.icon_black_more);
        mTitleBar.getRightIcon().setOnClickListener(this);
        mList = findViewById(R.id.chat_message_list);
        mList.setLayoutManager(new LinearLayoutManager(context));
        mList.setAdapter(mAdapter);
        mTips = findViewById(R.id.chat_tips);
        mActions = findViewById(R.id.chat_actions);
        mInput = findViewById(R.id.chat_input);
        int[] ids = {R.id.chat_tips, R.id.chat_tips_close, R.id.chat_gift, R.id.chat_date, R.id.chat_recharge, R.id.chat_send};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Shows the manager's conversation with peer, which it opens (again when the chat comes back
     * after another one); the buttons go to the chat events set when it was first opened.
     */
    public void setChat(ChatManager manager, String peer) {
        mManager = manager;
        if (mEvent == null) {
            mEvent = XBExtManager.getInstance().getOnChatEvent();
        }
        if (manager.isGroup()) {
            mTips.setVisibility(GONE);
            mActions.setVisibility(GONE);
        }
        manager.open(peer, this);
    }

    public PageTitleBar getTitleBar() {
        return mTitleBar;
    }

    public void setChatTipsVisible(boolean visible) {
        mTips.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onMessages(List<TIMMessage> messages) {
        mMessages.clear();
        for (TIMMessage msg : messages) {
            mMessages.add(MessageInfoUtil.TIMMessage2MessageInfo(msg, mManager.isGroup()));
        }
        mAdapter.notifyDataSetChanged();
        mList.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    public void onNewMessage(TIMMessage message) {
        mMessages.add(MessageInfoUtil.TIMMessage2MessageInfo(message, mManager.isGroup()));
        mAdapter.notifyDataSetChanged();
        mList.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_send) {
            send();
            return;
        }
        XBExtManager.IOnChatEvent event = mEvent;
        if (event == null) {
            return;
        }
        if (v == mTitleBar.getRightIcon()) {
            event.onClickMore();
        } else if (v.getId() == R.id.chat_tips) {
            event.onClickC2CChatTips();
        } else if (v.getId() == R.id.chat_tips_close) {
            event.onClickC2CChatTipsClose();
        } else if (v.getId() == R.id.chat_gift) {
            event.onClickGift(mManager.getPeer(), 0);
        } else if (v.getId() == R.id.chat_date) {
            event.onClickDate(mManager.getPeer());
        } else if (v.getId() == R.id.chat_recharge) {
            event.onClickRecharge();
        }
    }

    private void send() {
        String text = mInput.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        mManager.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Toast.makeText(getContext(), desc, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                mInput.setText("");
                onNewMessage(sent);
            }
        });
    }

    /**
     * The avatar and the action buttons of a message row; the view's tag is its message.
     */
    private final View.OnClickListener mItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MessageInfo info = (MessageInfo) v.getTag();
            XBExtManager.IOnChatEvent event = mEvent;
            if (event == null) {
                return;
            }
            String type = String.valueOf(info.getCustomType());
            if (v.getId() == R.id.chat_item_avatar) {
                event.onClickUserAvatar(info.getFromUser());
            } else if (type.equals("familyInvite")) {
                event.onClickFamilyInviteButton(GSON.fromJson(info.getCustomData(), FamilyInviteMessageData.class),
                        v.getId() == R.id.chat_item_button1 ? 1 : 2);
            } else if (type.equals("noRealAuth")) {
                event.onClickRealAuth();
            } else if (type.equals("dynamicMsg")) {
                event.onClickDynamic(GSON.fromJson(JsonParser.parseString(info.getCustomData()).getAsJsonObject().get("data"),
                        DynamicItemData.class));
            } else {
                event.onClickRecharge();
            }
        }
    };

    private void bindMessage(View row, MessageInfo info) {
        ((LinearLayout) row).setGravity(info.isSelf() ? Gravity.END : Gravity.START);
        ImageView avatar = row.findViewById(R.id.chat_item_avatar);
        ImageView selfAvatar = row.findViewById(R.id.chat_item_self_avatar);
        avatar.setVisibility(info.isSelf() ? GONE : VISIBLE);
        selfAvatar.setVisibility(info.isSelf() ? VISIBLE : GONE);
        if (!mManager.isGroup()) {
            loadAvatar(info.isSelf() ? selfAvatar : avatar, info.isSelf() ? XBExtManager.getInstance().getMySelfProfile()
                    : XBExtManager.getInstance().getPeerUserProfile());
        }
        avatar.setTag(info);
        avatar.setOnClickListener(mItemClick);
        row.findViewById(R.id.chat_item_bubble).setBackgroundResource(info.isSelf() ? R.color.chat_bubble_self : R.color.chat_bubble_peer);
        ((TextView) row.findViewById(R.id.chat_item_text)).setText(String.valueOf(info.getExtra()));
        String[] actions = ACTIONS.get(String.valueOf(info.getCustomType()));
        TextView[] buttons = {row.findViewById(R.id.chat_item_button1), row.findViewById(R.id.chat_item_button2)};
        for (int i = 0; i < buttons.length; i++) {
            boolean shown = actions != null && i < actions.length;
            buttons[i].setVisibility(shown ? VISIBLE : GONE);
            buttons[i].setText(shown ? actions[i] : null);
            buttons[i].setTag(info);
            buttons[i].setOnClickListener(mItemClick);
        }
    }

    private static void loadAvatar(ImageView view, TIMUserProfile profile) {
        if (profile != null && !TextUtils.isEmpty(profile.getFaceUrl())) {
            Glide.with(view.getContext()).load(profile.getFaceUrl()).placeholder(R.drawable.default_head).into(view);
        }
    }

    /**
     * Position 0 of a one-to-one chat is the peer's card, which getPersonalInfoView builds anew at
     * each bind; the messages follow, oldest first.
     */
    public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int headerCount() {
            return mManager != null && !mManager.isGroup() ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return headerCount() + mMessages.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headerCount() ? TYPE_HEADER : TYPE_MESSAGE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_HEADER) {
                view = new FrameLayout(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_message, parent, false);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position >= headerCount()) {
                bindMessage(holder.itemView, mMessages.get(position - headerCount()));
                return;
            }
            FrameLayout card = (FrameLayout) holder.itemView;
            card.removeAllViews();
            XBExtManager.IOnChatEvent event = mEvent;
            if (event != null) {
                card.addView(event.getPersonalInfoView(card));
            }
        }
    }
}
