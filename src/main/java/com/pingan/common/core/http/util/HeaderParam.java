/*
 * Holds header-related string constants. CACHE, GZIP, IDENTITY and CLOSE_LOG are whole
 * "Name:value" lines. The two Local-Response entries are name prefixes ending in a colon, waiting
 * for a value to be appended. REFERER is a bare header name paired with a default REFERER_URL.
 */
package com.pingan.common.core.http.util;

public class HeaderParam {
    public static final String CACHE = "Cache:1";
    public static final String GZIP = "Accept-Encoding:gzip";
    public static final String IDENTITY = "Accept-Encoding:identity";
    public static final String CLOSE_LOG = "Close-Log:1";
    public static final String HEADER_MAP = "headerMap";

    public static final String LOCAL_RESPONSE_PATH = "Local-Response-Path:";
    public static final String LOCAL_RESPONSE_CLASS = "Local-Response-Class:";

    // http请求自定义头部
    public static final String REFERER = "Referer";
    // 给一个默认值
    public static final String REFERER_URL = "https://www.site.example";
}
