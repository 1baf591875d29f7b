/*
 * Runs RxJava Flowable requests. Each public execute or globalExecute call picks an optional
 * LifecycleProvider and hands off to one of three private executeNative methods: for one source,
 * for two sources zipped by a BiFunction, or for three zipped by a Function3. executeNative runs
 * the sources on the io scheduler and delivers results on the Android main thread. It passes every
 * error to the shared HttpErrorConsumer, binds to DESTROY for an Activity provider or DESTROY_VIEW
 * for any other provider, then subscribes the given subscriber and returns it. That consumer is a
 * static field configured by init; until init runs, errors still reach the subscriber but the
 * global hook does nothing.
 */
package com.pingan.common.core.http.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.log.ZNLog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

/**
 * 用来执行Rx请求
 */
public class ZNApiExecutor {
    private static final String TAG = "ZNApiExecutor";
    /**
     * One instance for the whole process, created without a handler. init swaps its handler rather
     * than the object, so pipelines already built also use the new handler.
     */
    private static HttpErrorConsumer mErrorConsumer = new HttpErrorConsumer();


    /**
     * @param context 需实现LifecycleProvider才会绑定生命周期
     */
    public static <T> ZNApiSubscriber<T> execute(Flowable<T> observable,
                                                 ZNApiSubscriber<T> subscriber,
                                                 Context context) {
        LifecycleProvider lifecycleProvider = null;
        // Only a LifecycleProvider context is bound. Any other context logs an error, but the
        // request still runs, unbound, until it finishes.
        if (context instanceof LifecycleProvider) {
            lifecycleProvider = (LifecycleProvider) context;
        }else{
            ZNLog.e(TAG,"execute() called : 此上下文为activity 必须要继承 RxActivity、BaseActivity");
        }
        return executeNative(observable, subscriber, lifecycleProvider);
    }

    /**
     * 切换线程、处理全局异常，并在有生命周期时绑定生命周期
     */
    private static <T> ZNApiSubscriber<T> executeNative(Flowable<T> observable,
                                                        ZNApiSubscriber<T> subscriber, LifecycleProvider lifecycleProvider) {
        // A null subscriber is replaced by one whose onNext and onError do nothing, so errors are
        // then seen only by the global handler.
        if (subscriber == null) {//没有订阅者 就订阅空的订阅者
            subscriber = new ZNApiSubscriber<T>() {
                @Override
                public void onNext(T t) {

                }

                @Override
                public void onError(Throwable e) {

                }
            };
        }
        // Order matters here. subscribeOn moves subscription and upstream work to the io pool, and
        // observeOn moves delivery to the main thread. Because doOnError sits after observeOn, the
        // global handler runs on the main thread, just before the subscriber's onError.
        observable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(mErrorConsumer);
        // Binding is applied last, so the lifecycle cut-off also stops delivery on the main
        // thread.
        if (lifecycleProvider != null) {
            if (lifecycleProvider instanceof Activity) {
                observable = observable.compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
            } else {
                observable = observable.compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            }
        }
        // Returns the subscriber passed in, or the no-op one created above.
        return observable.subscribeWith(subscriber);
    }

    /**
     * 初始化全局异常处理
     * @param errorConsumer 异常处理器
     */
    public static void init(Consumer<Throwable> errorConsumer) {
        // Calling init again replaces the handler. Passing null turns global handling off, because
        // the consumer skips a null handler.
        ZNApiExecutor.mErrorConsumer.setErrorHandler(errorConsumer);
    }

    /**
     * 不绑定生命周期执行，异常同样交给全局异常处理
     */
    public static <T> ZNApiSubscriber<T> globalExecute(Flowable<T> observable,
                                                 ZNApiSubscriber<T> subscriber) {
        // Without a provider, the request is never bound to a lifecycle and runs until it
        // finishes.
        return executeNative(observable, subscriber, null);
    }

    /**
     * 此方法适用在公用模块中各可见异常由应用自行处理 和init()配合使用
     */
    public static <T> ZNApiSubscriber<T> globalExecute(Flowable<T> observable) {
        // No subscriber is passed, so results are discarded and errors reach only the handler set
        // by init.
        return executeNative(observable, null, null);
    }

    /**
     *
     * @param observable1     observable1
     * @param observable2     observable2
     * @param combiner        combiner
     * @param subscriber      subscriber
     * @param context         context 需实现LifecycleProvider才会绑定生命周期
     * @param <T>             T
     * @param <R>             R
     * @param <E>             E
     * @return  ZNApiSubscriber<E>
     */
    public static <T, R, E> ZNApiSubscriber<E> execute(Flowable<T> observable1,
                                                       Flowable<R> observable2,
                                                       BiFunction<T, R, E> combiner,
                                                       ZNApiSubscriber<E> subscriber,
                                                       Context context) {
        LifecycleProvider lifecycleProvider = null;
        // Same provider test as the single-source overload; a non-provider context runs both
        // requests unbound.
        if (context instanceof LifecycleProvider) {
            lifecycleProvider = (LifecycleProvider) context;
        }else{
            ZNLog.e(TAG,"execute() called : 此上下文为activity 必须要继承 RxActivity、BaseActivity");
        }
        return executeNative(observable1, observable2, combiner, subscriber, lifecycleProvider);
    }

