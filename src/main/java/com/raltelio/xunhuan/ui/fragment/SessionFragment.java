/*
 * Shows the chat kit's SessionPanel and routes taps on its sessions to ChatActivity. initViews
 * installs a listener on the UserInfosManager singleton; given an id, it fetches the profiles from
 * the server, stores them in the manager and hands them back to the kit's result listener. The
 * session list is reloaded in onResume and whenever the fragment is shown again after being
 * hidden, and getData loads nothing itself.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.view.View;

import com.biaoqing.lib.fragment.BaseFragment;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.raltelio.entity.UserInfosData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.ui.chat.ChatActivity;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.model.UserInfosManager;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;
import com.tencent.qcloud.uikit.business.xbext.XBExtIntercepter;

/**
 * The 消息 tab: the chat kit's session list; a row opens its chat. It loads the profiles the list
 * lacks for UserInfosManager.
 */
public class SessionFragment extends BaseFragment {
    private SessionPanel sessionPanel;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_session;
    }

    @Override
    protected void findViews(View view) {
        sessionPanel = view.findViewById(R.id.session_panel);
    }

    @Override
    protected void initViews() {
        // The manager is reached through a singleton getter, so setting the listener here replaces
        // any listener set before, including one from an earlier instance of this fragment.
        UserInfosManager.getInstnace().setIOnLoadUserListener(new UserInfosManager.IOnLoadUserInfoListener() {
            @Override
            public void onLoadUserInfos(final UserInfosManager userInfosManager, String id,
                                        final UserInfosManager.IOnLoadResultListener listener) {
                // The request is bound with SessionFragment.this because inside the anonymous
                // class a plain this is the listener, not the fragment.
                Api.sDefaultService.getMultiUserInfo(HttpParams.getMultiUserInfoParams(id))
                        .compose(Transformer.<UserInfosData>serverTransformer())
                        .compose(Transformer.<UserInfosData>switchSchedulers())
                        .compose(SessionFragment.this.<UserInfosData>bindToLifecycle())
                        .subscribe(new RxSubscriber<UserInfosData>() {
                            @Override
                            public void onNext(UserInfosData data) {
                                // The profiles are stored in the manager before the result
                                // listener receives the same list.
                                userInfosManager.putUserInfos(data.getList());
                                // If the request fails, neither call happens, so the result
                                // listener gets no answer.
                                listener.onLoadResult(data.getList());
                            }
                        });
            }
        });
    }

    @Override
    protected void setListenter() {
        sessionPanel.setSessionClick(new SessionPanel.OnSessionClickListener() {
            @Override
            public void onSessionClick(SessionInfo info) {
                // The customer service and system message peers are matched against the string
                // form of their numeric ids in XBExtIntercepter, and each has its own chat entry
                // point; every other peer opens a normal C2C chat with that peer id.
                if (info.getPeer().equals(String.valueOf(XBExtIntercepter.ID_CUSTOMER_SERVICE))) {
                    ChatActivity.startC2CChatWithCustomerService(getActivity());
                } else if (info.getPeer().equals(String.valueOf(XBExtIntercepter.ID_SYSTEM_MESSAGE))) {
                    ChatActivity.startC2CChatWithSystemMessage(getActivity());
                } else {
                    ChatActivity.startC2CChat(getActivity(), info.getPeer());
                }
            }
        });
    }

    @Override
    protected void getData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        sessionPanel.loadSession();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Hiding and showing a fragment does not call onResume, so reloading here keeps the
            // list current when the tab is shown again.
            sessionPanel.loadSession();
        }
    }
}
