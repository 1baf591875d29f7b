/*
 * SurfaceView that clips its own drawing to a rounded rectangle with 8 dp corners. onSizeChanged
 * records the current size, and draw rebuilds the rounded path from that size on every pass before
 * handing off to the default drawing.
 */
package com.pingan.course.module.ai.face.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Description : 圆角处理的SurfaceView
 * PackageName : com.pingan.course.module.ai.face.views
 */
public class CornerSurfaceView extends SurfaceView {

    private int mWidth;
    private int mHeight;

    /**
     * Corner radius in pixels, converted once from 8 dp when the view is created.
     */
    private int mCornerSize = SizeUtils.dp2px(8);

    public CornerSurfaceView(Context context) {
        this(context, null);
    }

    private void init() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void draw(Canvas canvas) {
        //画圆角
        Path path = new Path();
        // Four x/y radius pairs, one pair per corner, all equal so every corner is rounded the
        // same.
        float[] radiusArray = {mCornerSize, mCornerSize, mCornerSize, mCornerSize, mCornerSize, mCornerSize, mCornerSize, mCornerSize};
        // Uses the size stored by onSizeChanged; until the first size change both values are 0 and
        // the clip is empty.
        path.addRoundRect(new RectF(0, 0, mWidth, mHeight), radiusArray, Path.Direction.CCW);
        // Clips to the rounded rectangle, within any clip set by the parent.
        canvas.clipPath(path);
        super.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    public CornerSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
}
