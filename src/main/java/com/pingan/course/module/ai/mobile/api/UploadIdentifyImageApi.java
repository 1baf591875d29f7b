package com.pingan.course.module.ai.mobile.api;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.model.DataResult;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 上传身份证照片: the server keeps the image (its path goes on to the ID comparison) and reads the
 * ID number and name off it.
 */
public class UploadIdentifyImageApi extends ZNApi<DataResult<UploadIdentifyImageApi.Entity>> {
    @ApiParam
    private String identifyImgBase64;

    public UploadIdentifyImageApi(String identifyImgBase64) {
        this.identifyImgBase64 = identifyImgBase64;
    }

    /**
     * Form-encoded POST to the server host: the request map goes in the body as fields, so the
     * Base64 image is not part of the URL.
     */
    @Override
    public Flowable<DataResult<Entity>> build() {
        Api api = createApi(Api.class);
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/user/verify/uploadIdentifyImage.do"), getRequestMap());
    }

    public interface Api {
        @POST
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        Flowable<DataResult<Entity>> of(@Url String path, @FieldMap Map<String, String> requestMap);
    }

    public static class Entity {
        private String identifyImage;
        private String nationalId;
        private String name;
        private boolean verifySuccess;

        /** The server's path of the stored image. */
        public String getIdentifyImage() {
            return identifyImage;
        }

        public String getNationalId() {
            return nationalId;
        }

        public String getName() {
            return name;
        }

        /** False when number and name could not be read off the image. */
        public boolean isVerifySuccess() {
            return verifySuccess;
        }
    }
}
