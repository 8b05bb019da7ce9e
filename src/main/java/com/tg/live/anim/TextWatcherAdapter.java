/*
 * A TextWatcher whose three methods all default to doing nothing, so an implementation overrides
 * only the text-change step it needs.
 */
package com.tg.live.anim;

import android.text.Editable;
import android.text.TextWatcher;

public interface TextWatcherAdapter extends TextWatcher {
    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    default void afterTextChanged(Editable s) {

    }
}
