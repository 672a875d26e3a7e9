/*
 * Singleton holding the state of the chat that is open: own id and profile, the peer's id and
 * profile, title bar, remarks, two flags, and the IOnChatEvent listener. setPeerId clears the peer
 * profile and starts two IM SDK lookups. Their callbacks fill peerUserProfile and mySelfProfile
 * later. The plain setters can also overwrite these fields directly.
 */
package com.tencent.qcloud.uikit.business.xbext;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltelio.entity.DynamicItemData;
import com.raltelio.entity.FamilyInviteMessageData;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.uikit.R;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;

import java.util.ArrayList;
import java.util.List;

public class XBExtManager {
    private String mySelf;
    private TIMUserProfile peerUserProfile;
    private TIMUserProfile mySelfProfile;
    private boolean isSelfAnchor;
    private String peerId;
    private IOnChatEvent onChatEvent;
    private PageTitleBar titleBar;
    private String remarks;
    private boolean review;

    private XBExtManager() {
    }

    public static XBExtManager getInstance() {
        return XBExtManagerHolder.INSTANCE;
    }

    public static class XBExtManagerHolder {
        /**
         * Created when the holder class is first used, inside getInstance.
         */
        private final static XBExtManager INSTANCE = new XBExtManager();
    }

    /**
     * Static, so a chat screen can set its back icon without the singleton.
     */
    public static void setChatBackIcon(ImageView iv){
        iv.setImageResource(R.drawable.xb_message_title_ic_back);
    }

    public String getPeerId() {
        return peerId;
    }

    /**
     * Also starts async fetches of both profiles. Right after this call, getPeerUserProfile may
     * still return null, and getMySelfProfile null or the previous chat's profile.
     */
    public void setPeerId(String peerId) {
        this.peerId = peerId;
        // Clearing it first keeps the previous peer's profile from being shown while the lookup
        // runs.
        peerUserProfile = null;
        getPeerInfo(peerId);
        getMySelfInfo();
    }

    private void getPeerInfo(String id) {
        List<String> list = new ArrayList<>();
        list.add(id);
        TIMFriendshipManager.getInstance().getUsersProfile(list, false, new TIMValueCallBack<List<TIMUserProfile>>() {
            // Errors are ignored, so the peer's profile stays null.
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                // Only one id was requested, so only the first profile is kept. An empty result
                // leaves it null.
                if (timUserProfiles != null && !timUserProfiles.isEmpty()) {
                    peerUserProfile = timUserProfiles.get(0);
                }
            }
        });
    }

    private void getMySelfInfo() {
        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            // Errors are ignored, so mySelfProfile keeps whatever value it had.
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(TIMUserProfile timUserProfile) {
                // A null reply leaves the stored profile unchanged.
                if (timUserProfile != null) {
                    mySelfProfile = timUserProfile;
                }
            }
        });
    }

    /**
     * Set only through setMySelf; it is not derived from mySelfProfile.
     */
    public String getMySelf() {
        return mySelf;
    }

    public void setMySelf(String mySelf) {
        this.mySelf = mySelf;
    }

    public PageTitleBar getTitleBar() {
        return titleBar;
    }

    public void setTitleBar(PageTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public TIMUserProfile getPeerUserProfile() {
        return peerUserProfile;
    }

    /**
     * A lookup callback that arrives later can still replace the value set here.
     */
    public void setPeerUserProfile(TIMUserProfile peerUserProfile) {
        this.peerUserProfile = peerUserProfile;
    }

    public TIMUserProfile getMySelfProfile() {
        return mySelfProfile;
    }

    public void setMySelfProfile(TIMUserProfile mySelfProfile) {
        this.mySelfProfile = mySelfProfile;
    }

    public boolean isSelfAnchor() {
        return isSelfAnchor;
    }

    public void setSelfAnchor(boolean selfAnchor) {
        isSelfAnchor = selfAnchor;
    }

    public IOnChatEvent getOnChatEvent() {
        return onChatEvent;
    }

    public void setOnChatEvent(IOnChatEvent onChatEvent) {
        this.onChatEvent = onChatEvent;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }


    public boolean isReview() {
        return review;
    }

    public void setReview(boolean review) {
        this.review = review;
    }

    /**
     * Listener the chat UI reports user actions through. getPersonalInfoView is the only member
     * that returns something: a View for the given container.
     */
    public interface IOnChatEvent {
        void onClickUserAvatar(String id);

        void onClickGift(String content, int type);

        void onClickMore();

        void onClickRecharge();

        void onClickDate(String content);

        void onClickDynamic(DynamicItemData data);

        void onClickC2CChatTips();

        void onClickC2CChatTipsClose();

        void onClickRealAuth();

        void onClickFamilyInviteButton(FamilyInviteMessageData date, int position);

        View getPersonalInfoView(ViewGroup container);
    }


}
