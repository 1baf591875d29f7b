/*
 * OkHttp interceptor that turns selected HTTP error statuses into StatusCodeException. It passes
 * each request down the chain, then checks the response. A failed status found in the static
 * blacklist closes the body and throws with the final URL and code. Every other response,
 * including unlisted failures, is returned unchanged.
 */
package com.pingan.common.core.http.core.interceptors;

import com.pingan.common.core.http.core.exception.StatusCodeException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Http Status Code Interceptor
 */
public class StatusCodeInterceptor implements Interceptor {

    /**
     * 请求失败时需要抛出异常的状态码（黑名单模式）
     */
    private static final ArrayList<Integer> sStatusCodeArray = new ArrayList<>();

    static {
        // Listed codes are 401, 403, 404, 405, 408, 413, 500, 502, 503 and 504; other statuses
        // such as 400 or 429 never throw here.
        sStatusCodeArray.add(HttpURLConnection.HTTP_UNAUTHORIZED);
        sStatusCodeArray.add(HttpURLConnection.HTTP_FORBIDDEN);
        sStatusCodeArray.add(HttpURLConnection.HTTP_NOT_FOUND);
        sStatusCodeArray.add(HttpURLConnection.HTTP_BAD_METHOD);
        sStatusCodeArray.add(HttpURLConnection.HTTP_CLIENT_TIMEOUT);
        sStatusCodeArray.add(HttpURLConnection.HTTP_ENTITY_TOO_LARGE);
        sStatusCodeArray.add(HttpURLConnection.HTTP_INTERNAL_ERROR);
        sStatusCodeArray.add(HttpURLConnection.HTTP_BAD_GATEWAY);
        sStatusCodeArray.add(HttpURLConnection.HTTP_UNAVAILABLE);
        sStatusCodeArray.add(HttpURLConnection.HTTP_GATEWAY_TIMEOUT);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        // isSuccessful covers 200 to 299, so the blacklist matters only for other codes; a 3xx
        // never throws because none is listed.
        if (!response.isSuccessful() && sStatusCodeArray.contains(response.code())) {
            // The exception carries the final URL and status, so the response body is not read
            // here; it is closed to free its connection.
            response.close();
            throw new StatusCodeException(response.request().url().toString(), response.code());
        }

        return response;
    }

}
