/*
 * Declares the callbacks a verification fragment uses to reach its hosting activity.
 */
package com.pingan.course.module.ai.mobile;

class MobileVerifyContract {

    /**
     * Activity需实现的功能
     */
    interface IActivity {
        void onVerifySuccess(String verifyCode, String password);

        void changeVerifyMethod();
    }
}
