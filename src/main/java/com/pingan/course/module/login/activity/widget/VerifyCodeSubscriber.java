/*
 * Handles the SendEmailCodeApi reply for VerifyCodePopup, and every outcome first hides the
 * loading view. Success takes the same path as SendCodeSubscriber: it hides the error text, sets
 * pending, gives code and message to extraHelper if present, and dismisses the popup.
 */
package com.pingan.course.module.login.activity.widget;

import android.view.View;
import android.widget.Toast;

import com.pingan.base.module.http.api.user.SendEmailCodeApi;
import com.pingan.common.core.R;
import com.pingan.common.core.bean.VerifyResult;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.toast.ToastUtils;

class VerifyCodeSubscriber extends ZNApiSubscriber<SendEmailCodeApi.SendEmailCodeResponse> {
    final VerifyCodePopup owner;

    VerifyCodeSubscriber(VerifyCodePopup verifyCodePopup) {
        owner = verifyCodePopup;
    }

    @Override
    public void onNext(SendEmailCodeApi.SendEmailCodeResponse response) {
        owner.activityHelper.hideLoading();
        if (response.isSuccess3()) {
            owner.errorText.setVisibility(View.GONE);
            owner.pending = true;
            if (owner.extraHelper != null) {
                VerifyResult popupResult = new VerifyResult();
                popupResult.setCode(response.code3);
                popupResult.setMessage(response.getMessage());
                owner.extraHelper.onResult(popupResult);
            }
            owner.dismiss();
        } else {
            // Unlike SendCodeSubscriber, a failure does not touch the error text here. It clears
            // pending, then either lets the popup handle the response or gives code and message to
            // extraHelper.
            owner.pending = false;
            if (owner.extraHelper == null) {
                owner.handleRefreshResult(response);
            } else {
                VerifyResult popupResult = new VerifyResult();
                popupResult.setCode(response.code3);
                popupResult.setMessage(response.getMessage());
                owner.extraHelper.onResult(popupResult);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // A thrown error clears pending and shows a long toast, and dismiss is not called, so the
        // popup stays open.
        owner.activityHelper.hideLoading();
        owner.pending = false;
        ToastUtils.show(owner.context, owner.context.getString(R.string.zn_sdk_network_error), Toast.LENGTH_LONG);
    }
}
