/*
 * Base for the per-style dialog views: ZDialog calls initView, updateView, then attachListener,
 * and initView inflates getDialogLayout() with no parent and installs it as the dialog's content.
 */
package com.pingan.common.ui.dialog.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pingan.common.ui.dialog.ZDialog;

public abstract class DialogHolder {

    protected ZDialog dialog;
    protected ViewGroup mRootView;

    public DialogHolder(ZDialog dialog) {
        this.dialog = dialog;
    }

    public abstract int getDialogLayout();
    public void initView(){
        mRootView = (ViewGroup) LayoutInflater.from(dialog.getContext()).inflate(getDialogLayout(), null);
        dialog.setContentView(mRootView);
    }
    public abstract void updateView();
    public abstract void attachListener();

}
