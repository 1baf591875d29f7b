/*
 * Custom view that draws one arc stroke with a shared Paint, from startAngle through sweepAngle.
 * Drawing is skipped until an animator exists, animation is enabled and the view has been
 * measured. The arc rectangle is built on the first draw that gets that far and is reused
 * afterwards.
 */
package com.pingan.base.activity.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class CircleProgressBar extends View {
    private Paint paint;

    private float density;

    private ValueAnimator animator;
    private float sweepAngle;
    /**圆弧绘制范围*/
    private RectF arcRect;
    private ProgressListener listener;
    private int strokeWidth;
    private int startAngle;
    /**内边距*/
    private int innerPadding = 0;
    private boolean showAnimator = true;//是否展示动画






    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init(Context context){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero measured width means layout has not happened yet, so there is nothing to size the
        // arc against.
        if (!showAnimator || animator == null || getMeasuredWidth() == 0){
            return;
        }
        //准备OK
        if (arcRect == null){
            // Insetting by half the stroke (integer division) plus innerPadding keeps the stroke
            // inside the view. For example, width 100, stroke 8 and padding 2 give left 6 and
            // right 94. Since the rectangle is cached, later size or padding changes do not move
            // it.
            arcRect = new RectF(strokeWidth/2+innerPadding,strokeWidth/2+innerPadding,getMeasuredWidth() - strokeWidth/2-innerPadding,
                    getMeasuredHeight() - strokeWidth/2-innerPadding);
        }

        canvas.drawArc(arcRect,startAngle,sweepAngle,false, paint);

    }
    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void  setCircleProgressBarListener(ProgressListener listener){
        this.listener = listener;
    }

    /**
     * Only takes effect if called before the first completed draw, because arcRect is computed
     * once.
     */
    public void setInPadding(int padding){
        this.innerPadding = padding;

    }

    public void setShowAnimator(boolean show){
        this.showAnimator = show;
    }



    public interface ProgressListener{
    }
}
