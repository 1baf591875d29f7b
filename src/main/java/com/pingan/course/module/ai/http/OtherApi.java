/*
 * Base class for API requests whose parameters are the concrete subclass's own @ApiParam fields.
 * getRequestMap reads those fields by reflection and converts each value to a string. It applies
 * MD5 and then RSA encryption when the annotation asks for them. Unless withoutSign is true, it
 * adds signature parameters built from that map. Retrofit services come from the shared AdsHttp
 * instance, and getOtherUrl puts the configured base URL in front of a path.
 */
package com.pingan.course.module.ai.http;

import android.text.TextUtils;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.log.ZNLog;
import com.pingan.course.module.ai.config.AiSdkConfig;
import com.pingan.course.module.ai.regulatoryplatform.util.RequestSigner;
import com.pingan.jar.utils.encrypt.MD5;
import com.pingan.jar.utils.encrypt.RSAEncrypt;

import io.reactivex.Flowable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class OtherApi<Response> extends ZNApi<Response>{
    @Override
    public abstract Flowable<Response> build();
    //@ApiParam用来标识请求参数
    private String parseStrParam(ApiParam annotation, String strParam) {
        String parsedStrParam = strParam;
        // Order matters: when both flags are set, the MD5 digest is what gets RSA-encrypted, not
        // the raw value.
        if (annotation.md5Signed()) {
            parsedStrParam = MD5.getMD5MessageDigest(parsedStrParam);
        }
        if (annotation.rsaEncrypt()) {
            parsedStrParam = RSAEncrypt.getRSAEncrypt().encrypt(parsedStrParam);
        }
        return parsedStrParam;
    }


    /**
     * 创建api接口
     */
    @Override
    protected <T> T createApi(Class<T> tClass) {
        return AdsHttp.getInstance().getRetrofit().create(tClass);
    }



    /**
     * 拼接完整的请求地址
     */
    protected String getOtherUrl(String url) {
        return AiSdkConfig.getBaseUrl() + url;
    }


    /**
     * 收集带@ApiParam的字段作为请求参数, withoutSign为false时附加签名参数
     */
    protected Map<String, String> getRequestMap(boolean withoutSign) {
        Map<String, String> params = new HashMap<>();
        // getDeclaredFields returns only the fields declared on the runtime class, so @ApiParam
        // fields inherited from a parent request class are not collected.
        for (Field field : this.getClass().getDeclaredFields()) {
            ApiParam annotation = field.getAnnotation(ApiParam.class);
            if (annotation != null) {
                field.setAccessible(true);
                try {
                    // A null field is left out. Empty values are dropped unless the parameter is
                    // marked required, in which case the empty string is sent.
                    Object value = field.get(this);
                    // Any type becomes its toString form, for example an Integer 5 becomes "5".
                    String strParam = String.valueOf(value);
                    if (value != null && (!TextUtils.isEmpty(strParam) || annotation.required())) {
                        params.put(field.getName(), parseStrParam(annotation, strParam));
                    }
                } catch (IllegalAccessException e) {
                    // A field that can't be read is logged and skipped; the other parameters are
                    // still collected.
                    ZNLog.e(TAG, e.getMessage());
                }
            }
        }
        if (!withoutSign) {
            // The signature is computed from the map as built so far, then merged in; a sign key
            // that equals a field name overwrites that field's value.
            params.putAll(RequestSigner.getInstance().buildSignParams(params));
        }
        return params;
    }
}
