package com.pingan.base;

import com.pingan.common.core.log.ZNLog;

import io.reactivex.functions.Consumer;

/**
 * RxJava's handler for errors that arrive after their subscriber is gone (for example a request
 * cancelled because its screen closed): they are logged, not passed to the crash handler.
 */
final class UndeliveredErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        // This must not throw, because RxJava would then pass the error to the thread's
        // uncaught-exception handler.
        ZNLog.e("RxJava", "undelivered error: " + throwable);
        ZNLog.printStacktrace(throwable);
    }
}
