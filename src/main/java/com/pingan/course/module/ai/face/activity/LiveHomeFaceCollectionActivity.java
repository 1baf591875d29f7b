/*
 * Live-home face collection screen built on FaceCaptureCheckActivity. onCreate reads the
 * verify-from code that LifeFaceInterceptor.verifySuccess later receives. It replaces the
 * capture-failed, capture-success and exit dialogs. The exit dialog depends on a per-account
 * give-up count kept in PrefUtils. Below three give-ups, the user may skip, which reports
 * verification success and raises the count. From three on, a standard exit confirmation appears,
 * and confirming also raises the count and clears the interceptor state.
 */
package com.pingan.course.module.ai.face.activity;

import android.os.Bundle;

import com.pingan.common.core.R;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.component.data.account.LoginBusiness;
import com.pingan.course.module.ai.face.interceptor.LifeFaceInterceptor;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
import com.pingan.jar.utils.PrefUtils;

/**
 * 直播人脸采集页面
 */
public class LiveHomeFaceCollectionActivity extends FaceCaptureCheckActivity {

    /**
     * Prefix of the give-up count's key; each use adds the current account's umid.
     */
    public static final String KEY_GIVE_UP_NUM = "key_give_up_num";
    /**
     * The failed, success and exit dialogs are built lazily and reused for the rest of the
     * activity's life.
     */
    private ZDialog mCaptureFailedDialog;
    private int mVerifyFrom;
    private ZDialog mCaptureSuccessDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the launching intent has no KEY_VERIFY_FROM extra.
        mVerifyFrom = getIntent().getIntExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, 0);
    }

    @Override
    protected void showCaptureFailedDialog() {
        // Exit finishes the screen and clears LifeFaceInterceptor's state. Retry calls
        // restartDetector, which starts detection after a one-second delay.
        if (mCaptureFailedDialog == null) {
            mCaptureFailedDialog = ZDialog.newOrangeStandardBuilder(this)
                    .title(R.string.zn_sdk_face_capture_failed_dialog_title)
                    .content(R.string.zn_sdk_face_capture_failed_dialog_content)
                    .negativeText(R.string.zn_sdk_face_capture_failed_dialog_exit)
                    .positiveText(R.string.zn_sdk_face_capture_failed_dialog_retry)
                    .onNegative(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            finish();
                            LifeFaceInterceptor.clean();
                        }
                    })
                    .onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            restartDetector();
                        }
                    })
                    .build();
        }
        if (!mCaptureFailedDialog.isShowing()) {
            mCaptureFailedDialog.show();
        }
        mCaptureFailedDialog.show();
    }

    @Override
    protected void showCaptureSuccessDialog() {
        if (mCaptureSuccessDialog == null) {
            mCaptureSuccessDialog = ZDialog.newOrangeStandardBuilder(this)
                    .title(R.string.zn_sdk_face_capture_success_dialog_title)
                    .content(R.string.zn_sdk_face_capture_success_dialog_content)
                    .positiveText(R.string.zn_sdk_face_capture_success_dialog_i_know)
                    .onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            // Acknowledging success reports verification success to
                            // LifeFaceInterceptor with the mVerifyFrom code read in onCreate.
                            LifeFaceInterceptor.verifySuccess(LiveHomeFaceCollectionActivity.this, mVerifyFrom);
                        }
                    }).build();
        }
        if (!mCaptureSuccessDialog.isShowing()) {
            mCaptureSuccessDialog.show();
        }
    }

    /**
     * 显示退出确认对话框
     */
    @Override
    protected void showExitDialog() {
        // The count is stored per account under the prefix plus the current umid, so each account
        // has its own tally; an account with no stored value reads 0.
        final int giveUpNum = PrefUtils.getInt(KEY_GIVE_UP_NUM + LoginBusiness.getInstance().getUmid(), 0);
        // Counts 0, 1 and 2 get the skippable dialog; 3 and above get the standard exit
        // confirmation.
        if (giveUpNum < 3) {
            // The dialog is built once, so the branch, the text and the captured giveUpNum are
            // fixed at first show. If the count read then is 1, every skip tap from this dialog
            // stores 2, even when tapped again later.
            if (mExitDialog == null) {
                mExitDialog = ZDialog.newOrangeStandardBuilder(this)
                        .content(giveUpNum >= 2 ? R.string.zn_sdk_ai_face_live_last_exit_tip : R.string.zn_sdk_ai_face_live_exit_tip)
                        .negativeText(R.string.zn_sdk_ai_face_verify_cancel)
                        .positiveText(R.string.zn_sdk_ai_face_verify_resume)
                        .onNegative(new ZDialog.Callback() {
                            @Override
                            public void onClick() {
                                // Skipping counts as a verified result for mVerifyFrom and raises
                                // the stored count, e.g. 2 becomes 3, so the next visit gets the
                                // standard exit dialog.
                                LifeFaceInterceptor.verifySuccess(LiveHomeFaceCollectionActivity.this, mVerifyFrom);
                                PrefUtils.putInt(KEY_GIVE_UP_NUM + LoginBusiness.getInstance().getUmid(), giveUpNum + 1);
                            }
                        })
                        .onPositive(new ZDialog.Callback() {
                            @Override
                            public void onClick() {
                                // Resuming restarts detection, which was stopped when the dialog
                                // opened.
                                restartDetector();
                            }
                        })
                        .build();
            }
        } else {
            if (mExitDialog == null) {
                mExitDialog = ZDialog.newOrangeStandardBuilder(this)
                        .content(R.string.zn_sdk_ai_exit_tip)
                        .negativeText(R.string.zn_sdk_cancel)
                        .positiveText(R.string.zn_sdk_confirm)
                        .onNegative(new ZDialog.Callback() {
                            @Override
                            public void onClick() {
                                // Cancel resumes detection after restartDetector's one-second
                                // delay.
                                restartDetector();
                            }
                        })
                        .onPositive(new ZDialog.Callback() {
                            @Override
                            public void onClick() {
                                // Confirming closes the screen, still raises the give-up count,
                                // and clears LifeFaceInterceptor's state.
                                finish();
                                PrefUtils.putInt(KEY_GIVE_UP_NUM + LoginBusiness.getInstance().getUmid(), giveUpNum + 1);
                                LifeFaceInterceptor.clean();
                            }
                        })
                        .build();
            }
        }
        // As in the base class, detection is stopped and the dialog shown only if it is not
        // already on screen.
        if (!mExitDialog.isShowing()) {
            stopDetector();
            mExitDialog.show();
        }
    }
}
