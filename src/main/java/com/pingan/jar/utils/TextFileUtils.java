/*
 * Reads a whole file into a UTF-8 string and writes a string as UTF-8 to a path, first creating
 * any missing parent folders. Both methods close their stream even when an IOException is thrown.
 */
package com.pingan.jar.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Whole-file UTF-8 text read and write.
 */
public class TextFileUtils {

    public static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at end of file, which ends the loop; a FileInputStream blocks for at
            // least one byte, so it does not return 0 with this buffer.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static void writeText(String text, String path, boolean append) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if the folders cannot be made, the
            // FileOutputStream below throws FileNotFoundException.
            parent.mkdirs();
        }
        // With append true the text goes after the existing content; with false the file is
        // truncated first.
        OutputStream out = new FileOutputStream(file, append);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
