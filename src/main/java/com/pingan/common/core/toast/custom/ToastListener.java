package com.pingan.common.core.toast.custom;

import android.widget.Toast;

/**
 * Interface used to get access to a {@link Toast} object.
 */
public interface ToastListener {

  /**
   * Called when a {@link Toast} is ready to be settings modified.
   *
   * @param toast the latest toast instance
   */
  void onToastReady(Toast toast);
}
