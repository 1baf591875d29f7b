/*
 * Face-capture mask that paints the view white except for a circle in the middle, then outlines
 * that circle with an orange stroke. onLayout derives the centre and radius from the view size,
 * and onDraw reads those values on each pass.
 */
package com.pingan.course.module.ai.face.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.base.util.SizeUtils;

public class FaceCaptureMaskView extends View {
    private Paint mCirclePaint;
    private Paint mPaint;
    private Path mPath = new Path();
    private Path mCirclePath = new Path();
    private int mWidth, mHeight;

    /**圆心、半径*/
    private int mX,mY,mRadius=0;
    /**圆圈的厚度*/
    private int mThickness;

    private static final String CIRCLE_COLOR="#FF8839";

    public FaceCaptureMaskView(Context context) {
        this(context,null);
    }

    public FaceCaptureMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        mThickness = SizeUtils.dp2pix(context,2);
        mCirclePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(Color.parseColor(CIRCLE_COLOR));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mThickness);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        //上部分
        canvas.drawRect(0, 0, mWidth, mY - mRadius, mPaint);
        //左部分
        canvas.drawRect(0, 0, mX - mRadius, mHeight, mPaint);
        //下部分
        canvas.drawRect(0, mY + mRadius, mWidth, mHeight, mPaint);
        //右部分
        canvas.drawRect(mX + mRadius, 0, mWidth, mHeight, mPaint);

        //圆圈部分
        mPath.reset();
        // Together with INVERSE_WINDING below, this fills everything outside the circle, including
        // the corners of the square left by the four rectangles above.
        mPath.addCircle(mX, mY, mRadius, Path.Direction.CW);
        mPath.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(mPath, mPaint);

        //圆圈描边
        mCirclePath.reset();
        mCirclePath.addCircle(mX,mY,mRadius, Path.Direction.CW);
        // The stroke is centred on the circle's edge, so half its width lies over the white area
        // and half over the opening.
        canvas.drawPath(mCirclePath, mCirclePaint);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(changed){
            mWidth = getWidth();
            mHeight = getHeight();
            mX = mWidth/2;
            mY = mHeight/2;
            // Radius is 80% of half the width, so a 1000x1600 view gives centre (500, 800) and
            // radius 400. Height is not used, so a view shorter than 0.8 of its width gets a
            // circle taller than itself.
            mRadius = (int) ((mX)*0.8);
        }
    }

    /**设置圆圈的厚度*/
    public void setThickness(int thickness){
        // The value goes straight to the stroke width, so it is in pixels, unlike the 2 dp default
        // set in initialize.
        mThickness=thickness;
        mCirclePaint.setStrokeWidth(mThickness);
        invalidate();
    }

}
