/*
 * Static facade for sharing. Every method looks up the ShareComponent through Components.find on
 * each call and passes its arguments through unchanged, so callers need no reference to the
 * component. The methods hold no state, and the component decides which dialog or platform is used
 * and how the prize parameter is applied.
 */
package com.pingan.component.share;

import android.content.Context;

import com.pingan.common.core.base.ShareParam;
import com.pingan.common.core.share.listener.ShareListener;
import com.pingan.common.core.share.listener.ShareDlgStyle;
import com.pingan.common.core.share.listener.ShareDlgCallback;
import com.pingan.component.Components;
import com.pingan.component.ShareComponent;

/**
 * 分享功能对外工具类
 */
public class ShareUtils {

    /**
     * 得到默认的shareParam对象
     */
    public static ShareParam getShareParam() {
        // The returned object comes from the component and is not built here.
        return Components.find(ShareComponent.class).getShareParam();
    }

    /**
     * 分享平台
     *
     * @param sharePrizePrams 分享奖励参数
     */
    public static void share(Context context, ShareParam.ShareWay shareWay, ShareParam shareParam, ShareListener shareListener, String sharePrizePrams) {
        // Forwards to the component's share call for one platform, whereas the show methods call
        // its dialog methods.
        Components.find(ShareComponent.class).share(context, shareWay, shareParam, shareListener, sharePrizePrams);
    }

    /**
     * 显示dialog
     *
     * @param shareDlgType 分享类型
     * @param sharePrizePrams 分享后得到积分参数请求参数
     */
    public  static void show(Context act, int shareDlgType, ShareParam shareParam, String sharePrizePrams, ShareDlgStyle dlgStyle, ShareListener shareListener) {
        // The integer dialog type and the style are passed through as given, with no range check
        // here.
        Components.find(ShareComponent.class).showShareDlg(act,shareDlgType,shareParam,sharePrizePrams,dlgStyle,shareListener);
    }


    /**
     * 分享类型 - 通用
     *
     * @param sharePrizePrams 分享Box元素id
     */
    public static void showCommon(Context activity, ShareParam shareParam, String sharePrizePrams, ShareListener shareListener) {
        Components.find(ShareComponent.class).showCommonShareDialog(activity, shareParam,sharePrizePrams, shareListener);
    }

    /**
     * 分享类型 - IM
     */
    public static void showIm(Context activity, ShareParam shareParam, ShareListener shareListener) {
        Components.find(ShareComponent.class).showImShareDialog(activity, shareParam, shareListener);
    }

    /**
     * 分享类型 - 视频
     *
     * @param sharePrizePrams 分享Box元素id
     */
    public static void showLive(Context activity, ShareParam shareParam, String sharePrizePrams, ShareListener shareListener) {
        Components.find(ShareComponent.class).showLiveShareDialog(activity, shareParam,sharePrizePrams, shareListener);
    }

    /**
     * 分享类型 - 通用
     *
     * @param callback       分享菜单回调接口
     */
    public static void showCommon(Context activity, ShareParam shareParam, final String sharePrizePrams, ShareListener shareListener, ShareDlgCallback callback) {
        // Same as the four-argument showCommon, but it also forwards a ShareDlgCallback for share
        // menu events.
        Components.find(ShareComponent.class).showCommonShareDialog(activity, shareParam, sharePrizePrams, shareListener, callback);
    }

}
