/*
 * Handles the SendCaptchaApi reply for VerifyCodePopup, and every outcome first hides the loading
 * view. Success hides the error text, sets pending, gives code and message to extraHelper when
 * present and dismisses the popup. Failure clears pending and shows an error.
 */
package com.pingan.course.module.login.activity.widget;

import android.view.View;
import android.widget.Toast;

import com.pingan.base.module.http.api.user.SendCaptchaApi;
import com.pingan.common.core.R;
import com.pingan.common.core.bean.VerifyResult;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.toast.ToastUtils;

class SendCodeSubscriber extends ZNApiSubscriber<SendCaptchaApi.SendCaptchaResponse> {
    final VerifyCodePopup owner;

    SendCodeSubscriber(VerifyCodePopup verifyCodePopup) {
        owner = verifyCodePopup;
    }

    public void onNext(SendCaptchaApi.SendCaptchaResponse response) {
        owner.activityHelper.hideLoading();
        if (response.isSuccess2()) {
            owner.errorText.setVisibility(View.GONE);
            owner.pending = true;
            if (owner.extraHelper != null) {
                VerifyResult popupResult = new VerifyResult();
                popupResult.setCode(response.code2);
                popupResult.setMessage(response.getMessage());
                owner.extraHelper.onResult(popupResult);
            }
            owner.dismiss();
        } else {
            owner.pending = false;
            owner.errorText.setVisibility(View.VISIBLE);

            // The code "-13" shows a fixed resource string, and any other failure shows the
            // server's message.
            if ("-13".equals(response.getCode2())) {
                owner.errorText.setText(R.string.zn_sdk_error_code_input_again);
            } else {
                owner.errorText.setText(response.getMessage());
            }

            // Without extraHelper the popup handles the failed response itself. With one, the
            // error text is reset to the server message, replacing the "-13" string, and the
            // result is passed on.
            if (owner.extraHelper == null) {
                owner.handleRefreshResult(response);
            } else {
                owner.errorText.setText(response.getMessage());
                VerifyResult popupResult = new VerifyResult();
                popupResult.setCode(response.code2);
                popupResult.setMessage(response.getMessage());
                owner.extraHelper.onResult(popupResult);
            }
        }
    }

    public void onError(Throwable e) {
        owner.activityHelper.hideLoading();
        // A thrown error clears pending and reports through a long toast, leaving the error text
        // unchanged.
        owner.pending = false;
        ToastUtils.show(owner.context, owner.context.getString(R.string.zn_sdk_network_error), Toast.LENGTH_LONG);
    }
}
