package com.tg.live.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of texts (UTF-8), in upper-case hex, as the server's checks and the password fields take
 * them.
 */
public final class HashUtil {

    private HashUtil() {
    }

    /** No text (a guest's password) is hashed as "null", as the callers without a password send it. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two hex digits, high half first, keeping leading zeros; 16 bytes
                // give 32 characters.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            // forDigit gives lower case, so the upper-case form is made here.
            return hex.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
