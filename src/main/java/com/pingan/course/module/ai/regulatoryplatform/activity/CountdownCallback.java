package com.pingan.course.module.ai.regulatoryplatform.activity;

import android.text.Html;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.common.core.util.RxTimerUtils;
import com.pingan.course.module.ai.R;

/**
 * The result screen's countdown after a pass: the seconds left in the tip, then the result goes
 * to the host and the flow closes.
 */
class CountdownCallback implements RxTimerUtils.TimerCallback {

    final RegulatoryResultFragment fragment;

    CountdownCallback(RegulatoryResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick(long remaining) {
        if (fragment.errorDetailText != null) {
            // The tip shows remaining - 1, e.g. remaining 3 is displayed as an orange "2s".
            fragment.errorDetailText.setText(Html.fromHtml(StringUtils.getString(R.string.zn_sdk_certification_ok_tips,
                    "<font color=\"#ff8839\">" + (remaining - 1) + "s</font> ")));
        }
    }

    @Override
    public void onComplete() {
        // If the fragment has already left its activity, nothing more happens: the host is not
        // told and finish is not called.
        if (fragment.getActivity() == null) {
            return;
        }
        // With no listener the flow still closes, but no result reaches the host.
        if (fragment.listener != null) {
            fragment.listener.onComplete();
        }
        fragment.finish();
    }
}
