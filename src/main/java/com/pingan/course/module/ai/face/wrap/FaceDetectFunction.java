/*
 * Wraps a face detector manager that arrives asynchronously through FaceDetectorInitHelper.init.
 * Until initSuccess stores it, the manager field is null, and collectLog, detectPreviewFrame,
 * startDetect and stopDetect return without doing anything. A listener or motion list supplied
 * early is kept in a field and applied later: the listener when init succeeds, the motions on each
 * startDetect. release() marks the object as released, so a manager that arrives afterwards is
 * released at once. Exceptions thrown by the manager are printed and logged through
 * reportOperationError instead of reaching the caller.
 */
package com.pingan.course.module.ai.face.wrap;

import android.app.Activity;

import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.common.core.log.ZNLog;
import com.pingan.course.module.ai.face.utils.FaceDetectorInitHelper;

import java.util.ArrayList;
import java.util.List;

public class FaceDetectFunction implements IFaceDetectFunction {

    /**
     * Read when the init result arrives, not when init was called, so a later init() call
     * redirects the result of an earlier one to the newer callback.
     */
    private FaceDetectInitCallBack mInitCallBack;
    private FaceDetectListenerAdapter mListenerAdapter;
    private PaFaceDetectorManager mPaFaceDetectorManager;
    /**
     * Null until setMotions is called; startDetect treats null as an empty list.
     */
    private List<Integer> mDetectorMode;
    private int mMultiFaceMode;

    @Override
    public void collectLog() {
        if(mPaFaceDetectorManager==null){
            return ;
        }
        try {
            mPaFaceDetectorManager.collectLog();
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
            reportOperationError(e);
        }
    }

    @Override
    public void detectPreviewFrame(int inputType, byte[] data, int degrees, int width,
                                   int height, int format) {

        if(mPaFaceDetectorManager==null){
            return ;
        }
        try {
            mPaFaceDetectorManager.detectPreviewFrame(inputType, data, degrees, width, height, format);
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
            reportOperationError(e);
        }
    }

    private boolean mHasInit = false;
    /**
     * Nothing here clears this flag, so after release() any later successful init releases its new
     * manager straight away.
     */
    private boolean mReleased = false;
    public void init(Activity activity, FaceDetectInitCallBack aCallBack) {
        mInitCallBack = aCallBack;
        // The result comes back through the callback; fail() passes the helper's flag and cause
        // through unchanged.
        FaceDetectorInitHelper.init(activity, new FaceDetectorInitHelper.InitCallback() {
            @Override
            public void initFail(boolean isInitFail, Throwable e) {
                if (mInitCallBack != null) {
                    mInitCallBack.fail(isInitFail,e);
                }
            }

            @Override
            public void initSuccess(PaFaceDetectorManager manager) {
                // Store the manager before notifying success so a caller that starts detecting
                // inside success() finds it set; one that arrives after release is released.
                mPaFaceDetectorManager = manager;
                if (mReleased) {
                    release();
                    return;
                }
                if (mInitCallBack != null) {
                    mInitCallBack.success();
                }
                // These steps run after success() returns, so a listener set inside success() is
                // attached again here.
                mPaFaceDetectorManager.setScreenBrightnessEnable(false);
                if(mListenerAdapter!=null) mPaFaceDetectorManager.setOnFaceDetectorListener(mListenerAdapter);
                // Set last, so isHasInit() still returns false while success() is running.
                mHasInit = true;
            }
        });
    }

    public boolean isHasInit(){
        return mHasInit;
    }

    @Override
    public void release() {
        // Both flags are set before the null check, so a release() that comes before init finishes
        // still takes effect when the manager arrives.
        mHasInit = false;
        mReleased = true;
        if(mPaFaceDetectorManager==null){
            return ;
        }
        try {
            mPaFaceDetectorManager.release();
            // Cleared only when release succeeds; if it throws, the field still holds the manager.
            mPaFaceDetectorManager = null;
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
            reportOperationError(e);
        }
    }

    /**
     * Logs only the message; callers print the stack trace themselves.
     */
    public void reportOperationError(Throwable e){
        ZNLog.e("FaceDetectFunction",e.getMessage());
    }

    @Override
    public void setCallBack(FaceDetectListenerAdapter callBack) {
        // Kept even when there is no manager yet, so initSuccess can attach it later.
        mListenerAdapter = callBack;
        if(mPaFaceDetectorManager==null){
            return ;
        }
        mPaFaceDetectorManager.setOnFaceDetectorListener(callBack);
    }

    @Override
    public void setMotions(List<Integer> motions) {
        // 仅保存, 在startDetect时传给检测器
        mDetectorMode = motions;
    }

    @Override
    public void startDetect() {
        if(mPaFaceDetectorManager==null){
            return ;
        }
        try {
            if(mDetectorMode == null) mDetectorMode = new ArrayList<Integer>();
            // A new list is passed, so later changes to the caller's list don't reach the manager.
            mPaFaceDetectorManager.setMotions(new ArrayList(mDetectorMode));
            mPaFaceDetectorManager.startFaceDetect();
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
            reportOperationError(e);
        }
    }

    @Override
    public void stopDetect() {
        if(mPaFaceDetectorManager==null){
            return ;
        }
        try {
            mPaFaceDetectorManager.stopFaceDetect();
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
            reportOperationError(e);
        }
    }

}
