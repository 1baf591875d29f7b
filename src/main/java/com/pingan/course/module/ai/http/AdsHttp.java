/*
 * Builds one shared Retrofit for the regulatory platform on the first getInstance call. The client
 * and base URL are fixed at that moment, so AiSdkConfig changes made later do not reach requests.
 */
package com.pingan.course.module.ai.http;

import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.http.core.interceptors.ZNHttpNetworkInterceptor;
import com.pingan.course.module.ai.config.AiSdkConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit of the regulatory platform (OtherApi): its own client with the network check, the
 * platform's status codes and its log; the APIs give full URLs (AiSdkConfig.getBaseUrl()).
 */
public class AdsHttp {
    private static AdsHttp instance;
    private final Retrofit retrofit;

    private AdsHttp() {
        // Interceptors run in the order they are added: network check, then status-code handling,
        // then logging.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new ZNHttpNetworkInterceptor(Utils.getApp()))
                .addInterceptor(new OtherStatusCodeInterceptor())
                .addInterceptor(new OhterHttpLogInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(AiSdkConfig.getBaseUrl() + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so concurrent first calls build only one instance.
     */
    public static synchronized AdsHttp getInstance() {
        if (instance == null) {
            instance = new AdsHttp();
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
