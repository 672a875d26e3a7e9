/*
 * Builds, once when the class loads, the server address and the single Retrofit service that
 * requests go through. The OkHttp client adds the stored token to each call, Gson converts bodies
 * and the RxJava adapter returns Observables. host() reads a resource through XBApplication, so
 * this class must not be loaded before the application's onCreate.
 */
package com.raltelio.xunhuan.http;

import android.text.TextUtils;

import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.XBApplication;
import com.raltelio.xunhuan.manager.UserManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The server's address and the one Retrofit service of the app. The host is the string resource
 * api_host, which the system property xb.api.host overrides.
 */
public class Api {
    /**
     * Static fields initialise top to bottom; URL_HOST is declared first so the URLs and the
     * service built below see its value rather than null.
     */
    public static final String URL_HOST = host();
    public static final String URL_USER = URL_HOST + "agreement/user.html";
    public static final String URL_PRIVACY = URL_HOST + "agreement/privacy.html";

    public static final XBService sDefaultService = new Retrofit.Builder()
            .baseUrl(URL_HOST)
            .client(new OkHttpClient.Builder().addInterceptor(new TokenInterceptor()).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(XBService.class);

    private static String host() {
        String host = System.getProperty("xb.api.host");
        // A null or empty property falls back to the resource; for example, with xb.api.host unset
        // the base URL is the api_host string.
        return TextUtils.isEmpty(host) ? XBApplication.getInstance().getString(R.string.api_host) : host;
    }

    /**
     * Signs each request with the logged-in user's token.
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = UserManager.ins().getToken();
            // With no stored token (logged out) the request goes out unchanged. The token is read
            // from preferences on every call, so a login or logout applies from the next request
            // on.
            if (!TextUtils.isEmpty(token)) {
                request = request.newBuilder().header("token", token).build();
            }
            return chain.proceed(request);
        }
    }
}
