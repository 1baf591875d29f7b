package app.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * Where picked and captured images go (the app cache's zn_images folder, shared through
 * ZnFileProvider), and turning a picked image's Uri into a file path.
 */
public class ImagePathHelper {
    /**
     * This folder is under getCacheDir(), so the system may delete these files when storage runs
     * low.
     */
    private static final String DIR = "zn_images";

    /**
     * Creates the folder if it is missing on every call, so callers never need to create it
     * themselves.
     */
    private static File dir(Context context) {
        File d = new File(context.getCacheDir(), DIR);
        if (!d.exists()) {
            d.mkdirs();
        }
        return d;
    }

    /** The one file the camera writes into and the crop reads from. */
    public static File getTempImageFile(Context context) {
        // The name is fixed, so each capture overwrites the last one and only one capture can be
        // pending at a time.
        return new File(dir(context), "zn_temp_image.jpg");
    }

    /** A named image file; an empty name gets a time-stamped one. */
    public static File getImageFile(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            // The name is a millisecond stamp such as IMG_<millis>.jpg, so two calls in the same
            // millisecond get the same file.
            name = "IMG_" + System.currentTimeMillis() + ".jpg";
        }
        return new File(dir(context), name);
    }

    /** The file path of the image the result Intent points at, or "" if it has none. */
    public static String getPathFromUri(Intent data, Activity activity) {
        // A null Intent is handled the same as one without data.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return "";
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor c = null;
        try {
            // A provider without the DATA column may throw or return no row, and both cases end in
            // an empty string.
            c = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (c != null && c.moveToFirst()) {
                String path = c.getString(0);
                return path == null ? "" : path;
            }
        } catch (RuntimeException e) {
            return "";
        } finally {
            // The cursor is closed on every path, including the returns inside try.
            if (c != null) {
                c.close();
            }
        }
        return "";
    }
}
