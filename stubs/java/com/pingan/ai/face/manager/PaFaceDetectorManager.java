package com.pingan.ai.face.manager;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.pingan.ai.face.control.LiveFaceConfig;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device face SDK's detector (NOT the vendor SDK, no native library). It takes
 * the NV21 preview frames it is fed and decides from their luminance (Y plane): a frame that is
 * too dark, too light or too even (no variation, no face) gives the matching tip; a frame with
 * enough variation counts as a face. On the first face frame the first requested motion is asked
 * for; a later face frame that differs enough from the first one counts as that motion (the
 * blink). When all motions are done (or none were asked, or the live switch is off),
 * onDetectComplete reports the first face frame (eyes open) once and detection stops.
 */
public class PaFaceDetectorManager {
    private static final String TAG = "PaFaceDetector";
    private static final int TIP_HAS_FACE = 1001;
    private static final int TIP_TOO_DARK = 1010;
    private static final int TIP_TOO_LIGHT = 1011;
    private static final int TIP_NO_FACE = 1016;
    private static final int RESULT_ALIVE = 1;
    /** Mean luminance bounds, the least standard deviation of a face and the least mean change of a motion. */
    private static final int DARK = 40, LIGHT = 215, FACE_SPREAD = 20, MOTION_CHANGE = 12;
    private static PaFaceDetectorManager sInstance;

    private OnPaFaceDetectorListener mListener;
    private final List<Integer> mMotions = new ArrayList<>();
    private final List<String> mLog = new ArrayList<>();
    private boolean mInit, mDetecting, mLogger, mBrightness;
    private File mLogDir;
    private int mLastTip, mMotionIndex;
    private PaFaceDetectFrame mFaceFrame;

    public static synchronized PaFaceDetectorManager getInstance() {
        if (sInstance == null) sInstance = new PaFaceDetectorManager();
        return sInstance;
    }

    public boolean initFaceDetector(Context context) {
        mInit = context != null;
        return mInit;
    }

    public void setLoggerEnable(boolean enable) {
        mLogger = enable;
    }

    /** The SDK raises the screen brightness while detecting when this is on; here there is no screen to raise. */
    public void setScreenBrightnessEnable(boolean enable) {
        mBrightness = enable;
    }

    public void addLogCollector(Application application, String packageName, String appId, String url, String dirPath) {
        mLogDir = dirPath == null ? null : new File(dirPath);
        log("collector " + packageName + " " + appId + " " + url + " brightness=" + mBrightness);
    }

    /** Writes the detector's log lines so far to face_detect.log in the collector's directory. */
    public synchronized void collectLog() {
        if (mLogDir == null || mLog.isEmpty()) return;
        mLogDir.mkdirs();
        try (FileWriter w = new FileWriter(new File(mLogDir, "face_detect.log"), true)) {
            for (String line : mLog) w.write(line + "\n");
            mLog.clear();
        } catch (IOException e) {
            Log.w(TAG, "collectLog: " + e);
        }
    }

    public void setOnFaceDetectorListener(OnPaFaceDetectorListener listener) {
        mListener = listener;
    }

    public void setMotions(List<Integer> motions) {
        mMotions.clear();
        if (motions != null) mMotions.addAll(motions);
    }

    public void startFaceDetect() {
        mDetecting = mInit;
        mLastTip = 0;
        mMotionIndex = 0;
        mFaceFrame = null;
        log("start motions=" + mMotions);
    }

    public void stopFaceDetect() {
        mDetecting = false;
    }

    public void release() {
        mDetecting = false;
        mListener = null;
        mInit = false;
    }

    /** One preview frame: (frame number, NV21 bytes, camera facing, frame orientation, width, height). */
    public void detectPreviewFrame(int frameIndex, byte[] data, int cameraMode, int cameraOri, int width, int height) {
        OnPaFaceDetectorListener listener = mListener;
        if (!mDetecting || listener == null || data == null || data.length == 0) return;
        int n = width > 0 && height > 0 ? Math.min(data.length, width * height) : data.length;
        long sum = 0, sq = 0;
        for (int i = 0; i < n; i++) {
            int y = data[i] & 0xff;
            sum += y;
            sq += y * y;
        }
        double mean = (double) sum / n;
        double spread = Math.sqrt(Math.max(0, (double) sq / n - mean * mean));
        int tip = mean < DARK ? TIP_TOO_DARK : mean > LIGHT ? TIP_TOO_LIGHT : spread < FACE_SPREAD ? TIP_NO_FACE : TIP_HAS_FACE;
        if (tip != mLastTip) {
            mLastTip = tip;
            log("frame " + frameIndex + " tip " + tip);
            listener.onDetectTips(tip);
        }
        if (tip != TIP_HAS_FACE) {
            mFaceFrame = null; // the face was lost: the motions start again on the next face
            mMotionIndex = 0;
            return;
        }
        PaFaceDetectFrame frame = new PaFaceDetectFrame();
        frame.frame = data.clone();
        frame.frmaeWidth = width;
        frame.frameHeight = height;
        frame.frmaeOri = cameraOri;
        boolean live = LiveFaceConfig.isPA_Live_Switch() && !mMotions.isEmpty();
        if (mFaceFrame == null) {
            mFaceFrame = frame;
            if (live) {
                log("motion " + mMotions.get(0));
                listener.onDetectMotionType(mMotions.get(0));
                return;
            }
        } else if (live) {
            long change = 0;
            int m = Math.min(n, mFaceFrame.frame.length);
            for (int i = 0; i < m; i++) change += Math.abs((data[i] & 0xff) - (mFaceFrame.frame[i] & 0xff));
            if (change / m < MOTION_CHANGE) return;
            int motion = mMotions.get(mMotionIndex++);
            log("motion done " + motion + " at frame " + frameIndex);
            listener.onDetectMotionDone(motion, frame);
            if (mMotionIndex < mMotions.size()) {
                listener.onDetectMotionType(mMotions.get(mMotionIndex));
                return;
            }
        }
        mDetecting = false;
        log("complete at frame " + frameIndex);
        listener.onDetectComplete(RESULT_ALIVE, mFaceFrame);
    }

    private synchronized void log(String line) {
        if (mLogger) Log.d(TAG, line);
        if (mLog.size() >= 500) mLog.remove(0);
        mLog.add(System.currentTimeMillis() + " " + line);
    }
}
