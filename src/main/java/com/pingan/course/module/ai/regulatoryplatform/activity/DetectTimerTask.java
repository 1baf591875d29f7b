/*
 * Timer task that stops the detector on the timer's own thread and then posts the failure handling
 * to the UI thread through runOnUiThread.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import java.util.TimerTask;

class DetectTimerTask extends TimerTask {

    final RegulatoryFaceIdentityActivity faceIdentityActivity;

    DetectTimerTask(RegulatoryFaceIdentityActivity faceIdentityActivity) {
        this.faceIdentityActivity = faceIdentityActivity;
    }

    @Override
    public void run() {
        faceIdentityActivity.stopDetector();
        faceIdentityActivity.runOnUiThread(new DetectRestartTask(this));
    }
}
