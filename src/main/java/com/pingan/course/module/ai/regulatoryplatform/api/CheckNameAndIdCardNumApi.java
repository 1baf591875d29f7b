/*
 * Posts a user name and ID card type as form fields and yields an Entity whose single flag is the
 * server's answer. The constructor fixes both values, and build() sends them through the Retrofit
 * interface to the address from getOtherUrl.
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
 * Do the name and card type belong to the signed card number on the platform's record.
 * POST form /realname/checkNameAndIdCardNum, signed.
 */
public class CheckNameAndIdCardNumApi extends OtherApi<JGSdkGenericResp<CheckNameAndIdCardNumApi.Entity>> {
    @ApiParam
    String userName;

    @ApiParam
    String idCardType;

    public CheckNameAndIdCardNumApi(String userName, String idCardType) {
        this.userName = userName;
        this.idCardType = idCardType;
    }

    @Override
    public Flowable<JGSdkGenericResp<CheckNameAndIdCardNumApi.Entity>> build() {
        return createApi(Api.class).of(getOtherUrl("/realname/checkNameAndIdCardNum"), getRequestMap(false));
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<JGSdkGenericResp<CheckNameAndIdCardNumApi.Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    public static class Entity {
        /**
         * Nothing in this code sets the flag, so it stays false unless the response body fills it.
         */
        private boolean checkResult;

        public boolean isCheckResult() {
            return checkResult;
        }
    }
}
