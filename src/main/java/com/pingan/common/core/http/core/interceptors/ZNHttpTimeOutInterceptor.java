/*
 * Raises the connect and read timeouts to 30 seconds for requests whose URL contains one of a
 * fixed list of paths. Every other request passes through with the chain's existing timeouts.
 */
package com.pingan.common.core.http.core.interceptors;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 设置连接超时和读出超时
 * */
public class ZNHttpTimeOutInterceptor implements Interceptor {
    /**
     * Seconds; applied to both the connect timeout and the read timeout.
     */
    private static final int LONG_TIMEOUT_TIME = 30; // in second
    private static final String [] LONG_TIMEOUT_APIS = {
            "/clientapi/intellitrain/irobot/next.do",
            "/learn/app/clientapi/course/addCourseSupervise.do",
            "/learn/app/clientapi/exam/faceCollectBackUp.do",
            "/learn/app/clientapi/exam/faceRecognition.do",
            "/learn/app/clientapi/user/verify/applyArtificialVerify.do",
            "/learn-login/clientapi/user/verifyFace.do",
            "/learn/app/clientapi/user/verify/idComparison.do",
            "/learn/app/clientapi/live/prison/learn/PrisonLearnFaceVerify.do",
            "/learn/app/clientapi/trainingclass/training/verifyFace.do",
    };

    /**
     * Substring match against the whole URL string, so host and query are included; e.g. a URL
     * ending in /learn-login/clientapi/user/verifyFace.do?x=1 matches. The first hit ends the
     * scan.
     */
    private boolean isLongTimeOutApis(String apisPath){
        if(TextUtils.isEmpty(apisPath)){
            return false;
        }
        for(String api : LONG_TIMEOUT_APIS){
            if(apisPath.contains(api)){
                return true;
            }
        }
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String apisPath = request.url().toString();
        if(!TextUtils.isEmpty(apisPath) && isLongTimeOutApis(apisPath)){
            // The adjusted chain carries the longer timeouts for this call only; the request
            // itself is unchanged.
            return chain
                    .withConnectTimeout(LONG_TIMEOUT_TIME, TimeUnit.SECONDS)
                    .withReadTimeout(LONG_TIMEOUT_TIME, TimeUnit.SECONDS).proceed(request);
        }
        return chain.proceed(request);
    }
}
