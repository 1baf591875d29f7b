package com.pingan.common.core.http.api;

import com.pingan.common.core.config.EnvConfig;
import com.pingan.common.core.model.FilePart;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.util.ZNApiParseFactory;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

/**
 * Base for API calls; subclasses must put the concrete response type on ZNApi.
 */
public abstract class ZNApi<Response> {
    protected final String TAG = getClass().getSimpleName();

    Class<Response> mResponseClass;

    public ZNApi() {
        initialize();
    }

    /**
     * Reads the response type argument by reflection. An intermediate generic subclass or raw use
     * may not give a Class at index 0.
     */
    private void initialize() {
        List<?> arguments = ZNApiParseFactory.getTypeArguments(ZNApi.class, getClass());
        mResponseClass = (Class<Response>) arguments.get(0);
    }

    /**
     * 生成 Api 接口
     *
     * @param cls 接口类名
     * @param <T> 泛型
     * @return T
     */
    protected <T> T createApi(Class<T> cls) {
        // Uses the other host only if the API is marked private and the private tag is on; must
        // match getUrl.
        Retrofit retrofit;
        if (ZNApiParseFactory.isPrivate(this) && EnvConfig.isPrivateTag()) {
            retrofit = HttpCore.getInstance().getOtherRetrofit();
        } else {
            retrofit = HttpCore.getInstance().getRetrofit();
        }
        return retrofit.create(cls);
    }

    /**
     * Keeps the default Retrofit settings but swaps in the given client, building a new Retrofit
     * on each call.
     */
    protected <T> T createApiCustomClient(Class<T> cls, OkHttpClient client) {
        return HttpCore.getInstance().getRetrofit().newBuilder().client(client).build().create(cls);
    }

    /**
     * 创建 Part
     *
     * @param filePart 文件对其包裹
     * @return MultipartBody.Part
     */
    protected MultipartBody.Part createPart(FilePart filePart) {
        return ZNApiParseFactory.prepareFilePart(filePart.partName, filePart.fileName, filePart.uri);
    }

    /**
     * The content type is always image/jpg, whatever the file is.
     */
    protected MultipartBody.Part createImagePart(FilePart filePart) {
        return ZNApiParseFactory.prepareFilePart(filePart.partName, filePart.fileName, "image/jpg");
    }

    /**
     * 获取 RequestBody Map
     *
     * @return Map<String, RequestBody>
     */
    protected Map<String, RequestBody> getRequestBodyMap() {
        return ZNApiParseFactory.getRequestBodyMap(this);
    }

    /**
     * 获取 RequestBody
     *
     * @return RequestBody
     */
    protected RequestBody getRequestJsonBody() {
        return ZNApiParseFactory.getRequestJsonBody(this);
    }

    /**
     * 获取请求参数
     *
     * @return Map<String, String>
     */
    protected Map<String, String> getRequestMap() {
        return ZNApiParseFactory.parseRequestMap(this);
    }

    /**
     * The @ApiParam fields only, without any of the default parameters (sid among them).
     */
    protected Map<String, String> getRequestMapNoSid() {
        return ZNApiParseFactory.parseRequestMap(this, true);
    }

    /**
     * 获取服务 Url
     *
     * @param type  域名 类型
     * @param path  路径
     * @return String
     */
    protected String getUrl(HttpCore.HostType type, String path) {
        // Uses the same private/other-host rule as createApi so the URL and Retrofit instance
        // refer to the same host.
        String url;
        if (ZNApiParseFactory.isPrivate(this) && EnvConfig.isPrivateTag()) {
            url = HttpCore.getInstance().getOtherUrl(type, path);
        } else {
            url = HttpCore.getInstance().getUrl(type, path);
        }
        return url;
    }

    /**
     * API 获取
     *
     * @return Flowable
     */
    public abstract Flowable<Response> build();

}
