package com.tg.live.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Enables the next button only while the captcha and, where there is one, the password are
 * filled in; subclasses hear every change through {@link #onTextChanged()}.
 */
public class SimpleTextWatcher implements TextWatcher {

    private final EditText captchaInput;
    private final EditText passwordInput;
    private final View next;

    public SimpleTextWatcher(EditText captchaInput, EditText passwordInput, View next) {
        this.captchaInput = captchaInput;
        this.passwordInput = passwordInput;
        this.next = next;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null password field means the screen has none, so the captcha alone decides. Spaces
        // count as filled in.
        boolean filled = captchaInput.length() > 0 && (passwordInput == null || passwordInput.length() > 0);
        next.setEnabled(filled);
        // Runs after the button is updated, so subclasses see the new enabled state.
        onTextChanged();
    }

    /**
     * Not the TextWatcher method of that name: this no-argument hook runs after every edit.
     */
    public void onTextChanged() {
    }
}
