/*
 * Hashes text with MD5 and writes each of the 16 digest bytes as two lowercase hex digits.
 */
package com.pingan.jar.utils.encrypt;

import java.security.MessageDigest;

/**
 * MD5 of UTF-8 text as 32 lowercase hex digits.
 */
public class Md5Utils {

    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null text hashes the same as the empty string.
            byte[] d = md.digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // b & 0xff turns a negative byte such as -1 into 255, printed as ff rather than
                // ffffffff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
