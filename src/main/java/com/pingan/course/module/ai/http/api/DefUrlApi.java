/*
 * Sends a Retrofit GET whose full address and query map come from the inherited getOtherUrl and
 * getRequestMap helpers. The result is a Flowable of a generic response that wraps the empty
 * Entity type.
 */
package com.pingan.course.module.ai.http.api;

import com.pingan.course.module.ai.http.JGSdkGenericResp;
import com.pingan.course.module.ai.http.OtherApi;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class DefUrlApi extends OtherApi<JGSdkGenericResp<DefUrlApi.Entity>> {

    public DefUrlApi(String sms) {
    }

    @Override
    public Flowable<JGSdkGenericResp<Entity>> build() {
        return createApi(Api.class).of(getOtherUrl(""), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<JGSdkGenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> options);
    }


    public static class Entity {

    }
}
