package com.pingan.course.module.ai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pingan.common.core.R;
import com.pingan.component.AIComponent;
import com.pingan.component.Components;
import com.pingan.component.data.account.LoginBusiness;
import com.pingan.course.module.ai.face.activity.FaceCaptureCheckActivity;
import com.pingan.course.module.ai.face.activity.FaceCaptureLoginActivity;
import com.pingan.course.module.ai.face.activity.FaceSettingsActivity;
import com.pingan.course.module.ai.face.activity.LiveHomeFaceCollectionActivity;
import com.pingan.course.module.ai.face.interceptor.LifeFaceInterceptor;
import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
import com.pingan.jar.utils.PrefUtils;
import com.pingan.jar.utils.url.UrlConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.solsalin.hketang.user.userHelpShowActivity;
import standin.FaceHost;

import static cn.solsalin.hketang.UserScreensTest.page;
import static com.pingan.course.module.ai.FaceTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Face enrolment, settings, the live-home collection with its skips, and the live-room check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceEnrolTest {

    @Before
    public void setUp() {
        device();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** The password page the bridge opens first, answered; then the face screen it names. */
    private static <T extends Activity> T throughPassword(Activity host, Class<T> cls) throws Exception {
        // next asserts that the host's next started screen is the password page, so every flow
        // going through here must open that page first.
        final AIMobileVerifyActivity verify = next(host, AIMobileVerifyActivity.class);
        ((EditText) verify.findViewById(R.id.zn_sdk_password_et)).setText(PASSWORD);
        verify.findViewById(R.id.zn_sdk_complete_button).performClick();
        // Completing the password needs a server answer, so the test polls until the page starts a
        // screen; next then checks that it is cls.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(verify).peekNextStartedActivity() != null;
            }
        });
        return next(verify, cls);
    }

    private static void captureAndSave(final Activity a, int seed) throws Exception {
        // showFace sends 16 empty frames, then the seed's face with open eyes and then with closed
        // eyes; only after that is the result layout expected to be visible.
        showFace(a, seed);
        assertEquals(View.VISIBLE, a.findViewById(R.id.zn_sdk_result_layout).getVisibility());
        a.findViewById(R.id.zn_sdk_save_tv).performClick();
    }

    @Test
    public void enrolmentUploadsTheFaceAndOpensSettings() throws Exception {
        // With seed 0, login leaves the user's server-side face image null, so the account starts
        // without an enrolled face.
        login("13600000001", 0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The check screen's class name goes to the bridge, but throughPassword expects the
        // password page to open first.
        new AIBridgeImpl().launchFragmentWithArgs(null, host, FaceCaptureCheckActivity.class.getName(), true, "", "人脸验证", true, "9", 0, null);
        FaceCaptureCheckActivity a = throughPassword(host, FaceCaptureCheckActivity.class);
        // Person 9 is enrolled here, and the check below uses the same seed.
        captureAndSave(a, 9);
        Dialog d = awaitDialog("人脸采集成功");
        assertTrue(FaceConstant.isFaceUpload(a) && FaceConstant.isFaceEnabled(a));
        // The upload flag is also kept in the "host_face_upload" preferences under the account's
        // umId.
        assertTrue(a.getSharedPreferences("host_face_upload", Context.MODE_PRIVATE).getBoolean(LoginBusiness.getInstance().getLoginItem().getUmId(), false));
        click(d, R.id.zn_sdk_right_btn);
        next(a, FaceSettingsActivity.class);

        // the enrolled face now passes the live-home face check
        FaceCaptureLoginActivity check = open(FaceCaptureLoginActivity.class,
                new Intent(a, FaceCaptureLoginActivity.class).putExtra(FaceCaptureLoginActivity.VERIFY_TYPE, 4));
        // The same person 9 as the enrolled face, so the check has to match.
        showFace(check, 9);
        final FaceCaptureLoginActivity c = check;
        until(new Callable<Boolean>() {
            public Boolean call() {
                return c.isFinishing();
            }
        });
        // RESULT_OK together with finishing is how the check reports a match.
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    @Test
    public void settingsSwitchIsKeptPerAccountAndHelpOpensTheWebPage() throws Exception {
        login("13600000002", 0);
        FaceSettingsActivity s = open(FaceSettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), FaceSettingsActivity.class));
        View check = s.findViewById(R.id.zn_sdk_check_iv);
        // A fresh account starts with the face switch off.
        assertFalse(check.isSelected());
        check.performClick();
        assertTrue(FaceConstant.isFaceEnabled(s));
        // The switch is stored in the "face_" + mobile preferences file, so each account keeps its
        // own value.
        assertTrue(s.getSharedPreferences("face_13600000002", 0).getBoolean(FaceConstant.KEY_FACE_IS_ENABLED, false));

        // The title's right button opens the help page.
        s.findViewById(R.id.zn_sdk_title_right).performClick();
        Intent web = shadowOf(s).getNextStartedActivity();
        assertEquals(userHelpShowActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("tourl", web.getStringExtra("action"));
        assertEquals("帮助", web.getStringExtra("title"));
        // The URL comes from UrlConfig's FACE_HELP entry, and the page fetched from the server
        // must contain the help title.
        assertEquals(UrlConfig.getUrl("FACE_HELP"), web.getStringExtra("tourl"));
        assertTrue(page(web.getStringExtra("tourl")).contains("人脸识别帮助"));
    }

    /** What the live-home check lets the user do: "enter", "collect" (a face first) or "fail". */
    private static String liveHome(Activity host) throws Exception {
        // Records which callback fired. The answer may come after a server call, so the loop below
        // waits for the first entry and returns it.
        final List<String> calls = new ArrayList<>();
        LifeFaceInterceptor.checkFaceEnterLiveHome(host, new Intent(), new LifeFaceInterceptor.FaceCheckCallback() {
            public void onSuccess() {
                calls.add("enter");
            }

            public void onInterceptor() {
                calls.add("collect");
            }

            public void onFail() {
                calls.add("fail");
            }
        });
        until(new Callable<Boolean>() {
            public Boolean call() {
                return !calls.isEmpty();
            }
        });
        return calls.get(0);
    }

    @Test
    public void liveHomeAsksForAFaceOncePerDayAndCountsSkipsPerUser() throws Exception {
        login("13600000004", 0);
        // The skip counter key ends with the umid, which makes the count per user.
        String key = LiveHomeFaceCollectionActivity.KEY_GIVE_UP_NUM + LoginBusiness.getInstance().getUmid();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This user has no enrolled face (seed 0), so the check asks for a collection first.
        assertEquals("collect", liveHome(host));
        LiveHomeFaceCollectionActivity a = throughPassword(host, LiveHomeFaceCollectionActivity.class);
        // Going back from the collection screen offers a skip instead of leaving at once.
        a.onBackPressed();
        Dialog d = awaitDialog("本次可跳过人脸采集，确定跳过吗？");
        // The left button confirms the skip and moves the counter from 0 to 1.
        click(d, R.id.zn_sdk_left_btn);
        assertEquals(1, PrefUtils.getInt(key, 0));

        // the same day the user goes in without the face
        assertEquals("enter", liveHome(host));

        // the third skip is the last chance; after three skips only "exit" is left
        PrefUtils.putInt(key, 2);
        // With the counter set to 2, the next back press shows the last-chance text.
        open(LiveHomeFaceCollectionActivity.class, new Intent(host, LiveHomeFaceCollectionActivity.class)).onBackPressed();
        awaitDialog("这是最后一次可跳过人脸采集的机会，确定跳过吗？");
        // At 3 the skip choices are gone and only the exit dialog is left.
        PrefUtils.putInt(key, 3);
        open(LiveHomeFaceCollectionActivity.class, new Intent(host, LiveHomeFaceCollectionActivity.class)).onBackPressed();
        awaitDialog("确定退出人脸识别吗？");

        // another user on this device has skipped nothing yet
        login("13600000006", 0);
        // The new user's key holds no count, so the first skip dialog appears again.
        open(LiveHomeFaceCollectionActivity.class, new Intent(host, LiveHomeFaceCollectionActivity.class)).onBackPressed();
        awaitDialog("本次可跳过人脸采集，确定跳过吗？");
    }

    @Test
    public void aSchoolThatAsksForNoFaceLetsTheUserIntoTheLiveHome() throws Exception {
        login("13600000007", 0);
        // login assigns school E01. The finally block turns face login back on so later tests see
        // the usual setting.
        FaceHost.requireFaceLogin("E01", false);
        try {
            assertEquals("enter", liveHome(Robolectric.buildActivity(Activity.class).setup().get()));
        } finally {
            FaceHost.requireFaceLogin("E01", true);
        }
    }

    @Test
    public void liveRoomOpensTheFaceFirstThenVerifiesTheFace() throws Exception {
        login("13600000005", 0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This user has no enrolled face, so entering room R100 first asks for face recognition to
        // be switched on.
        Components.find(AIComponent.class).verifyFaceLiveRoomEnter(host, "R100", 1, false);
        click(awaitDialog("进入直播间需要人脸验证，请先开通人脸识别"), R.id.zn_sdk_right_btn);
        FaceCaptureCheckActivity enrol = throughPassword(host, FaceCaptureCheckActivity.class);
        // The room id travels to the enrolment screen inside the KEY_TYPE_DATA bundle.
        assertEquals("R100", enrol.getIntent().getBundleExtra(AIMobileVerifyActivity.KEY_TYPE_DATA).getString("roomId"));
        // Person 12 is enrolled here and checked again below.
        captureAndSave(enrol, 12);
        Dialog d = awaitDialog("人脸验证成功");
        assertEquals("进入直播间", text(d, R.id.zn_sdk_left_btn));
        click(d, R.id.zn_sdk_left_btn);
        // Choosing to enter the room finishes the enrolment screen.
        assertTrue(enrol.isFinishing());

        // next time: the face is checked before the room
        Components.find(AIComponent.class).verifyFaceLiveRoomEnter(host, "R100", 1, false);
        // With a face now enrolled, the dialog asks for a face check before the room.
        click(awaitDialog("进入直播间前需要进行人脸验证"), R.id.zn_sdk_right_btn);
        final FaceCaptureLoginActivity check = next(host, FaceCaptureLoginActivity.class);
        // Type 6 is the one eachVerifyTypeHasItsSupport maps to LiveRoomVerifySupport.
        assertEquals(6, check.getIntent().getIntExtra(FaceCaptureLoginActivity.VERIFY_TYPE, 0));
        showFace(check, 12);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return check.isFinishing();
            }
        });
    }
}
