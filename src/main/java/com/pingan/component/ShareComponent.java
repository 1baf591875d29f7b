package com.pingan.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.pingan.common.core.base.ShareParam;
import com.pingan.common.core.bean.ShareEvent;
import com.pingan.common.core.share.listener.ShareDialogListener;
import com.pingan.common.core.share.listener.ShareDlgReportListener;
import com.pingan.common.core.share.listener.ShareListener;

/**
 * Sharing entry points; most report their outcome through a ShareListener.
 */
public interface ShareComponent extends IComponent {
    void shareMiniProgram(Context context, ShareParam param, ShareListener listener);

    void shareToEmail(Context context, ShareParam shareParam);


    /**
     * Returns null on the fallback proxy.
     */
    ShareParam getShareParam();

    /**
     * 检查微信是否安装
     *
     * @param context
     * @return
     */
    boolean isWXInstalled(Context context);

    /**
     * errorType accompanies the event type when the event is reported.
     */
    void reportShareEvent(ShareParam data, ShareEvent.ShareType eventType, String errorType);

    /**
     * Shows the IM share dialog for the given param.
     */
    void showImShareDialog(Context context, ShareParam param, ShareListener abstractShareListener);

    /**
     * 调起分享弹框
     *
     * @param context  从哪个dialog调用了分享弹框，传入这个dialog的context
     * @param position 分享来源位置
     * @param param    分享素材
     * @param listener 分享监听
     */
    void showCommonShareDialog(Context context, ShareParam param, String position, ShareListener listener);


    /**
     * Same as the four-argument form, plus dialog-level callbacks through dialogListener.
     */
    void showCommonShareDialog(Context context, ShareParam param, String position, ShareListener listener, ShareDialogListener dialogListener);

    /**
     * 调起分享弹框公共设置
     *
     * @param context  从哪个dialog调用了分享弹框，传入这个dialog的context
     * @param mDialog  指定了分享弹框在mDialog里面展示
     * @param param    分享素材
     * @param listener 分享监听
     */
    void shareDialogCommonSetting(Context context, final Dialog mDialog, ShareParam param, ShareDialogListener listener);

    /**
     * 调起直播分享弹框
     *
     * @param context  从哪个dialog调用了分享弹框，传入这个dialog的context
     * @param param    分享素材
     * @param bonusNum
     * @param listener 分享监听
     */
    void showLiveShareDialog(Context context, ShareParam param, String bonusNum, ShareListener listener);

    /**
     * 分享
     *
     * @param activity
     */
    void share(Context activity, ShareParam.ShareWay type, ShareParam data, ShareListener listener, String fromPage);

    /**
     * status and type are passed through to the implementation; the report listener receives the
     * dialog's reporting data.
     */
    void showShareDlg(Context mContext, int status, ShareParam shareData, String type, ShareDlgReportListener showShareDlgReportSensorBeanBuild, ShareListener shareListener);

    /**
     * 保存海报到相册
     * @param mContext
     * @param bmp
     */
    void savePosterToAlbum(Context mContext, Bitmap bmp);

    /**
     * 保存海报到日记
     * @param mContext
     * @param bmp
     */
    void savePosterToBlog(Context mContext, Bitmap bmp);

    /**
     * Sends an image to WeChat Moments; the outcome goes to abstractShareListener.
     */
    void wxShareImgToTimeLine(Context activity, ShareParam param, ShareListener abstractShareListener);

    /**
     * Sends an image to a single WeChat contact.
     */
    void wxShareImgToFriend(Context activity, ShareParam param, ShareListener abstractShareListener);

    /**
     * Sends a web page to WeChat Moments.
     */
    void wxShareWebToTimeLine(Context activity, ShareParam param, ShareListener abstractShareListener);

    /**
     * Sends a web page to a single WeChat contact.
     */
    void wxShareWebToFriend(Context activity, ShareParam param, ShareListener abstractShareListener);

}
