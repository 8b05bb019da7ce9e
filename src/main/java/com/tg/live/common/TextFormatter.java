package com.tg.live.common;

/**
 * Base64-encoded server texts; see com.tg.live.text.TextFormatter.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    public static String format(String encoded) {
        return com.tg.live.text.TextFormatter.format(encoded);
    }
}
