/*
 * Wide cross-module contract for app-level services: app init, user and app identity, feature
 * flags, navigation into other modules, sharing, web views, payment and auth results, meetings and
 * exams. Callers reach it through Components.find. On the fallback proxy every String, Object,
 * View, Dialog, Activity and Map result is null, and void calls only log, so callbacks passed in
 * never run.
 */
package com.pingan.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.trello.rxlifecycle2.components.support.RxDialogFragment;
import com.pingan.common.core.base.ShareParam;
import com.pingan.common.core.bean.EnterParams;
import com.pingan.common.core.bean.LifeRoomDetail;
import com.pingan.common.core.bean.web.WebPage;
import com.pingan.common.core.marker.Marker;
import com.pingan.common.core.http.core.callback.ZnCallBack;
import com.pingan.common.core.http.core.callback.ZnConsumer;
import com.pingan.common.core.livetemp.LiveCommentListApi;
import com.pingan.component.event.favorite.message.impl.FavoriteToCourseDetailMsgEvent;
import com.pingan.component.event.favorite.message.impl.FavoriteToEBookDetailMsgEvent;
import com.pingan.component.event.favorite.message.impl.FavoriteToLivePlaybackMsgEvent;
import com.pingan.component.event.favorite.message.impl.FavoriteToSmallVideoListMsgEvent;

import io.reactivex.Observer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Main cross-module facade. Every boolean and int getter returns false or 0 if the
 * implementation failed to load and the proxy is used.
 */
public interface ZNComponent extends IComponent {
    /**
     * Components does not read this constant; lookups are keyed by the interface class.
     */
    String COMPONENT_NAME = "ZNComponent";

    /**
     * 生命周期检查每次App登录多端踢人，初始化基础API
     */

    void appInitAsync();


    /**
     * 获取登录用户信息
     *
     * @return
     */
    String getUserId();

    /**
     * 是否是纯ZN版
     *
     * @return
     */
    boolean isZNApp();

    /**
     * 是否是2B实现
     *
     * @return
     */
    boolean is2B();

    String getAppId();

    /**
     * This is a separate call from getAppId, and the two should not be assumed equal.
     */
    String getRealAppId();

    String getAppName();

    void dismissNoteDetail();

    /**
     * The boolean result is false on the fallback proxy.
     */
    boolean isNeedDowngrade();

    /**
     * Values reach the caller through the RxJava Observer instead of a return value.
     */
    void pollInit(Observer<Long> observer);

    // 没有余额--str
    void updateModifyPersonalInformation(String telephone_number, int resultCode);

    void showNoBalance(final Context mContext, int bubbleCount);

    boolean isInstallWX(Context mContext);

    boolean instanceOfRongLianActivity(Activity activity);

    Activity getLastActivity();

    void gotoCourseDetail(Activity mContext, String courseId, boolean isSeries);
    // 没有余额--end

    // 自画广告--str
    String getVideoProxyUrl(String url);

    /**
     * contentType is passed through unchanged.
     */
    void gotoLifeCourse(Activity tab, String courseId, int contentType);

    void gotoLifeSmallVideoHomePage(Activity mContext, boolean isFromFocus);

    void gotoLifeCommonLiveListFragment(Activity context, String categoryId);

    /**
     * Overload taking an Activity; htmlRes is the id of its TextView and textRes the string
     * resource shown there.
     */
    void fillAppName(Activity activity, final int htmlRes, final int textRes);

    /**
     * This overload takes any View, although the parameter is named imageView.
     */
    void fillAppName(View imageView, final int htmlRes, final int textRes);
    // 自画广告--end

    // 小视频--str
    void gotoSmallVideoReview(Activity mContext, boolean isRoomPage);

    void gotoSmallVideoDraft(Activity mContext, boolean isRoomPage);

    /**
     * Unlike the neighbouring navigation calls, this takes no Context or Activity.
     */
    void goToUserFragment(String type, String uid, boolean isFromStudyRoom, String fromPage, boolean fromDetail);
    // 小视频--end

    void lifeShareHelperSetContext(WeakReference<Context> mWeakContext);

    void uploadPetTask();

    void fetchGroupInfoOnReportLiveTime();

    void fetchUserInfoOnReportLiveTime();

    void gotoLifeHomeSkipFaceCheck(Activity mContext, Intent intent, boolean skipAuth);

    void postShareStart(ShareParam shareParam);

    /**
     * 调起分享付费弹窗
     *
     * @param mContext
     * @param enterParams
     * @param payCallBack
     */
    Dialog showPayDialog(Activity mContext, EnterParams enterParams, Marker payCallBack);

    /**
     * 生活模块封装虚拟币余额不足跳转充值界面
     *
     * @param mContext
     */
    void toRechargeBirdCoinActivity(Context mContext);


    String getDisplayName();

    /**
     * getZnRequestAppId, getZnRequestAppVersion and getZnRequestAppKey are one group of request
     * values.
     */
    String getZnRequestAppId();

    String getZnRequestAppVersion();

    void gotoStudyMap(final Activity activity, String courseId);

    /**
     * The feature flags below return boolean, so they read false on the fallback proxy.
     */
    boolean isPaymentEnable();