    /**
     * 适用于RxFragment、RxDialogFragment的子类
     * @param context context
     * @param <T>     T
     * @return ZNApiSubscriber<T>
     */
    public static <T> ZNApiSubscriber<T> execute(Flowable<T> observable,
                                                 ZNApiSubscriber<T> subscriber,
                                                 Fragment context) {
        LifecycleProvider lifecycleProvider = null;
        // Fragment overload: a provider fragment is never an Activity, so it always takes the
        // DESTROY_VIEW branch in executeNative.
        if (context instanceof LifecycleProvider) {
            lifecycleProvider = (LifecycleProvider) context;
        }else{
            ZNLog.e(TAG,"execute() called : fragment必须要继承 RxDialogFragment、RxFragment、BaseFragment");
        }
        return executeNative(observable, subscriber, lifecycleProvider);
    }

    private static <T, R, E> ZNApiSubscriber<E> executeNative(Flowable<T> observable1,
                                           Flowable<R> observable2,
                                           BiFunction<T, R, E> combiner,
                                           ZNApiSubscriber<E> subscriber, LifecycleProvider lifecycleProvider) {
        // Same no-op default as the single-source path, typed for the combined result E.
        if (subscriber == null) {//没有订阅者 就订阅空的订阅者
            subscriber = new ZNApiSubscriber<E>() {
                @Override
                public void onNext(E t) {

                }

                @Override
                public void onError(Throwable e) {

                }
            };
        }
        // Each source gets its own scheduler switch and error hook, so a failing source triggers
        // the global handler itself. zip then forwards that error to the subscriber and cancels
        // the other source.
        Flowable<T> flowable1 = observable1.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(mErrorConsumer);
        Flowable<R> flowable2 = observable2.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(mErrorConsumer);

        // Both sources are bound separately with the same event. When the event arrives, they
        // complete, and zip completes with them.
        if (lifecycleProvider!=null){
            if (lifecycleProvider instanceof Activity) {
                flowable1 = flowable1.compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
                flowable2 = flowable2.compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
            } else {
                flowable1 = flowable1.compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
                flowable2 = flowable2.compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            }
        }
        // zip pairs items by position: the first item from each source goes to combiner, then the
        // second items, and so on. Two single-response requests therefore give one combined
        // result.
        return Flowable.zip(flowable1, flowable2, combiner).subscribeWith(subscriber);
    }

    /**
     * @param context context
     */
    public static <T, R, Q, E> ZNApiSubscriber<E> execute(Flowable<T> observable1, Flowable<R> observable2,
                                                       Flowable<Q> observable3, Function3<T, R, Q, E> combiner,
                                                       ZNApiSubscriber<E> subscriber, Context context) {
        // Same provider test; a non-provider context runs all three requests unbound.
        LifecycleProvider lifecycleProvider = null;
        if (context instanceof LifecycleProvider) {
            lifecycleProvider = (LifecycleProvider) context;
        }else{
            ZNLog.e(TAG,"execute() called : 此上下文为activity 必须要继承 RxActivity、BaseActivity");
        }
        return executeNative(observable1, observable2, observable3, combiner, subscriber, lifecycleProvider);
    }

    /**
     * 适用于三个Observable合并同时请求的结构
     */
    private static <T, R, Q, E> ZNApiSubscriber<E> executeNative(Flowable<T> observable1, Flowable<R> observable2,
                                                          Flowable<Q> observable3, Function3<T, R, Q, E> combiner,
                                                          ZNApiSubscriber<E> subscriber, LifecycleProvider lifecycleProvider) {
        // No-op default subscriber, as in the other executeNative overloads.
        if (subscriber == null) {
            subscriber = new ZNApiSubscriber<E>() {
                @Override
                public void onNext(E t) {

                }

                @Override
                public void onError(Throwable e) {

                }
            };
        }
        // Each of the three sources is switched and hooked on its own, so whichever source fails
        // first reports to the global handler before zip ends the stream.
        Flowable<T> flowable1 = observable1.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(mErrorConsumer);
        Flowable<R> flowable2 = observable2.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(mErrorConsumer);
        Flowable<Q> flowable3 = observable3.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(mErrorConsumer);
        // Binding follows the same Activity-or-fragment rule and is applied to each source
        // separately.
        if (lifecycleProvider!=null){
            if (lifecycleProvider instanceof Activity) {
                flowable1 = flowable1.compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
                flowable2 = flowable2.compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
                flowable3 = flowable3.compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
            } else {
                flowable1 = flowable1.compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
                flowable2 = flowable2.compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
                flowable3 = flowable3.compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            }
        }
        // zip emits only as many results as the shortest source; three sources of one item each
        // produce a single call to combiner.
        return Flowable.zip(flowable1, flowable2, flowable3, combiner).subscribeWith(subscriber);
    }

}
