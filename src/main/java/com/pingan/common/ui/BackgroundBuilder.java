/*
 * Fluent builder that configures one GradientDrawable subclass and installs it as a view's
 * background. setStroke also records the stroke width, so apply pads the view by that amount on
 * all four sides.
 */
package com.pingan.common.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

public class BackgroundBuilder {

    private GradientBackground drawable;
    private int padding;

    private BackgroundBuilder() {
        drawable = new GradientBackground();
    }

    public static BackgroundBuilder create() {
        return new BackgroundBuilder();
    }

    public BackgroundBuilder setStroke(int width, int color) {
        drawable.setStroke(width, color);
        padding = width;
        return this;
    }


    public void apply(View view) {
        if (view == null) {
            return;
        }
        if (padding > 0) {
            view.setPadding(padding, padding, padding, padding);
        }
        // The same drawable instance is installed on every view passed to apply.
        view.setBackgroundDrawable(drawable);
    }


    /**
     * 设置圆角半径
     *
     * @param radius 设置为-1代表设置为全圆角
     * @return BackgroundBuilder
     */

    public BackgroundBuilder setCornerRadius(int radius) {
        if (radius < 0) {
            // Any negative radius, not only -1, gets a radius so large that GradientDrawable
            // clamps it to half the shorter side, which makes the ends fully round.
            drawable.setCornerRadius(10000000);
        } else {
            drawable.setCornerRadius(SizeUtils.dp2px(radius));
        }
        return this;
    }

    class GradientBackground extends GradientDrawable {

        public GradientBackground() {
        }
    }
}
