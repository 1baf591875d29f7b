/*
 * Caches response bodies for requests carrying the header Cache: 1 and replays them when the
 * device is offline. Each entry is keyed by UMID plus version plus URL, with form parameters
 * appended for POST. Online, a 200 response replaces the stored entry with its body text,
 * gunzipped when needed, while other codes return unchanged. Offline, a stored entry becomes a
 * synthetic 200 JSON response marked Local-Cache, and with no entry the request is sent anyway.
 */
package com.pingan.common.core.http.core.interceptors;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.pingan.common.core.cache.ResponseCache;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.log.ZNLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 统一接口数据缓存，用于无网络环境下返回缓存的响应数据
 */
@SuppressWarnings("ALL")
public class ZnHttpCacheInterceptor implements Interceptor {
    private final String TAG = ZnHttpCacheInterceptor.class.getSimpleName();

    private static final String NEED_CACHE = "1";
    private static final String CACHE = "Cache";

    private static final int SUCCESS = 200;
    private static final String METHOD_POST = "POST";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private Context mContext;
    public ZnHttpCacheInterceptor(Context context){
        mContext = context;
    }

    /**
     * Prefix shared by both key forms, so entries are kept separate per UMID and version as read
     * from HttpDataSource.
     */
    private String getKey() {
        return HttpDataSource.getInstance().getUMID() + HttpDataSource.getInstance().getVer();
    }

    /**
     * Non-POST key: the prefix plus the full URL, including its query string.
     */
    private String getGetKey(Request request) {
        String umidAndVersion = getKey();
        return umidAndVersion + request.url();
    }

    /**
     * 获取用于保存服务器offline响应数据的key: the URL and then the form parameters, so each endpoint
     * keeps its own entry.
     */
    private String getPostKey(Request request) {
        String umidAndVersion = getKey();

        StringBuilder paramsStr = new StringBuilder();
        // Only form bodies add parameters; e.g. fields a=1 and b=2 give "a=1,b=2" after the prefix
        // and URL. JSON or multipart POSTs key on the URL alone, so they share one entry per URL.
        if (request.body() instanceof FormBody) {
            FormBody formBody = (FormBody) request.body();
            if(formBody != null) {
                for (int i = 0; i < formBody.size(); i++) {
                    paramsStr.append(formBody.encodedName(i)).append("=").append(formBody.encodedValue(i)).append(",");
                }
                // 去掉末尾的逗号
                if (paramsStr.length() > 0) {
                    paramsStr.delete(paramsStr.length() - 1, paramsStr.length());
                }
            }
        }
        return umidAndVersion + request.url() + paramsStr.toString();
    }

    /**
     * Matches only a header equal to gzip, ignoring case; a value such as "gzip, deflate" does not
     * count.
     */
    private boolean isGzip(Request request) {
        String acceptEncoding = request.header("Accept-Encoding");
        return "gzip".equalsIgnoreCase(acceptEncoding);
    }

    private boolean isLocalResponse(Response response) {
        String local = response.header("Local-Response");
        return TextUtils.equals(local, "1");
    }

    /**
     * Reads the gzip stream in 256-byte chunks and decodes the result with the platform default
     * charset, not the response's charset.
     */
    @SuppressWarnings("ConstantConditions")
    private String unZip(Buffer buffer) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPInputStream gis = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gis = new GZIPInputStream(buffer.inputStream());
            byte[] buf = new byte[256];
            int len;
            while ((len = gis.read(buf)) >= 0) {
                byteArrayOutputStream.write(buf, 0, len);
            }
            return byteArrayOutputStream.toString();
        } catch (IOException ex) {
            // 解压失败时返回空字符串
        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (gis != null) {
                    gis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cacheHeader = request.header(CACHE);
        final boolean cacheEnable = TextUtils.equals(NEED_CACHE, cacheHeader);
        if(!cacheEnable){
            return chain.proceed(request);
        }
        String key;
        // Every method other than POST uses the URL-only key.
        if (TextUtils.equals(METHOD_POST, request.method())) {
            key = getPostKey(request);
        } else {
            key = getGetKey(request);
        }

        if (NetworkUtils.isConnected()) {
            Response response = chain.proceed(request);
            // Non-200 responses leave any stored entry in place for later offline use.
            if (SUCCESS != response.code()) {
                return response;
            }

            // The old entry is dropped before the new body is read, so a 200 whose body cannot be
            // read leaves no entry for this key.
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(ResponseCache.getInstance().get(key))){
                ResponseCache.getInstance().remove(key);
            }

            ResponseBody body = response.body();
            if (body == null) {
                return response;
            }
            BufferedSource source = body.source();
            if (source == null) {
                return response;
            }
            // Pulls the whole body into the source's buffer without consuming it; reading a clone
            // below leaves the caller's body intact.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType mediaType = body.contentType();
            if (mediaType != null) {
                // The Content-Type charset wins when given; UTF-8 is used otherwise.
                charset = mediaType.charset(UTF8);
            }

            if (charset == null) {
                return response;
            }

            // Gunzip is done only when the request itself asked for gzip, the server gzipped the
            // body and it is not a local file; if decompression fails an empty string is stored.
            if (isGzip(request) && !isLocalResponse(response) && "gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                String json = unZip(buffer.clone());
                ResponseCache.getInstance().put(key,json);
                ZNLog.i(TAG, "------- save cacheResp：" + request.url());
                ZNLog.i(TAG, "------- save cacheResp：" + json);
            } else {
                // An unknown length (-1) is still cached; only a declared empty body is skipped,
                // which keeps the removed entry absent.
                long length = body.contentLength();
                if (length != 0) {
                    String json = buffer.clone().readString(charset);
                    ResponseCache.getInstance().put(key,json);
                    ZNLog.i(TAG, "------- save cacheResp：" + request.url());
                    ZNLog.i(TAG, "------- save cacheResp：" + json);
                }
            }
            return response;
        } else {
            // Offline with a stored entry: the stored text becomes the body of a new response
            // attached to the original request.
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(ResponseCache.getInstance().get(key))){
                String cacheJson = ResponseCache.getInstance().get(key);
                ZNLog.i(TAG, "------- get cacheJson：" + cacheJson);
                Response.Builder builder = new Response.Builder();
                // The synthetic response has HTTP/1.1, code 200 and identity encoding, so callers
                // parse it like a fresh uncompressed reply.
                builder.header("Local-Cache", "1").header("Content-Encoding", "identity")
                        .body(ResponseBody.create(MediaType.parse("application/json"), cacheJson.getBytes()))
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .code(SUCCESS)
                        .message("Local cache data！")
                        .build();
                return builder.build();
            }
        }

        // Reached offline when nothing is stored, so the network call is attempted anyway.
        return chain.proceed(request);
    }
}
