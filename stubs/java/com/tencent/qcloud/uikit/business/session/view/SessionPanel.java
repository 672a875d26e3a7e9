// Stand-in for the chat kit's SessionPanel (Tencent qcloud uikit), written from the app's callers:
// the logged-in user's conversations from the IM store, customer service and system messages
// pinned on top through XBExtIntercepter.
package com.tencent.qcloud.uikit.business.session.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltelio.entity.AnchorEntity;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.uikit.R;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.model.UserInfosManager;
import com.tencent.qcloud.uikit.business.xbext.XBExtIntercepter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows 0 and 1 are the pinned sessions, then the others, newest first. The list reloads while
 * shown whenever a message arrives; names come from UserInfosManager, which is asked to load the
 * users it lacks.
 */
public class SessionPanel extends RecyclerView implements TIMMessageListener {
    private static final String[] PINNED_TITLES = {"在线客服", "系统消息"};

    private final SessionInfo[] mPinned = new SessionInfo[2];
    private final List<SessionInfo> mSessions = new ArrayList<>();
    private OnSessionClickListener mListener;

    public SessionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new SessionAdapter());
        clearPinned();
        new XBExtIntercepter(this);
        XBExtIntercepter.updateCustomerService();
        XBExtIntercepter.updateSystemMessage();
    }

    public void setSessionClick(OnSessionClickListener listener) {
        mListener = listener;
    }

    public void updateCustomerService(SessionInfo info) {
        mPinned[0] = info;
        getAdapter().notifyDataSetChanged();
    }

    public void updateSystemMessage(SessionInfo info) {
        mPinned[1] = info;
        getAdapter().notifyDataSetChanged();
    }

    public void loadSession() {
        List<SessionInfo> all = new ArrayList<>();
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
            if (c.getType() == TIMConversationType.C2C) {
                all.add(new SessionInfo(c.getPeer(), String.valueOf(MessageInfoUtil.TIMMessage2MessageInfo(c.getLastMsg(), false).getExtra()),
                        c.getUnreadMessageNum()));
            }
        }
        clearPinned();
        mSessions.clear();
        mSessions.addAll(XBExtIntercepter.filter(all));
        getAdapter().notifyDataSetChanged();

        List<String> missing = new ArrayList<>();
        for (SessionInfo info : mSessions) {
            if (UserInfosManager.getInstnace().get(info.getPeer()) == null) {
                missing.add(info.getPeer());
            }
        }
        List<String> ids = XBExtIntercepter.appendSystemAndCustomerPeer(missing);
        if (!ids.isEmpty()) {
            UserInfosManager.getInstnace().loadUserInfos(TextUtils.join(",", ids), new UserInfosManager.IOnLoadResultListener() {
                @Override
                public void onLoadResult(List<AnchorEntity> anchorEntityList) {
                    getAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    private void clearPinned() {
        mPinned[0] = new SessionInfo(String.valueOf(XBExtIntercepter.ID_CUSTOMER_SERVICE), "", 0);
        mPinned[1] = new SessionInfo(String.valueOf(XBExtIntercepter.ID_SYSTEM_MESSAGE), "", 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TIMManager.getInstance().addMessageListener(this);
        loadSession();
    }

    @Override
    protected void onDetachedFromWindow() {
        TIMManager.getInstance().removeMessageListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        loadSession();
        return false;
    }

    public interface OnSessionClickListener {
        void onSessionClick(SessionInfo info);
    }

    private class SessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return mPinned.length + mSessions.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_session, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SessionInfo info = position < mPinned.length ? mPinned[position] : mSessions.get(position - mPinned.length);
            AnchorEntity user = UserInfosManager.getInstnace().get(info.getPeer());
            String title = user != null ? user.getRemarksNick() : position < mPinned.length ? PINNED_TITLES[position] : info.getPeer();
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.session_title)).setText(title);
            ((TextView) row.findViewById(R.id.session_content)).setText(info.getLastMessage());
            TextView unread = row.findViewById(R.id.session_unread);
            unread.setVisibility(info.getUnread() > 0 ? VISIBLE : GONE);
            unread.setText(String.valueOf(info.getUnread()));
            ImageView avatar = row.findViewById(R.id.session_avatar);
            if (user != null && !TextUtils.isEmpty(user.getPortrait())) {
                Glide.with(getContext()).load(user.getPortrait()).placeholder(R.drawable.default_head).into(avatar);
            } else {
                avatar.setImageResource(R.drawable.default_head);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onSessionClick(info);
                    }
                }
            });
        }
    }
}
