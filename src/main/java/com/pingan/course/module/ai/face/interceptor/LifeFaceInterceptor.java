/*
 * Gates entry to the live home page and to a live room behind face checks. Both public checks
 * fetch CanEnterNewHomePage flags. On an error, an unsuccessful result, or when no gate applies,
 * the user goes straight through. Otherwise the face is verified if it was collected, or the
 * collection page opens, and the destination is kept in static fields until verifySuccess()
 * replays it and clean() clears it. A per-user timestamp and a give-up count in preferences limit
 * how often the collection page appears.
 */
package com.pingan.course.module.ai.face.interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pingan.base.bridge.BridgeRegistry;
import com.pingan.common.core.R;
import com.pingan.common.core.bean.LifeRoomDetail;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.livetemp.LiveCommentListApi;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.model.DataResult;
import com.pingan.component.Components;
import com.pingan.component.ZNComponent;
import com.pingan.component.data.account.LoginBusiness;
import com.pingan.course.module.ai.face.activity.LiveHomeFaceCollectionActivity;
import com.pingan.jar.utils.PrefUtils;

import io.reactivex.Flowable;

import java.util.Calendar;
import java.util.Date;

public class LifeFaceInterceptor {
    private static final String TAG = LifeFaceInterceptor.class.getSimpleName();

    /**
     * Pending live-room destination, set by saveEnterLiveDetailParam and read by verifySuccess for
     * types 3 and 5. It is static, so a later check overwrites an earlier one.
     */
    private static LiveCommentListApi.Item sCommentItem;

    private static int sFromType;

    /**
     * Home-page intent kept for verifySuccess types 2 and 4. It is stored only when a callback was
     * given.
     */
    private static Intent sIntent;

    private static LifeRoomDetail sLifeRoomDetail;

    private static String sRoomId;

    /**
     * Per-user key prefix; the user's umid is appended so each account keeps its own mark.
     */
    private static final String KEY_IS_TODAY_ENTER_FACE_COLLECTION = "key_is_today_enter_face_collection_";

    /**
     * Returns true while less than 24 hours have passed since the stored mark, which saveTime()
     * sets to the start of a day. With no mark, the default 0 makes the gap huge and the result
     * false. Example: mark at 00:00, checked at 18:00, gap 18 h, true; checked the next day at
     * 00:30, gap 24.5 h, false.
     */
    private static boolean isTodayIntercepted(){
        long currentTime = System.currentTimeMillis();
        long lastInterceptedTime = PrefUtils.getLong(
            KEY_IS_TODAY_ENTER_FACE_COLLECTION + LoginBusiness.getInstance().getUmid(), 0L);
        ZNLog.i(TAG, "last intercepted time : " + lastInterceptedTime + ",cur time : " + currentTime);
        // 24小时内已拦截过
        if (currentTime - lastInterceptedTime < 24 * 60 * 60 * 1000){
            return true;
        }
        return false;
    }

    /**
     * True means the user may skip collection. More than three give-ups (4 or more, read under
     * KEY_GIVE_UP_NUM plus the umid) forces collection. With 3 or fewer, skipping is allowed only
     * if the page was already shown within the current day.
     */
    private static boolean isAllowEnter(){
        int giveUpNum = PrefUtils.getInt(LiveHomeFaceCollectionActivity.KEY_GIVE_UP_NUM + LoginBusiness.getInstance().getUmid(), 0);
        ZNLog.e(TAG, "give up num :" + giveUpNum);
        if (giveUpNum > 3){
            return false;
        }
        // 不超过3次 进行每日限制
        return isTodayIntercepted();
    }

