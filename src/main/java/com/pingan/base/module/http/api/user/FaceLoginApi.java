/*
 * Sends a face-login request to the login host as a form POST. The account and token come from the
 * caller, while device id, channel and blackBox are read from HttpDataSource when the object is
 * built. The server's reply is parsed into a DataResult that wraps a LoginEntity.
 */
package com.pingan.base.module.http.api.user;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.model.DataResult;
import com.pingan.component.data.account.LoginEntity;

import io.reactivex.Flowable;

import java.util.Locale;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class FaceLoginApi extends ZNApi<DataResult<LoginEntity>> {
    @ApiParam
    private String account;

    @ApiParam
    private String token;

    @ApiParam
    private String deviceId = HttpDataSource.getInstance().getDeviceId();

    @ApiParam
    private String channel = HttpDataSource.getInstance().getChannel();

    /**
     * Public, unlike the other fields, so a caller can replace it after construction but before
     * build.
     */
    @ApiParam
    public String blackBox = HttpDataSource.getInstance().getBlackBox();

    public FaceLoginApi(String account, String token) {
        // Locale.ENGLISH keeps the uppercasing free of the device locale, so "i" always becomes
        // "I"; a null account throws NullPointerException here.
        this.account = account.toUpperCase(Locale.ENGLISH);
        this.token = token;
    }

    @Override
    public Flowable<DataResult<LoginEntity>> build() {
        return createApi(FaceLoginService.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/clientapi/login/loginByFaceCmp.do"),
                        getRequestMap());
    }

    /**
     * Shares the form, gzip and full-URL setup of the other login-host services.
     */
    public interface FaceLoginService {
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<DataResult<LoginEntity>> of(
                        @Url String url,
                        @FieldMap Map<String, String> map);
    }
}
