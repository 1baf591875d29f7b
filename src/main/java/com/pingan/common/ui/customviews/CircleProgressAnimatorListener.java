/*
 * Drives a CircleProgress from a ValueAnimator: on each frame it stores the animated fraction,
 * scales the target value by it and redraws.
 */
package com.pingan.common.ui.customviews;

import android.animation.ValueAnimator;

// 动画监听器
class CircleProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final CircleProgress progress;

    CircleProgressAnimatorListener(CircleProgress progress) {
        this.progress = progress;
    }

    /**
     * The cast expects float animator values; a fraction of 0.5 with target 80 draws 40.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // 获取当前动画的值
        progress.animatedPercent = (float) valueAnimator.getAnimatedValue();
        // 通过改变的百分比对应的值，计算当前需要绘制的圆形路径的值
        progress.currentValue = progress.animatedPercent * progress.targetValue;
        // 重绘图形
        progress.invalidate();
    }
}
