/*
 * Declares a chainable builder for navigation requests. Extras are added by key through typed put
 * methods, and each of them returns an IRouter so that calls can be chained. A request ends with
 * findFragment or one of the startActivity variants. ZNRouter implements this interface by
 * forwarding each call to another IRouter, and RouterAdapter implements it with bodies that throw.
 */
package com.pingan.component.router;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

public interface IRouter {

    Fragment findFragment();

    /**
     * Takes no arguments and returns an IRouter, so it can sit anywhere in a chain.
     */
    IRouter greenChannel();

    /**
     * Accepts any Object under a key, unlike the typed puts below.
     */
    IRouter putObject(String key, Object value);

    IRouter putBundle(String key, Bundle value);

    /**
     * The only put method with no key: it takes one animation value for entering and one for
     * exiting.
     */
    IRouter putTransition(int enterAnim, int exitAnim);

    IRouter putBoolean(String key, boolean value);

    IRouter putByte(String key, byte value);

    IRouter putShort(String key, short value);

    IRouter putInt(String key, int value);

    IRouter putLong(String key, long value);

    IRouter putChar(String key, char value);

    IRouter putFloat(String key, float value);

    IRouter putString(String key, String value);

    IRouter putParcelable(String key, Parcelable value);

    IRouter putSerializable(String key, Serializable value);

    IRouter putParcelableArray(String key, Parcelable[] value);

    IRouter putParcelableArrayList(String key, ArrayList<? extends Parcelable> value);

    IRouter putIntegerArrayList(String key, ArrayList<Integer> value);

    IRouter putStringArrayList(String key, ArrayList<String> value);

    IRouter putCharSequenceArrayList(String key, ArrayList<CharSequence> value);

    IRouter putByteArray(String key, byte[] value);

    IRouter putShortArray(String key, short[] value);

    IRouter putCharArray(String key, char[] value);

    IRouter putFloatArray(String key, float[] value);

    IRouter putCharSequence(String key, CharSequence value);

    IRouter putSparseParcelableArray(String key, SparseArray<? extends Parcelable> value);

    IRouter putCharSequenceArray(String key, CharSequence[] value);

    /**
     * Like the overload below, but also passes an int requestCode with the Activity.
     */
    void startActivityForResult(Activity activity, int requestCode);

    void startActivity(Activity activity);

    /**
     * Variant that takes no Activity at all.
     */
    void startActivity();
}
