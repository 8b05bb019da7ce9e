/*
 * Reformats an EditText's text on every change into space-separated groups, keeps the cursor near
 * the edit, and enables a submit view whenever any character remains. onTextChanged does all the
 * work: it rebuilds the text, writes it back only if it differs, then stores the space-free value
 * in cardNumber and calls updateButtonState, which fires the overridable onValid hook.
 */
package com.tg.live.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class BankCardFormatter implements TextWatcher {

    private EditText editText;
    private TextView submitView;
    private String cardNumber;

    public BankCardFormatter(EditText editText,TextView submitView){
        this.editText = editText;
        this.submitView = submitView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence source, int start, int lengthBefore, int lengthAfter) {
        if (source == null || source.length() == 0) {
            cardNumber = "";
            updateButtonState();
            return;
        }
        // Spaces are dropped except at source positions 3 and 8, and a space is inserted before
        // the 4th and 9th built character, giving a 3-4-rest pattern: "1234567" becomes "123 4567"
        // and a pasted "12345678901" becomes "123 4567 8901".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < source.length(); i++) {
            if (i != 3 && i != 8 && source.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(source.charAt(i));
                if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }
        // If this watcher is attached to editText, setText re-enters this method; the second pass
        // finds the text already formatted and skips this block.
        if (!sb.toString().equals(source.toString())) {
            // The cursor starts after the changed character; typing '4' after "123" gives start 3,
            // and since the built text has a space at 3 and nothing was removed, the cursor moves
            // to 5, past the new space.
            int index = start + 1;
            if (sb.charAt(start) == ' ') {
                if (lengthBefore == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (lengthBefore == 1) {
                    index--;
                }
            }

            editText.setText(sb.toString());
            // An 11-character change that makes up the whole text, such as a paste into an empty
            // field, puts the cursor at the end.
            if (lengthAfter == 11 && source.length() == lengthAfter){
                index = sb.length();
            }
            editText.setSelection(index);
        }

        cardNumber = editText.getText().toString().replace(" ","");
        updateButtonState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Only emptiness is checked, and onValid runs on every change that leaves any character.
     */
    private void updateButtonState() {
        if (TextUtils.isEmpty(cardNumber)){
            submitView.setEnabled(false);
        }else {
            submitView.setEnabled(true);
            onValid();
        }
    }

    public void onValid(){

    }
}
