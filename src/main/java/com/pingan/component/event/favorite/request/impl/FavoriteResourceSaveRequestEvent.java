/*
 * Save request describing one resource to favorite by its id, cover, title, introduction and
 * author, plus the asking activity and a consumer for the save response. Unset fields keep their
 * defaults: portrait, empty resourceType, subResourceType 1, other strings null.
 */
package com.pingan.component.event.favorite.request.impl;

import android.app.Activity;

import com.pingan.common.core.http.core.callback.ZnConsumer;
import com.pingan.component.event.favorite.request.FavoriteRequestEvent;
import com.pingan.component.event.favorite.response.impl.FavoriteResourceSaveResponseEvent;

public class FavoriteResourceSaveRequestEvent extends FavoriteRequestEvent {
    public Activity baseActivity;
    /** 当前类型 横版 true / 竖版 false */
    public boolean isLandscape = false;
    /** 资源类型 */
    public String resourceType = "";
    /** 资源Id */
    public String resourceId;
    /** 封面图 */
    public String resourceImage;
    /** 标题 */
    public String resourceName;
    /** 简介 */
    public String resourceIntroduction;
    /** 作者姓名 */
    public String resourceAuthor;
    /** 收藏夹内的资源类型 */
    public int subResourceType = 1;

    /**
     * Typed to FavoriteResourceSaveResponseEvent, the response class for the same save operation;
     * null until assigned.
     */
    public ZnConsumer<FavoriteResourceSaveResponseEvent> consumer;
}
