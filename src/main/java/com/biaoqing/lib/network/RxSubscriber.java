package com.biaoqing.lib.network;

import rx.Subscriber;

/**
 * Subscriber whose errors arrive as ApiException: a server error keeps its code and message,
 * any other failure becomes a network error.
 */
public class RxSubscriber<T> extends Subscriber<T> {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
        if (e instanceof ApiException) {
            onError((ApiException) e);
        } else {
            onError(new ApiException(ApiException.ERROR_NETWORK, "网络异常，请稍后重试"));
        }
    }

    protected void onError(ApiException e) {
    }

    @Override
    public void onNext(T t) {
    }
}
