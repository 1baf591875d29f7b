package com.pingan.common.core;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * The app's FileProvider (authority: package + ".znfileprovider"), used to hand camera output files
 * to other apps.
 */
public class ZnFileProvider extends FileProvider {

    public static Uri getFileUri(Context context, File file) {
        // The authority must match the provider declared for this app, and the file must be under
        // a path its configuration lists; otherwise getUriForFile throws.
        return getUriForFile(context, context.getPackageName() + ".znfileprovider", file);
    }
}
