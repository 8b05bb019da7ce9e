/*
 * Input filter that strips spaces from each chunk of typed or pasted text before it enters the
 * field.
 */
package com.tg.live.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops the spaces from typed or pasted text.
 */
public class NoSpaceInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        if (!text.contains(" ")) {
            // Returning null tells the framework to accept the text unchanged, keeping its spans.
            return null;
        }
        return text.replace(" ", "");
    }
}
