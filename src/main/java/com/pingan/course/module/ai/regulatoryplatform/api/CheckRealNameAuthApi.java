/*
 * Posts one training id and yields an Entity with a pass flag and two try counts. build() pairs
 * getOtherUrl's address with getRequestMap(false) and hands both to the Retrofit interface, whose
 * Flowable sends the request on each subscription.
 */
package com.pingan.course.module.ai.regulatoryplatform.api;

import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.course.module.ai.http.JGSdkGenericResp;
import com.pingan.course.module.ai.http.OtherApi;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Has the person of this training passed real-name, and how many tries are left of how many.
 * POST form /realname/checkRealNameAuth, signed.
 */
public class CheckRealNameAuthApi extends OtherApi<JGSdkGenericResp<CheckRealNameAuthApi.Entity>> {
    @ApiParam
    String trainsId;

    public CheckRealNameAuthApi(String trainsId) {
        this.trainsId = trainsId;
    }

    @Override
    public Flowable<JGSdkGenericResp<CheckRealNameAuthApi.Entity>> build() {
        return createApi(Api.class).of(getOtherUrl("/realname/checkRealNameAuth"), getRequestMap(false));
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<JGSdkGenericResp<CheckRealNameAuthApi.Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    public static class Entity {
        private boolean checkResult;
        /**
         * Both counts are Java ints that read 0 when the response does not set them, so a reply of
         * 0 left of 0 looks the same as a reply without these keys.
         */
        private int checkTimesRest;
        private int checkTimesMax;

        public boolean isCheckResult() {
            return checkResult;
        }

        public int getCheckTimesRest() {
            return checkTimesRest;
        }

        public int getCheckTimesMax() {
            return checkTimesMax;
        }
    }
}
