/*
 * Uploads a content Uri in two steps. A server call hands out a target URL, then put reads the
 * whole file and sends it there with an HTTP PUT inside the map step. The loading dialog spans
 * from subscription to result, and the subscription is bound to the activity's lifecycle.
 */
package com.raltelio.xunhuan.util;

import android.content.Context;
import android.net.Uri;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.raltelio.entity.response.UploadData;
import com.raltelio.xunhuan.http.Api;
import com.xgr.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Okio;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Uploads a picked file to the storage url the server hands out, under the screen's loading
 * dialog; the url the file is read from reaches onUploaded, a failure is toasted.
 */
public class UploadUtil {

    public static void upload(final BaseActivity activity, final Uri uri, final Action1<String> onUploaded) {
        Api.sDefaultService.getUploadInfo()
                .compose(Transformer.<UploadData>serverTransformer())
                .map(new Func1<UploadData, String>() {
                    @Override
                    public String call(UploadData data) {
                        try {
                            put(activity, uri, data.getUrl());
                        } catch (IOException e) {
                            // Func1 can't throw checked exceptions, so propagate wraps the
                            // IOException. The failure then takes the error path instead of
                            // emitting a URL.
                            throw Exceptions.propagate(e);
                        }
                        // The URL the file was PUT to is also the one handed to onUploaded.
                        return data.getUrl();
                    }
                })
                .compose(Transformer.<String>switchSchedulers())
                .compose(activity.<String>bindToLifecycle())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    public void onStart() {
                        // onStart runs at subscription, before the server call, so the dialog
                        // covers both the URL request and the upload.
                        activity.showLoadingDialog();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        activity.dismissLoadingDialog();
                        ToastUtils.showLongToast(activity, e.message);
                    }

                    @Override
                    public void onNext(String url) {
                        activity.dismissLoadingDialog();
                        onUploaded.call(url);
                    }
                });
    }

    /**
     * Reads the entire stream into a byte array before sending, so memory use grows with file
     * size. A non-2xx answer becomes an IOException carrying the status code, e.g. "upload failed:
     * 403".
     */
    private static void put(Context context, Uri uri, String url) throws IOException {
        byte[] bytes;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bytes = Okio.buffer(Okio.source(in)).readByteArray();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
        // A new OkHttpClient is built for each call, and try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).put(body).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("upload failed: " + response.code());
            }
        }
    }
}
