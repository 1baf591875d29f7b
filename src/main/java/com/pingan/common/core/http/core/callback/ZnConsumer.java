/*
 * Generic consumer whose single method takes any number of values of T, including none.
 */
package com.pingan.common.core.http.core.callback;

public interface ZnConsumer<T> {

    void accept(T... t);

}
