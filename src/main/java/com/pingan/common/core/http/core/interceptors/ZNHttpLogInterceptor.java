/*
 * Logs each HTTP exchange line by line through ZNLog, with the amount of detail set by Level. When
 * ApiConsoleSwitch is enabled, it also copies the same lines into two StringBuilders that
 * DebugHolder.print receives once the response is logged. The request part writes a start line,
 * headers and, at BODY level, the body text split into 2000-character lines. The response part
 * adds status, elapsed time, headers and body. Response bodies are read from a buffered copy so
 * the returned response keeps its full content, and gzip bodies are unzipped for display. Requests
 * carrying Close-Log: 1 skip logging outside the test environment.
 */
package com.pingan.common.core.http.core.interceptors;

import android.text.TextUtils;

import com.pingan.common.core.config.EnvConfig;
import com.pingan.common.core.debug.DebugHolder;
import com.pingan.common.core.debug.util.ApiConsoleSwitch;
import com.pingan.common.core.http.util.MultipartBodyUtil;
import com.pingan.common.core.log.ZNLog;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

public class ZNHttpLogInterceptor implements Interceptor {

    // 日志单行最大值
    private static int LOG_LINE_MAX_SIZE = 2000;
    // Body最大值
    private static int LOG_MAX_SIZE = 1024 * 1024 * 5;

    /**
     * Public and static, so it is shared by every instance; setTAG replaces it.
     */
    public static String TAG = "ZN_HTTP";

    /**
     * Both headers are filled with request.tag(), so the printed value is whatever tag object the
     * request carries.
     */
    private static final String LOG_REQUEST_HEADER = "======   开始请求-> %s  ======";
    private static final String LOG_RESPONSE_HEADER = "======   响应<- %s  ======";
    private static final String LOG_LINE_START = "|   %s";
    private static final String LOG_BOTTOM = "=====================";

    /**
     * Volatile so that a setLevel call from another thread is seen by the next intercept call.
     */
    private volatile Level level = Level.NONE;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public ZNHttpLogInterceptor(Level level) {
        this.level = level;
    }

    public enum Level {
        /**
         * 不输出任何内容(默认)
         */
        NONE,

        /**
         * 输出URL,请求方式和HTTP版本
         */
        BASIC,

        /**
         * 输出URL,请求方式,HTTP版本和header信息
         */
        HEADERS,

        /**
         * 输出URL,请求方式,HTTP版本,header信息和body信息
         */
        BODY
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Read once so a concurrent setLevel cannot change the level partway through one exchange.
        final Level level = this.level;
        Request request = chain.request();

        final boolean logSwitch = ApiConsoleSwitch.isEnabled();
        // The builders exist only when the console switch is on; log accepts null and then writes
        // to ZNLog alone.
        final StringBuilder requestInfoForPrint = logSwitch ? new StringBuilder() : null;
        final StringBuilder responseInfoForPrint = logSwitch ? new StringBuilder() : null;

        //不记录接口日志
        if (TextUtils.equals(request.header("Close-Log"), "1") && !EnvConfig.isTestEnv()) {
            return chain.proceed(request);
        }
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        log(requestInfoForPrint, String.format(LOG_REQUEST_HEADER, request.tag()));

        boolean logBody = level == Level.BODY;
        // BODY implies headers too, so each level includes everything logged by the levels before
        // it.
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // chain.connection() is null for application interceptors, in which case HTTP/1.1 is
        // printed.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "--> " + request.method() + ' ' + request.url() + ' ' + protocol;

