package com.pingan.common.core.http.core;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Receives one API result; subclasses handle onNext and onError. Dispose it to cancel the request.
 */
public abstract class ZNApiSubscriber<T> extends DisposableSubscriber<T> {

    /**
     * Nothing to do on completion, so subclasses need not override this.
     */
    @Override
    public void onComplete() {
    }
}
