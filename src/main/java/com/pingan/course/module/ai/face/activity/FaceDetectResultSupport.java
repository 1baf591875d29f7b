/*
 * Drives a detection-result panel inside a given root view. The constructor finds the example
 * image, user image, retry and save views. It wires retry to onRetryDetect and save to
 * handleCapture, and fills in the example image. show stores the frame, makes the panel visible,
 * retitles the screen and draws the captured face; dismiss only hides the panel.
 */
package com.pingan.course.module.ai.face.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.common.core.R;
import com.pingan.common.core.viewclicklock.ViewClickClockListener;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;

public class FaceDetectResultSupport {
    private View mRootView;
    private TextView mTitleText;
    private IResultFunction mFunction;
    private ImageView mExampleIv;
    private ImageView mUserIv;
    private TextView mRetryTv;
    private TextView mSaveTv;
    /**
     * Frame from the latest show call; the save button hands it to handleCapture, and it is null
     * before the first show.
     */
    private PaFaceDetectFrame mFrame;

    public FaceDetectResultSupport(View rootView, TextView titleText, IResultFunction function) {
        this.mRootView = rootView;
        this.mTitleText = titleText;
        mFunction = function;
        mExampleIv = (ImageView) rootView.findViewById(R.id.zn_sdk_example_iv);
        mUserIv = (ImageView) mRootView.findViewById(R.id.zn_sdk_user_iv);
        mRetryTv = (TextView) mRootView.findViewById(R.id.zn_sdk_retry_tv);
        mSaveTv = (TextView) mRootView.findViewById(R.id.zn_sdk_save_tv);
        mRetryTv.setOnClickListener(new ViewClickClockListener() {
            @Override
            public void onClockClick(View v) {
                mFunction.onRetryDetect();
            }

        });

        mSaveTv.setOnClickListener(new ViewClickClockListener() {
            @Override
            public void onClockClick(View v) {
                mFunction.handleCapture(mFrame);
            }

        });
        mExampleIv.setImageResource(R.drawable.zn_sdk_ai_face_detect_example_img);
    }

    public void dismiss() {
        mRootView.setVisibility(View.GONE);
    }

    public void show(PaFaceDetectFrame frame) {
        this.mFrame = frame;
        mRootView.setVisibility(View.VISIBLE);
        mTitleText.setText(R.string.zn_sdk_ai_face_detect_result);
        // Deferred with post so the ImageView has been laid out and getWidth/getHeight are
        // non-zero. The raw frame is turned into a bitmap using its width, height and orientation,
        // then scaled to the view's size.
        mUserIv.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageUtils.scale(FaceBitmapUtil.getBitmap(mFrame.frmaeWidth, mFrame.frameHeight, mFrame.frame,
                        mFrame.frmaeOri), mUserIv.getWidth(), mUserIv.getHeight());
                mUserIv.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Package-private callback the hosting screen implements: retry restarts detection, save
     * receives the frame last passed to show.
     */
    interface IResultFunction {
        void onRetryDetect();

        void handleCapture(PaFaceDetectFrame bestPaFaceFrame);
    }
}
