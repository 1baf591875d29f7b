/*
 * Implements ZNComponent for the host application; most members are empty bodies or fixed defaults
 * such as false, 0, null, empty strings or new empty maps. The methods that do work either read
 * the running application through Utils.getApp(), for its package name and label, or open its own
 * screens with explicit class-name intents. kickedOut starts the login screen, gotoNormalWeb
 * funnels into gotoWebview, and the Activity overload of fillAppName builds on getAppName. No
 * state is kept between calls; the only fields are constant strings.
 */
package com.pingan.component.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;

import com.trello.rxlifecycle2.components.support.RxDialogFragment;
import com.pingan.common.core.base.ShareParam;
import com.pingan.common.core.bean.EnterParams;
import com.pingan.common.core.bean.LifeRoomDetail;
import com.pingan.common.core.bean.web.WebPage;
import com.pingan.common.core.marker.Marker;
import com.pingan.common.core.http.core.callback.ZnCallBack;
import com.pingan.common.core.http.core.callback.ZnConsumer;
import com.pingan.common.core.livetemp.LiveCommentListApi;
import com.pingan.component.ZNComponent;
import com.pingan.component.event.ComponentEvent;
import com.pingan.component.event.favorite.message.impl.FavoriteToCourseDetailMsgEvent;
import com.pingan.component.event.favorite.message.impl.FavoriteToEBookDetailMsgEvent;
import com.pingan.component.event.favorite.message.impl.FavoriteToLivePlaybackMsgEvent;
import com.pingan.component.event.favorite.message.impl.FavoriteToSmallVideoListMsgEvent;

import io.reactivex.Observer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: <b>ZNComponent的接口的通用实现</b>
 * The app (cn.solsalin.hketang) is served by it: its name, id, web page screen and login screen.
 */
public class ZnComponentCommonImpl implements ZNComponent {

    private static final String TAG = "com.pingan.component.impl.ZnComponentCommonImpl";
    /** The app's own web page screen (extras action="tourl", tourl, title). */
    static final String WEB_ACTIVITY = "cn.solsalin.hketang.user.userHelpShowActivity";
    /**
     * Login screen class name used by kickedOut; setClassName with a Context resolves it inside
     * that context's package, so the class must exist in the running app.
     */
    static final String LOGIN_ACTIVITY = "cn.solsalin.hketang.user.userLoginActivity";

    /**
     * Empty body: events delivered to this component have no effect.
     */
    @Override
    public void handleEvent(ComponentEvent event) {

    }

    @Override
    public void alertNotifycation(Context mContext) {

    }

    /**
     * Returns an empty string for every input, including null, without reading value.
     */
    @Override
    public String remoViewHtmlTag(String value) {
        return "";
    }

    /**
     * This switch and the next five, up to isPaymentEnable, all return false, so each of these
     * features reports as off.
     */
    @Override
    public boolean isImEnable() {
        return false;
    }

    @Override
    public boolean is2B() {
        return false;
    }

    @Override
    public boolean isZNApp() {
        return false;
    }

    @Override
    public boolean isPracticeSuperviseEnable() {
        return false;
    }

    @Override
    public boolean isRealNameVerifyEnable() {
        return false;
    }

    @Override
    public boolean isPaymentEnable() {
        return false;
    }

    /**
     * Returns null, so callers need their own default share text.
     */
    @Override
    public String getShareDefaultDesc() {
        return null;
    }

    /**
     * Returns 0, which Android never assigns as a resource id, so it names no drawable.
     */
    @Override
    public int getShareDefaultIcon() {
        return 0;
    }

    /**
     * Unlike getAppId and getDisplayName, which return empty strings, this reads the running
     * application.
     */
    @Override
    public String getRealAppId() {
        // The app's package name identifies it to the servers.
        return Utils.getApp().getPackageName();
    }

    @Override
    public String getDisplayName() {
        return "";
    }

    @Override
    public String getAppId() {
        return "";
    }

    /**
     * Reads the label declared for the application through the package manager; loadLabel returns
     * a CharSequence, hence toString, and follows the current locale. fillAppName inserts this
     * label into its formatted text.
     */
    @Override
    public String getAppName() {
        Context app = Utils.getApp();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }

    /**
     * Returns null for every url, so no proxy address is produced.
     */
    @Override
    public String getVideoProxyUrl(String url) {
        return null;
    }

    @Override
    public String getWXAppId() {
        return null;
    }

    @Override
    public void sendForceCloseTLZForceKickLine(String userId) {

    }

    @Override
    public void gotoPicPreViewActivity(Context context, List<String> data, int selectImgPosition, int requestCode) {

    }

    /**
     * This method and PanelFactoryCreateColumnPanel return null, so callers get no panel data or
     * view.
     */
    @Override
    public Object getPanelData(List<Object> params) {
        return null;
    }