    /**
     * Runs before the live home opens and reports through the callback: onSuccess to proceed,
     * onInterceptor when a face page was launched instead, and onFail when the activity is gone or
     * finishing. Errors and unsuccessful or empty results fall back to onSuccess, so a failing
     * check does not keep the user out.
     */
    public static void checkFaceEnterLiveHome(
            final Activity activity, final Intent intent, final LifeFaceInterceptor.FaceCheckCallback callback) {
        Flowable<DataResult<CanEnterNewHomePage.Entity>> canEnterNewHomePage = new CanEnterNewHomePage().build();
        ZNApiExecutor.execute(canEnterNewHomePage,
            new ZNApiSubscriber<DataResult<CanEnterNewHomePage.Entity>>() {
                @Override public void onError(Throwable e) {
                    ZNLog.i(TAG, "checkFaceEnterLiveHome enter home onError");
                    // A missing or finishing activity can't host the next page, so onFail is
                    // reported before anything else.
                    if (activity == null || activity.isFinishing()){
                        if(callback!=null){callback.onFail();}
                        return;
                    }
                    // 直接进入直播首页
                    if (callback != null){
                        callback.onSuccess();
                    }
                }

                @Override public void onNext(DataResult<CanEnterNewHomePage.Entity> dataEntity) {
                    if (activity == null || activity.isFinishing()){
                        if(callback!=null){callback.onFail();}
                        return;
                    }
                    if (dataEntity != null && dataEntity.getData() != null && dataEntity.isSuccess()){
                        CanEnterNewHomePage.Entity entity = dataEntity.getData();
                        // Gates only when the server requires face login and either the face is
                        // not collected or the phone is not logged in. For example, require=1,
                        // collect=1, phone=0 still gates and leads to face verification.
                        if (entity.isRequireFaceLogin() && (!entity.isCollectFace() || !entity.isLoginPhone())){
                            LifeFaceInterceptor.handleLiveHomeFaceCheck(entity, activity, callback, intent);
                        } else {
                            if (callback != null){
                                callback.onSuccess();
                                ZNLog.i(TAG, "checkFaceEnterLiveHome enter  live home");
                            }
                        }
                    } else {
                        if (callback != null){
                            callback.onSuccess();
                            ZNLog.i(TAG, "checkFaceEnterLiveHome request home fail");
                        }
                    }
                }
            }, activity);
    }

    /**
     * Room-entry variant with no callback. It opens the room itself through showLifeDetail when no
     * gate applies, including on an error or an unsuccessful result; a null context ends silently.
     */
    public static void checkFaceEnterLive(final Context context, final String roomId,
        final LifeRoomDetail lifeRoomDetail, final int fromType,
        final LiveCommentListApi.Item commentItem) {
        final Flowable<DataResult<CanEnterNewHomePage.Entity>> canEnterNewHomePage =
            new CanEnterNewHomePage().build();

        ZNApiExecutor.execute(canEnterNewHomePage,
            new ZNApiSubscriber<DataResult<CanEnterNewHomePage.Entity>>() {
                @Override public void onError(Throwable e) {
                    ZNLog.i(TAG, "checkFaceEnterLive enter  live onError");
                    if (context == null){
                        return;
                    }
                    Components.find(ZNComponent.class)
                        .showLifeDetail(context, roomId, lifeRoomDetail, fromType, commentItem);
                }

                @Override public void onNext(DataResult<CanEnterNewHomePage.Entity> dataEntity) {
                    if (context == null){
                        return;
                    }
                    if (dataEntity != null && dataEntity.getData() != null && dataEntity.isSuccess()){
                        final CanEnterNewHomePage.Entity entity = dataEntity.getData();
                        if (entity.isRequireFaceLogin() && (!entity.isCollectFace() || !entity.isLoginPhone())){
                            LifeFaceInterceptor.handleLiveDetailFaceCheck(entity, roomId, lifeRoomDetail, fromType, commentItem, context);
                        } else {
                            ZNLog.i(TAG, "checkFaceEnterLive enter live");
                            // 直接进入直播间
                            Components.find(ZNComponent.class)
                                .showLifeDetail(context, roomId, lifeRoomDetail, fromType, commentItem);
                        }
                    } else {
                        ZNLog.i(TAG, "checkFaceEnterLive request fail ");
                        // 直接进入直播间
                        Components.find(ZNComponent.class)
                            .showLifeDetail(context, roomId, lifeRoomDetail, fromType, commentItem);
                    }
                }
            }, context);
    }

    /**
     * Three outcomes. A collected face launches verification with page type 2 and keeps the
     * intent. Otherwise, if isAllowEnter() passes, the user enters. Otherwise the collection page
     * opens with type 4. Types 2 and 4 match the home cases in verifySuccess.
     */
    private static void handleLiveHomeFaceCheck(CanEnterNewHomePage.Entity entity,
        Activity activity, FaceCheckCallback callback, Intent intent) {
        if (entity.isCollectFace()) {  // 已采集 启动人脸验证
            // AI 组件 直播首页
            BridgeRegistry.getInstance().getAiBridge().launchPage(activity, 0, 2, null);
            ZNLog.i(TAG, "handleLiveHomeFaceCheck live home face verify");
            if (callback != null){
                callback.onInterceptor();
                // Kept for verifySuccess, which reopens the home with it once verification passes.
                LifeFaceInterceptor.sIntent = intent;
                return;
            }
        } else if (isAllowEnter()) {// 没采集人脸 判断当前0点是否已经弹窗过
            if (callback != null){
                callback.onSuccess();
                ZNLog.i(TAG, "handleLiveHomeFaceCheck enter  live home isTodayIntercepted");
                return;
            }
        } else {
            // 打开人脸采集页面， 未采集 首页标记
            ZNLog.i(TAG, "handleLiveHomeFaceCheck live home face collection");
            String faceTitle = activity.getString(R.string.zn_sdk_face_verify);
            // The mark is saved just after this launch and only on this branch, so only showing
            // the collection page starts the daily limit.
            BridgeRegistry.getInstance().getAiBridge().launchFragment(null, activity,
                    LiveHomeFaceCollectionActivity.class.getName(),
                    true, "", faceTitle, true, "9", 4);
            if (callback != null){
                callback.onInterceptor();
                LifeFaceInterceptor.sIntent = intent;
            }
            // 标记时间戳
            saveTime();
        }
    }

