/*
 * Implements every IRouter method with a body that throws a RuntimeException whose message is
 * "stub". None of these methods returns a value or navigates. A subclass keeps this behaviour for
 * each method it does not override. ZNRouter accepts an instance of this class and forwards calls
 * to it, so through a plain adapter every call ends in that exception.
 */
package com.pingan.component.router;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Type that ZNRouter.build(RouterAdapter) accepts; overriding one method in a subclass replaces
 * the throwing body for that method only.
 */
public class RouterAdapter implements IRouter {

    /**
     * Throws instead of returning, so a caller never receives a Fragment, not even null, from this
     * class.
     */
    @Override
    public Fragment findFragment() {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter greenChannel() {
        // Throws before any chaining can happen, so nothing after greenChannel() in a chain is
        // reached.
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putObject(String key, Object value) {
        // The exception comes before key or value are read, so null arguments behave the same as
        // any others.
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putBundle(String key, Bundle value) {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putTransition(int enterAnim, int exitAnim) {
        // Any animation values, including zero or negative ones, lead to the same exception.
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putBoolean(String key, boolean value) {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putByte(String key, byte value) {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putShort(String key, short value) {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putInt(String key, int value) {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putLong(String key, long value) {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putChar(String key, char value) {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putFloat(String key, float value) {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putString(String key, String value) {
        // As with every put here, nothing is stored and no IRouter is returned for the chain.
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putParcelable(String key, Parcelable value) {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putSerializable(String key, Serializable value) {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putParcelableArray(String key, Parcelable[] value) {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        // The element type of the list makes no difference; the body throws before the list is
        // touched.
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putIntegerArrayList(String key, ArrayList<Integer> value) {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putStringArrayList(String key, ArrayList<String> value) {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putCharSequenceArrayList(String key, ArrayList<CharSequence> value) {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putByteArray(String key, byte[] value) {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putShortArray(String key, short[] value) {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putCharArray(String key, char[] value) {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putFloatArray(String key, float[] value) {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putCharSequence(String key, CharSequence value) {
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putSparseParcelableArray(String key, SparseArray<? extends Parcelable> value) {
        // The SparseArray is never read; any instance or null gives the same exception.
        throw new RuntimeException("stub");
    }

    @Override
    public IRouter putCharSequenceArray(String key, CharSequence[] value) {
        throw new RuntimeException("stub");
    }

    @Override
    public void startActivityForResult(Activity activity, int requestCode) {
        // Throws for every requestCode and never uses the activity, so no result can come back
        // from this call.
        throw new RuntimeException("stub");
    }

    @Override
    public void startActivity(Activity activity) {
        // Throws whether or not activity is null.
        throw new RuntimeException("stub");
    }

    @Override
    public void startActivity() {
        // The no-argument start throws as well, so a chain built on a plain adapter never
        // navigates.
        throw new RuntimeException("stub");
    }
}
