/*
 * Wraps an RxJava interval into a countdown whose callbacks are delivered on the Android main
 * thread.
 */
package com.pingan.common.core.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Countdown timers on the main thread.
 */
public class RxTimerUtils {

    /**
     * Told count, count-1, ... 1 once a period, then onComplete.
     */
    public interface TimerCallback {
        void onTick(long remaining);

        void onComplete();
    }

    /**
     * Runs count ticks, periodMs apart; dispose the result to stop early.
     */
    public static Disposable take(long periodMs, final TimerCallback callback, final int count) {
        // interval first fires one period after subscribing and emits 0, 1, 2 and so on; take ends
        // after count items. Example: periodMs 1000 and count 3 give onTick(3) at 1 s, onTick(2)
        // at 2 s, onTick(1) at 3 s, then onComplete. A count of 0 goes straight to onComplete.
        return Observable.interval(periodMs, TimeUnit.MILLISECONDS)
                .take(count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        // tick runs from 0 to count-1, so count - tick counts down from count to
                        // 1.
                        callback.onTick(count - tick);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error also ends in onComplete, so callers see it as a normal end of
                        // the countdown.
                        callback.onComplete();
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        callback.onComplete();
                    }
                });
    }
}
