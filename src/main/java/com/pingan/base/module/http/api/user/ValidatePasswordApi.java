package com.pingan.base.module.http.api.user;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.model.BaseResult;

import io.pareactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.Headers;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

/**
 * Posts the RSA-encrypted password together with the version for server-side validation.
 */
public class ValidatePasswordApi extends ZNApi<ValidatePasswordApi.ValidatePasswordResponse> {

    @ApiParam
    private String version = HttpDataSource.getInstance().getV();

    @ApiParam(rsaEncrypt = true)
    private String password;

    public ValidatePasswordApi(String password) {
        this.password = password;
    }

    @Override
    public Flowable<ValidatePasswordResponse> build() {
        return createApi(ValidatePasswordService.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/clientapi/user/validatePassword.do"),
                        getRequestMap());
    }

    public interface ValidatePasswordService {
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<ValidatePasswordResponse> of(
                @Url String url,
                @FieldMap Map<String, String> map);
    }

    public static class ValidatePasswordResponse extends BaseResult{

        /**
         * Defaults to false if the server omits it, so a missing field reads as invalid.
         */
        private boolean valid;

        public boolean isValid() {
            return valid;
        }
    }
}
