package com.pingan.course.module.ai;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.base.ZnTest;
import com.pingan.base.module.http.api.user.FaceLoginApi;
import com.pingan.base.module.http.api.user.UploadFaceImageApi;
import com.pingan.common.core.R;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.model.DataResult;
import com.pingan.component.data.account.LoginBusiness;
import com.pingan.component.data.account.LoginController;
import com.pingan.component.data.account.LoginEntity;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.ai.face.views.cameraview.surfaceview.CameraSurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ZnHosts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The face screens' test kit: a front camera fed with NV21 frames, a logged-in user with an enrolled face, dialogs. */
public final class FaceTestKit {
    /**
     * Frame width and height, and the front camera's sensor orientation in degrees.
     */
    static final int W = 640, H = 480, ORI = 270;
    /**
     * Every test user gets this password, and the password page is answered with it.
     */
    static final String PASSWORD = "Face0k!";

    private FaceTestKit() {
    }

    /** Server, front camera, camera permission. */
    static void device() {
        ZnTest.startServer();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = ORI;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // frames come with the clock (the "verifying" waves repeat for ever)
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /**
     * A face-like NV21 frame of "person" seed (a checkerboard of seed-sized squares, the same upside
     * down, as screens may turn frames by 90 or 270 degrees); closed eyes darken a band.
     */
    public static byte[] face(int seed, boolean eyesClosed) {
        // NV21 holds W*H luma bytes and W*H/2 chroma bytes: 640*480*3/2 = 460800.
        byte[] f = new byte[W * H * 3 / 2];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // |2x - W + 1| is twice the distance from the centre column, so the pattern is
                // symmetric about the centre and reads the same after a half turn; dividing by
                // 2*seed gives squares seed pixels wide, e.g. 9 pixels for seed 9.
                int v = ((Math.abs(2 * x - W + 1) / (2 * seed) + Math.abs(2 * y - H + 1) / (2 * seed)) % 2 == 0) ? 60 : 190;
                // Closed eyes set luma to 10 for rows 120 to 239.
                f[y * W + x] = (byte) (eyesClosed && y >= 120 && y < 240 ? 10 : v);
            }
        }
        // Chroma 128 is neutral, so the frame has no colour.
        for (int i = W * H; i < f.length; i++) f[i] = (byte) 128;
        return f;
    }

    /** An even grey frame: no face in it. */
    static byte[] empty() {
        byte[] f = new byte[W * H * 3 / 2];
        // Luma and chroma all at 128 make a flat grey frame that should hold no face.
        java.util.Arrays.fill(f, (byte) 128);
        return f;
    }

    /** The picture the screens send for face(seed, false). */
    public static String jpeg(int seed) {
        PaFaceDetectFrame frame = new PaFaceDetectFrame();
        frame.frame = face(seed, false);
        frame.frmaeWidth = W;
        frame.frameHeight = H;
        frame.frmaeOri = ORI;
        return FaceBitmapUtil.frameToBase64(frame, 30 * 1024L);
    }

    /** A user logged in by face login; with enrolledSeed > 0 the face of that person is enrolled. */
    static void login(String mobile, int enrolledSeed) throws Exception {
        // Every test user is put in school E01.
        ZnHosts.User u = ZnHosts.addUser(mobile, null, PASSWORD, "U" + mobile, "E01");
        // Face login always uses the seed-5 picture, uploaded just before, whatever enrolledSeed
        // is.
        String face = jpeg(5);
        ZnTest.Probe<UploadFaceImageApi.UploadFaceImageResponse> up = new ZnTest.Probe<>();
        ZNApiExecutor.execute(new UploadFaceImageApi(PASSWORD, mobile, "", face).build(), up, RuntimeEnvironment.getApplication());
        assertTrue(await(up).value.isSuccess4());
        ZnTest.Probe<DataResult<LoginEntity>> in = new ZnTest.Probe<>();
        ZNApiExecutor.execute(new FaceLoginApi(mobile, face).build(), in, RuntimeEnvironment.getApplication());
        String config = ReflectionHelpers.getStaticField(LoginBusiness.class, "LOGIN_CONFIG");
        // The directory of the login config file is created before saveLoginInfo writes there.
        new File(config).getParentFile().mkdirs();
        LoginController.saveLoginInfo(await(in).value.getData(), mobile, 4);
        // This is set after login, so the login's own upload doesn't change the enrolment state
        // the test asked for.
        ReflectionHelpers.setField(u, "faceImage", enrolledSeed > 0 ? jpeg(enrolledSeed) : null);
    }

    /**
     * Controllers are kept here so closeAll can take down every screen open() created.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** A request's answer; waits longer than Probe.await, as a busy stand-in (earlier tests' downloads) may answer late. */
    private static <T> ZnTest.Probe<T> await(final ZnTest.Probe<T> probe) throws Exception {
        long end = System.currentTimeMillis() + 45000;
        while (probe.value == null && probe.error == null && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        // By now the answer is in, or the 45 s have passed and probe.await applies its own wait.
        return probe.await();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(c);
        idle();
        return c.get();
    }

    /** Closes the screens a test opened (their camera, detector and timers go with them). */
    static void closeAll() {
        for (ActivityController<?> c : OPEN) {
            try {
                // The lifecycle runs in order; a screen already finished or destroyed throws, and
                // that is ignored.
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        OPEN.clear();
    }

    /** The next screen the activity started, opened as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // This also fails when no screen was started at all.
        assertTrue("no screen started", i != null && cls.getName().equals(i.getComponent().getClassName()));
        return open(cls, i);
    }

    /** One preview frame through the camera's preview callback. */
    public static void feed(Activity a, byte[] frame) {
        // The camera view is taken as the first child of the frame layout.
        CameraSurfaceView v = (CameraSurfaceView) ((ViewGroup) a.findViewById(R.id.zn_sdk_frame_layout)).getChildAt(0);
        Camera camera = ReflectionHelpers.getField(v, "mCamera");
        shadowOf(camera).invokePreviewCallback(frame);
        idle();
    }

    /** The camera warms up (15 frames), then the person looks in and blinks. */
    public static void showFace(Activity a, int seed) {
        // Sixteen empty frames cover the 15-frame warm-up; then an open-eyed frame and a
        // closed-eyed one make the blink.
        for (int i = 0; i < 16; i++) feed(a, empty());
        feed(a, face(seed, false));
        feed(a, face(seed, true));
    }

    static String tip(Activity a) {
        return ((TextView) a.findViewById(R.id.zn_sdk_tips_text)).getText().toString();
    }

    /** One frame's time on the main looper. */
    static void idle() {
        // 16 ms matches the choreographer's frame delay, so each call delivers one frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        // The condition is checked again after the loop, so the assertion reflects the last state.
        assertTrue("timed out", condition.call());
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog d, int id) {
        TextView v = (TextView) d.findViewById(id);
        // A missing view reads as "", so awaitDialog can test both title and content on any
        // dialog.
        return v == null ? "" : v.getText().toString();
    }

    /** Waits for a showing dialog titled title (or with that content). */
    static Dialog awaitDialog(final String text) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = dialog();
                return d != null && d.isShowing() && (text.equals(text(d, R.id.zn_sdk_title_tv)) || text.equals(text(d, R.id.zn_sdk_content_tv)));
            }
        });
        return dialog();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }
}
