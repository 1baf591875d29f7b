/*
 * Posts one training id and yields an Entity that holds the stored face photo as a Base64 string.
 * The constructor fixes the id, and build() sends it through the Retrofit interface when
 * subscribed.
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
 * The face photo taken at the person's real-name check (JPEG, Base64).
 * POST form /realname/getRealnameImgBase64, signed.
 */
public class GetRealnameImgBase64Api extends OtherApi<JGSdkGenericResp<GetRealnameImgBase64Api.Entity>> {
    @ApiParam
    String trainsId;

    public GetRealnameImgBase64Api(String trainsId) {
        this.trainsId = trainsId;
    }

    @Override
    public Flowable<JGSdkGenericResp<GetRealnameImgBase64Api.Entity>> build() {
        return createApi(Api.class).of(getOtherUrl("/realname/getRealnameImgBase64"), getRequestMap(false));
    }

    public interface Api {
        /**
         * Retrofit sends the map entries as url-encoded fields and fails with
         * IllegalArgumentException on a null key or value.
         */
        @FormUrlEncoded
        @POST
        Flowable<JGSdkGenericResp<GetRealnameImgBase64Api.Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    public static class Entity {
        /**
         * Nothing in this code sets the field, so getFaceImgBase64 returns null when the response
         * body does not carry it.
         */
        private String faceImgBase64;

        public String getFaceImgBase64() {
            return faceImgBase64;
        }
    }
}
