/*
 * Asks the server, with a GET that sends the device ID as a query parameter, whether entering the
 * live home page needs face verification. LifeFaceInterceptor runs this before home and room entry
 * and reads three 0/1 flags from Entity, where each getter treats only 1 as true.
 */
package com.pingan.course.module.ai.face.interceptor;

import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.model.DataResult;
import com.pingan.jar.utils.DeviceIdUtils;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 进入首页判断是否需要人脸验证
 */
public class CanEnterNewHomePage extends ZNApi<DataResult<CanEnterNewHomePage.Entity>> {
  private static final String URI = "/learn/app/clientapi/live/school/homepage/canEnterNewHomePage.do";
  // 设备id
  @ApiParam private String deviceId;

  public CanEnterNewHomePage() {
    // The device ID is read once at construction from the application context, so the request can
    // be built without an Activity.
    deviceId =
        DeviceIdUtils.getDeviceId(Utils.getApp().getApplicationContext());
  }

  @Override public Flowable<DataResult<Entity>> build() {
    final Api api = createApi(Api.class);
    return api.of(getUrl(HttpCore.HostType.SERVER_HOST, URI),getRequestMap());
  }

  public interface Api {
    @GET
    @Headers("Accept-Encoding:gzip")
    Flowable<DataResult<Entity>> of(@Url String path, @QueryMap Map<String, String> requestMap);
  }

  public static class Entity {
    private int isCollectFace;//是否采集人脸，0： 未录入/不开启    1：已录入且开启
    private int isLoginPhone;//是否已经登录手机号
    /**
     * Unlike the other two flags, this one must be 1 before the interceptor gates entry at all.
     */
    private int isRequireFaceLogin;

    public boolean isCollectFace() {
      return isCollectFace == 1;
    }

    public boolean isLoginPhone() {
      return isLoginPhone == 1;
    }

    public boolean isRequireFaceLogin() {
      return isRequireFaceLogin == 1;
    }
  }
}
