package com.tg.live.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) of request tokens and parameters. A key takes its first 8 bytes,
 * padded with zeros. Texts are encrypted with the app's own key and come out in Base64.
 */
public final class CryptoUtil {

    /** The app's own key, which the sources leave empty, as at the callers that pass a key. */
    private static final byte[] APP_KEY = "".getBytes();

    private CryptoUtil() {
    }

    public static byte[] encrypt(byte[] key, byte[] data) {
        return run(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] decrypt(byte[] key, byte[] data) {
        return run(Cipher.DECRYPT_MODE, key, data);
    }

    public static String encrypt(String text) {
        // Plain Base64 without line breaks; decrypt(String) expects the same form.
        return Base64.encodeToString(encrypt(APP_KEY, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String base64) {
        return new String(decrypt(APP_KEY, Base64.decode(base64, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /**
     * Same as encrypt(String).
     */
    public static String encryptToString(String text) {
        return encrypt(text);
    }

    private static byte[] run(int mode, byte[] key, byte[] data) {
        try {
            // Arrays.copyOf pads a short key with zeros and cuts a long one to the 8 bytes DES
            // takes; e.g. a 5-byte key gets three 0 bytes.
            SecretKey secret = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(Arrays.copyOf(key, 8)));
            // PKCS5 padding makes the output a multiple of 8 bytes; e.g. 10 bytes in give 16 out.
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, secret);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Checked errors, such as bad padding or length when decrypting, come out unchecked.
            throw new IllegalArgumentException(e);
        }
    }
}
