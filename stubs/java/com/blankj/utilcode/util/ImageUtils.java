// Stand-in for the Blankj utilcode class of the same name (the support-library line is not served); only the members this code calls.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {
    private ImageUtils() {
    }

    /** The bitmap scaled (filtered) to newWidth x newHeight. */
    public static Bitmap scale(Bitmap src, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
    }

    /** The decoded image file, or null. */
    public static Bitmap getBitmap(String filePath) {
        return filePath == null ? null : BitmapFactory.decodeFile(filePath);
    }

    /** "JPG", "PNG", "GIF", "BMP", "ICO" or "TIFF" from the file's first bytes; else the upper-case extension; "" for no path. */
    public static String getImageType(String filePath) {
        if (filePath == null || filePath.trim().isEmpty()) return "";
        File file = new File(filePath);
        try (InputStream in = new FileInputStream(file)) {
            byte[] b = new byte[8];
            if (in.read(b) >= 4) {
                if ((b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8 && (b[2] & 0xff) == 0xFF) return "JPG";
                if ((b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "PNG";
                if (b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "GIF";
                if (b[0] == 'B' && b[1] == 'M') return "BMP";
                if (b[0] == 0 && b[1] == 0 && b[2] == 1 && b[3] == 0) return "ICO";
                if ((b[0] == 'I' && b[1] == 'I') || (b[0] == 'M' && b[1] == 'M')) return "TIFF";
            }
        } catch (IOException e) {
            // unreadable: the extension decides, as below
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toUpperCase();
    }
}
