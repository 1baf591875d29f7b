/*
 * Implements the AI bridge by building an explicit Intent for each call and starting it through
 * one shared helper. launchPage targets the face capture screen. Both launchFragment forms target
 * the mobile verification screen with every argument as an extra, and launchFragment passes a null
 * typeData. The helper chooses how to start in this order: the fragment, then an Activity context,
 * then any other context as a new task.
 */
package com.pingan.course.module.ai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pingan.base.bridge.AiBridge;
import com.pingan.course.module.ai.face.activity.FaceCaptureLoginActivity;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;

/**
 * The AI module's bridge (registered by name in BridgeInitializer): starts the face verification
 * screen, and the phone/password verification screen that then starts the face screen it names.
 */
public class AIBridgeImpl implements AiBridge {

    /**
     * Face verification: FaceCaptureLoginActivity with verify_type and verify_data; requestCode is
     * used when context is an Activity.
     */
    @Override
    public void launchPage(Context context, int requestCode, int verifyType, Bundle verifyData) {
        Intent intent = new Intent(context, FaceCaptureLoginActivity.class);
        intent.putExtra(FaceCaptureLoginActivity.VERIFY_TYPE, verifyType);
        intent.putExtra(FaceCaptureLoginActivity.VERIFY_DATA, verifyData);
        // Passes no fragment, so the result returns to the context when it is an Activity; any
        // other context starts the screen in a new task and requestCode goes unused.
        start(null, context, intent, requestCode);
    }

    /** Face collection: as launchFragmentWithArgs, without type data. */
    @Override
    public void launchFragment(Fragment fragment, Context context, String naviClass, boolean needVerifyPassword,
                                    String exitDialogContent, String tips, boolean needShowExitDialog,
                                    String verifyCodeType, int verifyFrom) {
        launchFragmentWithArgs(fragment, context, naviClass, needVerifyPassword, exitDialogContent, tips,
                needShowExitDialog, verifyCodeType, verifyFrom, null);
    }

    /** AIMobileVerifyActivity, which checks the user and then starts naviClass with verify_from and type_data. */
    @Override
    public void launchFragmentWithArgs(Fragment fragment, Context context, String naviClass, boolean needVerifyPassword,
                                       String exitDialogContent, String tips, boolean needShowExitDialog,
                                       String verifyCodeType, int verifyFrom, Bundle typeData) {
        Intent intent = new Intent(context, AIMobileVerifyActivity.class);
        intent.putExtra(AIMobileVerifyActivity.KEY_NAVI_CLASS, naviClass);
        intent.putExtra(AIMobileVerifyActivity.KEY_NEED_VERIFY_PASSWORD, needVerifyPassword);
        intent.putExtra(AIMobileVerifyActivity.KEY_EXIT_DIALOG_CONTENT, exitDialogContent);
        intent.putExtra(AIMobileVerifyActivity.KEY_TIPS, tips);
        intent.putExtra(AIMobileVerifyActivity.KEY_NEED_SHOW_EXIT_DIALOG, needShowExitDialog);
        intent.putExtra(AIMobileVerifyActivity.KEY_VERIFY_CODE_TYPE, verifyCodeType);
        intent.putExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, verifyFrom);
        intent.putExtra(AIMobileVerifyActivity.KEY_TYPE_DATA, typeData);
        // verifyFrom doubles as the request code, so the caller's onActivityResult can tell which
        // verification flow returned.
        start(fragment, context, intent, verifyFrom);
    }

    /**
     * Only the fragment and Activity paths can return a result; with a fragment the result is
     * delivered to that fragment's onActivityResult.
     */
    private static void start(Fragment fragment, Context context, Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Starting an activity from a context that is not an Activity, such as the
            // application, needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
