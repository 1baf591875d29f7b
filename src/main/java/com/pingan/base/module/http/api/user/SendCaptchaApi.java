/*
 * Asks the login host to send a verification code to a mobile number and passes the graphic
 * captcha along. The form fields come from this class's ApiParam fields through getRequestMap, and
 * appendAppId adds an appId before the POST is sent. The reply carries its own status in code2.
 */
package com.pingan.base.module.http.api.user;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.model.BaseResult;
import com.pingan.component.Components;
import com.pingan.component.ZNComponent;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 发送验证码
 */

public class SendCaptchaApi extends ZNApi<SendCaptchaApi.SendCaptchaResponse> {

    @ApiParam
    public String version = HttpDataSource.getInstance().getV();

    /**
     * Captured at construction, so an instance built early and sent later carries its creation
     * time.
     */
    @ApiParam
    public String timestamp = String.valueOf(System.currentTimeMillis());

    @ApiParam
    public String mobile;

    /**
     * Flagged with rsaEncrypt, unlike the plain mobile field, which is sent as well.
     */
    @ApiParam(rsaEncrypt = true)
    public String encryptedMobile;

    @ApiParam
    public String deviceId = HttpDataSource.getInstance().getDeviceId();

    @ApiParam
    public String captcha; // 图形验证码

    @ApiParam
    public String sceneType;

    public SendCaptchaApi(String mobile, String password, String cmd, String captchaCode) {
        this.mobile = mobile;
        this.sceneType = cmd;
        // Field initializers run before the constructor body, so deviceId is already set; for
        // example, mobile "m1" and device id "d9" give "m1d9".
        this.encryptedMobile = mobile + deviceId;
        this.captcha = captchaCode;
    }

    /**
     * appId is not an ApiParam field, so it is put into the map after getRequestMap builds it; any
     * existing "appId" key would be overwritten.
     */
    private Map<String, String> appendAppId() {
        Map<String, String> map = getRequestMap();

        map.put("appId", Components.find(ZNComponent.class).getRealAppId());

        return map;
    }

    @Override
    public Flowable<SendCaptchaResponse> build() {
        return createApi(SendCaptchaService.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/sendVerCodeCaptcha.do"),
                        appendAppId());
    }

    public interface SendCaptchaService {
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<SendCaptchaResponse> of(@Url String url, @FieldMap Map<String, String> map);
    }

    /**
     * code2 is kept apart from BaseResult's own status fields.
     */
    public static class SendCaptchaResponse extends BaseResult {

        public String code2;

        public String getCode2() {
            return code2;
        }

        public boolean isSuccess2() {
            // True only when code2 is exactly "0"; a null or any other value gives false.
            return "0".equals(code2);
        }
    }
}
