/*
 * Sends a password to the login host's validatePassword.do endpoint for checking. The form carries
 * the client version and the password, which is flagged for RSA encryption. The reply exposes a
 * single valid flag.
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

public class ValidatePasswordApi extends ZNApi<ValidatePasswordApi.ValidatePasswordResponse> {

    @ApiParam
    private String version = HttpDataSource.getInstance().getV();

    /**
     * The only caller-supplied field; it is passed on unchanged, so a null here goes straight into
     * getRequestMap.
     */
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

    /**
     * valid defaults to false, so a reply without it counts as invalid.
     */
    public static class ValidatePasswordResponse extends BaseResult{

        private boolean valid;

        public boolean isValid() {
            return valid;
        }
    }
}
