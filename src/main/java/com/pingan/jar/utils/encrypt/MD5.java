package com.pingan.jar.utils.encrypt;

/**
 * MD5 helpers under the names the other-host API uses.
 */
public class MD5 {

    public static String md5(String text) {
        return Md5Utils.md5(text);
    }

    /**
     * Both names return the same 32-digit lowercase hex digest.
     */
    public static String getMD5MessageDigest(String text) {
        return Md5Utils.md5(text);
    }
}
