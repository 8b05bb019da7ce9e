/*
 * Builds an RSA public key from the server's XML and encrypts text with it. loadPublicKey pulls
 * the Modulus and Exponent out with a regular expression and reads each as an unsigned Base64
 * number. encrypt takes the text as UTF-8 and returns the result in unwrapped Base64. Both turn
 * crypto failures into IllegalArgumentException.
 */
package com.tg.live.crypto;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 padding) with a public key in the server's XML form
 * (&lt;RSAKeyValue&gt;&lt;Modulus&gt;..&lt;/Modulus&gt;&lt;Exponent&gt;..&lt;/Exponent&gt;&lt;/RSAKeyValue&gt;, Base64 numbers).
 */
public final class RsaUtil {

    private RsaUtil() {
    }

    public static PublicKey loadPublicKey(String xml) {
        try {
            // Both tags must be present, or number throws.
            RSAPublicKeySpec spec = new RSAPublicKeySpec(number(xml, "Modulus"), number(xml, "Exponent"));
            return KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The text encrypted for the key, in Base64. */
    public static String encrypt(String text, PublicKey key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 limits the input to the key size minus 11 bytes, e.g. 117 bytes for a
            // 1024-bit key; longer text fails.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static BigInteger number(String xml, String tag) {
        // The first match wins, and its content runs up to the next '<'.
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
        if (!m.find()) {
            throw new IllegalArgumentException("no " + tag + " in the key");
        }
        // Signum 1 keeps a leading byte with its high bit set positive; trim drops whitespace
        // around the Base64.
        return new BigInteger(1, Base64.decode(m.group(1).trim(), Base64.DEFAULT));
    }
}
