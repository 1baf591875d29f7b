/*
 * Click handler that reports a check-in failure to the registered regulatory listener, if there is
 * one, and then closes the error activity that owns it.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.course.module.ai.R;
import com.pingan.course.module.ai.regulatoryplatform.RegulatoryManager;

class CheckInErrorClickListener implements View.OnClickListener {

    final CheckInClassErrorActivity checkInErrorActivity;

    CheckInErrorClickListener(CheckInClassErrorActivity checkInErrorActivity) {
        this.checkInErrorActivity = checkInErrorActivity;
    }

    @Override
    public void onClick(View v) {
        // The listener is optional, and the activity still finishes when none is registered. The
        // callback gets code -1 and a message built from the activity's card id and training id.
        if (RegulatoryManager.getInstance().getRegulatoryListener() != null) {
            RegulatoryManager.getInstance().getRegulatoryListener().callBack(-1, StringUtils.getString(R.string.zn_sdk_cerification_check_in_class_error_tips, checkInErrorActivity.cardId, checkInErrorActivity.trainingId), "");
        }
        checkInErrorActivity.finish();
    }
}
