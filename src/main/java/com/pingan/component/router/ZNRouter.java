/*
 * Wraps another IRouter and hands each IRouter call to it unchanged, returning whatever the
 * wrapped router returns. Both constructors are private, so instances come only from the two
 * static build factories. build(RouterAdapter) keeps the given adapter as the target for every
 * later call. Each put method returns the wrapped router's result rather than this wrapper, so a
 * chained call continues on that returned object and not on ZNRouter.
 */
package com.pingan.component.router;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

public class ZNRouter implements IRouter {

    /**
     * Target of every forwarded call; only the adapter constructor assigns it.
     */
    private IRouter mIRouter;

    private ZNRouter(String path) {}

    private ZNRouter(RouterAdapter adapter) {
        // A null adapter is skipped, leaving mIRouter at its default null.
        if (adapter != null) {
            mIRouter = adapter;
        }
    }

    public static void injectARouter(Object o){
    }

    public static void initZnRouter(Application application, boolean debug){
    }

    public static IRouter build(String path) {
        return new ZNRouter(path);
    }
    /**
     * Example: build(new ARouterImpl()) gives a ZNRouter whose calls all go to that ARouterImpl,
     * which in turn throws RouterAdapter's "stub" exception.
     */
    public static IRouter build(RouterAdapter adapter) {
        return new ZNRouter(adapter);
    }

    @Override
    public Fragment findFragment() {
        // Returns the wrapped router's Fragment as it is, without caching it.
        return mIRouter.findFragment();
    }

    @Override
    public IRouter greenChannel() {
        // Returns the wrapped router's result, so the calls chained after it no longer pass
        // through this wrapper.
        return mIRouter.greenChannel();
    }

    @Override
    public IRouter putObject(String key, Object value) {
        // Key and value are passed on as they are; any check on them is left to the wrapped
        // router.
        return mIRouter.putObject(key, value);
    }

    @Override
    public IRouter putBundle(String key, Bundle value) {
        return mIRouter.putBundle(key, value);
    }

    @Override
    public IRouter putTransition(int enterAnim, int exitAnim) {
        // Passes both animation values in the same order, enter first.
        return mIRouter.putTransition(enterAnim, exitAnim);
    }

    @Override
    public IRouter putBoolean(String key, boolean value) {
        return mIRouter.putBoolean(key, value);
    }

    @Override
    public IRouter putByte(String key, byte value) {
        return mIRouter.putByte(key, value);
    }

    @Override
    public IRouter putShort(String key, short value) {
        return mIRouter.putShort(key, value);
    }

    @Override
    public IRouter putInt(String key, int value) {
        return mIRouter.putInt(key, value);
    }

    @Override
    public IRouter putLong(String key, long value) {
        return mIRouter.putLong(key, value);
    }

    @Override
    public IRouter putChar(String key, char value) {
        return mIRouter.putChar(key, value);
    }

    @Override
    public IRouter putFloat(String key, float value) {
        return mIRouter.putFloat(key, value);
    }

    @Override
    public IRouter putString(String key, String value) {
        // Like every put here, this does not return this wrapper, so later calls in the chain go
        // to whatever object the wrapped router returned.
        return mIRouter.putString(key, value);
    }

    @Override
    public IRouter putParcelable(String key, Parcelable value) {
        return mIRouter.putParcelable(key, value);
    }

    @Override
    public IRouter putSerializable(String key, Serializable value) {
        return mIRouter.putSerializable(key, value);
    }

    @Override
    public IRouter putParcelableArray(String key, Parcelable[] value) {
        return mIRouter.putParcelableArray(key, value);
    }

    @Override
    public IRouter putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        return mIRouter.putParcelableArrayList(key, value);
    }

    @Override
    public IRouter putIntegerArrayList(String key, ArrayList<Integer> value) {
        return mIRouter.putIntegerArrayList(key, value);
    }

    @Override
    public IRouter putStringArrayList(String key, ArrayList<String> value) {
        return mIRouter.putStringArrayList(key, value);
    }

    @Override
    public IRouter putCharSequenceArrayList(String key, ArrayList<CharSequence> value) {
        return mIRouter.putCharSequenceArrayList(key, value);
    }

    @Override
    public IRouter putByteArray(String key, byte[] value) {
        return mIRouter.putByteArray(key, value);
    }

    @Override
    public IRouter putShortArray(String key, short[] value) {
        return mIRouter.putShortArray(key, value);
    }

    @Override
    public IRouter putCharArray(String key, char[] value) {
        return mIRouter.putCharArray(key, value);
    }

    @Override
    public IRouter putFloatArray(String key, float[] value) {
        return mIRouter.putFloatArray(key, value);
    }

    @Override
    public IRouter putCharSequence(String key, CharSequence value) {
        return mIRouter.putCharSequence(key, value);
    }

    @Override
    public IRouter putSparseParcelableArray(String key, SparseArray<? extends Parcelable> value) {
        // The wildcard generic type is forwarded unchanged; there is no copy or conversion.
        return mIRouter.putSparseParcelableArray(key, value);
    }

    @Override
    public IRouter putCharSequenceArray(String key, CharSequence[] value) {
        return mIRouter.putCharSequenceArray(key, value);
    }

    @Override
    public void startActivityForResult(Activity activity, int requestCode) {
        // Forwards activity and requestCode in their original order. Nothing is returned, so any
        // failure shows only as an exception thrown by the wrapped call.
        mIRouter.startActivityForResult(activity, requestCode);
    }

    @Override
    public void startActivity(Activity activity) {
        // Passes the Activity through without checking it.
        mIRouter.startActivity(activity);
    }

    @Override
    public void startActivity() {
        // Ends the chain on the wrapped router with no Activity supplied.
        mIRouter.startActivity();
    }
}
