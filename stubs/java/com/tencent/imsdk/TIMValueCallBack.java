// Stand-in for com.tencent.imsdk.TIMValueCallBack (Tencent IM SDK), written from the app's callers.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
