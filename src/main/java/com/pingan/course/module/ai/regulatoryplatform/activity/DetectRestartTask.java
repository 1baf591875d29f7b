/*
 * UI-thread follow-up to the detection timeout: it shows the failure for the current type,
 * disposes the pending restart subscription if one exists, and then collects the log.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

class DetectRestartTask implements Runnable {

    final DetectTimerTask task;

    DetectRestartTask(DetectTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.faceIdentityActivity.showFailureByType();
        if (task.faceIdentityActivity.mRestartDetectTask != null) {
            task.faceIdentityActivity.mRestartDetectTask.dispose();
        }
        task.faceIdentityActivity.collectLog();
    }
}
