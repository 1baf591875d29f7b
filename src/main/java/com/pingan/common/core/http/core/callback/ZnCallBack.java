/*
 * Callback with one no-argument method returning nothing, usable as a lambda target.
 */
package com.pingan.common.core.http.core.callback;

public interface ZnCallBack {

    public void onCallBack();

}
