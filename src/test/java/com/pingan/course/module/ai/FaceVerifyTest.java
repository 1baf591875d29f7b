/*
 * Tests FaceCaptureLoginActivity as AIBridgeImpl.launchPage starts it, with the camera fed by
 * FaceTestKit's synthetic frames. verify() starts the bridge from a throwaway host and opens the
 * started screen with next, so closeAll in tearDown destroys it. The tests cover a refused face
 * followed by a retry, each type's failure dialog, the training-class code, the ten-second
 * timeout, a new detector after returning to the screen, and which VerifySupportFactory support
 * each type gets.
 */
package com.pingan.course.module.ai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.common.core.R;
import com.pingan.course.module.ai.face.activity.FaceCaptureLoginActivity;
import com.pingan.course.module.ai.face.support.LiveHomeVerifySupport;
import com.pingan.course.module.ai.face.support.LiveRoomVerifySupport;
import com.pingan.course.module.ai.face.support.LoginSupport;
import com.pingan.course.module.ai.face.support.TestVerifySupport;
import com.pingan.course.module.ai.face.support.TrainingClassSignUpVerifySupport;
import com.pingan.course.module.ai.face.utils.VerifySupportFactory;
import com.pingan.course.module.ai.face.wrap.FaceDetectFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Random;
import java.util.concurrent.Callable;

import static com.pingan.course.module.ai.FaceTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Face login and face verify (FaceCaptureLoginActivity) started through the AI bridge, fed by the camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceVerifyTest {

    @Before
    public void setUp() {
        device();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** The bridge's face verify (type, data) on a host screen; the face screen it starts. */
    private static FaceCaptureLoginActivity verify(int type, Bundle data) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The verify type and its data are passed through to the started screen.
        new AIBridgeImpl().launchPage(host, 0, type, data);
        return next(host, FaceCaptureLoginActivity.class);
    }

    @Test
    public void faceLoginRefusesAnotherFaceAndTakesANewCaptureOfTheEnrolledOne() throws Exception {
        // The enrolled person is 7; showing person 11 below has to fail.
        login("13700000001", 7);
        final FaceCaptureLoginActivity a = verify(0, null);
        showFace(a, 11);
        // The right button restarts detection, which the loop below waits for.
        click(awaitDialog("人脸识别失败"), R.id.zn_sdk_right_btn);
        // the enrolled face again: a little brighter, a little noise
        byte[] again = face(7, false);
        // Seed 1 makes the noise the same on every run.
        Random noise = new Random(1);
        // Only the luminance bytes (the first W*H) change. & 0xff reads 190 stored as -66 as 190,
        // and each value rises by 8 plus a value from -3 to 3, so 60 becomes 65 to 71 and 190
        // becomes 195 to 201, still below 256.
        for (int i = 0; i < W * H; i++) again[i] = (byte) ((again[i] & 0xff) + 8 + noise.nextInt(7) - 3);
        until(() -> { // the detector starts again a second after the click
            feed(a, empty());
            return "请将人脸移入框内".equals(tip(a));
        });
        // A frame with a face moves the tip on from the move-in prompt to the blink request.
        feed(a, again);
        assertEquals("请眨眨眼", tip(a));
        // The closed-eye frame completes the blink, after which the screen finishes.
        feed(a, face(7, true));
        until(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        // 110 is the result code this successful face login gives.
        assertEquals(110, shadowOf(a).getResultCode());
    }

    @Test
    public void anotherFaceFailsWithTheDialogOfTheType() throws Exception {
        login("13700000002", 7);
        // Type 4 fails with "人脸验证失败" and a retry button on the left.
        FaceCaptureLoginActivity test = verify(4, null);
        showFace(test, 11);
        Dialog d = awaitDialog("人脸验证失败");
        assertEquals("重试", text(d, R.id.zn_sdk_left_btn));
        closeAll(); // the first screen gives the camera back, as on leaving it

        // Type 2 fails with a different title, SMS verification on the left and retry on the
        // right.
        FaceCaptureLoginActivity liveHome = verify(2, null);
        showFace(liveHome, 11);
        d = awaitDialog("人脸识别失败");
        assertEquals("短信验证", text(d, R.id.zn_sdk_left_btn));
        assertEquals("重试", text(d, R.id.zn_sdk_right_btn));
    }

    @Test
    public void trainingClassPassReturnsTheSignUpCode() throws Exception {
        login("13700000003", 8);
        // Type 5 with the enrolled person 8 has to pass.
        final FaceCaptureLoginActivity a = verify(5, null);
        showFace(a, 8);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result carries a six-character code under key_verify_code.
        assertEquals(6, shadowOf(a).getResultIntent().getStringExtra("key_verify_code").length());
    }

    @Test
    public void noFaceForTenSecondsShowsTheTimeoutDialog() throws Exception {
        login("13700000004", 7);
        FaceCaptureLoginActivity a = verify(1, null);
        feed(a, empty());
        // Real time goes by here; awaitDialog then runs the looper until the timeout dialog shows.
        Thread.sleep(10500);
        Dialog d = awaitDialog("人脸识别失败");
        click(d, R.id.zn_sdk_left_btn); // "other login": the login support gives up
        // 112 is the result code the login support gives when the user chooses another login.
        assertEquals(112, shadowOf(a).getResultCode());
    }

    @Test
    public void comingBackToTheScreenReleasesTheOldDetectorAndDetectsAgain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new AIBridgeImpl().launchPage(host, 0, 1, null);
        // Built directly rather than with open, so the test drives the lifecycle itself and
        // destroys the screen at the end, since closeAll does not know of it.
        ActivityController<FaceCaptureLoginActivity> c = Robolectric.buildActivity(FaceCaptureLoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        idle();
        // Keeps the first detector to check it after the screen comes back.
        FaceDetectFunction first = ReflectionHelpers.getField(c.get(), "mFaceDetectFunction");
        assertTrue(first.isHasInit());
        c.pause().stop().restart().start().resume(); // to the background and back
        idle();
        // The old detector is released, and the next 16 empty frames bring up the move-in prompt,
        // which shows detection works again with a new one.
        assertFalse(first.isHasInit());
        for (int i = 0; i < 16; i++) feed(c.get(), empty());
        assertEquals("请将人脸移入框内", tip(c.get()));
        c.pause().stop().destroy();
    }

    @Test
    public void eachVerifyTypeHasItsSupport() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The index is the verify type, 0 to 7.
        Class<?>[] expected = {LoginSupport.class, LoginSupport.class, LiveHomeVerifySupport.class, LiveHomeVerifySupport.class,
                TestVerifySupport.class, TrainingClassSignUpVerifySupport.class, LiveRoomVerifySupport.class, LoginSupport.class};
        for (int type = 0; type < expected.length; type++) {
            // Each support is made with a null first argument and an empty bundle.
            assertEquals("type " + type, expected[type], VerifySupportFactory.getSupport(null, type, new Bundle()).getClass());
        }
    }
}
