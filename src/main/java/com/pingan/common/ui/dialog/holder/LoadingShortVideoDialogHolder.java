/*
 * Inflates the short-video loading layout and looks up its progress bar; it reads no dialog fields
 * and attaches no listeners, so everything shown comes from the layout itself.
 */
package com.pingan.common.ui.dialog.holder;

import android.widget.ProgressBar;

import com.pingan.common.core.R;
import com.pingan.common.ui.dialog.ZDialog;

public class LoadingShortVideoDialogHolder extends DialogHolder {

  private ProgressBar mLoadingProgressBar;

  public LoadingShortVideoDialogHolder(ZDialog dialog) {
    super(dialog);
  }

  @Override
  public int getDialogLayout() {
    return R.layout.zn_sdk_common_dialog_loading_short_video;
  }

  @Override
  public void initView() {
    super.initView();
    mLoadingProgressBar = mRootView.findViewById(R.id.zn_sdk_progress_bar_loading);
  }

  @Override
  public void updateView() {
  }

  @Override
  public void attachListener() {

  }
}
