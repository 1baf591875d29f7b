/*
 * Builds two Retrofit instances on the first getInstance, each on its own OkHttp client. One uses
 * the SERVER_HOST base and the other the OTHER_SERVER_HOST base, and they differ only in the
 * signing interceptor at the front. Both use Gson conversion and RxJava 2 call adapters, so
 * service methods can return Rx types. The base URLs are fixed when the instance is built, while
 * getUrl and getOtherUrl look the host up on every call, so a later change to hketang.host affects
 * the URLs they build but not the Retrofit bases.
 */
package com.pingan.common.core.http.core;

import android.content.Context;

import com.google.gson.Gson;
import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.config.AppConfigStore;
import com.pingan.common.core.config.EnvConfig;
import com.pingan.common.core.http.core.converters.ZNGsonConverterFactory;
import com.pingan.common.core.http.core.interceptors.StatusCodeInterceptor;
import com.pingan.common.core.http.core.interceptors.ZNHttpDefaultInterceptor;
import com.pingan.common.core.http.core.interceptors.ZNHttpLogInterceptor;
import com.pingan.common.core.http.core.interceptors.ZNHttpNetworkInterceptor;
import com.pingan.common.core.http.core.interceptors.ZNHttpOtherInterceptor;
import com.pingan.common.core.http.core.interceptors.ZNHttpTimeOutInterceptor;
import com.pingan.common.core.http.core.interceptors.ZNHttpTimeStampInterceptor;
import com.pingan.common.core.http.core.interceptors.ZNResponseInterceptor;
import com.pingan.common.core.http.core.interceptors.ZnHttpCacheInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds the OkHttp clients and Retrofits and turns host types into URLs (hosts come from AppConfigStore).
 * Interceptor order: sign/headers, timeouts, offline cache, connectivity, status codes, server
 * time, local mock replies, log.
 */
public class HttpCore {

    /**
     * Names must match config keys: getUrl looks up the name itself, and getOtherUrl looks up the
     * name with OTHER_ in front.
     */
    public enum HostType {
        SERVER_HOST, SERVER_HOST_LOGIN
    }

    private static HttpCore instance;
    private final Retrofit retrofit;
    private final Retrofit otherRetrofit;

    private HttpCore(Context context) {
        // A fixed fallback user agent is used when EnvConfig has no USER_AGENT.
        String ua = EnvConfig.getConfig("USER_AGENT");
        if (ua == null) {
            ua = "SampleClient";
        }
        Gson gson = new Gson();
        // AppConfigStore.current reads the hketang.host property at this moment, not EnvConfig's
        // start-up copy.
        retrofit = build(context, new ZNHttpDefaultInterceptor(ua), gson, baseOf(AppConfigStore.current("SERVER_HOST")));
        otherRetrofit = build(context, new ZNHttpOtherInterceptor(ua), gson, baseOf(AppConfigStore.current("OTHER_SERVER_HOST")));
    }

    /**
     * Synchronized so only one instance, and so one pair of clients, is ever built.
     */
    public static synchronized HttpCore getInstance() {
        if (instance == null) {
            instance = new HttpCore(Utils.getApp());
        }
        return instance;
    }

    private static String baseOf(String host) {
        // Retrofit needs a base URL ending in /, so base + "/zn" becomes base + "/zn/".
        return host.endsWith("/") ? host : host + "/";
    }

    private static Retrofit build(Context context, Interceptor sign, Gson gson, String baseUrl) {
        // OkHttp runs application interceptors in the order they are added, so the signing one
        // sees each request first and the log one last. Responses pass back through them in
        // reverse order.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(sign)
                .addInterceptor(new ZNHttpTimeOutInterceptor())
                .addInterceptor(new ZnHttpCacheInterceptor(context))
                .addInterceptor(new ZNHttpNetworkInterceptor(context))
                .addInterceptor(new StatusCodeInterceptor())
                .addInterceptor(new ZNHttpTimeStampInterceptor(context))
                .addInterceptor(new ZNResponseInterceptor())
                .addInterceptor(new ZNHttpLogInterceptor(ZNHttpLogInterceptor.Level.BODY))
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ZNGsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public Retrofit getOtherRetrofit() {
        return otherRetrofit;
    }

    /**
     * The host is read from the app's config store on each call, so it follows the hketang.host setting.
     */
    public String getUrl(HostType type, String path) {
        return join(AppConfigStore.current(type.name()), path);
    }

    public String getOtherUrl(HostType type, String path) {
        String host = AppConfigStore.current("OTHER_" + type.name());
        // Falls back to the main host when there is no OTHER_ key; AppConfigStore defines one for
        // both SERVER_HOST and SERVER_HOST_LOGIN, so those two never fall back.
        return host == null ? getUrl(type, path) : join(host, path);
    }

    private static String join(String host, String path) {
        // Only a doubled slash is collapsed: "x/" + "/a" gives "x/a". No slash is added, so "x" +
        // "a" gives "xa".
        if (host.endsWith("/") && path.startsWith("/")) {
            return host + path.substring(1);
        }
        return host + path;
    }
}
