/*
 * A four-field code entry. Typing moves focus to the first empty field and the delete key clears
 * the last filled field, so the fields fill and empty in order whichever one was tapped.
 * getInputPw joins the fields' text, and a PwLengthListener receives the joined length when the
 * fourth field changes.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tg.live.anim.TextWatcherAdapter;
import com.tg.live.databinding.VoicePwViewBinding;
import com.tg.live.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class VoicePwView extends ConstraintLayout implements View.OnClickListener {

    /**
     * The fields in order, one to four. bindLayout fills the list and every other method reads it.
     */
    private List<EditText> pwFields;
    private VoicePwViewBinding binding;
    private PwLengthListener pwListener;

    public VoicePwView(Context context, @Nullable AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        pwFields = new ArrayList<>(4);
        // Must run before bindPwFields, which loops over the list this call fills. In the other
        // order, no listeners would be attached.
        bindLayout(context);
        bindPwFields();
        KeyboardUtil.showKeyboard(binding.pwEdit1, 100);
    }

    public VoicePwView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void bindPwFields() {
        for (int i = 0; i < pwFields.size(); i++) {
            final EditText pwField = pwFields.get(i);
            pwField.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Only changes to the fourth field report a length. For example, typing 1, 2,
                    // 3 and then 4 reports 4, and clearing the fourth field reports 3. The
                    // listener has to be set before the fourth field first changes.
                    if (pwField == binding.pwEdit4) {
                        pwListener.onLengthChanged(getInputPw().length());
                    }
                    // Focus moves on after input only. After a clear, clearLastDigit sets the
                    // focus.
                    if (editable.length() > 0) {
                        focusFirstEmpty();
                    }
                }
            });
            pwField.setOnFocusChangeListener(this::onFocusChanged);
        }
        for (int i = 0; i < pwFields.size(); i++) {
            pwFields.get(i).setOnKeyListener(this::onPwKey);
        }
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            focusFirstEmpty();
        }
    }

    private boolean onPwKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so a single key press clears one digit rather than two.
        // A handled delete is consumed; other keys return false so the EditText processes them as usual.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            clearLastDigit();
            return true;
        }
        return false;
    }

    private void bindLayout(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.voice_pw_view, this, true);
        binding.setClickListener(this);
        binding.pwEdit1.requestFocus();
        pwFields.add(binding.pwEdit1);
        pwFields.add(binding.pwEdit2);
        pwFields.add(binding.pwEdit3);
        pwFields.add(binding.pwEdit4);
    }

    /**
     * Focuses the first empty field after a 50 ms post. For example, "1","2","","" focuses the
     * third field; when all four are filled, nothing changes.
     */
    private void focusFirstEmpty() {
        for (int i = 0; i < pwFields.size(); i++) {
            EditText pwField = pwFields.get(i);
            if (pwField.getText().length() <= 0) {
                pwField.postDelayed(pwField::requestFocus, 50);
                return;
            }
        }
    }

    /**
     * Scans from the end. For example, "1","2","","" clears the second field and focuses it; with
     * all fields empty, nothing happens.
     */
    private void clearLastDigit() {
        for (int i = pwFields.size() - 1; i >= 0; i--) {
            EditText pwField = pwFields.get(i);
            if (pwField.getText().length() >= 1) {
                pwField.postDelayed(pwField::requestFocus, 50);
                pwField.setText("");
                break;
            }
        }
    }

    public String getInputPw() {
        StringBuffer sb = new StringBuffer();
        for (EditText pwField : pwFields) {
            String num = pwField.getText().toString();
            if (!num.isEmpty()) {
                sb.append(num);
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping any field focuses the first empty one rather than the tapped one, and asks
            // for the keyboard through the first field.
            case R.id.ed_pw1:
            case R.id.ed_pw2:
            case R.id.ed_pw3:
            case R.id.ed_pw4:
                focusFirstEmpty();
                KeyboardUtil.showKeyboard(binding.pwEdit1, 100);
                break;
        }
    }

    public void setEditStatusListener(PwLengthListener pwListener) {
        this.pwListener = pwListener;
    }

    public interface PwLengthListener {

        void onLengthChanged(int length);
    }
}
