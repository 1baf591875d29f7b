/*
 * Overrides the signing hook of ZNHttpDefaultInterceptor so each request it signs gets three extra
 * headers: a private header map built from the request parameters, a fixed Referer, and a second
 * session id read from the HttpDataSource singleton.
 */
package com.pingan.common.core.http.core.interceptors;

import com.pingan.common.core.http.core.HttpDataSource;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * header中添加headerMap、Referer和sid
 */
public class ZNHttpOtherInterceptor extends ZNHttpDefaultInterceptor {

    public ZNHttpOtherInterceptor(String userAgent){
        super(userAgent);
    }

    @Override
    protected Request createSignHead(Request originRequest, Map<String, String> params){
        Request.Builder requestBuilder = originRequest.newBuilder();
        Map<String, String> signParams;
        // A null parameter map becomes an empty one, so getPrivateHeaderMap always receives a map.
        if(params == null){
            signParams = new HashMap<>();
        } else {
            signParams = params;
        }

        String headerMap = HttpDataSource.getInstance().getPrivateHeaderMap(signParams);
        String otherSid = HttpDataSource.getInstance().getOtherSID();

        // addHeader appends, so any headers of the same name already on the request stay beside
        // these.
        return requestBuilder.addHeader("headerMap", headerMap)
                .addHeader("Referer", "https://www.learning-portal.example")
                .addHeader("sid", otherSid)
                .build();
    }
}
