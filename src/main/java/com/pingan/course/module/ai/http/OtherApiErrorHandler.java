/*
 * Turns a request failure into user feedback. Business codes carried by OtherStatusCodeException
 * get a dialog on the top activity, posted to the main thread. Its OK button passes the code and
 * the displayed text to the regulatory listener, if one is registered. Other codes on that
 * exception, and connection, timeout, StatusCodeException and remaining IOException failures, show
 * a network-error toast. ZNApiException codes either start the kick-out flow or toast the
 * exception's own message. sErrorConsumer lets an RxJava subscription send its errors here.
 */
package com.pingan.course.module.ai.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.http.core.exception.ConnectionException;
import com.pingan.common.core.http.core.exception.ErrorCode;
import com.pingan.common.core.http.core.exception.StatusCodeException;
import com.pingan.common.core.http.core.exception.ZNApiException;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.component.Components;
import com.pingan.component.ZNComponent;
import com.pingan.course.module.ai.R;
import com.pingan.course.module.ai.regulatoryplatform.RegulatoryManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OtherApiErrorHandler {

    /**
     * Can be passed as the error callback of an RxJava subscribe; it only forwards to handle().
     */
    public static final Consumer<Throwable> sErrorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            handle(throwable);
        }
    };

    public static void handle(final Throwable throwable) {
        // Logged before any branching, so every error leaves a log line even when no UI follows,
        // for example a ZNApiException with an unlisted code.
        ZNLog.e("ZNApiErrorHandler", "ZNApiErrorHandler handle" + throwable.getMessage());
        // Toasts and string lookups use the application context, so they work with no activity in
        // front.
        final Context context = Utils.getApp().getApplicationContext();

        // This check must come before the IOException branch at the end, because
        // OtherStatusCodeException extends IOException and would otherwise get only the plain
        // toast.
        if (throwable instanceof OtherStatusCodeException) {
            final OtherStatusCodeException otherStatusCodeException = (OtherStatusCodeException) throwable;
            final int code = otherStatusCodeException.getStatusCode();
            switch (code) {
                case 10000:
                case 10015:
                case 10016:
                case 10017:
                    //toast
                    if(code == 10016){
                        // With no top activity at this moment, nothing is shown and the regulatory
                        // listener is never called.
                        if (ActivityUtils.getTopActivity() != null) {
                            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        Activity activity = ActivityUtils.getTopActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        // The resource is used as a format string, with the
                                        // server-supplied time inserted into it.
                                        String around = context.getString(R.string.zn_sdk_cerification_platfrom_fix_time);
                                        String msg = otherStatusCodeException.getLogMessage();
                                        if(!TextUtils.isEmpty(msg)){
                                            // The server time in pattern yyyy-MM-dd HH:mm:ss is
                                            // reformatted as yyyy.MM.dd HH:mm, which drops the
                                            // seconds. Text that doesn't match the pattern makes
                                            // parse throw; the surrounding catch takes it, and no
                                            // dialog appears.
                                            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            Date date = format1.parse(msg);
                                            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                                            msg = format.format(date);
                                            msg = String.format(around,msg);
                                        } else {
                                            // With no server time, the resource text is shown as
                                            // it is, without formatting.
                                            msg = around;
                                        }
                                        // The listener receives the formatted text that the user
                                        // saw, not the raw server value.
                                        final String finalMsg = msg;
                                        ZDialog
                                                .newOrangeStandardBuilder(activity)
                                                .title(R.string.zn_sdk_cerification_platfrom_fix)
                                                .content(msg)
                                                .positiveText(com.pingan.common.core.R.string.zn_sdk_app_ok)
                                                .onPositive(new ZDialog.Callback() {
                                                    @Override
                                                    public void onClick() {
                                                        // The listener is looked up at click time, so one
                                                        // registered or removed while the dialog is open is
                                                        // honored; the third argument is always an empty
                                                        // string.
                                                        if (RegulatoryManager.getInstance().getRegulatoryListener() != null) {
                                                            RegulatoryManager.getInstance().getRegulatoryListener().callBack(code, finalMsg, "");
                                                        }
                                                    }
                                                })
                                                .build()
                                                .show();
                                    }catch (Exception e){}
                                }
                            });
                        }
                        return;
                    }
                    if (ActivityUtils.getTopActivity() != null) {
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                // The top activity is looked up again on the main thread; it may
                                // have finished since the check above.
                                Activity activity = ActivityUtils.getTopActivity();
                                if (activity == null) {
                                    return;
                                }
                                // Each code that reaches this point (10000, 10015, 10017) swaps in
                                // its own string resource, so the server message is only the
                                // starting value.
                                String msg = otherStatusCodeException.getLogMessage();
                                switch (code) {
                                    case 10015:
                                        msg = activity.getString(R.string.zn_sdk_cerification_id_num_is_null);
                                        break;
                                    case 10000:
                                        msg = activity.getString(R.string.zn_sdk_cerification_id_num_is_in);
                                        break;
                                    case 10017:
                                        msg = activity.getString(R.string.zn_sdk_cerification_train_over_time);
                                        break;
                                    default:
                                        break;
                                }
                                // Falls back to the common network-error text if the chosen
                                // resource is empty.
                                if (TextUtils.isEmpty(msg)) {
                                    msg = activity.getResources().getString(com.pingan.common.core.R.string.zn_sdk_common_error_network);
                                }
                                final String finalMsg = msg;
                                ZDialog
                                        .newOrangeStandardBuilder(activity)
                                        .content(msg)
                                        .positiveText(com.pingan.common.core.R.string.zn_sdk_app_ok)
                                        .onPositive(new ZDialog.Callback() {
                                            @Override
                                            public void onClick() {
                                                if (RegulatoryManager.getInstance().getRegulatoryListener() != null) {
                                                    RegulatoryManager.getInstance().getRegulatoryListener().callBack(code, finalMsg, "");
                                                }
                                            }
                                        })
                                        .build()
                                        .show();
                            }
                        });
                    }
                    break;
                // Any other code on this exception gets the generic network-error toast and no
                // dialog.
                default:
                    ToastN.show(context, context.getResources().getString(com.pingan.common.core.R.string.zn_sdk_network_error), Toast.LENGTH_LONG);
                    break;
            }

        } else if (throwable instanceof ConnectionException) {
            ToastN.show(context, context.getResources().getString(com.pingan.common.core.R.string.zn_sdk_network_error), Toast.LENGTH_LONG);
        } else if (throwable instanceof SocketTimeoutException || throwable instanceof StatusCodeException) {
            ToastN.show(context, context.getResources().getString(com.pingan.common.core.R.string.zn_sdk_network_error), Toast.LENGTH_LONG);
        } else if (throwable instanceof ZNApiException) {
            ZNApiException exception = (ZNApiException) throwable;
            ZNLog.e("ZNApiErrorHandler", "ZNApiErrorHandler throwable instanceof ZNApiException" + exception.getCode());
            // Codes not listed below produce only the log line, with no UI.
            switch (exception.getCode()) {
                case ErrorCode.CODE_KICKED_OUT:
                    // 被踢下线
                    ZNLog.e("ZNApiErrorHandler", "ZNApiErrorHandler CODE_KICKED_OUT");
                    // Starts the shared kick-out flow through the component found for ZNComponent.
                    Components.find(ZNComponent.class).kickedOut(context);
                    break;

                case ErrorCode.CODE_ARES:
                case ErrorCode.CODE_DOWN_GRADE:
                case ErrorCode.CODE_FLOW_CONTROL:
                    // These three codes show the exception's own message rather than a fixed
                    // string.
                    ToastN.show(context, throwable.getMessage(), Toast.LENGTH_LONG);
                    break;
            }
        } else if (throwable instanceof IOException) {
            ToastN.show(context, context.getResources().getString(com.pingan.common.core.R.string.zn_sdk_network_error), Toast.LENGTH_LONG);
        }
    }
}
