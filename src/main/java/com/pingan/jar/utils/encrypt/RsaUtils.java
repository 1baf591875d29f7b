/*
 * Holds one lazily built RSA public key and encrypts UTF-8 text with it, returning Base64 without
 * line breaks. getInstance decodes PUBLIC_KEY once, and every later call reuses that key.
 */
package com.pingan.jar.utils.encrypt;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts request fields with the server's RSA public key (RSA/ECB/PKCS1Padding, result in Base64
 * without line breaks). The server holds the matching private key.
 */
public class RsaUtils {
    /**
     * Base64 text of an X.509 SubjectPublicKeyInfo structure, the form that X509EncodedKeySpec
     * expects.
     */
    static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwgb36kB2dVXy2/mmHO1Cgu1zvudwqk1IIDhfdWT9vYq8pcQBWqsITgojgxYSkyjEwT/vQoPZ+QWkEU5TKG28/wmk02KFKeBZwo24giPgekkUf7B59sv7JAT52hSOdLBNcLq/fvcJs9pHr9+hkZ1/a1w1/erykgk4KEbbT0hJmYoy0PpL1gGEvJ6sc9K4YXJX28ouwD1Nim2GMTamv+gho3RA5hCldVqq+zbH9rLe8nhf1eb8yzSIUmRdh23/bU4zr/kHOZfhfUn0zEY7lmXtrVt0NBDI+t9DRaZLJMy8GOaKggWGWq1MK1D6ynR1Ksi8ijNByph3gnIOMDNog35AqwIDAQAB";
    private static RsaUtils instance;
    private final PublicKey key;

    RsaUtils(String base64Key) {
        try {
            byte[] der = android.util.Base64.decode(base64Key, android.util.Base64.DEFAULT);
            // A malformed key string fails here on the first getInstance call and is rethrown as
            // IllegalStateException.
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * synchronized, so two threads calling at once cannot each build their own instance.
     */
    public static synchronized RsaUtils getInstance() {
        if (instance == null) {
            instance = new RsaUtils(PUBLIC_KEY);
        }
        return instance;
    }

    public String encrypt(String text) {
        try {
            // A new Cipher for every call, because Cipher objects are not thread-safe while this
            // shared instance can be used from any thread.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding takes 11 bytes, so the input may be at most the key's modulus
            // length in bytes minus 11. Longer text, or null text, throws inside the try and comes
            // back as IllegalStateException.
            byte[] out = cipher.doFinal(text.getBytes("UTF-8"));
            return android.util.Base64.encodeToString(out, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
