package com.tg.live.security;

import java.security.PublicKey;

/**
 * RSA with an XML public key; see com.tg.live.crypto.RsaUtil.
 */
public final class RsaUtil {

    private RsaUtil() {
    }

    public static PublicKey loadPublicKey(String xml) {
        return com.tg.live.crypto.RsaUtil.loadPublicKey(xml);
    }

    public static String encrypt(String text, PublicKey key) {
        return com.tg.live.crypto.RsaUtil.encrypt(text, key);
    }
}
