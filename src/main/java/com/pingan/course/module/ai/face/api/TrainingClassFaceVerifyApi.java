/*
 * Sends a face image for a training-class check. The Base64 image goes in the request body through
 * a private RequestEntity, while getRequestMap() is sent as URL query parameters. The reply Entity
 * exposes a pass flag, a message and a verify code.
 */
package com.pingan.course.module.ai.face.api;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.model.DataResult;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

//面审
public class TrainingClassFaceVerifyApi extends ZNApi<DataResult<TrainingClassFaceVerifyApi.Entity>> {

  private RequestEntity entity;
  public TrainingClassFaceVerifyApi(String img) {
    entity = new RequestEntity(img);

  }
  @Override
  public Flowable<DataResult<Entity>> build() {
    Api api = createApi(Api.class);
    // No @ApiParam fields exist here, so the image travels only in the body object, and its
    // serialized form depends on the Retrofit converter in use.
    return api.of(
        getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/trainingclass/training/verifyFace.do"),
        getRequestMap(), entity);
  }

  public interface Api{
    @POST()
    @Headers("Accept-Encoding:gzip")
    Flowable<DataResult<TrainingClassFaceVerifyApi.Entity>> of(@Url String path, @QueryMap Map<String, String> requestMap, @Body RequestEntity body);
  }

  public static class Entity {

    private boolean isPass;
    private String msg;
    private String verifyCode;

    public String getMsg() {
      return msg;
    }
    public String getVerifyCode() {
      return verifyCode;
    }
    public boolean isPass(){
      return isPass;
    }
  }

  private static class RequestEntity {
    private String imgBase64;

    public RequestEntity(String img) {
      this.imgBase64 = img;
    }
  }

}
