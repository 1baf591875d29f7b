/*
 * Runs the regulatory check as a host app would. setUp registers a front camera and gives each run
 * a fresh card number and training id, person enrols them on RegulatoryPlatform and signs the
 * request into RegulatoryManager, and start launches RegulatoryActivity. The flow's steps are
 * fragments in one container, which step waits for. Capture and identity screens started for
 * result are opened from their intents, fed faces by showFace, and their results are returned by
 * finished. Host records what the listener received.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import static com.pingan.course.module.ai.FaceTestKit.face;
import static com.pingan.course.module.ai.FaceTestKit.feed;
import static com.pingan.course.module.ai.FaceTestKit.jpeg;
import static com.pingan.course.module.ai.FaceTestKit.showFace;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.base.ZnTest;
import com.pingan.course.module.ai.R;
import com.pingan.course.module.ai.regulatoryplatform.RegulatoryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import standin.RegulatoryPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The regulatory real-name / face check as a host app runs it: the host sets its signed request
 * and listener in RegulatoryManager and calls RegulatoryActivity.start; the platform is the
 * stand-in, the camera is fed NV21 frames.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegulatoryFlowTest {
    /**
     * ORI is the orientation given to the front camera. ME and OTHER are face seeds: person enrols
     * jpeg(ME), and showFace with OTHER gives a face that does not match it.
     */
    static final int ORI = 270, ME = 14, OTHER = 23;
    /**
     * The counter is static and grows on every setUp call, so each run gets a card and training id
     * not used before on the shared platform: n = 3 gives card "110101199001010003" and training
     * "T3".
     */
    static int next = 1;
    /**
     * Every controller made by open is kept here so tearDown can destroy it.
     */
    static final java.util.List<ActivityController<?>> OPENED = new java.util.ArrayList<>();

    /** What the host's listener got. */
    static final class Host implements RegulatoryManager.RegulatoryListener {
        /**
         * The fields stay null until callBack runs, and tests wait on a non-null code.
         */
        Integer code;
        String message, token;

        @Override
        public void callBack(int code, String message, String token) {
            this.code = code;
            this.message = message;
            this.token = token;
        }
    }

    Host host;
    Activity hostScreen;
    String card, trains;

    /** The system destroys the screens of a test once they are finished (their timers end with them). */
    @After
    public void tearDown() {
        // The exception is caught per controller, so one screen that fails on a lifecycle step
        // does not keep the rest from being destroyed.
        for (ActivityController<?> c : OPENED) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        OPENED.clear();
    }

    @Before
    public void setUp() {
        // This runs before every test and again when a test calls setUp itself to begin a second
        // run.
        ZnTest.startServer();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = ORI;
        // Camera 0 is registered as front-facing with orientation 270, the camera the capture
        // screens open.
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        hostScreen = Robolectric.buildActivity(Activity.class).setup().get();
        int n = next++;
        card = String.format("1101011990010100%02d", n);
        trains = "T" + n;
    }

    /** The host's backend enrols the person and the check-in; the app gets the signed request. */
    private void person(String cardType, boolean realName, int tries) {
        // Both photos are the ME face. A real-named person also gets a real-name photo, which
        // sends the flow to the identity step. tries sets the attempts left on the training.
        RegulatoryPlatform.person(card, "张三", cardType, jpeg(ME), realName, realName ? jpeg(ME) : null);
        RegulatoryPlatform.training(trains, card, tries, false);
        signedAs("张三", cardType);
    }

    private void signedAs(String name, String cardType) {
        // The signature covers app id, version, timestamp, nonce and card but not the name or card
        // type. That is why signedAs with another name still signs correctly, and only the name
        // mismatch sends the flow back to real-name.
        String ts = String.valueOf(System.currentTimeMillis()), nonce = "n" + next;
        host = new Host();
        RegulatoryManager.getInstance().setRegulatoryListener(host)
                .setParams(RegulatoryPlatform.APP_ID, "1.0", ts, nonce, RegulatoryPlatform.sign(RegulatoryPlatform.APP_ID, "1.0", ts, nonce, card),
                        name, card, cardType);
    }

    private RegulatoryActivity start() {
        RegulatoryActivity.start(hostScreen, trains);
        // RegulatoryActivity.start uses a plain start on the host screen, and that intent builds
        // the flow.
        return open(RegulatoryActivity.class, shadowOf(hostScreen).getNextStartedActivity());
    }

    // ---- the flow ----

    @Test
    public void passerGetsTheTokenAfterTheCountdown() throws Exception {
        // Card type "010" with a photo on record but no real-name photo opens the real-name intro,
        // whose capture uses request code 4.
        person("010", false, 3);
        final RegulatoryActivity a = start();
        RegulatoryFragment intro = step(a, RegulatoryFragment.class);
        assertEquals("张三", text(intro, R.id.zn_sdk_name_tv));
        assertEquals(card, text(intro, R.id.zn_sdk_id_tv));
        assertEquals("开始实名认证", text(intro, R.id.zn_sdk_confirm_tv));
        captureFace(a, intro, ME, 4);
        RegulatoryResultFragment result = step(a, RegulatoryResultFragment.class);
        assertEquals("认证成功", text(result, R.id.zn_sdk_error_tips_tv));
        // The listener is called after the result screen's countdown, so the test waits until a
        // code arrives.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return host.code != null;
            }
        });
        assertEquals(0, (int) host.code);
        assertEquals("认证通过", host.message);
        // The token must equal the one stored on the platform's training record.
        assertEquals(ReflectionHelpers.getField(trainingOf(), "token"), host.token);
        assertTrue(a.isFinishing());
    }

    @Test
    public void failureShowsTheTriesLeftAndRetryPasses() throws Exception {
        person("010", false, 3);
        RegulatoryActivity a = start();
        captureFace(a, step(a, RegulatoryFragment.class), OTHER, 4);
        RegulatoryResultFragment result = step(a, RegulatoryResultFragment.class);
        assertEquals("认证失败", text(result, R.id.zn_sdk_error_tips_tv));
        // Three tries minus this failure leaves two.
        assertEquals("你还有2次认证机会", text(result, R.id.zn_sdk_error_detail_tv));
        click(result, R.id.zn_sdk_confirm_tv); // 重新认证
        captureFace(a, step(a, RegulatoryFragment.class), ME, 4);
        click(step(a, RegulatoryResultFragment.class), R.id.zn_sdk_confirm_tv); // 完成
        assertEquals(0, (int) host.code);
        assertNotNull(host.token);
        assertTrue(a.isFinishing());
    }

    @Test
    public void noTriesLeftShowsThePersonAndEndsTheFlow() throws Exception {
        // With no tries left the result screen comes up at once. The confirm button is hidden and
        // the person's details are shown.
        person("010", false, 0);
        RegulatoryActivity a = start();
        RegulatoryResultFragment result = step(a, RegulatoryResultFragment.class);
        assertEquals("已认证失败3次，无法再认证", text(result, R.id.zn_sdk_error_tips_tv));
        assertEquals(View.VISIBLE, result.getView().findViewById(R.id.zn_sdk_person_info_ll).getVisibility());
        assertEquals(View.GONE, result.getView().findViewById(R.id.zn_sdk_confirm_tv).getVisibility());
        assertEquals(card, text(result, R.id.zn_sdk_person_id_tv));
        result.getTitleBar().findViewById(R.id.zn_sdk_header_back).performClick();
        idle();
        assertEquals(-2, (int) host.code); // the flow's initial result: nothing passed
        assertTrue(a.isFinishing());
    }

    @Test
    public void realNamedPersonConfirmsIdentityAgainstTheRealNamePhoto() throws Exception {
        person("010", true, 3);
        RegulatoryActivity a = start();
        final IdentityFragment identity = step(a, IdentityFragment.class);
        // The real-name photo loads asynchronously into the identity step; the check waits for it
        // before starting.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) identity.getView().findViewById(R.id.zn_sdk_user_iv)).getDrawable() != null;
            }
        });
        // another face: the identity check fails, the result offers a retry
        identityCheck(a, identity, OTHER);
        RegulatoryResultFragment result = step(a, RegulatoryResultFragment.class);
        assertEquals("人脸与实名照片不一致，请重新识别", text(result, R.id.zn_sdk_error_detail_tv));
        click(result, R.id.zn_sdk_confirm_tv);
        identityCheck(a, step(a, IdentityFragment.class), ME);
        click(step(a, RegulatoryResultFragment.class), R.id.zn_sdk_confirm_tv);
        assertEquals(0, (int) host.code);
        assertEquals(ReflectionHelpers.getField(trainingOf(), "token"), host.token);
    }

    // ---- the rules the flow rests on ----

    @Test
    public void theFirstStepFollowsThePlatformsReplies() throws Exception {
        person("020", false, 3); // a card without a photo on record: face collection
        RegulatoryFragment intro = step(start(), RegulatoryFragment.class);
        assertEquals("开始人脸采集", text(intro, R.id.zn_sdk_confirm_tv));

        // Calling setUp again gives a new card, training and host screen, so the second run here
        // does not meet the first one's records.
        setUp();
        person("010", true, 3);
        signedAs("李四", "010"); // real-named, but the name is not the card's: back to real-name
        assertEquals("开始实名认证", text(step(start(), RegulatoryFragment.class), R.id.zn_sdk_confirm_tv));
    }

    @Test
    public void faceCollectionRecordsTheFaceForLaterIdentityChecks() throws Exception {
        person("020", false, 3);
        RegulatoryActivity a = start();
        // Face collection uses request code 6, where the real-name capture uses 4.
        captureFace(a, step(a, RegulatoryFragment.class), ME, 6);
        click(step(a, RegulatoryResultFragment.class), R.id.zn_sdk_confirm_tv);
        assertEquals(0, (int) host.code);

        // A fresh host screen is used, and the same card is signed again. The face recorded above
        // now sends the flow straight to the identity step.
        hostScreen = Robolectric.buildActivity(Activity.class).setup().get();
        signedAs("张三", "020");
        RegulatoryActivity again = start();
        assertNotNull(step(again, IdentityFragment.class));
    }

    @Test
    public void backAndCancelTellTheHostCancelled() throws Exception {
        person("010", false, 3);
        RegulatoryActivity a = start();
        RegulatoryFragment intro = step(a, RegulatoryFragment.class);
        intro.getTitleBar().findViewById(R.id.zn_sdk_header_back).performClick();
        assertEquals(-2, (int) host.code);
        assertEquals("已取消签到认证", host.message);
        assertTrue(a.isFinishing());

        // The code is cleared so the assertion after the cancelled capture reflects only this
        // second run.
        host.code = null;
        a = start();
        click(step(a, RegulatoryFragment.class), R.id.zn_sdk_confirm_tv);
        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_CANCELED, null); // the capture screen backed out
        assertEquals(-2, (int) host.code);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPassWithoutATokenAsksThePlatformForIt() throws Exception {
        person("010", true, 3);
        // The platform's record holds a known token, and the capture returns an empty one, so the
        // flow must fetch the token from the platform before finishing.
        ReflectionHelpers.setField(trainingOf(), "token", "came-back-42");
        RegulatoryActivity a = start();
        click(step(a, IdentityFragment.class), R.id.zn_sdk_confirm_tv);
        Intent data = new Intent().putExtra("result_message", "ok").putExtra("result_token", "");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        final RegulatoryActivity flow = a;
        until(new Callable<Boolean>() {
            public Boolean call() {
                return flow.resultToken != null && !flow.resultToken.isEmpty();
            }
        });
        click(step(a, RegulatoryResultFragment.class), R.id.zn_sdk_confirm_tv);
        assertEquals(0, (int) host.code);
        assertEquals("came-back-42", host.token);
    }

    @Test
    public void theExitPromptHoldsTheIdentityTimeout() throws Exception {
        person("010", true, 3);
        RegulatoryActivity a = start();
        click(step(a, IdentityFragment.class), R.id.zn_sdk_confirm_tv);
        RegulatoryFaceIdentityActivity c = open(RegulatoryFaceIdentityActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
        // The prompt is opened, and the test then waits past ten seconds of real time and idles.
        // The prompt must still be showing as the latest dialog, with no failure dialog put over
        // it.
        c.onBackPressed(); // the exit prompt's first showing
        Dialog exit = ShadowDialog.getLatestDialog();
        Thread.sleep(10500);
        idle();
        assertTrue(exit.isShowing());
        assertEquals(exit, ShadowDialog.getLatestDialog()); // no failure dialog over the prompt
    }

    // ---- check-in error screen and the platform's errors ----

    @Test
    public void checkInErrorScreenTellsTheHostAndCloses() {
        host = new Host();
        RegulatoryManager.getInstance().setRegulatoryListener(host);
        // No person is enrolled. The error screen only shows the card and training and reports to
        // the listener.
        CheckInClassErrorActivity.start(hostScreen, card, trains);
        CheckInClassErrorActivity a = open(CheckInClassErrorActivity.class, shadowOf(hostScreen).getNextStartedActivity());
        String tip = ((TextView) a.findViewById(R.id.zn_sdk_tips_tv)).getText().toString();
        assertTrue(tip, tip.contains(card) && tip.contains(trains));
        a.findViewById(R.id.zn_sdk_title_left_iv).performClick();
        // Leaving this screen reports -1 with the tip's text as the message.
        assertEquals(-1, (int) host.code);
        assertEquals(tip, host.message);
        assertTrue(a.isFinishing());
    }

    @Test
    public void platformErrorsShowTheirDialogAndEndWithTheCode() throws Exception {
        person("010", false, 3);
        // The maintenance time is cleared in finally so later runs do not see the platform under
        // maintenance.
        RegulatoryPlatform.maintenanceUntil = "2026-12-31 08:00:00";
        try {
            start();
            Dialog d = awaitDialog("平台维护中");
            assertEquals("监管平台正在维护，预计 2026.12.31 08:00 恢复，请稍后再试", text(d, com.pingan.common.core.R.id.zn_sdk_content_tv));
            d.findViewById(com.pingan.common.core.R.id.zn_sdk_right_btn).performClick();
            // Confirming the maintenance dialog ends the flow with 10016.
            assertEquals(10016, (int) host.code);
        } finally {
            RegulatoryPlatform.maintenanceUntil = null;
        }

        setUp();
        // A training is created without enrolling the person, so the platform has no record of the
        // card and the flow ends with 10015.
        RegulatoryPlatform.training(trains, card, 3, false);
        signedAs("王五", "010"); // a card the platform has no record of
        start();
        Dialog d = awaitDialog("监管平台没有该证件号码的记录，请联系培训机构核对");
        d.findViewById(com.pingan.common.core.R.id.zn_sdk_right_btn).performClick();
        assertEquals(10015, (int) host.code);
    }

    @Test
    public void noNetworkGivesTheNetworkToast() throws Exception {
        person("010", false, 3);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network the flow shows the network toast and stays open.
        shadowOf(cm).setActiveNetworkInfo(null);
        ZnTest.resetToastThrottle();
        RegulatoryActivity a = start();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return org.robolectric.shadows.ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals(a.getString(com.pingan.common.core.R.string.zn_sdk_network_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing()); // the flow stays where it is
    }

    // ---- kit ----

    private Object trainingOf() {
        // The platform keeps trainings in a private static map keyed by training id, read through
        // reflection.
        java.util.Map<String, ?> all = ReflectionHelpers.getStaticField(RegulatoryPlatform.class, "TRAININGS");
        return all.get(trains);
    }

    /** The intro's button, the capture screen fed with a face, Save, and its result back in the flow. */
    private void captureFace(RegulatoryActivity a, RegulatoryFragment intro, int seed, int requestCode) throws Exception {
        click(intro, R.id.zn_sdk_confirm_tv);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // The request code tells which capture the intro started: 4 for real-name and 6 for face
        // collection in these tests.
        assertEquals(requestCode, started.requestCode);
        final RegulatoryFaceCaptureVerifyActivity c = open(RegulatoryFaceCaptureVerifyActivity.class, started.intent);
        showFace(c, seed);
        final View save = c.findViewById(com.pingan.common.core.R.id.zn_sdk_save_tv);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return save.isShown();
            }
        });
        save.performClick();
        finished(c, a, started.intent);
    }

    /** The identity screen started by the fragment's button, fed with a face, its result back in the flow. */
    private void identityCheck(RegulatoryActivity a, IdentityFragment identity, int seed) throws Exception {
        click(identity, R.id.zn_sdk_confirm_tv);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // The identity screen is always started with request code 5.
        assertEquals(5, started.requestCode);
        RegulatoryFaceIdentityActivity c = open(RegulatoryFaceIdentityActivity.class, started.intent);
        showFace(c, seed);
        finished(c, a, started.intent);
    }

    private static void finished(final Activity child, RegulatoryActivity a, Intent started) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return child.isFinishing();
            }
        });
        // The child's own result code and intent are passed to the flow, as the system would when
        // the child finishes.
        shadowOf(a).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T step(final RegulatoryActivity a, final Class<T> cls) throws Exception {
        // The wait ends only when the container holds a fragment of the wanted class whose view
        // exists, so the returned fragment can be read at once.
        until(new Callable<Boolean>() {
            public Boolean call() {
                Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.zn_sdk_verify_container);
                return cls.isInstance(f) && f.getView() != null;
            }
        });
        return (T) a.getSupportFragmentManager().findFragmentById(R.id.zn_sdk_verify_container);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        idle();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the screen through create, start and resume, and the controller is kept for
        // tearDown.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(c);
        T a = c.get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void until(Callable<Boolean> condition) throws Exception {
        // until allows 10 s, idling and sleeping 20 ms per round. The final assertion evaluates
        // the condition once more, so a condition that turns true at the deadline still passes.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    static Dialog awaitDialog(final String text) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // The dialog matches when either its title or its content equals the text.
                return d != null && d.isShowing() && (text.equals(text(d, com.pingan.common.core.R.id.zn_sdk_title_tv))
                        || text.equals(text(d, com.pingan.common.core.R.id.zn_sdk_content_tv)));
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
