/*
 * Posts a Base64 face image, its image type, the training id and the user name as form fields and
 * yields an IndentityResponse. Unlike the other face posts it also carries userName, and the
 * constructor fixes all four values.
 */
package com.pingan.course.module.ai.regulatoryplatform.api;

import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.course.module.ai.http.JGSdkGenericResp;
import com.pingan.course.module.ai.http.OtherApi;
import com.pingan.course.module.ai.regulatoryplatform.bean.IndentityResponse;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Real-name check: the face against the photo of the ID card on record; a pass records the face.
 * POST form /realname/realNameAuth, signed.
 */
public class RealNameAuthApi extends OtherApi<JGSdkGenericResp<IndentityResponse>> {
    @ApiParam
    String faceImgBase64;

    @ApiParam
    String imgType;

    @ApiParam
    String trainsId;

    @ApiParam
    String userName;

    public RealNameAuthApi(String faceImgBase64, String imgType, String trainsId, String userName) {
        this.faceImgBase64 = faceImgBase64;
        this.imgType = imgType;
        this.trainsId = trainsId;
        this.userName = userName;
    }

    @Override
    public Flowable<JGSdkGenericResp<IndentityResponse>> build() {
        // The address comes whole from getOtherUrl through @Url, and the Flowable sends the
        // request only when subscribed.
        return createApi(Api.class).of(getOtherUrl("/realname/realNameAuth"), getRequestMap(false));
    }

    public interface Api {
        /**
         * A null map, or an entry with a null key or value, makes Retrofit throw
         * IllegalArgumentException.
         */
        @FormUrlEncoded
        @POST
        Flowable<JGSdkGenericResp<IndentityResponse>> of(@Url String url, @FieldMap Map<String, String> params);
    }
}
