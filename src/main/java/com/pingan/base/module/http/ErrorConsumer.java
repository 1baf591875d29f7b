/*
 * Passes each RxJava error it receives to ZNApiErrorHandler.handle, so one shared callback covers
 * many subscriptions.
 */
package com.pingan.base.module.http;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        ZNApiErrorHandler.handle(throwable);
    }
}
