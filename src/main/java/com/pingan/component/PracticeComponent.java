/*
 * Practice module contract with three course-based page calls; the detail call also takes a
 * selectedTab int.
 */
package com.pingan.component;

import android.app.Activity;

public interface PracticeComponent extends IComponent {

    String COMPONENT_NAME = "practice";

    void gotoRobotCard(Activity mActivity, String courseId);

    void gotoMissionCard(Activity mActivity, String courseId);

    void gotoPracticeDetail(Activity mActivity, String courseId, int selectedTab);
}
