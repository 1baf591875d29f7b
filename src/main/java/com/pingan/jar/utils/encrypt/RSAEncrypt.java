package com.pingan.jar.utils.encrypt;

/**
 * RSA field encryption under the name the other-host API uses (same key as RsaUtils).
 */
public class RSAEncrypt {
    private static RSAEncrypt instance;

    public static synchronized RSAEncrypt getRSAEncrypt() {
        if (instance == null) {
            instance = new RSAEncrypt();
        }
        return instance;
    }

    public String encrypt(String text) {
        // Each call goes to the shared RsaUtils instance, so both classes encrypt with the same
        // key.
        return RsaUtils.getInstance().encrypt(text);
    }
}
