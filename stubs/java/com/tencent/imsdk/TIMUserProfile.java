// Stand-in for com.tencent.imsdk.TIMUserProfile (Tencent IM SDK), written from the app's callers.
package com.tencent.imsdk;

/**
 * A profile as TIMServer holds it.
 */
public class TIMUserProfile {
    private final String identifier;
    String nickName;
    String faceUrl;

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
