package com.pingan.course.module.ai;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.pingan.base.bridge.BridgeRegistry;
import com.pingan.common.core.R;
import com.pingan.component.AIComponent;
import com.pingan.component.Components;
import com.pingan.course.module.ai.face.activity.FaceCaptureCheckActivity;
import com.pingan.course.module.ai.face.activity.FaceCaptureLoginActivity;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.pingan.course.module.ai.FaceTestKit.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A host app's part (example): what a host screen calls of the face SDK, run under Robolectric with
 * the stand-in servers and a camera fed with frames. Run: mvn -q test -Dtest=FaceHostDemo (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceHostDemo {

    @Test
    public void hostCallsTheFaceSdk() throws Exception {
        device();
        login("13500000001", 0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // 1. entering a live room: the AI component checks the face first
        Components.find(AIComponent.class).verifyFaceLiveRoomEnter(host, "R100", 1, false);
        Dialog d = awaitDialog("进入直播间需要人脸验证，请先开通人脸识别");
        System.out.println("live room: " + text(d, R.id.zn_sdk_content_tv) + " -> " + text(d, R.id.zn_sdk_right_btn));
        click(d, R.id.zn_sdk_right_btn);
        AIMobileVerifyActivity verify = next(host, AIMobileVerifyActivity.class);
        ((EditText) verify.findViewById(R.id.zn_sdk_password_et)).setText(PASSWORD);
        verify.findViewById(R.id.zn_sdk_complete_button).performClick();
        for (int i = 0; i < 500 && shadowOf(verify).peekNextStartedActivity() == null; i++) idle();
        FaceCaptureCheckActivity enrol = next(verify, FaceCaptureCheckActivity.class);
        showFace(enrol, 9);
        enrol.findViewById(R.id.zn_sdk_save_tv).performClick();
        d = awaitDialog("人脸验证成功");
        System.out.println("face enrolled: " + text(d, R.id.zn_sdk_title_tv) + " -> " + text(d, R.id.zn_sdk_left_btn));
        click(d, R.id.zn_sdk_left_btn);

        // 2. before a test: the AI bridge's face verify (type 4), the result comes back to the host
        BridgeRegistry.getInstance().getAiBridge().launchPage(host, 0, 4, null);
        FaceCaptureLoginActivity check = next(host, FaceCaptureLoginActivity.class);
        for (int i = 0; i < 16; i++) feed(check, empty());
        System.out.println("face verify: " + tip(check));
        showFace(check, 9);
        for (int i = 0; i < 500 && !check.isFinishing(); i++) idle();
        System.out.println("face verify result: " + (shadowOf(check).getResultCode() == Activity.RESULT_OK ? "passed" : "not passed"));
        closeAll();
    }
}
