package com.pingan.course.module.ai.face.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

import java.io.ByteArrayOutputStream;

/**
 * Face frame to image: NV21 preview bytes to an upright bitmap, and a bitmap to a JPEG Base64
 * string no longer than a given number of characters.
 */
public class FaceBitmapUtil {

    /** The frame as an upright JPEG in Base64 of at most maxLength characters. */
    public static String frameToBase64(PaFaceDetectFrame frame, long maxLength) {
        // The bitmap built here is recycled after encoding; compressBitmap2Base64UTF never
        // recycles the bitmap it is given.
        Bitmap bitmap = getBitmap(frame.frmaeWidth, frame.frameHeight, frame.frame, frame.frmaeOri);
        String base64 = compressBitmap2Base64UTF(bitmap, maxLength);
        bitmap.recycle();
        return base64;
    }

    /**
     * JPEG in Base64 (no line breaks) of at most maxLength characters: the quality steps down
     * from 90 to 10, then the picture is made smaller until it fits.
     */
    public static String compressBitmap2Base64UTF(Bitmap bitmap, long maxLength) {
        Bitmap current = bitmap;
        while (true) {
            // Qualities tried are 90, 70, 50, 30 and 10 before the picture is shrunk.
            for (int quality = 90; quality >= 10; quality -= 20) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                current.compress(Bitmap.CompressFormat.JPEG, quality, out);
                String base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
                // Below 16 px on a side, the text is returned even when longer than maxLength, so
                // the loop always ends.
                if (base64.length() <= maxLength || current.getWidth() < 16 || current.getHeight() < 16) {
                    if (current != bitmap) current.recycle();
                    return base64;
                }
            }
            // Each round is 3/4 the size: 640x480, then 480x360, then 360x270.
            Bitmap smaller = Bitmap.createScaledBitmap(current, current.getWidth() * 3 / 4, current.getHeight() * 3 / 4, true);
            if (current != bitmap) current.recycle();
            current = smaller;
        }
    }

    /** NV21 (YUV 4:2:0, interleaved VU) of width x height to an ARGB bitmap turned by ori degrees. */
    public static Bitmap getBitmap(int width, int height, byte[] data, int ori) {
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            // The interleaved VU plane follows the Y plane. Each chroma row serves two Y rows, and
            // each VU pair two pixels.
            int uvp = frameSize + (j >> 1) * width;
            int u = 0, v = 0;
            for (int i = 0; i < width; i++) {
                int y = Math.max(0, (data[j * width + i] & 0xff) - 16);
                // Without a full VU pair left, the previous u and v are reused; at row start that
                // is 0, no colour.
                if ((i & 1) == 0 && uvp + 1 < data.length) {
                    v = (data[uvp++] & 0xff) - 128;
                    u = (data[uvp++] & 0xff) - 128;
                }
                // Fixed point with 10 fraction bits. For y = 235 - 16 = 219 and u = v = 0: 1192 *
                // 219 = 261048, and 261048 >> 10 = 254, near white.
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                // Each channel keeps bits 10 to 17 of its 18-bit value: r shifted up 6 to bits
                // 16-23, g down 2 to bits 8-15, b down 10 to bits 0-7.
                argb[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        // Whole turns, 0 and 360 included, skip the rotated copy.
        if (ori % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(ori);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        if (rotated != bitmap) bitmap.recycle();
        return rotated;
    }

    private static int clamp(int value) {
        // 262143 is 2^18 - 1, the largest value that still gives 255 after the shift.
        return value < 0 ? 0 : Math.min(value, 262143);
    }

    /** The text re-read as UTF-8, as the regulatory platform takes it (Base64 stays as it is). */
    public static String getStringUtf_8(String text) {
        return text == null ? null : new String(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), java.nio.charset.StandardCharsets.UTF_8);
    }
}