    boolean isPracticeSuperviseEnable();

    boolean isRealNameVerifyEnable();

    boolean isImEnable();

    String getZnRequestAppKey();


    /**
     * Pairs with getShareDefaultIcon below.
     */
    String getShareDefaultDesc();

    /**
     * int return type: 0 on the fallback proxy.
     */
    int getShareDefaultIcon();

    /**
     * On the fallback proxy the ImageView is left untouched.
     */
    void setAvatarWithUrl(ImageView tvAvatar, String headUrl);

    /**
     * Counterpart of appInitAsync; this interface sets no order between the two.
     */
    void appInitSync();

    /**
     * These four calls each take the favorites message event for one target page type.
     */
    void gotoSmallVideoListFromFavorite(FavoriteToSmallVideoListMsgEvent event);

    void gotoLivePlaybackDetailFromFavorite(FavoriteToLivePlaybackMsgEvent favoriteToLivePlaybackMsgEvent);

    void gotoCourseDetailFromFavorite(FavoriteToCourseDetailMsgEvent favoriteToCourseDetailMsgEvent);

    void gotoEBookDetailFromFavorite(FavoriteToEBookDetailMsgEvent favoriteToEBookDetailMsgEvent);

    void joinGroup(Context mContext, String groupId);

    // 微服务--str
    String getWXAppId();

    /**
     * Both of these calls take a single String, which the fallback proxy drops after logging.
     */
    void sendForceCloseTLZForceKickLine(String forceKickLine);

    void sendForceCloseTLZOffline(String force_offline);

    /**
     * The outcome is a Boolean passed to onConsumer, not a return value; the fallback proxy never
     * calls it, so the caller gets no answer.
     */
    void joinMeeting(Context mContext, boolean is_enable_video, boolean is_enable_audio, String meeting_id, String user_id, String nick_name, String avatar, String token, long timestamp, int expire_duration, ZnConsumer<Boolean> onConsumer);

    /**
     * Unlike DanceComponent.jumpVideoLoading, startSource comes right after the activity here.
     * Several adjacent ints and Strings can be swapped without a compile error.
     */
    void examJumpVideoLoading(Activity activity, int startSource,int recordId, String previewVideoId, String previewVideoTitle, String encryptedPlayVideoId, long requestTimestamp, String broadcastId, int requestSignType, int broadcastRecordNum);

    /**
     * The result is reported only through znConsumer.
     */
    void examJumpShoot(Activity activity, int shootType, int startSource, String broadcastId, ZnConsumer<Boolean> znConsumer);

    /**
     * Completion is signalled only through netCompletedCallBack.
     */
    void noteDetail(final Context mContext, String recordId, String serviceId, String caption, ZnCallBack netCompletedCallBack);

    void saveInfo(String key, String value);

    void gotoLoginWechat(Context context);
    // 微服务--end


    String remoViewHtmlTag(String string);

    /**
     * These panel calls pass plain Object values, so no type is checked at this boundary.
     */
    Object getPanelData(List<Object> columnPanel);

    View PanelFactoryCreateColumnPanel(Context context, Object event, String type);

    void refreshContentPanel(Object panel, Object data);

    void gotoPicPreViewActivity(Context context, List<String> imageUrlList, int imagePosition, int type);

    void gotoPicGroupActivity(Context context, int position, int count, boolean isUserProcess);

    /**
     * This overload adds liveRoomHideAnimation and names the count imageUrlSize.
     */
    void gotoPicGroupActivity(Context context, int position, int imageUrlSize, boolean isUserProcess, boolean liveRoomHideAnimation);

    void gotoWebview(Activity activity, WebPage webPage);

    /**
     * int return type: 0 on the fallback proxy.
     */
    int getWebScrollY(RxDialogFragment normalWebFragment);

    /**
     * Returns a fragment instead of opening a page; getWebScrollY accepts a fragment of this type.
     */
    RxDialogFragment getNormalWebView(WebPage webPage);

    /**
     * Takes the same arguments as gotoWebview.
     */
    void gotoNormalWeb(Activity context, WebPage webPage);

    void sharePic(Activity activity, int shareType, String filePath);

    void alertNotifycation(Context context);

    void setImShareSuccess(boolean isShareSuccess);

    void setUserException(String userId,String battleId,String exception);

    /**
     * The map comes back directly from the call; showLoading is a flag passed in with the route.
     */
    Map<String, String> getAuthTaskResult(Activity activity, String routeStr, boolean showLoading);

    /**
     * Same shape as getAuthTaskResult.
     */
    Map<String, String> getPayTaskResult(Activity activity, String routeStr, boolean showLoading);

    void enterPayLiveDetail(Context context, String productId,int source);

    /**
     * Takes the same parameter list as showLifeDetail below.
     */
    void enterLifeDetailCheckFace(Context context, String roomId, LifeRoomDetail roomPreviewCache, int pageType, LiveCommentListApi.Item item);

    void showLifeDetail(Context context, String roomId, LifeRoomDetail liveRoomDetail, int pageType, LiveCommentListApi.Item item);

    /**
     * Takes only a Context; it returns nothing and takes no callback.
     */
    void kickedOut(Context context);

    void gotoZhiNiaoCourse(Activity activity);
}
