/*
 * Fills the loading layout with a progress bar and an optional label taken from the dialog's
 * loadingText; it has no buttons, so attachListener does nothing.
 */
package com.pingan.common.ui.dialog.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.pingan.common.core.R;
import com.pingan.common.ui.dialog.ZDialog;

public class LoadingDialogHolder extends DialogHolder {

    private ProgressBar mLoadingProgressBar;
    private TextView mLoadingTextView;

    public LoadingDialogHolder(ZDialog dialog) {
        super(dialog);
    }

    @Override
    public int getDialogLayout() {
        return R.layout.zn_sdk_common_dialog_loading;
    }

    @Override
    public void initView() {
        super.initView();
        mLoadingProgressBar = mRootView.findViewById(R.id.zn_sdk_progress_bar_loading);
        mLoadingTextView = mRootView.findViewById(R.id.zn_sdk_tv_loading);
    }

    @Override
    public void updateView() {
        // A null or empty label is hidden and the bar gets fresh 40x40dp params centered in its
        // parent, replacing whatever the layout set; RelativeLayout params mean the bar's parent
        // is expected to be a RelativeLayout.
        if (TextUtils.isEmpty(dialog.loadingText)) {
            mLoadingTextView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SizeUtils.dp2px(40), SizeUtils.dp2px(40));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mLoadingProgressBar.setLayoutParams(params);
        } else {
            mLoadingTextView.setText(dialog.loadingText);
            mLoadingTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void attachListener() {

    }
}
