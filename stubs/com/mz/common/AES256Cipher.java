package com.mz.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the MAN ad SDK's parameter cipher (the SDK is not served by Maven Central):
 * AES-256/CBC/PKCS5 with URL-safe Base64 text. The SDK's key is not had, so this stand-in uses its
 * own (system property "mz.aes.key", 32 characters); a server on this machine must use the same.
 */
public class AES256Cipher {

    private static final String KEY = System.getProperty("mz.aes.key", "local-ad-server-key-0123456789ab");
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    public static String AES_Encode(String text) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, FLAGS);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String AES_Decode(String text) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, FLAGS));
            return new String(out, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        byte[] key = KEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key, 0, 16));
        return cipher;
    }
}
