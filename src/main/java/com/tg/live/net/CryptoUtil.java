package com.tg.live.net;

/**
 * Request parameters and passwords encrypted with the app's key; see
 * com.tg.live.crypto.CryptoUtil.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    /**
     * Every encoding below goes through this one call, so all share the same key and the same
     * output.
     */
    public static String encrypt(String text) {
        return com.tg.live.crypto.CryptoUtil.encrypt(text);
    }

    /**
     * encode, encodePassword and encodeParam give exactly what encrypt gives.
     */
    public static String encode(String text) {
        return encrypt(text);
    }

    public static String encodePassword(String text) {
        return encrypt(text);
    }

    public static String encodeParam(String text) {
        return encrypt(text);
    }
}
