/*
 * Wraps an optional Throwable consumer so one instance can be built first and given its handler
 * later. accept passes each error to whatever handler is current, and silently drops the error
 * while none is set.
 */
package com.pingan.common.core.http.util;

import io.reactivex.functions.Consumer;

/**
 * 对错误值进行处理
 */
public class HttpErrorConsumer implements Consumer<Throwable> {
    private Consumer<Throwable> mErrorHandler;

    public HttpErrorConsumer(Consumer<Throwable> errorHandler) {
        this.mErrorHandler = errorHandler;
    }

    public HttpErrorConsumer() {
    }

    public void setErrorHandler(Consumer<Throwable> errorHandler) {
        this.mErrorHandler = errorHandler;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (mErrorHandler != null) {
            mErrorHandler.accept(throwable);
        }
    }
}
