// Stand-in for com.tencent.imsdk.TIMCallBack (Tencent IM SDK), written from the app's callers.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
