/*
 * Derives a lowercase hex MD5 key for logs from a fixed seed followed by the platform that
 * HttpDataSource reports.
 */
package com.pingan.common.core.util;

import android.text.TextUtils;

import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.log.ZNLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @function:获取log日志key
 */
public class KeyUtil {
    private static final String LOG_KEY_SEED = "zn@log";
    public static String getLogKey() {
        HttpDataSource httpDataSource = HttpDataSource.getInstance();
        String platform = httpDataSource.getPlatform();
        // The seed is prefixed so each platform gets its own key; a null platform is appended as
        // the text null.
        return getMD5MessageDigest(LOG_KEY_SEED + platform);
    }

    public static String getMD5MessageDigest(String passwd) {
        // Empty or null input returns the empty string without hashing.
        if(TextUtils.isEmpty(passwd)){
            return "";
        }
        String resultString = null;
        try {
            resultString = new String(passwd);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes to
            // charset-dependent bytes.
            md.update(resultString.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Each byte becomes two hex digits, high nibble first, so 0x0A gives 0a and the
                // 16-byte digest always yields 32 characters.
                sb.append(Integer.toHexString((b & 0xf0) >>> 4));
                sb.append(Integer.toHexString(b & 0xf));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            ZNLog.printStacktrace(e);
        }
        // Reached only when MD5 is unavailable, in which case the input copy itself is returned.
        return resultString;
    }


}
