package com.pingan.course.module.ai.face.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.common.core.R;
import com.pingan.course.module.ai.face.wrap.FaceDetectFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Face collection: preview and detection with the blink motion; the detected frame is shown in
 * the result panel (FaceDetectResultSupport) beside the example, Retry detects again and Save
 * hands the frame to handleCapture.
 */
public abstract class FaceCollectionActivity extends FaceDetectActivity implements FaceDetectResultSupport.IResultFunction {
    private FaceDetectResultSupport mResultSupport;
    private TextView mTitleText;
    private CharSequence mTitle;

    /** Reads the screen's extras; runs once in onCreate. */
    protected abstract void initData();

    @Override
    public abstract void handleCapture(PaFaceDetectFrame frame);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so the extras are read on every creation, including
        // recreation.
        initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleText = (TextView) findViewById(R.id.zn_sdk_title_content);
        // The title is saved because the result panel gets mTitleText and may change it.
        // startDetector puts it back.
        mTitle = mTitleText.getText();
        mResultSupport = new FaceDetectResultSupport(findViewById(R.id.zn_sdk_result_layout), mTitleText, this);
    }

    @Override
    protected void onActivityResume(FaceDetectFunction faceDetectFunction) {
        // The motion list is rebuilt and set on every resume, then preview and detection restart
        // from scratch.
        List<Integer> motions = new ArrayList<>();
        motions.add(2000);
        faceDetectFunction.setMotions(motions);
        startPreview();
        startDetector();
    }

    @Override
    protected void detectSuccess(PaFaceDetectFrame frame) {
        mResultSupport.show(frame);
    }

    /** Detection (again) hides the result panel and puts the title back. */
    @Override
    public void startDetector() {
        // The same path serves the first start, Retry from the panel and restartDetector in
        // subclasses.
        mResultSupport.dismiss();
        mTitleText.setText(mTitle);
        super.startDetector();
    }

    @Override
    public void onRetryDetect() {
        startDetector();
    }
}
