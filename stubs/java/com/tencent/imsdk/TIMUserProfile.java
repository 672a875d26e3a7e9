// Stand-in for com.tencent.imsdk.TIMUserProfile (Tencent IM SDK), written from the app's callers.
package com.tencent.imsdk;

/**
 * A profile as TIMServer holds it.
 */
public class TIMUserProfile {
    String nickName;
    String faceUrl;

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
