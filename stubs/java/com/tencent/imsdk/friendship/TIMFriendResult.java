// Stand-in for com.tencent.imsdk.friendship.TIMFriendResult (Tencent IM SDK), written from the
// app's callers: the outcome of a black list change for one id.
package com.tencent.imsdk.friendship;

public class TIMFriendResult {
    private final String identifier;
    private final int resultCode;

    public TIMFriendResult(String identifier, int resultCode) {
        this.identifier = identifier;
        this.resultCode = resultCode;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getResultCode() {
        return resultCode;
    }
}
