package com.tg.live.text;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Texts the server sends Base64-encoded (nicknames, room names, titles, push payloads).
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    /** The decoded text; null gives "", and a text that is not Base64 is shown as it is. */
    public static String format(String encoded) {
        if (encoded == null) {
            return "";
        }
        try {
            // A plain text that happens to be valid Base64, such as "abcd", is decoded too.
            return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return encoded;
        }
    }
}
