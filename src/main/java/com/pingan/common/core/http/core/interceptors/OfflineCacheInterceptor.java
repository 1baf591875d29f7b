/*
 * OkHttp interceptor for offline caching; intercept returns null and does not pass the request
 * down the chain.
 */
package com.pingan.common.core.http.core.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 离线缓存
 */
public class OfflineCacheInterceptor implements Interceptor{
    @Override
    public Response intercept(Chain chain) throws IOException {
        return null;
    }

}
