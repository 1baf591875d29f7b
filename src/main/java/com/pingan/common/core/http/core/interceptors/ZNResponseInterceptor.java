/*
 * In a test environment with the KEY_OPEN_LOCAL_RESPONSE preference on, replaces response bodies
 * with JSON files under the app's files/local_response directory. A request picks its file through
 * the Local-Response-Path header, or through Local-Response-Class, in which case a missing file is
 * generated from ResponseGenerator's object for that class and serialized with Gson. The real
 * request is still sent; only its code, a few headers and the body are replaced, and the
 * Local-Response header marks the result for ZnHttpCacheInterceptor.
 */
package com.pingan.common.core.http.core.interceptors;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.config.EnvConfig;
import com.pingan.common.core.http.util.ResponseGenerator;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.PrefUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealResponseBody;

import okio.Okio;
import okio.Sink;

public class ZNResponseInterceptor implements Interceptor {
    private static final String TAG = "ZNResponseInterceptor";

    private Gson mGson;

    public ZNResponseInterceptor() {
        // serializeNulls keeps null fields as explicit JSON nulls in generated files.
        mGson = new GsonBuilder().serializeNulls().create();
    }

    /**
     * Returns an empty string for null input or a serialization failure, which the caller treats
     * as nothing to write.
     */
    private String getJsonString(Object response) {
        if (response == null) {
            return "";
        }

        try {
            return mGson.toJson(response);
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
        return "";
    }

    /**
     * Returns a file name relative to local_response, or empty when none applies.
     * Local-Response-Path wins over Local-Response-Class; e.g. class Foo maps to Foo.json, which
     * is reused if present and generated otherwise.
     */
    private String getLocalJsonPath(Chain chain) {
        if (chain != null) {
            Request request = chain.request();
            if (request != null) {
                String localPath = request.header("Local-Response-Path");
                if (!TextUtils.isEmpty(localPath)) {
                    return localPath;
                }

                String localClassName = request.header("Local-Response-Class");
                if (!TextUtils.isEmpty(localClassName)) {
                    String jsonName = localClassName + ".json";
                    File responseFile = new File(Utils.getApp().getFilesDir(), "local_response/" + jsonName);
                    if (responseFile.exists()) {
                        return jsonName;
                    }
                    // intercept creates the local_response directory only after this method
                    // returns, so it is made here before the first write.
                    responseFile.getParentFile().mkdirs();

                    String jsonString = getJsonString(ResponseGenerator.getResponse(localClassName));
                    if (!TextUtils.isEmpty(jsonString)) {
                        try {
                            Sink sink = Okio.sink(responseFile);
                            Okio.buffer(sink).writeUtf8(jsonString).flush();
                            sink.close();
                            return jsonName;
                        } catch (Exception e) {
                            ZNLog.printStacktrace(e);
                            // localPath is empty here, so intercept falls back to the normal
                            // network call.
                            return localPath;
                        }
                    }
                }
            }
        }
        return "";
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Both conditions must hold; otherwise the request goes straight through at the end.
        if (EnvConfig.isTestEnv() && PrefUtils.getBoolean("KEY_OPEN_LOCAL_RESPONSE", false)) {
            Request request = chain.request();
            String localPath = getLocalJsonPath(chain);
            if (TextUtils.isEmpty(localPath)) {
                return chain.proceed(request);
            }

            File file = new File(Utils.getApp().getFilesDir(), "local_response");
            if (!file.exists()) {
                file.mkdirs();
            }
            File jsonFile = new File(file, localPath);
            // If the named file is absent, the request is sent normally below.
            if (jsonFile.exists()) {
                Response response = chain.proceed(chain.request());
                Response.Builder builder = response.newBuilder();
                // The status is forced to 200 whatever the server answered, and identity encoding
                // tells later readers that the body is not compressed.
                builder.code(200);
                builder.header("Local-Response", "1")
                        .header("Content-Encoding", "identity")
                        .removeHeader("Content-Length"); // 移除原有Content-Length
                ResponseBody body = response.body();
                // Without a server body, the response keeps the new code and headers but gets no
                // file content.
                if (body != null) {
                    MediaType mediaType = body.contentType();
                    String type = "";
                    if (mediaType != null && mediaType.toString() != null) {
                        type = mediaType.toString();
                    }
                    // The length is the file's, and the server body it replaces is closed.
                    ResponseBody responseBody = new RealResponseBody(type, jsonFile.length(), Okio.buffer(Okio.source(jsonFile)));
                    builder.body(responseBody);
                    body.close();
                }
                return builder.build();
            }
        }
        return chain.proceed(chain.request());
    }

}
