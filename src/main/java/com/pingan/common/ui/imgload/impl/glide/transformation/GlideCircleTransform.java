/*
 * Glide bitmap transformation that cuts the largest centered square from the source and paints it
 * as a filled circle, optionally ringed by a stroked border. The border constructor converts the
 * width to px and prepares the stroke paint. The one-argument constructor leaves the width at 0
 * and the paint null, so no ring is drawn. transform ignores the requested output size and
 * delegates to circleCrop, while getId puts border width and color into the cache key.
 */
package com.pingan.common.ui.imgload.impl.glide.transformation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pingan.common.core.log.ZNLog;

public class GlideCircleTransform extends BitmapTransformation {

    /**
     * 边框宽度
     */
    private float mBorderWidth;
    /**
     * 边框画笔
     */
    private Paint mBorderPaint;

    public GlideCircleTransform(Context context) {
        super(context);
    }

    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        super(context);
        mBorderWidth = borderWidth * Resources.getSystem().getDisplayMetrics().density;//将外面的dp单位数传递到里面再转为px
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        ZNLog.e("ImgLoad","GlideCircleTransform " + this);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        ZNLog.e("ImgLoad","GlideCircleTransform transform " + this);
        return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        //对原图片按照短边剪成最大正方形
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2.0F));
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;


        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // Reuses a pooled bitmap of this exact size and config when the pool has one, otherwise
        // allocates a new one.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        //设置一个BitmapShader，参数为位图及x、y方向的TileMode
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        //originX,originY为画布中心
        float originX = size / 2.0F;
        float originY = size / 2.0F;

        //画圆
        canvas.drawCircle(originX, originY, size / 2.0F, paint);

        //画圆形边框
        if (mBorderPaint != null) {
            // The radius is reduced by half the stroke, because the stroke is centered on the
            // path: with size 98 and width 4, a radius of 47 makes the ring cover 45 to 49, ending
            // at the bitmap edge.
            canvas.drawCircle(originX, originY, size / 2.0F - (mBorderWidth / 2.0F), mBorderPaint);
        }

        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id as a cache key, so it names the border too.
        return GlideCircleTransform.class.getName() + mBorderWidth + "/" + (mBorderPaint == null ? 0 : mBorderPaint.getColor());
    }
}
