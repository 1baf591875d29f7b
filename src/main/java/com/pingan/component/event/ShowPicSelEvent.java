/*
 * Asks a receiver to open the album or the camera picker. It carries an available size, the host
 * Activity and Fragment, and whether the camera is needed. The constructor sets everything, and
 * only the camera flag can change afterwards.
 */
package com.pingan.component.event;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 描述：发通知打开相册或者相机
 */
public class ShowPicSelEvent extends ComponentEvent {

    private Activity mActivity;
    private Fragment mFragment;
    private int availableSize;
    private boolean mNeedCamera;

    /**
     * The argument order is size first, then Activity, Fragment and the camera flag, which is not
     * the order of the fields.
     */
    public ShowPicSelEvent(int avail, Activity act,Fragment frag,boolean isNeedCamera){
        availableSize = avail;
        mActivity = act;
        mFragment = frag;
        mNeedCamera = isNeedCamera;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public int getAvailableSize() {
        return availableSize;
    }

    public boolean isNeedCamera() {
        return mNeedCamera;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setNeedCamera(boolean needCamera) {
        this.mNeedCamera = needCamera;
    }
}