        if (!logHeaders && hasRequestBody) {
            // Added only when headers are not logged; an unknown length prints as -1.
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        log(requestInfoForPrint, String.format(LOG_LINE_START, requestStartMessage));

        if (logHeaders) {

            if (hasRequestBody) {

                // The body's own Content-Type and Content-Length are printed here and skipped
                // among the request headers below, because they may not be set as headers yet.
                if (requestBody.contentType() != null) {
                    log(requestInfoForPrint, String.format(LOG_LINE_START, "Content-Type: " + requestBody.contentType()));
                }
                if (requestBody.contentLength() != -1) {
                    log(requestInfoForPrint, String.format(LOG_LINE_START, "Content-Length: " + requestBody.contentLength()));
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    log(requestInfoForPrint, String.format(LOG_LINE_START, String.format("%s:%s", name, headers.value(i))));
                }
            }

            if (logBody && hasRequestBody) {

                // A Content-Encoding other than identity means the bytes are compressed, so they
                // are not printed.
                if (bodyEncoded(request.headers())) {

                    log(requestInfoForPrint, String.format(LOG_LINE_START, "--> END " + request.method() + " (encoded body omitted)"));

                } else if (request.body() instanceof MultipartBody) {

                    // Multipart lines go straight to ZNLog and are not added to the debug builder.
                    ZNLog.i(TAG, MultipartBodyUtil.getBodyLog((MultipartBody) request.body()));
                    ZNLog.i(TAG, String.format(LOG_LINE_START, "--> END multipart body-byte body)"));

                } else {
                    Buffer buffer = new Buffer();
                    // Copies the body into a fresh buffer so it can be inspected before sending.
                    requestBody.writeTo(buffer);

                    Charset charset = UTF8;
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        // Uses the media type's charset when one is given, otherwise UTF-8.
                        charset = contentType.charset(UTF8);
                    }

                    // Text is printed only when isPlaintext accepts it and it is under
                    // LOG_MAX_SIZE, 5,242,880 bytes; larger or binary bodies print only their
                    // length.
                    if (isPlaintext(buffer) && buffer.size() < LOG_MAX_SIZE) {
                        logFormatRequest(requestInfoForPrint, buffer.readString(charset));
                        log(requestInfoForPrint, String.format(LOG_LINE_START, "--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)"));
                    } else {
                        log(requestInfoForPrint, String.format(LOG_LINE_START, "--> END " + request.method() + " (binary " + requestBody.contentLength() + "-byte body omitted)"));
                    }
                }
            } else {
                log(requestInfoForPrint, String.format(LOG_LINE_START, "--> END " + request.method()));
            }
        }
        log(requestInfoForPrint, LOG_BOTTOM);

        // Timing starts after request logging, so tookMs covers only the rest of the chain and the
        // network.
        long startNs = System.nanoTime();

        Response response;
        try {
            response = chain.proceed(request);
            log(responseInfoForPrint, String.format(LOG_RESPONSE_HEADER, request.tag()));
        } catch (Exception e) {
            log(responseInfoForPrint, String.format(LOG_RESPONSE_HEADER, request.tag()));
            log(responseInfoForPrint, String.format(LOG_LINE_START, "<-- HTTP FAILED: " + e));
            log(responseInfoForPrint, LOG_BOTTOM);
            throw e;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // A value of -1 means the length is unknown, for example for a chunked reply.
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";

        // Example: a 200 OK taking 35 ms at BASIC level prints as "<-- 200 OK url (35ms, 120-byte
        // body)".
        log(responseInfoForPrint, String.format(LOG_LINE_START, "<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms" + (!logHeaders ? ", " + bodySize + " body" : "") + ')'));

        if (logHeaders) {

            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                log(responseInfoForPrint, String.format(LOG_LINE_START, headers.name(i) + ": " + headers.value(i)));
            }

            // hasBody is false for HEAD replies and for statuses such as 204 and 304, which go
            // straight to END HTTP.
            if (logBody && HttpHeaders.hasBody(response)) {

                // In the test environment encoded bodies are still shown, and gzip ones are
                // unzipped below.
                if (bodyEncoded(response.headers()) && !EnvConfig.isTestEnv()) {
                    log(responseInfoForPrint, String.format(LOG_LINE_START, "<-- END HTTP (encoded body omitted)"));
                } else {
                    BufferedSource source = responseBody.source();
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    // Reading clones of this buffer leaves the buffered bytes in place, so the
                    // caller still receives the whole body.
                    Buffer buffer = source.buffer();

                    Charset charset = UTF8;
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(UTF8);
                    }

                    // Gzip was requested from the server, which gzipped the body, and the response
                    // did not come locally, so the buffered bytes are still compressed.
                    if (isGzip(request) && !isLocalResponse(response) && "gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                        // This path returns early with its own closing line, so no END HTTP size
                        // line is printed for gzip bodies.
                        String unZipContent = unzip(buffer.clone());
                        logFormatResponse(responseInfoForPrint, unZipContent);
                        log(responseInfoForPrint, LOG_BOTTOM);
                        DebugHolder.print(requestInfoForPrint, responseInfoForPrint);
                        return response;
                    }
                    // Zero means an empty body; -1 (unknown length) still prints whatever was
                    // buffered.
                    if (contentLength != 0) {
                        logFormatResponse(responseInfoForPrint, buffer.clone().readString(charset));
                    }
                    log(responseInfoForPrint, String.format(LOG_LINE_START, "<-- END HTTP (" + buffer.size() + "-byte body)"));
                }
            } else {
                log(responseInfoForPrint, String.format(LOG_LINE_START, "<-- END HTTP"));
            }
        }

