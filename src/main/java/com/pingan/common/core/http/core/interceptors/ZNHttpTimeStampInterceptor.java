/*
 * After each response returns, reads its timestamp header, parses it as a long and hands it to
 * HttpDataSource as the server time; the response itself is passed on untouched.
 */
package com.pingan.common.core.http.core.interceptors;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.common.core.config.EnvConfig;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.log.ZNLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 处理response header 中的timestamp字段，记录服务器时间
 */
public class ZNHttpTimeStampInterceptor implements Interceptor {

    /**
     * The context is accepted and not kept.
     */
    @SuppressWarnings("unused")
    public ZNHttpTimeStampInterceptor(Context context){
    }

    /**
     * True only when the CONFIG_TAG setting is stg1, stg5 or stg6, ignoring case.
     */
    private boolean isDebug(){
        String configTag = EnvConfig.getConfig("CONFIG_TAG");
        return configTag != null && (configTag.equalsIgnoreCase("stg1")
                || configTag.equalsIgnoreCase("stg5")
                || configTag.equalsIgnoreCase("stg6"));
    }

    private void setTimeStamp(Response response){
        try {
            String timestamp = response.header("timestamp");
            String url = response.request().url().toString();
            ZNLog.i("ZNHttpTimeStampInterceptor","url = " + url + ", timestamp = " + timestamp);
            // A missing or empty header leaves the stored server time as it was; a non-numeric one
            // makes parseLong throw.
            if (!TextUtils.isEmpty(timestamp)) {
                long timeStamp = Long.parseLong(timestamp);
                HttpDataSource.getInstance().setServerTimeStamp(timeStamp);
            }
        } catch (Exception e){
            // In those configurations the failure propagates out of intercept to the caller;
            // otherwise it is only logged and the response is still returned.
            if(isDebug()){
                throw e;
            }
            ZNLog.printStacktrace(e);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        setTimeStamp(response);
        return response;
    }
}