    @Override
    public View PanelFactoryCreateColumnPanel(Context context, Object contentData, String panelType) {
        return null;
    }

    @Override
    public void kickedOut(Context context) {
        // The session is gone: back to the app's login screen.
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        // NEW_TASK lets this run with a non-Activity context such as the application, where
        // Android refuses startActivity without it; CLEAR_TOP finishes activities above an
        // existing login screen in that task, so they are not left above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Throws ActivityNotFoundException if the login class is not declared in the manifest.
        context.startActivity(intent);
    }

    /**
     * 初始化方法
     */
    //异步初始化
    @Override
    public void appInitAsync() {

    }
    //同步初始化
    @Override
    public void appInitSync() {

    }

    /**
     * Ignores the reference; nothing here keeps the context.
     */
    @Override
    public void lifeShareHelperSetContext(final WeakReference<Context> mRefContext) {
    }

    // 获取h5页面滑动值
    @Override
    public int getWebScrollY(RxDialogFragment fragment) {
        // Reports a scroll offset of 0 for any fragment, null included.
        return 0;
    }
    // 获取当前RxDialogFragment 的webview
    @Override
    public RxDialogFragment getNormalWebView(WebPage webPageVo) {
        // Returns null, so no web dialog fragment is ever created here.
        return null;
    }

    /**
     * The observer is never subscribed, so it receives no ticks, completion or error.
     */
    @Override
    public void pollInit(Observer<Long> observer) {
    }
    // 设置是否跳过人脸验证
    @Override
    public void gotoLifeHomeSkipFaceCheck(Activity activity, Intent intent, boolean skipFaceCheck) {
    }

    @Override
    public void gotoPicGroupActivity(Context context, int id, int contentType, boolean needSaveTitleBarImage, boolean isNeedLoadOriginImg) {
    }

    /**
     * Delegates to gotoWebview, so both entry points open the same web page screen with the same
     * extras.
     */
    @Override
    public void gotoNormalWeb(Activity context, WebPage webPageVo) {
        gotoWebview(context, webPageVo);
    }

    @Override
    public void gotoWebview(Activity activity, WebPage webPage) {
        // The activity serves as both package context and launcher, so no NEW_TASK flag is needed;
        // webPage must be non-null, while a null url or title is passed on as a null extra.
        Intent intent = new Intent().setClassName(activity, WEB_ACTIVITY);
        intent.putExtra("action", "tourl");
        intent.putExtra("tourl", webPage.getUrl());
        intent.putExtra("title", webPage.getTitle());
        activity.startActivity(intent);
    }

    @Override
    public void uploadPetTask() {

    }

    @Override
    public void sendForceCloseTLZOffline(String sponsorUserId) {

    }

    /**
     * Returns null, so no current activity is ever reported.
     */
    @Override
    public Activity getLastActivity() {
        return null;
    }

    //跳转到某个组织
    @Override
    public void joinGroup(Context context, String groupId) {
    }


    //跳转生活首页
    @Override
    public void gotoLifeCommonLiveListFragment(Activity context, String pageSource) {
    }

    //跳转生活首页小视频
    @Override
    public void gotoLifeSmallVideoHomePage(Activity mContext, boolean isContainTag) {
    }

    /**
     * Empty navigation body; callers get no screen and no error.
     */
    @Override
    public void gotoStudyMap(Activity mContext, String applyId) {
    }

    @Override
    public void gotoCourseDetail(Activity mContext, String applyId, boolean isMine) {
    }

    @Override
    public void gotoZhiNiaoCourse(Activity activity) {
    }

    //图片处理
    @Override
    public void fillAppName(Activity context, int htmlRes, int textRes) {
        // Callers pass the TextView's id and a string resource with one %s for the app name.
        TextView textView = (TextView) context.findViewById(htmlRes);
        // getString fills the %s of textRes with getAppName(), and Html.fromHtml turns tags in the
        // result into styled text; for a resource "Welcome to <b>%s</b>" and label "Notes", the
        // view shows "Welcome to Notes" with the name in bold. findViewById returns null for an id
        // absent from the layout, which ends in a NullPointerException here.
        textView.setText(Html.fromHtml(context.getString(textRes, getAppName())));
    }

    // 图片处理，添加App名字
    @Override
    public void fillAppName(View view, int htmlRes, int textRes) {
    }

    /**
     * This method and the next two return fixed strings, the same on every call and independent of
     * the installed package, unlike getRealAppId and getAppName, which read the running
     * application.
     */
    @Override
    public String getZnRequestAppId() {
        return "YOUR_APP_ID";
    }

    @Override
    public String getZnRequestAppKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public String getZnRequestAppVersion() {
        return "4.2.0";
    }

    /**
     * Reports that no downgrade is needed.
     */
    @Override
    public boolean isNeedDowngrade() {
        return false;
    }

