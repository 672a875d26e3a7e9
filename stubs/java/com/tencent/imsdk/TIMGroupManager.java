// Stand-in for com.tencent.imsdk.TIMGroupManager (Tencent IM SDK), written from the app's callers:
// the logged-in user's membership of groups TIMServer created.
package com.tencent.imsdk;

import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager sInstance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return sInstance;
    }

    /**
     * Joins at once and ignores reason; in the SDK the group's join setting can require approval
     * first.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        Set<String> members;
        synchronized (TIMServer.class) {
            members = TIMServer.groupMembers.get(groupId);
            if (members != null) {
                members.add(TIMManager.getInstance().getLoginUser());
            }
        }
        if (members != null) {
            cb.onSuccess();
        } else {
            cb.onError(1, "群组不存在");
        }
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        synchronized (TIMServer.class) {
            Set<String> members = TIMServer.groupMembers.get(groupId);
            if (members != null) {
                members.remove(TIMManager.getInstance().getLoginUser());
            }
        }
        cb.onSuccess();
    }
}
