package com.biaoqing.lib.network;

import com.raltelio.entity.base.XBResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Transformer {

    /**
     * Unwraps the envelope: code 0 passes data on, any other code fails with the server's code and
     * message.
     */
    public static <T> Observable.Transformer<XBResponse<T>, T> serverTransformer() {
        return new Observable.Transformer<XBResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<XBResponse<T>> observable) {
                return observable.flatMap(new Func1<XBResponse<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(XBResponse<T> response) {
                        if (response.getCode() != XBResponse.CODE_SUCCESS) {
                            return Observable.error(new ApiException(response.getCode(), response.getMessage()));
                        }
                        return Observable.just(response.getData());
                    }
                });
            }
        };
    }

    /**
     * Requests run on the io scheduler, results arrive on the main thread.
     */
    public static <T> Observable.Transformer<T, T> switchSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
