/*
 * Turns a failed network call into user feedback: it logs the error, then picks a toast or a
 * forced logout from the exception's type and, for API errors, its code. The if chain is
 * order-sensitive, because the first matching type wins. Throwables that match no branch are only
 * logged.
 */
package com.pingan.base.module.http;

import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.R;
import com.pingan.common.core.http.core.exception.ConnectionException;
import com.pingan.common.core.http.core.exception.ErrorCode;
import com.pingan.common.core.http.core.exception.StatusCodeException;
import com.pingan.common.core.http.core.exception.ZNApiException;
import com.pingan.common.core.toast.ToastUtils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.component.Components;
import com.pingan.component.ZNComponent;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class ZNApiErrorHandler {

    /**
     * Shared, stateless consumer that can be passed straight to subscribe as the onError callback.
     */
    public static final Consumer<Throwable> sErrorConsumer = new ErrorConsumer();

    public static void handle(Throwable throwable) {
        ZNLog.e("ZNApiErrorHandler", "ZNApiErrorHandler handle" + throwable.getMessage());
        // The application context is used so that toasts and the kick-out call do not depend on
        // any activity being alive.
        Context context = Utils.getApp().getApplicationContext();

        if (throwable instanceof ConnectionException) {
            ToastUtils.show(context, context.getResources().getString(R.string.zn_sdk_network_error), Toast.LENGTH_LONG);

        } else if (throwable instanceof SocketTimeoutException) {
            ToastUtils.show(context, context.getResources().getString(R.string.zn_sdk_network_error), Toast.LENGTH_LONG);

        } else if (throwable instanceof StatusCodeException) {
            ToastUtils.show(context, context.getResources().getString(R.string.zn_sdk_network_error), Toast.LENGTH_LONG);

        } else if (throwable instanceof ZNApiException) {
            ZNLog.e("ZNApiErrorHandler", "ZNApiErrorHandler throwable instanceof ZNApiException" + ((ZNApiException) throwable).getCode());
            ZNApiException apiException = (ZNApiException) throwable;
            // Only kick-out and the three server-side throttling codes act; any other code falls
            // to default and shows nothing beyond the log line.
            switch (apiException.getCode()) {
                case ErrorCode.CODE_KICKED_OUT:
                    ZNLog.e("ZNApiErrorHandler", "ZNApiErrorHandler CODE_KICKED_OUT");
                    Components.find(ZNComponent.class).kickedOut(context);
                    break;

                case ErrorCode.CODE_ARES:
                case ErrorCode.CODE_DOWN_GRADE:
                case ErrorCode.CODE_FLOW_CONTROL:
                    // Unlike the branches above, the server's own message is shown instead of the
                    // generic network-error string.
                    ToastUtils.show(context, throwable.getMessage(), Toast.LENGTH_LONG);
                    break;

                default:
                    break;
            }

        } else if (throwable instanceof IOException) {
            ToastUtils.show(context, context.getResources().getString(R.string.zn_sdk_network_error), Toast.LENGTH_LONG);
        }
    }
}
