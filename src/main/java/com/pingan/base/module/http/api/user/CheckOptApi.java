/*
 * Builds a form-encoded POST to the login host's checkOpt.do endpoint. The account, credential,
 * fixed client type and device id all go in as form fields. The reply is parsed into a bare
 * BaseResult subclass.
 */
package com.pingan.base.module.http.api.user;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.model.BaseResult;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Checks an account and credential against the login host with a form POST request.
 */
public class CheckOptApi extends ZNApi<CheckOptApi.CheckOptResponse> {

    @ApiParam
    String account;

    @ApiParam
    String credential;

    @ApiParam
    String clientType;

    /**
     * Read once from HttpDataSource when the object is created, not when build runs.
     */
    @ApiParam
    String deviceId = HttpDataSource.getInstance().getDeviceId();

    public CheckOptApi(String account, String credential) {
        this.account = account;
        this.credential = credential;
        // Client type is always sent as "0", whatever the caller passes.
        this.clientType = "0";
    }

    /**
     * Retrofit returns a cold Flowable, so the request is only sent once something subscribes to
     * it.
     */
    @Override
    public Flowable<CheckOptResponse> build() {
        // The fields annotated with ApiParam become form fields via getRequestMap().
        return createApi(CheckOptService.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/checkOpt.do"),
                        getRequestMap());
    }

    public interface CheckOptService {
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<CheckOptResponse> of(
                @Url String url,
                @FieldMap Map<String, String> map);
    }

    /**
     * Adds no fields, so callers see only what BaseResult parses.
     */
    public static class CheckOptResponse extends BaseResult {
    }
}
