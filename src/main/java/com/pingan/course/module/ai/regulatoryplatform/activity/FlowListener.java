package com.pingan.course.module.ai.regulatoryplatform.activity;

/**
 * How the regulatory fragments talk to RegulatoryActivity: cancel the flow, retry the step that
 * failed, or report the result to the host.
 */
public interface FlowListener {
    void onCancel();

    void onRetry();

    /**
     * CountdownCallback calls this before finishing the fragment.
     */
    void onComplete();
}
