/*
 * Builds RxJava transformers that cut off a Flowable, Observable or Single when the given screen
 * reaches its teardown event, for use with compose(). Each public obtain method checks whether its
 * argument implements LifecycleProvider. If it does, a private helper binds to
 * ActivityEvent.DESTROY when the provider is an Activity and to FragmentEvent.DESTROY_VIEW
 * otherwise. If it does not, the method returns a pass-through transformer that leaves the stream
 * untouched. The class keeps no state, so any method may be called at any time and in any order.
 */
package com.pingan.common.core.http.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

public class LifecycleTransformerUtil {
    /**
     * The instanceof test is the only thing that chooses the event. Anything that is not an
     * Activity gets FragmentEvent.DESTROY_VIEW, so a fragment's stream ends when its view is torn
     * down, not when the fragment itself is destroyed.
     */
    private static <T> FlowableTransformer<T, T> lifeCircleFlowableTransformer(LifecycleProvider lifecycleProvider) {
        if (lifecycleProvider instanceof Activity){
            return lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY);
        } else {
            return lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
        }
    }

    /**
     * Same Activity-or-fragment choice as the Flowable helper. bindUntilEvent returns an
     * RxLifecycle LifecycleTransformer, which can act as an ObservableTransformer, so the same
     * call serves this stream type.
     */
    private static <T> ObservableTransformer<T, T> lifeCircleObservableTransformer(LifecycleProvider lifecycleProvider) {
        if (lifecycleProvider instanceof Activity){
            return lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY);
        } else {
            return lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
        }
    }

    /**
     * Same event choice again. Because a Single cannot simply complete empty, a Single cut off by
     * the event ends with a CancellationException error instead of a value.
     */
    private static <T> SingleTransformer<T, T> lifeCircleSingleTransformer(LifecycleProvider lifecycleProvider) {
        if (lifecycleProvider instanceof Activity){
            return lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY);
        } else {
            return lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
        }
    }

    /**
     * 获取当前上下文对应的生命周期变换器
     * @param context context
     * @param <T>     T
     * @return FlowableTransformer
     */
    public static <T> FlowableTransformer<T, T> obtainLifeCircleFlowableTransformer(Context context) {
        // Raw type lets the helper's result and the anonymous pass-through share one variable; the
        // unchecked conversion back to FlowableTransformer<T, T> happens at the return.
        FlowableTransformer lifeCircleFlowableTransformer;
        // A Context that is not a LifecycleProvider, such as an Application context, gets no
        // binding, and the stream runs until it ends on its own.
        if (context instanceof LifecycleProvider) {
            lifeCircleFlowableTransformer = lifeCircleFlowableTransformer((LifecycleProvider) context);
        } else {
            // Identity transformer: hands back the same Flowable, so compose() adds no operators.
            lifeCircleFlowableTransformer = new FlowableTransformer<T, T>() {
                @Override
                public Publisher<T> apply(Flowable<T> flowable) {
                    return flowable;
                }
            };
        }
        return lifeCircleFlowableTransformer;
    }

    /**
     * 获取当前上下文对应的生命周期变换器
     * @param context context
     * @param <T>     T
     * @return ObservableTransformer<T,T>
     */
    public static <T> ObservableTransformer<T, T> obtainLifeCircleObservableTransformer(Context context) {
        ObservableTransformer lifeCircleObservableTransformer;
        // Same provider test as the Flowable version; a non-provider context again gets an
        // identity transformer.
        if (context instanceof LifecycleProvider) {
            lifeCircleObservableTransformer = lifeCircleObservableTransformer((LifecycleProvider) context);
        } else {
            lifeCircleObservableTransformer = new ObservableTransformer<T, T>() {
                @Override
                public ObservableSource<T> apply(Observable<T> upstream) {
                    return upstream;
                }
            };
        }
        return lifeCircleObservableTransformer;
    }

    /**
     * 获取当前上下文对应的生命周期变换器
     * @param context context
     * @param <T>  T
     * @return  SingleTransformer
     */
    public static <T> SingleTransformer<T, T> obtainLifeCircleSingleTransformer(Context context) {
        SingleTransformer lifeCircleSingleTransformer;
        // Same provider test; the fallback returns the Single unchanged.
        if (context instanceof LifecycleProvider) {
            lifeCircleSingleTransformer = lifeCircleSingleTransformer((LifecycleProvider) context);
        } else {
            lifeCircleSingleTransformer = new SingleTransformer<T, T>() {
                @Override
                public SingleSource<T> apply(Single<T> upstream) {
                    return upstream;
                }
            };
        }
        return lifeCircleSingleTransformer;
    }

    /**
     * 获取当前Fragment对应的生命周期变换器
     * @param fragment fragment
     * @param <T>  t
     * @return 绑定当前 生命周期的 变换器
     */
    public static <T> FlowableTransformer<T, T> obtainLifeCircleFlowableTransformer(Fragment fragment) {
        FlowableTransformer lifeCircleFlowableTransformer;
        // Overload for support-library fragments. The test is the same, but a Fragment is never an
        // Activity, so a provider fragment always reaches the DESTROY_VIEW branch of the helper.
        if (fragment instanceof LifecycleProvider) {
            lifeCircleFlowableTransformer = lifeCircleFlowableTransformer((LifecycleProvider) fragment);
        } else {
            lifeCircleFlowableTransformer = new FlowableTransformer<T, T>() {
                @Override
                public Publisher<T> apply(Flowable<T> flowable) {
                    return flowable;//不绑定任何生命周期，请求按照原有方式处理
                }
            };
        }
        return lifeCircleFlowableTransformer;
    }

    /**
     * @param fragment fragment
     * @param <T>   T
     * @return 绑定当前 生命周期的 变换器
     */
    public static <T> ObservableTransformer<T, T> obtainLifeCircleObservableTransformer(Fragment fragment) {
        ObservableTransformer lifeCircleObservableTransformer;
        // Provider fragments bind to DESTROY_VIEW; other fragments get the unchanged Observable.
        if (fragment instanceof LifecycleProvider) {
            lifeCircleObservableTransformer = lifeCircleObservableTransformer((LifecycleProvider) fragment);
        } else {
            lifeCircleObservableTransformer = new ObservableTransformer<T, T>() {
                @Override
                public ObservableSource<T> apply(Observable<T> upstream) {
                    return upstream;//不绑定任何生命周期，请求按照原有方式处理
                }
            };
        }
        return lifeCircleObservableTransformer;
    }

    /**
     * 获取当前Fragment对应的生命周期变换器
     * @param fragment fragment
     * @param <T>   T
     * @return SingleTransformer
     */
    public static <T> SingleTransformer<T, T> obtainLifeCircleSingleTransformer(Fragment fragment) {
        SingleTransformer lifeCircleSingleTransformer;
        // Provider fragments bind to DESTROY_VIEW; other fragments get the unchanged Single.
        if (fragment instanceof LifecycleProvider) {
            lifeCircleSingleTransformer = lifeCircleSingleTransformer((LifecycleProvider) fragment);
        } else {
            lifeCircleSingleTransformer = new SingleTransformer<T, T>() {
                @Override
                public SingleSource<T> apply(Single<T> upstream) {
                    return upstream;//不绑定任何生命周期，请求按照原有方式处理
                }
            };
        }
        return lifeCircleSingleTransformer;
    }
}
