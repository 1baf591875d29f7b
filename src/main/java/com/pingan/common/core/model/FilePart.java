/*
 * Public-field holder for one upload: form part name, file name and content Uri.
 */
package com.pingan.common.core.model;

import android.net.Uri;

public class FilePart {
    public String fileName;
    public String partName;
    public Uri uri;
}
