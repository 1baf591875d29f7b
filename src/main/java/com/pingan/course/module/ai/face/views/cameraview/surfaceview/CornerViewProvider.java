package com.pingan.course.module.ai.face.views.cameraview.surfaceview;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Rounded-rectangle outline of the given corner radius (px) over the whole view. */
public class CornerViewProvider extends ViewOutlineProvider {
    private final int mRadius;

    public CornerViewProvider(int radius) {
        mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Uses the current size on every call, so it follows resizes. It clips only views with
        // clipToOutline set.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
    }
}
