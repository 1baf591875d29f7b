/*
 * Sends an ID-card comparison request: national ID, name and Base64 face photo, plus the device
 * model and a fixed image type, posted as form fields to the idComparison endpoint on the server
 * host. The response Entity carries a string code, which getCode() shortens to a number that can
 * be compared with the CODE_* constants.
 */
package com.pingan.course.module.ai.face.api;

import android.os.Build;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.model.DataResult;
import com.pingan.jar.utils.IntParser;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 身份证比对
 */
public class IdComparisonApi extends ZNApi<DataResult<IdComparisonApi.Entity>> {
  public static final int CODE_SUCCESS = 23000;
  public static final int CODE_INFO_FAIL = 23401;
  public static final int CODE_FACE_FAIL = 23402;
  public static final int CODE_PIC_FAIL = 23403;
  public static final int CODE_ALIVE_FAIL = 23404;
  public static final int CODE_BG_FAIL = 23405;
  @ApiParam private String nationalId;//身份证号
  @ApiParam private String name;//姓名
  @ApiParam private String faceImgBase64;//人脸照片
  @ApiParam String phoneModel;//手机型号
  @ApiParam private String faceImgType;//图片类型
  @ApiParam String identifyImgPath;

  public IdComparisonApi(String id, String name, String img,String identifyImgPath) {
    nationalId = id;
    this.name = name;
    faceImgBase64 = img;
    // The device model comes from the running phone, not from the caller, and the image type is
    // always sent as JPG.
    phoneModel = android.os.Build.MODEL;
    faceImgType = "JPG";
    this.identifyImgPath = identifyImgPath;

  }

  @Override
  public Flowable<DataResult<IdComparisonApi.Entity>> build() {
    Api api = createApi(Api.class);
    return api.of(getUrl(HttpCore.HostType.SERVER_HOST,
        "/learn/app/clientapi/user/verify/idComparison.do"), getRequestMap());
  }

  public interface Api {
    @POST
    @FormUrlEncoded
    @Headers("Accept-Encoding:gzip")
    Flowable<DataResult<Entity>> of(@Url String path, @FieldMap Map<String, String> requestMap);
  }

  public static class Entity {
    private String code;
    private String message;

    /**
     * Both length tests must pass, so the branch is taken only for codes of four or more
     * characters, which lose their last two characters before parsing. For example, "2340100"
     * becomes "23401" and parses to 23401 (CODE_INFO_FAIL). Codes of three characters or fewer are
     * parsed as they stand.
     */
    public int getCode() {
      if (code.length() > 1  && code.length() > 3){
        return IntParser.parseInt(code.substring(0, code.length() - 2));
      }else {
        return IntParser.parseInt(code);
      }
    }

    public String getMsg(){
      return message;
    }

  }
}
