/*
 * Abstract one-argument mapping from S to T whose apply may throw any checked exception.
 */
package com.pingan.common.core.http.core.callback;

public abstract class ZnFunction<S, T> {

    public abstract T apply(S s) throws Exception;

}
