package com.tg.live.crypto;

import com.tg.live.text.TextFormatter;

/**
 * Names the server sends Base64-encoded (see com.tg.live.text.TextFormatter).
 */
public final class TextDecoder {

    private TextDecoder() {
    }

    public static String decode(String encoded) {
        // Only forwards, so the result and the handling of null or bad input are TextFormatter's.
        return TextFormatter.format(encoded);
    }
}