    /**
     * Returns null for any arguments, so callers receive no Dialog to show or dismiss.
     */
    @Override
    public Dialog showPayDialog(final Activity mActivity, EnterParams enterParams, Marker marker) {
        return null;
    }

    /**
     * Empty body: callBack is never invoked, so a caller waiting on it gets no result.
     */
    @Override
    public void joinMeeting(Context context, boolean isHost, boolean needAudio, String serviceRoomId, String userId, String userSig, String token, String roomId, long maxNum, int needVideo, ZnConsumer<Boolean> callBack){
    }

    @Override
    public void setUserException(String msg, String moduleName, String methodName) {
    }

    @Override
    public void gotoLoginWechat(Context context) {
    }

    /**
     * Returns false without inspecting the device, whatever is installed.
     */
    @Override
    public boolean isInstallWX(Context context) {
        return false;
    }

    @Override
    public void setImShareSuccess(boolean shareBack) {
    }

    /**
     * Returns an empty string, not null, whenever a user id is requested.
     */
    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public void updateModifyPersonalInformation(final String path, final int size) {
    }

    @Override
    public void sharePic(Activity context, int platform, String url) {
    }

    /**
     * Returns false for every activity, null included.
     */
    @Override
    public boolean instanceOfRongLianActivity(Activity mActivity){
        return false;
    }

    /**
     * toRechargeBirdCoinActivity 充鸟币
     */
    @Override
    public void toRechargeBirdCoinActivity(Context context){
    }

    @Override
    public void showNoBalance(Context context, int containerId) {

    }

    /**
     * Empty body; the callback is never called, so callers waiting on it get nothing.
     */
    @Override
    public void examJumpShoot(Activity mContext, int switchCamera, int recordType, String from, ZnConsumer<Boolean> callback) {
    }
    @Override
    public void noteDetail(Context mContext, String noteId, String shareType, String note, ZnCallBack znCallBack){
    }

    @Override
    public void refreshContentPanel(Object contentPanel, Object contentData){
    }

    @Override
    public void postShareStart(ShareParam postShareVo){
    }

    @Override
    public void examJumpVideoLoading(Activity activity, int switchCamera, int recordType, String from, String videoPath,
                                     String coverPath, long videoDuration, String courseId, int questionId, int score) {
    }
    //设置头像
    @Override
    public void setAvatarWithUrl(ImageView imageView, String url) {
    }

    @Override
    public void goToUserFragment(String userId, String sourceHome, boolean registerStudy, String domainName, boolean isTrainer) {

    }

    @Override
    public void gotoSmallVideoDraft(Activity mContext, boolean isContainTag){

    }

    @Override
    public void gotoSmallVideoReview(Activity mContext, boolean isContainTag){

    }

    @Override
    public void fetchUserInfoOnReportLiveTime() {

    }

    @Override
    public void fetchGroupInfoOnReportLiveTime() {

    }

    /**
     * This handler and the next three favorite handlers have empty bodies; the event's fields,
     * including the live playback callback, are never read or invoked.
     */
    @Override
    public void gotoCourseDetailFromFavorite(FavoriteToCourseDetailMsgEvent event) {

    }

    @Override
    public void gotoEBookDetailFromFavorite(FavoriteToEBookDetailMsgEvent event) {

    }

    @Override
    public void gotoSmallVideoListFromFavorite(FavoriteToSmallVideoListMsgEvent event) {

    }

    @Override
    public void gotoLivePlaybackDetailFromFavorite(FavoriteToLivePlaybackMsgEvent event) {

    }

    /**
     * Each call returns a new empty HashMap, so callers get a non-null, mutable map in which every
     * key lookup returns null; getAuthTaskResult below behaves the same way.
     */
    @Override
    public Map<String, String> getPayTaskResult(Activity context, String mPayOrder, boolean mEnv) {
        return new HashMap<>();
    }

    @Override
    public Map<String, String> getAuthTaskResult(Activity context, String authOrder, boolean mEnv) {
        return new HashMap<>();
    }

    @Override
    public void saveInfo(String registration, String deviceToken) {

    }

    @Override
    public void enterPayLiveDetail(Context context, String roomId, int liveCommentType) {

    }

    @Override
    public void gotoLifeCourse(Activity activity, String mCourseId, int mContentType) {

    }

    @Override
    public void dismissNoteDetail() {

    }

    @Override
    public void showLifeDetail(Context mContext, String examId, LifeRoomDetail detail,
                               int position, LiveCommentListApi.Item item){

    }

    /**
     * Overload without isNeedLoadOriginImg; like the five-argument version above, its body is
     * empty.
     */
    @Override
    public void gotoPicGroupActivity(Context context, int id, int contentType, boolean needSaveTitleBarImage) {

    }

    /**
     * Empty body; the room, detail, position and item are ignored.
     */
    @Override
    public void enterLifeDetailCheckFace(Context context, String roomId, LifeRoomDetail detail,
                                         int position, LiveCommentListApi.Item item) {
    }
}