    /**
     * Room counterpart of handleLiveHomeFaceCheck, using types 3 and 5. The room arguments are
     * saved before either face page launches, so verifySuccess can open the same room afterwards.
     */
    private static void handleLiveDetailFaceCheck(CanEnterNewHomePage.Entity entity,
        String roomId, LifeRoomDetail lifeRoomDetail, int fromType,
        LiveCommentListApi.Item commentItem, Context context) {
        if (entity.isCollectFace()) {  // 已采集 启动人脸验证
            ZNLog.i(TAG, "handleLiveDetailFaceCheck enter verify face3");
            saveEnterLiveDetailParam(roomId, lifeRoomDetail, fromType, commentItem);
            BridgeRegistry.getInstance().getAiBridge().launchPage(context, 0, 3, null);
        } else if (isAllowEnter()) {
            ZNLog.i(TAG, "handleLiveDetailFaceCheck :isTodayIntercepted");
            // 直接进入直播间
            Components.find(ZNComponent.class)
                    .showLifeDetail(context, roomId, lifeRoomDetail, fromType, commentItem);
        } else {
            // 打开人脸采集页面
            ZNLog.i(TAG, "handleLiveDetailFaceCheck face collection");
            saveEnterLiveDetailParam(roomId, lifeRoomDetail, fromType, commentItem);
            String faceTitle = context.getString(R.string.zn_sdk_face_verify);
            BridgeRegistry.getInstance().getAiBridge().launchFragment(null, context,
                    LiveHomeFaceCollectionActivity.class.getName(),
                    true, "", faceTitle, true, "9", 5);
            // 标记时间戳
            saveTime();
        }
    }

    // 记录调用跳转的参数
    private static void saveEnterLiveDetailParam(String roomId,
        LifeRoomDetail lifeRoomDetail, int fromType,
        LiveCommentListApi.Item commentItem) {
        sRoomId = roomId;
        sLifeRoomDetail = lifeRoomDetail;
        sFromType = fromType;
        sCommentItem = commentItem;
    }

    // 记录当天0点的时间戳
    private static void saveTime() {
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Hour, minute and second are zeroed in the default time zone. For example, a call at
        // 15:42:10 gets its time of day set to 00:00:00 on the same date.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long markTime = calendar.getTimeInMillis();
        ZNLog.i(TAG, "last intercepted time : saveTime,markTime time : " + markTime);
        PrefUtils.putLong(KEY_IS_TODAY_ENTER_FACE_COLLECTION + LoginBusiness.getInstance().getUmid(), markTime);
    }

    /**
     * Resets all five pending-destination fields; without this, the statics keep holding the last
     * intent and room details.
     */
    public static void clean(){
        ZNLog.i(TAG, "clean !!!");
        sIntent = null;
        sRoomId = null;
        sLifeRoomDetail = null;
        sFromType = 0;
        sCommentItem = null;
    }

    /**
     * Replays the stored destination after a face page succeeds. Types 2 and 4 reopen the home
     * with the saved intent and skip the check; types 3 and 5 open the saved room and finish the
     * given activity; any other type does nothing. It depends on a handle method having stored the
     * fields and on clean() not having run since.
     */
    public static void verifySuccess(Activity activity,int type){
        ZNLog.i(TAG, "verifySuccess :" + type);
        switch (type){
            case 4:
            case 2:
                //人脸验证成功，进入首页
                Components.find(ZNComponent.class)
                        .gotoLifeHomeSkipFaceCheck(activity, sIntent, true);
                break;
            case 5:
            case 3:
                // 人脸验证成功后跳转直播间
                Components.find(ZNComponent.class).showLifeDetail(activity, sRoomId, sLifeRoomDetail, sFromType, sCommentItem);
                //关闭面审页面
                activity.finish();
                break;
            default: break;
        }
    }

    /**
     * Outcomes of checkFaceEnterLiveHome: proceed, a face page launched in place of the home, or
     * the activity unavailable.
     */
    public interface FaceCheckCallback{
        void onSuccess();
        void onInterceptor();
        void onFail();
    }

}
