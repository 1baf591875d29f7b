/*
 * Fails each call early when the device has no connected active network, throwing
 * ConnectionException, an IOException, before the request goes down the chain. Otherwise the
 * request passes through unchanged. Connectivity is checked again on every call.
 */
package com.pingan.common.core.http.core.interceptors;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pingan.common.core.http.core.exception.ConnectionException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 无网络连接时抛出 ConnectionException
 */
public class ZNHttpNetworkInterceptor implements Interceptor {

  private final Context applicationContext;

  public ZNHttpNetworkInterceptor(Context context) {
    // Keeps the application context rather than the one passed in, so an Activity is not held by
    // the client.
    applicationContext = context.getApplicationContext();
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    if (!isConnected()) {
      throw new ConnectionException();
    }

    Request request = chain.request();
    return chain.proceed(request);
  }

  private boolean isConnected() {
    ConnectivityManager cm = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    // No active network, or one that is not yet connected, counts as offline.
    return activeNetwork != null && activeNetwork.isConnected();
  }

}
