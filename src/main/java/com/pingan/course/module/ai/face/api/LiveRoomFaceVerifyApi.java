/*
 * Posts a room ID and a face image as form fields to the live-room face verification endpoint on
 * the server host. There is no entity class: the reply data is a bare Integer inside DataResult,
 * and the constructor just stores both values for build().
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

//直播间人脸验证api
public class LiveRoomFaceVerifyApi extends ZNApi<DataResult<Integer>> {
  @ApiParam
  private String roomId;
  @ApiParam
  private String faceImage;
  /**
   * Arguments are roomId first, then the image; the order of the two assignments inside has no
   * effect.
   */
  public LiveRoomFaceVerifyApi(String roomId, String faceImage) {
    this.faceImage = faceImage;
    this.roomId = roomId;
  }
  @Override
  public Flowable<DataResult<Integer>> build() {
    Api api = createApi(Api.class);
    return api.of(getUrl(HttpCore.HostType.SERVER_HOST,"/learn/app/clientapi/live/prison/learn/PrisonLearnFaceVerify.do"),getRequestMap());
  }

  public interface Api{
    @POST
    @FormUrlEncoded
    @Headers("Accept-Encoding:gzip")
    Flowable<DataResult<Integer>> of(@Url String path, @FieldMap Map<String, String> requestMap);
  }
}
