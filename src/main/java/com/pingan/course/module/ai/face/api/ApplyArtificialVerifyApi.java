/*
 * Builds a form-encoded POST to the server host's applyArtificialVerify endpoint carrying a face
 * image, a name, a national ID and an ID-image path. The constructor only stores the four values.
 * build() creates the Retrofit interface and posts getRequestMap() through @FieldMap, returning a
 * Flowable that sends nothing until the caller subscribes.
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

public class ApplyArtificialVerifyApi extends
    ZNApi<DataResult<ApplyArtificialVerifyApi.Entity>> {
  @ApiParam private String faceImgBase64;
  @ApiParam private String realName;
  @ApiParam private String nationalId;
  @ApiParam private String identifyImgPath;

  public ApplyArtificialVerifyApi(String faceImgBase64, String realName, String nationalId, String identifyImgPath) {
    this.faceImgBase64 = faceImgBase64;
    this.realName = realName;
    this.nationalId = nationalId;
    this.identifyImgPath = identifyImgPath;
  }

  @Override
  public Flowable<DataResult<Entity>> build() {
    Api api = createApi(Api.class);
    return api.of(getUrl(HttpCore.HostType.SERVER_HOST,
        "/learn/app/clientapi/user/verify/applyArtificialVerify.do"),
        getRequestMap());
  }

  public interface Api {
    @POST
    @FormUrlEncoded
    @Headers("Accept-Encoding:gzip")
    Flowable<DataResult<Entity>> of(@Url String path, @FieldMap Map<String, String> requestMap);
  }

  /**
   * Empty body type: callers get only the DataResult wrapper, with no fields of their own to read.
   */
  public static class Entity {
  }
}
