/*
 * Glide listener for the captcha image. A failed load shows a network-error toast, and a
 * successful load clears the animation on the owner's refresh button.
 */
package com.pingan.course.module.login.activity.widget;

import android.widget.Toast;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pingan.common.core.toast.ToastUtils;

class CaptchaImageListener implements RequestListener<GlideUrl, GlideDrawable> {
    final VerifyCodePopup owner;

    CaptchaImageListener(VerifyCodePopup verifyCodePopup) {
        owner = verifyCodePopup;
    }

    public boolean onException(Exception e, GlideUrl model, Target<GlideDrawable> target, boolean isFirstResource) {
        ToastUtils.show(owner.context, "网络请求异常，请重新获取验证码", Toast.LENGTH_SHORT);
        // Both callbacks return false, so Glide's default handling still runs and the target
        // receives the image or the error.
        return false;
    }

    public boolean onResourceReady(GlideDrawable resource, GlideUrl model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        owner.refreshButton.setAnimation(null);
        return false;
    }
}
