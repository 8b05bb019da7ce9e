package com.tg.live.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * DES with a given key (see CryptoUtil): of bytes, or of a text to a URL-safe Base64 text.
 */
public final class CipherUtil {

    private CipherUtil() {
    }

    public static byte[] encrypt(byte[] key, byte[] data) {
        return CryptoUtil.encrypt(key, data);
    }

    public static String encrypt(String key, String text) {
        byte[] data = CryptoUtil.encrypt(key.getBytes(StandardCharsets.UTF_8), text.getBytes(StandardCharsets.UTF_8));
        // URL-safe and without line breaks, so the text can go into a URL as is;
        // CryptoUtil.encrypt(String) uses plain Base64 instead.
        return Base64.encodeToString(data, Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
