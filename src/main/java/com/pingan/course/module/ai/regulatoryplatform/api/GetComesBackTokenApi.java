/*
 * Posts one training id, fixed at construction, and yields the server's token as an
 * IndentityResponse. Each run of build() makes a new Retrofit call, and the returned Flowable
 * sends it only when subscribed.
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
 * The come-back token (the combined proof of the checks) of a training that passed.
 * POST form /realname/getComesBackToken, signed.
 */
public class GetComesBackTokenApi extends OtherApi<JGSdkGenericResp<IndentityResponse>> {
    @ApiParam
    String trainsId;

    public GetComesBackTokenApi(String trainsId) {
        this.trainsId = trainsId;
    }

    @Override
    public Flowable<JGSdkGenericResp<IndentityResponse>> build() {
        // @Url takes the full address from getOtherUrl, so no base URL path is joined to it.
        return createApi(Api.class).of(getOtherUrl("/realname/getComesBackToken"), getRequestMap(false));
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<JGSdkGenericResp<IndentityResponse>> of(@Url String url, @FieldMap Map<String, String> params);
    }
}
