package com.tg.live.security;

/**
 * MD5 in upper-case hex; see com.tg.live.crypto.HashUtil.
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static String hash(String text) {
        return com.tg.live.crypto.HashUtil.hash(text);
    }
}
