// Stand-in for com.tencent.imsdk.TIMFriendshipManager (Tencent IM SDK), written from the app's
// callers: profiles and the logged-in user's black list, as TIMServer holds them.
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks run on the caller's thread.
 */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager sInstance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return sInstance;
    }

    /**
     * Ids the server doesn't know are left out.
     */
    public void getUsersProfile(List<String> ids, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> cb) {
        // forceUpdate is ignored, and profiles always come from TIMServer's map; in the SDK that
        // flag decides whether to fetch from the server or use the local cache.
        List<TIMUserProfile> result = new ArrayList<>();
        synchronized (TIMServer.class) {
            for (String id : ids) {
                if (TIMServer.profiles.containsKey(id)) {
                    result.add(TIMServer.profiles.get(id));
                }
            }
        }
        cb.onSuccess(result);
    }

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> cb) {
        TIMUserProfile profile;
        synchronized (TIMServer.class) {
            profile = TIMServer.profiles.get(TIMManager.getInstance().getLoginUser());
        }
        cb.onSuccess(profile);
    }

    public void getBlackList(TIMValueCallBack<List<TIMFriend>> cb) {
        List<TIMFriend> result = new ArrayList<>();
        synchronized (TIMServer.class) {
            for (String id : TIMServer.blackList(TIMManager.getInstance().getLoginUser())) {
                result.add(new TIMFriend(id));
            }
        }
        cb.onSuccess(result);
    }

    public void addBlackList(List<String> ids, TIMValueCallBack<List<TIMFriendResult>> cb) {
        synchronized (TIMServer.class) {
            TIMServer.blackList(TIMManager.getInstance().getLoginUser()).addAll(ids);
        }
        cb.onSuccess(results(ids));
    }

    public void deleteBlackList(List<String> ids, TIMValueCallBack<List<TIMFriendResult>> cb) {
        synchronized (TIMServer.class) {
            TIMServer.blackList(TIMManager.getInstance().getLoginUser()).removeAll(ids);
        }
        cb.onSuccess(results(ids));
    }

    /**
     * Gives one blank result per id, each taken as a success; the SDK's TIMFriendResult carries
     * the id and its own result code, which these never set.
     */
    private static List<TIMFriendResult> results(List<String> ids) {
        List<TIMFriendResult> results = new ArrayList<>();
        for (String id : ids) {
            results.add(new TIMFriendResult());
        }
        return results;
    }
}