        log(responseInfoForPrint, LOG_BOTTOM);

        DebugHolder.print(requestInfoForPrint, responseInfoForPrint);

        return response;
    }

    /**
     * Inflates the gzip bytes 256 at a time and decodes them with the platform default charset.
     * Any IOException, such as one raised for data that is not gzip, yields an empty string.
     */
    private String unzip(Buffer buffer) {
        GZIPInputStream gis = null;
        ByteArrayOutputStream outsUn = null;
        try {
            outsUn = new ByteArrayOutputStream();
            gis = new GZIPInputStream(buffer.inputStream());
            byte[] bufUn = new byte[256];
            int numUn;
            while ((numUn = gis.read(bufUn)) >= 0) {
                outsUn.write(bufUn, 0, numUn);
            }
            return outsUn.toString();
        } catch (IOException e) {
        } finally {
            try {
                if (outsUn != null) {
                    outsUn.close();
                }
                if (gis != null) {
                    gis.close();
                }
            } catch (IOException e) {
            }

        }
        return "";
    }

    /**
     * True for any Content-Encoding except identity, for example gzip; a missing header means not
     * encoded.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Only an exact gzip value matches; gzip, deflate does not.
     */
    private boolean isGzip(Request request) {
        String encode = request.header("Accept-Encoding");
        return "gzip".equalsIgnoreCase(encode);
    }

    /**
     * A value of 1 in either header marks a locally served response, which the gzip branch treats
     * as not compressed.
     */
    private boolean isLocalResponse(Response response) {
        return TextUtils.equals(response.header("Local-Response"), "1")
                || TextUtils.equals(response.header("Local-Cache"), "1");
    }

    /**
     * Every line reaches ZNLog; the builder, when present, also gets it with a trailing newline.
     */
    private void log(StringBuilder stringBuilder, String str) {
        ZNLog.i(ZNHttpLogInterceptor.TAG, str);
        if (stringBuilder == null) {
            return;
        }
        stringBuilder.append(str);
        stringBuilder.append("\n");
    }

    /**
     * 上传 Body 的内容日志
     */
    private void logFormatRequest(StringBuilder stringBuilder, String s) {
        // Splits s into LOG_LINE_MAX_SIZE pieces: 4500 characters give lines of 2000, 2000 and
        // 500, while exactly 2000 stays one line. start advances by the full step each time, so
        // the last piece is cut at strLength.
        int strLength = s.length();
        int start = 0;
        int end = LOG_LINE_MAX_SIZE;
        if (strLength > LOG_LINE_MAX_SIZE) {

            for (int i = 0; i < strLength; i = i + LOG_LINE_MAX_SIZE) {
                end = start + LOG_LINE_MAX_SIZE;
                if (end < strLength) {
                    String sub = s.substring(start, end);
                    log(stringBuilder, String.format(LOG_LINE_START, sub));
                } else {
                    String sub = s.substring(start, strLength);
                    log(stringBuilder, String.format(LOG_LINE_START, sub));
                }
                start = end;
            }

        } else {
            log(stringBuilder, String.format(LOG_LINE_START, s));
        }
    }

    /**
     * 返回 Body 的内容日志
     */
    private void logFormatResponse(StringBuilder stringBuilder, String s) {
        // Uses the same splitting as logFormatRequest, applied to response text.
        int strLength = s.length();
        int start = 0;
        int end = LOG_LINE_MAX_SIZE;
        if (strLength > LOG_LINE_MAX_SIZE) {

            for (int i = 0; i < strLength; i = i + LOG_LINE_MAX_SIZE) {
                end = start + LOG_LINE_MAX_SIZE;
                if (end < strLength) {
                    String sub = s.substring(start, end);
                    log(stringBuilder, String.format(LOG_LINE_START, sub));
                } else {
                    String sub = s.substring(start, strLength);
                    log(stringBuilder, String.format(LOG_LINE_START, sub));
                }
                start = end;
            }

        } else {
            log(stringBuilder, String.format(LOG_LINE_START, s));
        }
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // At most the first 64 bytes are sampled, and of them at most 16 code points; an empty
            // buffer counts as text.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tabs, newlines and carriage returns pass as whitespace; a NUL or another control
                // character marks the body as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    public Level getLevel() {
        return level;
    }

    /**
     * Rejects null so level is never null; returns this for chaining.
     */
    public ZNHttpLogInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    /**
     * Changes the tag for every instance, since TAG is static.
     */
    public static void setTAG(String TAG) {
        ZNHttpLogInterceptor.TAG = TAG;
    }

}
