/*
 * A Glide bitmap transformation. It paints the source through a BitmapShader into a same-size
 * ARGB_8888 bitmap shaped as a rounded rectangle, then strokes the border over that edge. outWidth
 * and outHeight are ignored, so the result keeps the source's own size. The radius is fixed in
 * pixels when the transform is built, and getId folds in the radius and colour so Glide caches
 * differently configured transforms apart.
 */
package com.pingan.common.ui.imgload.impl.glide.transformation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the bitmap's corners (radius in dp) and strokes a 1dp border of borderColor along them.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radius;
    private final int borderColor;

    public GlideRoundTransform(Context context, int radiusDp, int borderColor) {
        super(context);
        // Uses the system display density, not the passed context's. Example: 8dp at density 3.0
        // gives a 24px radius.
        this.radius = radiusDp * Resources.getSystem().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        if (source == null) {
            return null;
        }
        int w = source.getWidth(), h = source.getHeight();
        // Reuses a pooled bitmap of the same size when there is one; a null from the pool means a
        // new one is allocated.
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // result and source are the same size, so the shader maps pixels one to one and CLAMP only
        // governs the edges.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // The border is 1dp, taken from the same system density as the radius.
        float stroke = Resources.getSystem().getDisplayMetrics().density;
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(stroke);
        border.setColor(borderColor);
        // A stroke is centred on its path, so insetting by half its width keeps the whole border
        // inside the bitmap instead of losing its outer half at the edges.
        rect.inset(stroke / 2, stroke / 2);
        canvas.drawRoundRect(rect, radius, radius, border);
        return result;
    }

    @Override
    public String getId() {
        return GlideRoundTransform.class.getName() + radius + "/" + borderColor;
    }
}
