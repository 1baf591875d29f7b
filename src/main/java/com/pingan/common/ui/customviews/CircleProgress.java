/*
 * Draws a full grey ring and, over it, an orange arc that starts at the top and sweeps by
 * currentValue as a share of 100. setValue records targetValue and starts a 0-to-1 animator whose
 * update listener is created with this view. onDraw reads only currentValue, so the arc moves only
 * when something updates that field. The fields are package-visible so that the listener, in the
 * same package, can reach them.
 */
package com.pingan.common.ui.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress: a grey track and an orange arc for currentValue out of maxValue. setValue animates
 * the arc from empty to the target through {@link CircleProgressAnimatorListener}.
 */
public class CircleProgress extends View {

    float animatedPercent;
    float currentValue;
    float targetValue;
    private final float maxValue = 100f;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 6dp stroke converted to pixels; both paints share it, so the arc lies exactly over the
        // track.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xFFE5E5E5);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#FF8839"));
    }

    /** Animates the arc to value over the given duration. */
    public ValueAnimator setValue(float value, long durationMs) {
        // Only targetValue is set here; currentValue and the screen are left as they are. Each
        // call starts a new animator and returns it so the caller can cancel it.
        targetValue = value;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new CircleProgressAnimatorListener(this));
        animator.start();
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the stroked ring inside the view's bounds and
        // padding.
        float half = trackPaint.getStrokeWidth() / 2;
        oval.set(half + getPaddingLeft(), half + getPaddingTop(),
                getWidth() - half - getPaddingRight(), getHeight() - half - getPaddingBottom());
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // A start angle of -90 is the top, and the sweep is capped at one full turn. Example:
        // currentValue 25 gives 360 * 0.25 = 90 degrees, a quarter ring ending at 3 o'clock; 150
        // is capped at 360.
        canvas.drawArc(oval, -90, 360 * Math.min(currentValue / maxValue, 1f), false, arcPaint);
    }
}
