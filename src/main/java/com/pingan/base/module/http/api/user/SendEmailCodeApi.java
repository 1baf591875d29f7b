/*
 * Asks the login host to email a verification code for a given scene, and sends the captcha and an
 * RSA-flagged copy of the email along. The fields become form data through getRequestMap and go
 * out in a single POST. The reply reports its own status through code3.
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
 * 发送邮件验证码
 *
 */

public class SendEmailCodeApi extends ZNApi<SendEmailCodeApi.SendEmailCodeResponse> {

    @ApiParam
    public String email;

    /**
     * Holds the email joined to the device id; this is set in the constructor.
     */
    @ApiParam(rsaEncrypt = true)
    public String encryptedEmail;

    @ApiParam
    public String deviceId = HttpDataSource.getInstance().getDeviceId();

    @ApiParam
    public String captcha;

    @ApiParam
    public String sceneType;

    @ApiParam
    public String version = HttpDataSource.getInstance().getV();

    public SendEmailCodeApi(String email, String sceneType, String captchaCode) {
        this.email = email;
        this.sceneType = sceneType;
        // Works because the deviceId initializer has already run; "a@b" with device "d9" gives
        // "a@bd9".
        this.encryptedEmail = email + deviceId;
        this.captcha = captchaCode;
    }

    @Override
    public Flowable<SendEmailCodeResponse> build() {
        return createApi(SendEmailCodeService.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/clientapi/user/sendVerCodeByEmail.do"),
                        getRequestMap());
    }

    public interface SendEmailCodeService {
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<SendEmailCodeResponse> of(@Url String url, @FieldMap Map<String, String> map);
    }

    /**
     * The checks below map code3 to outcomes: "-10" too frequent, "-2" mismatch, "-3" expired and
     * "0" success. A null or any other value makes all four return false, so callers need a
     * fallback case.
     */
    public static class SendEmailCodeResponse extends BaseResult {

        public String code3;

        public boolean isTooFrequent() {
            return "-10".equals(code3);

        }

        public boolean isCodeMismatch() {
            return "-2".equals(code3);
        }

        public boolean isCodeExpired() {
            return "-3".equals(code3);
        }

        public boolean isSuccess3() {
            return "0".equals(code3);
        }
    }
}
