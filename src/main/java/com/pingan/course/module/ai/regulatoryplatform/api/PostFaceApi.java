/*
 * Posts a Base64 face image, its image type and the training id as form fields and yields an
 * IndentityResponse. The constructor fixes all three, and build() hands getOtherUrl's address and
 * getRequestMap(false) to the Retrofit interface.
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
 * Face collection for cards without a photo on record: a face is recorded as the real-name face.
 * POST form /face/postFace, signed.
 */
public class PostFaceApi extends OtherApi<JGSdkGenericResp<IndentityResponse>> {
    @ApiParam
    String faceImgBase64;

    @ApiParam
    String imgType;

    @ApiParam
    String trainsId;

    public PostFaceApi(String faceImgBase64, String imgType, String trainsId) {
        this.faceImgBase64 = faceImgBase64;
        this.imgType = imgType;
        this.trainsId = trainsId;
    }

    @Override
    public Flowable<JGSdkGenericResp<IndentityResponse>> build() {
        // Each call to build() makes a new Retrofit call; the Flowable sends it only on
        // subscription, and again on each further subscription.
        return createApi(Api.class).of(getOtherUrl("/face/postFace"), getRequestMap(false));
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<JGSdkGenericResp<IndentityResponse>> of(@Url String url, @FieldMap Map<String, String> params);
    }
}
