/*
 * Clips its children to rounded corners, each with its own radius taken from XML attributes or set
 * for all four by setRadius. In dispatchDraw the children are drawn into an offscreen layer. For
 * each positive radius, the wedge between the corner and a quarter circle is then painted with a
 * DST_OUT paint, erasing it from the layer before restore composites the result. The view's own
 * background is drawn before dispatchDraw, outside the layer, so it is not clipped.
 */
package com.pingan.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pingan.common.core.R;

public class RoundAngleFrameLayout extends FrameLayout {

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    private Paint cornerPaint;
    private Paint layerPaint;


    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.zn_sdk_RoundAngleFrameLayout);
        // A shared default of 0, meaning no rounding, used for any corner attribute left unset.
        final float radius = typedArray
                .getDimension(R.styleable.zn_sdk_RoundAngleFrameLayout_radius, 0);

        // Each corner falls back to radius; for example, radius 8dp with topLeftRadius 0 rounds
        // only the other three corners.
        topLeftRadius = typedArray
                .getDimension(
                        R.styleable.zn_sdk_RoundAngleFrameLayout_topLeftRadius, radius);
        topRightRadius = typedArray
                .getDimension(R.styleable.zn_sdk_RoundAngleFrameLayout_topRightRadius,
                        radius);
        bottomLeftRadius = typedArray
                .getDimension(R.styleable.zn_sdk_RoundAngleFrameLayout_bottomLeftRadius,
                        radius);
        bottomRightRadius = typedArray.getDimension(R.styleable.zn_sdk_RoundAngleFrameLayout_bottomRightRadius, radius);
        typedArray.recycle();

        cornerPaint = new Paint();
        // Under DST_OUT only this paint's alpha counts: the layer keeps its alpha times one minus
        // the source alpha. The opaque fill therefore erases fully, and anti-aliasing leaves a
        // soft arc edge.
        cornerPaint.setColor(0xffffffff);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        // No transfer mode is set, so restore blends the layer back with ordinary source-over.
        layerPaint.setXfermode(null);


    }

    /**
     * A layer is needed because DST_OUT would otherwise erase from everything already on the
     * canvas, not just from the children.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        //绘制子视图 使用PorterDuffXfermode不能对全局最下层背景上面的所有内容进行绘制，所以需要绘制layer
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint,
                Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // With no positive radius the layer is restored unchanged; the restore is still required
        // to balance saveLayer.
        if (topLeftRadius <= 0 && topRightRadius <= 0 && bottomLeftRadius <= 0 && bottomRightRadius <= 0) {
            canvas.restore();
            return;
        }
        //绘制四个圆角
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);

        canvas.restore();
    }

    /**
     * The value is used as pixels as given, with no dp conversion.
     */
    public void setRadius(final int radius) {
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
        invalidate();
    }

    private void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            Path path = new Path();
            // For r 10 the path runs from (0,10) to (0,0) to (10,0), then along the arc of oval
            // (0,0,20,20) from its top point back to (0,10). In each corner method the arc starts
            // at the current point, so arcTo adds no connecting line.
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            path.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2,
                    bottomLeftRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            path.arcTo(new RectF(width - bottomRightRadius * 2,
                    height - bottomRightRadius * 2, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }
}
