/*
 * Reads a photo at a reduced power-of-two sample size and re-encodes it as JPEG in the app cache,
 * lowering the quality until it fits a size limit.
 */
package cn.solsalin.hketang;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照图片的采样读取与压缩
 */
public class ZpImageUtils {

    /** 按不小于 minWidth x minHeight 采样，JPEG 质量逐步降低到 sizeKB 以内，写入缓存目录 */
    public static File compressImage(Context context, String path, int minWidth, int minHeight, int sizeKB) throws IOException {
        Bitmap bm = decodeSampledBitmapFromFile(path, minWidth, minHeight);
        // decodeFile returns null for a file that is not a decodable image, and that case is
        // reported as an IOException.
        if (bm == null) throw new IOException("不是图片：" + path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 90, 80, … down to 10, and the loop stops at 10 even if the output is still
        // larger, so the limit is best effort. For example, sizeKB 200 means at most 204800 bytes.
        while (out.size() > sizeKB * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(context.getCacheDir(), "zp_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(file);
        out.writeTo(fos);
        fos.close();
        return file;
    }

    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample doubles while halving again still leaves both sides at or above the request.
        // For example, 4000x3000 with 1000x1000 requested gives 2 (2000x1500), because 4 would
        // give 1000x750.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) sample *= 2;
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
