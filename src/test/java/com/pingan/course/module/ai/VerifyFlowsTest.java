/*
 * Drives the SMS-code, password and ID-card verification flows end to end under Robolectric. Each
 * screen is built from the intent its predecessor started, and results are handed back by hand
 * through ShadowActivity. The test hosts started once for the class hold shared state that the
 * tests read or tune: ZnHosts exposes the last captcha and SMS code per mobile number and the code
 * lifetime, and IdHost holds enrolled cards and pending reviews. Asynchronous work is awaited by
 * polling in waitFor, and the resend countdown runs on an RxJava TestScheduler.
 */
package com.pingan.course.module.ai;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.base.ZnTest;
import com.pingan.common.core.R;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.model.DataResult;
import com.pingan.course.module.ai.face.activity.FaceCaptureVerifyActivity;
import com.pingan.course.module.ai.face.interceptor.LiveRoomFaceInterceptor;
import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import standin.IdHost;
import standin.ZnHosts;

import static cn.solsalin.hketang.UserScreensTest.page;
import static com.pingan.course.module.ai.FaceTestKit.PASSWORD;
import static com.pingan.course.module.ai.FaceTestKit.closeAll;
import static com.pingan.course.module.ai.FaceTestKit.device;
import static com.pingan.course.module.ai.FaceTestKit.idle;
import static com.pingan.course.module.ai.FaceTestKit.login;
import static com.pingan.course.module.ai.FaceTestKit.open;
import static com.pingan.course.module.ai.FaceTestKit.showFace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The verification flows from the AI bridge against the stand-in hosts: SMS code (captcha popup,
 * countdown, code check), login password, and ID-card real-name with the face comparison.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerifyFlowsTest {
    @BeforeClass
    public static void server() {
        // The server is shared by all tests, and each test logs in with its own mobile number, so
        // captchas, codes, cards and reviews kept per number do not collide.
        ZnTest.startServer();
    }

    @After
    public void tearDown() {
        // The three resets undo what tests change. closeAll releases open screens,
        // RxJavaPlugins.reset removes the scheduler hook installed in the SMS test, and the code
        // lifetime goes back to five minutes after that test set it to -1 and then 60 000 ms.
        closeAll();
        RxJavaPlugins.reset();
        ZnHosts.codeTtlMs = 5 * 60 * 1000;
    }

    @Test
    public void smsCodeVerifiesThenStartsTheNamedScreenAndPassesItsResultBack() throws Exception {
        TestScheduler clock = new TestScheduler();
        // From here every Rx timer on the computation scheduler runs on clock, so the resend
        // countdown moves only when the test calls triggerActions or advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        String mobile = "13911110001";
        login(mobile, 7);
        // the live-room interceptor asks to open face verification; the verify screen opens on the
        // password page, from which the user switches to SMS
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The room id "R9" travels through the verify screen and comes back in the type_data
        // bundle checked near the end of this test.
        LiveRoomFaceInterceptor.checkFace(host, "R9", 1, false);
        waitFor(() -> dialogShows(R.string.zn_sdk_live_room_open_face_verify_tip));
        // The right button accepts the prompt, and the interceptor then starts
        // AIMobileVerifyActivity for result from host; that intent builds the screen below.
        ShadowDialog.getLatestDialog().findViewById(R.id.zn_sdk_right_btn).performClick();
        FragmentActivity act = (FragmentActivity) Robolectric.buildActivity(AIMobileVerifyActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        idle();
        // The verify screen opens on the password page, and this click switches it to the SMS
        // page.
        act.findViewById(R.id.zn_sdk_change_verify_tv).performClick();
        idle();
        Fragment page = act.getSupportFragmentManager().findFragmentById(R.id.zn_sdk_verify_container);
        assertEquals("人脸验证前需要验证手机号", text(page.getView(), R.id.zn_sdk_mobile_tips));
        // The middle four digits are masked: "13911110001" shows as "139****0001".
        assertEquals("+86 139****0001", text(page.getView(), R.id.zn_sdk_mobile_text));
        // The content view is read once and reused after the resend below, so the test expects the
        // fragment to show the same popup window again.
        View pop = popup(page).getContentView();

        // the signed captcha image comes from the login host; a wrong captcha is refused (-13), the
        // popup says so, and refresh brings a new image
        waitFor(() -> ((ImageView) pop.findViewById(R.id.zn_sdk_ivvercode)).getDrawable() != null);
        // A captcha differing in every digit is refused, and no SMS code may be issued for it, as
        // the null check two lines down shows.
        typeCaptcha(pop, wrong(ZnHosts.lastCaptcha(mobile)));
        waitFor(() -> pop.findViewById(R.id.zn_sdk_tverror).getVisibility() == View.VISIBLE);
        assertEquals(act.getString(R.string.zn_sdk_error_code_input_again), text(pop, R.id.zn_sdk_tverror));
        assertEquals(null, ZnHosts.lastSmsCode(mobile));
        pop.findViewById(R.id.flrefresh).performClick();
        waitFor(() -> ZnHosts.lastCaptcha(mobile) != null);
        // Typing the captcha the host now holds after the refresh is accepted, which closes the
        // popup and sends the SMS.
        typeCaptcha(pop, ZnHosts.lastCaptcha(mobile));
        waitFor(() -> !popup(page).isShowing());
        String code = ZnHosts.lastSmsCode(mobile);
        TextView resend = page.getView().findViewById(R.id.zn_sdk_resend_sms);
        // triggerActions runs only actions due at the clock's current time, so the countdown shows
        // just its first tick: resend disabled and labelled with 59 seconds.
        clock.triggerActions();
        idle();
        assertFalse(resend.isEnabled());
        assertEquals(act.getString(R.string.zn_sdk_resmsf, "59"), resend.getText().toString());

        // The code grid is a single EditText at child 0 of the password view, and the complete
        // button enables only at six characters: "12345" leaves it off, "123456" turns it on.
        EditText grid = (EditText) ((ViewGroup) page.getView().findViewById(R.id.zn_sdk_password_view)).getChildAt(0);
        grid.setText("12345");
        assertFalse(page.getView().findViewById(R.id.zn_sdk_complete_button).isEnabled());
        grid.setText("123456");
        assertTrue(page.getView().findViewById(R.id.zn_sdk_complete_button).isEnabled());

        // wrong code, then an expired one (the host drops it), then the 60 s countdown ends and a new code is sent
        typeCode(page, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A negative lifetime makes the host treat the stored code as already expired, so the
        // correct code now gets the expiry toast.
        ZnHosts.codeTtlMs = -1;
        typeCode(page, code);
        waitFor(() -> "验证码已过期，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
        // A positive lifetime is restored before the resend, and advancing 60 s runs the rest of
        // the countdown, re-enabling resend with its plain label.
        ZnHosts.codeTtlMs = 60_000;
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        idle();
        assertTrue(resend.isEnabled());
        assertEquals(act.getString(R.string.zn_sdk_resms), resend.getText().toString());
        resend.performClick();
        // Resend reopens the captcha popup, and a fresh captcha must be typed before the second
        // code is sent.
        waitFor(() -> popup(page).isShowing() && ZnHosts.lastCaptcha(mobile) != null);
        typeCaptcha(pop, ZnHosts.lastCaptcha(mobile));
        waitFor(() -> ZnHosts.lastSmsCode(mobile) != null);
        String code2 = ZnHosts.lastSmsCode(mobile);
        typeCode(page, code2);

        ShadowActivity sa = shadowOf(act);
        // After the right code the verify screen starts the face check for result, carrying the
        // code, phone number and room id as extras.
        waitFor(() -> sa.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = sa.getNextStartedActivityForResult();
        assertEquals("com.pingan.course.module.ai.face.activity.FaceCaptureCheckActivity", next.intent.getComponent().getClassName());
        assertEquals(7, next.requestCode);
        assertEquals(code2, next.intent.getStringExtra("verifyCode"));
        assertEquals(mobile, next.intent.getStringExtra("phoneNumber"));
        assertEquals("R9", next.intent.getBundleExtra("type_data").getString("roomId"));
        // Handing RESULT_OK back makes the verify screen pass the same result to its own caller
        // and finish.
        sa.receiveResult(next.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
        assertTrue(act.isFinishing());
    }

    @Test
    public void passwordThenIdCardThenFaceComparisonVerifiesTheRealName() throws Exception {
        String mobile = "13922220002", id = "110105199003074237";
        login(mobile, 7);
        byte[] card = card(0);
        // The card image is registered under the ID number and name, so the host can read both off
        // the uploaded picture later.
        IdHost.addIdCard(id, "张三", card);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Asking the bridge for IDCardActivity still starts AIMobileVerifyActivity first, for
        // result from host; the password step comes before the card.
        new AIBridgeImpl().launchFragmentWithArgs(null, host, IDCardActivity.class.getName(), true, "", "实名认证", true, "9", 1, null);
        FragmentActivity verify = (FragmentActivity) Robolectric.buildActivity(AIMobileVerifyActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        idle();

        // password: a wrong one is refused, the right one goes on to the ID card screen
        ZnTest.resetToastThrottle();
        password(verify, "wrong");
        waitFor(() -> verify.getString(R.string.zn_sdk_password_wrong).equals(ShadowToast.getTextOfLatestToast()));
        password(verify, PASSWORD);
        ShadowActivity sv = shadowOf(verify);
        waitFor(() -> sv.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toCard = sv.getNextStartedActivityForResult();
        // The accepted password is forwarded in the intent that opens the ID card screen.
        assertEquals(PASSWORD, toCard.intent.getStringExtra("password"));

        // the card: album pick, crop, upload; the host reads number and name off it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IDCardActivity ida = Robolectric.buildActivity(IDCardActivity.class, toCard.intent).setup().get();
        ShadowActivity si = shadowOf(ida);
        ida.findViewById(R.id.zn_sdk_select_pic).performClick();
        idle();
        // the camera with no free block left: a toast, no capture
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 0, 0);
        ZnTest.resetToastThrottle();
        ShadowDialog.getLatestDialog().findViewById(R.id.zn_sdk_open_camera).performClick();
        assertEquals(ida.getString(R.string.zn_sdk_MyInfoFragment_SDCardFull), ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.zn_sdk_open_album).performClick();
        ShadowActivity.IntentForResult pick = si.getNextStartedActivityForResult();
        File picked = write(new File(ida.getCacheDir(), "picked.jpg"), card);
        // The album result is a file URI pointing at the card bytes just written to the cache
        // directory.
        si.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = si.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // No crop app runs, so the test writes the card itself to the file named by EXTRA_OUTPUT,
        // the file the screen reads after the crop result.
        write(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), card);
        si.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        EditText num = ida.findViewById(R.id.zn_sdk_num_et), name = ida.findViewById(R.id.zn_sdk_name_et);
        // Upload and recognition are asynchronous, so the test waits until the number field holds
        // the enrolled ID.
        waitFor(() -> id.equals(num.getText().toString()));
        assertEquals("张三", name.getText().toString());

        // the agreement link opens the agreement page of the H5 host
        ida.findViewById(R.id.zn_sdk_notice_tv).performClick();
        // page loads the address in the tourl extra, and its content must include the agreement's
        // title.
        assertTrue(page(si.getNextStartedActivityForResult().intent.getStringExtra("tourl")).contains("隐私保护协议"));

        // checks: no agreement, no next; a malformed number shows the error card
        View next = ida.findViewById(R.id.zn_sdk_next_btn);
        // Next stays disabled until the agreement check is clicked.
        assertFalse(next.isEnabled());
        ida.findViewById(R.id.zn_sdk_check_iv).performClick();
        assertTrue(next.isEnabled());
        // Fourteen digits fail the app's own format check: the error card shows and no screen is
        // started.
        num.setText("11010519900307");
        next.performClick();
        assertEquals(View.VISIBLE, ida.findViewById(R.id.zn_sdk_id_card_error_layout).getVisibility());
        assertEquals(null, si.peekNextStartedActivityForResult());
        num.setText(id);
        next.performClick();
        ShadowActivity.IntentForResult toFace = si.getNextStartedActivityForResult();
        assertEquals(FaceCaptureVerifyActivity.class.getName(), toFace.intent.getComponent().getClassName());

        // a number whose check digit is wrong passes the app's format check but not the host (23401)
        Intent badId = new Intent(toFace.intent).putExtra("id_num", "110105199003074238");
        // Seed 7 matches the number given to login and is used again for the passing capture, so
        // only the ID number differs between the two.
        Activity f0 = capture(badId, 7);
        waitFor(() -> dialogShows(R.string.zn_sdk_ai_real_name_info_fail));
        ShadowDialog.getLatestDialog().findViewById(R.id.zn_sdk_right_btn).performClick();
        // Confirming the failure dialog cancels and finishes the face screen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(f0).getResultCode());
        assertTrue(f0.isFinishing());

        // the enrolled face passes: verified, RESULT_OK back through the ID card and verify screens
        Activity f1 = capture(toFace.intent, 7);
        waitFor(() -> dialogShows(R.string.zn_sdk_ai_real_name_verify_success_tips));
        ShadowDialog.getLatestDialog().findViewById(R.id.zn_sdk_right_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(f1).getResultCode());
        // A passed comparison stores 1 as the face-verified state; the manual-review test expects
        // 2.
        assertEquals(1, FaceConstant.getFaceVerified(f1));
        // Results are passed down the chain by hand: face screen to ID card screen, then ID card
        // screen to verify screen, each answering RESULT_OK.
        si.receiveResult(toFace.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, si.getResultCode());
        sv.receiveResult(toCard.intent, si.getResultCode(), null);
        assertEquals(Activity.RESULT_OK, sv.getResultCode());
        assertTrue(verify.isFinishing());
    }

    @Test
    public void anotherFaceFailsTheComparisonAndGoesToManualReview() throws Exception {
        String mobile = "13933330003", id = "440304198511205615";
        login(mobile, 7);
        IdHost.addIdCard(id, "李四", card(1));
        // The card is uploaded through the app's API, so the server records this path as belonging
        // to this user.
        String path = upload(card(1));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), FaceCaptureVerifyActivity.class)
                .putExtra("id_num", id).putExtra("name", "李四").putExtra("identify_image", path)
                .putExtra("verify_from", 1);
        // a card image path this user never uploaded is refused (23403)
        Activity f0 = capture(new Intent(in).putExtra("identify_image", "/identify/U0/1.jpg"), 11);
        waitFor(() -> dialogShows(R.string.zn_sdk_ai_real_name_pic_fail));
        ShadowDialog.getLatestDialog().findViewById(R.id.zn_sdk_right_btn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(f0).getResultCode());

        // another person's face (23402): the user asks for manual review
        Activity f = capture(in, 11);
        waitFor(() -> dialogShows(R.string.zn_sdk_ai_face_verify_normal_error_tip));
        // The left button asks for manual review. The screen then finishes cancelled, stores 2 as
        // the face-verified state and leaves the ID pending review under the mobile number.
        ShadowDialog.getLatestDialog().findViewById(R.id.zn_sdk_left_btn).performClick();
        waitFor(f::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(f).getResultCode());
        assertEquals(2, FaceConstant.getFaceVerified(f));
        assertEquals(id, IdHost.pendingReview(mobile));
    }

    // ---- helpers ----

    /** The card image's server path, uploaded through the app's API as IDCardActivity does. */
    private static String upload(byte[] card) {
        // The probe collects the asynchronous callback, and await blocks until a value arrives.
        // The upload must report success before its server path is returned.
        ZnTest.Probe<DataResult<com.pingan.course.module.ai.mobile.api.UploadIdentifyImageApi.Entity>> p = new ZnTest.Probe<>();
        ZNApiExecutor.execute(new com.pingan.course.module.ai.mobile.api.UploadIdentifyImageApi(
                android.util.Base64.encodeToString(card, android.util.Base64.NO_WRAP)).build(), p, RuntimeEnvironment.getApplication());
        assertTrue(p.await().value.getData().isVerifySuccess());
        return p.value.getData().getIdentifyImage();
    }

    /** A face-verify screen shown the face of person seed (then a blink); Save sends it. */
    private static Activity capture(Intent intent, int seed) {
        closeAll(); // the screen before gives the camera back
        // capture runs closeAll, then device, then open, then Save, and Save is clicked only once
        // it is shown.
        device();
        Activity a = open(FaceCaptureVerifyActivity.class, intent);
        showFace(a, seed);
        View save = a.findViewById(R.id.zn_sdk_save_tv);
        // Save appears only after the fed face and blink are detected.
        waitFor(save::isShown);
        save.performClick();
        return a;
    }

    /** A card picture; each variant is another person's card. */
    private static byte[] card(int variant) {
        // A 428×270 JPEG at quality 90 with a fixed light background and bottom stripe. Variant 0
        // draws the dark block at x 300–400, and any other variant at x 20–120, so only 0 and
        // non-zero give different pictures.
        Bitmap b = Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(200, 220, 240));
        Paint p = new Paint();
        p.setColor(Color.rgb(30, 60, 90));
        c.drawRect(variant == 0 ? 300 : 20, 40, variant == 0 ? 400 : 120, 180, p);
        c.drawRect(30, 200, 280, 230, p);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static File write(File f, byte[] bytes) throws Exception {
        // Parent directories are created first, and the stream is closed by try-with-resources.
        // The same file is returned for chaining.
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(bytes);
        }
        return f;
    }

    private static String wrong(String captcha) {
        StringBuilder sb = new StringBuilder();
        // Each digit d becomes (d + 1) mod 10, so every position differs: "0479" becomes "1580",
        // and 9 wraps to 0. The input is expected to be digits.
        for (char ch : captcha.toCharArray()) sb.append((char) ('0' + (ch - '0' + 1) % 10));
        return sb.toString();
    }

    private static void typeCaptcha(View pop, String captcha) {
        int[] boxes = {R.id.zn_sdk_code1, R.id.zn_sdk_code2, R.id.zn_sdk_code3, R.id.zn_sdk_code4};
        for (int i = 0; i < 4; i++) {
            EditText box = pop.findViewById(boxes[i]);
            // Before each character the box must already have focus, so the popup's move to the
            // next box after every digit is checked. Exactly four characters are typed.
            assertTrue("box " + (i + 1) + " has focus", box.hasFocus());
            box.setText(captcha.substring(i, i + 1));
        }
        idle();
    }

    private static void typeCode(Fragment page, String code) {
        ZnTest.resetToastThrottle();
        ViewGroup grid = page.getView().findViewById(R.id.zn_sdk_password_view);
        ((EditText) grid.getChildAt(0)).setText(code);
        page.getView().findViewById(R.id.zn_sdk_complete_button).performClick();
    }

    private static void password(FragmentActivity a, String pw) {
        ((EditText) a.findViewById(R.id.zn_sdk_password_et)).setText(pw);
        a.findViewById(R.id.zn_sdk_complete_button).performClick();
    }

    private static android.widget.PopupWindow popup(Fragment page) {
        // The popup is a private field of the page fragment, read through reflection.
        return (android.widget.PopupWindow) field(page, "mGetVerCodePopWnd");
    }

    private static boolean dialogShows(int text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // This is false while there is no dialog, while the latest dialog is hidden, or when it
        // has no content view.
        if (d == null || !d.isShowing()) return false;
        TextView content = d.findViewById(R.id.zn_sdk_content_tv);
        return content != null && RuntimeEnvironment.getApplication().getString(text).equals(content.getText().toString());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Object field(Object o, String name) {
        // The search walks from the runtime class up through its superclasses, and the first
        // declaration found wins. If no class declares the field, an AssertionError is thrown.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    private static void waitFor(BooleanSupplier cond) {
        // waitFor allows 15 s of wall time. The main looper is idled before every check, and the
        // 10 ms sleeps give background work time to deliver.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
