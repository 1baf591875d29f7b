/*
 * Adds signing and common headers to every request and, when gzip is asked for, unzips the reply
 * itself. intercept first collects the request's parameters into a map, taken from the query
 * string, the form fields or the multipart parts depending on the body. createSignHead then adds
 * the headerMap, Referer and sid headers. Next the interceptor sets Content-Type, Cache-Control
 * and User-Agent. Finally it either forces an identity encoding or sends the gzip request and
 * decompresses a gzipped, non-local reply before returning it.
 */
package com.pingan.common.core.http.core.interceptors;

import android.text.TextUtils;

import com.pingan.common.core.config.EnvConfig;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.util.MultipartBodyUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealResponseBody;

import okio.GzipSource;
import okio.Okio;
import okio.Source;

/**
 * Default Interceptor.
 */
public class ZNHttpDefaultInterceptor implements Interceptor {
    /**
     * Static, so each new instance overwrites the agent used by all instances.
     */
    private static String USER_AGENT;


    public ZNHttpDefaultInterceptor(String userAgent) {
        USER_AGENT = userAgent;
    }

    /**
     * Requires a FormBody; fields with a repeated name keep only the last value in the map.
     */
    private Request addFormBody(Request request) {
        FormBody body = (FormBody) request.body();
        HashMap<String, String> formBodyMap = new HashMap<>();
        int size = body.size();
        for (int i = 0; i < size; i++) {
            formBodyMap.put(body.name(i), body.value(i));
        }
        return createSignHead(request, formBodyMap);
    }

    /**
     * Builds the map from the URL query; a repeated name keeps only its last value.
     */
    private Request addHttpUrl(Request request) {
        HashMap<String, String> queryBodyMap = new HashMap<>();
        int querySize = request.url().querySize();
        for (int i = 0; i < querySize; i++) {
            queryBodyMap.put(request.url().queryParameterName(i), request.url().queryParameterValue(i));
        }
        return createSignHead(request, queryBodyMap);
    }

    /**
     * Protected so subclasses can change the signing; a null map is replaced by an empty one
     * before HttpDataSource derives the headerMap value. addHeader appends, so a header already on
     * the request gets a second value instead of being replaced.
     */
    protected Request createSignHead(Request request, Map<String, String> initParams) {
        Request.Builder newBuilder = request.newBuilder();
        if (initParams == null) {
            initParams = new HashMap<>();
        }
        newBuilder.addHeader("headerMap", HttpDataSource.getInstance().getHeaderMap(initParams));
        newBuilder.addHeader("Referer", "https://www.portal.example");
        newBuilder.addHeader("sid", HttpDataSource.getInstance().getSID());
        return newBuilder.build();
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request request = originalRequest;

        //添加签名所需的Header
        RequestBody body = chain.request().body();
        // Set only for bodies other than FormBody; null and form bodies are always sent with the
        // form-urlencoded Content-Type.
        boolean isJson = false;
        if (body == null) {
            //对于GET请求，在url上将参数添加到QueryBody上并转化为Map
            request = addHttpUrl(chain.request());
        } else if (chain.request().body() instanceof FormBody) {
            //对于FormBody参数请求，在FormBody上添加的参数转化为Map
            request = addFormBody(chain.request());
        } else {
            if (chain.request().body().contentType() != null) {
                // Only the subtype is checked, so application/json; charset=utf-8 counts as JSON
                // while application/vnd.api+json does not.
                isJson = "json".equals(chain.request().body().contentType().subtype());
            }
            // A request whose tag is a String gets no signing headers at all; otherwise multipart
            // parts are signed, and any other body type is signed from its URL query.
            if (!(chain.request().tag() instanceof String)) {
                if (chain.request().body() instanceof MultipartBody) {
                    request = createSignHead(originalRequest, MultipartBodyUtil.getApiParams((MultipartBody) chain.request().body()));
                } else {
                    request = addHttpUrl(chain.request());
                }
            }
        }


        boolean isGzip = isGzip(request);
        Request.Builder header = request.newBuilder()
                .header("Content-Type", isJson ? "application/json" : "application/x-www-form-urlencoded")
                .header("Cache-Control", "no-cache")
                .header("User-Agent", USER_AGENT);


        // Replaces the untyped tag with the request's hash code, an Integer.
        header.tag(request.hashCode());

        //如果已经关闭GZIP,直接返回
        if (!isGzip) {
            // Without an explicit gzip Accept-Encoding, the interceptor asks for an uncompressed
            // reply and marks it nonGzip.
            header.addHeader("Accept-Encoding", "identity");
            header.addHeader("nonGzip", "1");
            return chain.proceed(header.build());
        }

        //非线上环境
        if (isStg1()) {
            // Removing the header first keeps the gzip value from being sent alongside identity.
            header.removeHeader("Accept-Encoding");
            header.addHeader("Accept-Encoding", "identity");
            header.addHeader("nonGzip", "1");
            return chain.proceed(header.build());
        }


        // Accept-Encoding gzip was set by the caller rather than by OkHttp, so OkHttp does not
        // unzip the reply itself; the decompression is done below.
        Request gzipRequest = header.build();
        Response proceed = chain.proceed(gzipRequest);
        // Locally served responses are not compressed, so they skip unzipping, as does any reply the
        // server did not gzip.
        if (!TextUtils.equals(proceed.header("Local-Response"), "1") && !TextUtils.equals(proceed.header("Local-Cache"), "1")
                && "gzip".equalsIgnoreCase(proceed.header("Content-Encoding"))) {
            Response.Builder builder = proceed.newBuilder();
            builder.request(gzipRequest);
            Source unGzipSource = new GzipSource(proceed.body().source());
            Headers headers = proceed.headers()
                    .newBuilder()
                    .removeAll("Content-Encoding")
                    .removeAll("Content-Length")
                    .build();
            builder.headers(headers);
            ResponseBody responseBody = proceed.body();
            if (responseBody != null) {
                // The decompressed length is unknown (-1), as the Content-Length header is dropped.
                builder.body(new RealResponseBody(responseBody.contentType() != null ? responseBody.contentType().toString() : "", -1L, Okio.buffer(unGzipSource)));
            }
            proceed = builder.build();
        }
        return proceed;
    }

    /**
     * Only an exact, case-insensitive gzip value counts; gzip, deflate does not.
     */
    private boolean isGzip(Request request) {
        String encode = request.header("Accept-Encoding");
        return "gzip".equalsIgnoreCase(encode);
    }

    /**
     * 是否为stg1环境
     */
    private boolean isStg1() {
        // A missing CONFIG_TAG counts as not stg1.
        String configTag = EnvConfig.getConfig("CONFIG_TAG");
        return configTag != null && configTag.equalsIgnoreCase("stg1");
    }

}
