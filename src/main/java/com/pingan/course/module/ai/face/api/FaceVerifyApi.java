/*
 * Posts a Base64 face image as form data to the verifyFace endpoint on the login host, unlike the
 * sibling calls that use SERVER_HOST. The response Entity reduces the server's numeric code to a
 * pass or fail flag plus a message.
 */
package com.pingan.course.module.ai.face.api;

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

public class FaceVerifyApi extends ZNApi<DataResult<FaceVerifyApi.Entity>> {
  @ApiParam
  private String faceImgBase64;

  public FaceVerifyApi(String faceImgBase64) {
    this.faceImgBase64 = faceImgBase64;
  }

  @Override
  public Flowable<DataResult<FaceVerifyApi.Entity>> build() {
    Api api = createApi(Api.class);
    return api.of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN,
        "/learn-login/clientapi/user/verifyFace.do"), getRequestMap());
  }

  public interface Api {
    @POST
    @FormUrlEncoded
    @Headers("Accept-Encoding:gzip")
    Flowable<DataResult<Entity>> of(@Url String path, @FieldMap Map<String, String> requestMap);
  }

  public static class Entity {
    private int code;

    public String getMsg() {
      return msg;
    }

    private String msg;

    /**
     * Only code 1 counts as a pass. 0 or any other value reads as failure, including a code that
     * is never set and so stays at the int default of 0.
     */
    public boolean isFaceVerifySuccess() {
      return code == 1;
    }
  }
}
