/*
 * Uploads a face image, or just the identity data, to the login host as a form POST. The
 * constructor turns empty inputs into empty strings and sets a source tag only when the image or
 * user name is missing. Version, device id and blackBox come from HttpDataSource at construction,
 * and all ApiParam fields go through getRequestMap.
 */
package com.pingan.base.module.http.api.user;

import android.text.TextUtils;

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

public class UploadFaceImageApi extends ZNApi<UploadFaceImageApi.UploadFaceImageResponse> {

    @ApiParam
    private String version = HttpDataSource.getInstance().getV();

    @ApiParam
    private String deviceId = HttpDataSource.getInstance().getDeviceId();

    /**
     * required = false lets the image be empty, which the constructor allows.
     */
    @ApiParam(rsaEncrypt = true, required = false)
    private String faceImage;

    @ApiParam
    private String userName;

    @ApiParam
    private String idCard;

    @ApiParam
    private String faceId;

    @ApiParam
    public String blackBox = HttpDataSource.getInstance().getBlackBox();

    @ApiParam
    private String source;

    public UploadFaceImageApi(String faceImage, String userName, String idCard, String faceId) {
        // A null or empty image becomes "", so the field is never null; idCard is treated the same
        // way, while userName and faceId are stored exactly as given.
        this.faceImage = TextUtils.isEmpty(faceImage) ? "" : faceImage;
        this.userName = userName;
        this.idCard = TextUtils.isEmpty(idCard) ? "" : idCard;
        this.faceId = faceId;
        // Tests the constructor arguments, not the fields; for example, an empty image with user
        // "u1" sets source to "ITRAIN_PORTAL", while both non-empty leave source null.
        if (TextUtils.isEmpty(faceImage) || TextUtils.isEmpty(userName)) {
            this.source = "ITRAIN_PORTAL";
        }
    }

    @Override
    public Flowable<UploadFaceImageResponse> build() {
        return createApi(UploadFaceImageService.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/clientapi/user/uploadFaceImg.do"),
                        getRequestMap());
    }

    public interface UploadFaceImageService {
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<UploadFaceImageResponse> of(
                @Url String url,
                @FieldMap Map<String, String> map);
    }

    /**
     * success is a plain boolean field, so it reads false unless the response sets it; isSuccess4
     * returns it unchanged.
     */
    public static class UploadFaceImageResponse extends BaseResult {

        /**
         * true: success
         * false: failure
         */
        private boolean success;

        public boolean isSuccess4() {
            return success;
        }
    }
}
