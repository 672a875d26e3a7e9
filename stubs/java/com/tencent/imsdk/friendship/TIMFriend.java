// Stand-in for com.tencent.imsdk.friendship.TIMFriend (Tencent IM SDK), written from the app's
// callers: an entry of the black list.
package com.tencent.imsdk.friendship;

public class TIMFriend {
    private final String identifier;

    public TIMFriend(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
