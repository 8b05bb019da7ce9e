/*
 * Edits the user's sticker text in an EditText. The field is filled from the per-user stored text,
 * or the default string when none is stored. The text is saved when the keyboard's Done action
 * fires, and an EventBus StickerEvent(-1, 2) is posted when the caller asks for a send.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.StickerEvent;
import com.tg.live.util.KeyValueStore;
import com.tg.live.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class StickerEditConstrainLayout extends ConstraintLayout {
    private EditText editText;

    public StickerEditConstrainLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerEditConstrainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void fillText() {
        String stickerText = KeyValueStore.getString(AppHolder.getInstance().getUserIdx() + "sticker_text", getContext().getString(R.string.sticker_default_text));
        editText.setText(stickerText);
        // Puts the cursor after the filled text.
        editText.setSelection(editText.getText().length());
    }

    private void bindViews() {
        editText = findViewById(R.id.et_text);
        fillText();
        editText.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                saveText(true);
            }
            // Returning false leaves the action unconsumed, so the default handling still runs.
            return false;
        });
    }

    public void saveText(boolean isSendStick) {
        // Nothing to save before inflation has bound the field.
        if(editText == null){
            return;
        }
        // Empty input shows a hint and leaves the stored text as it was.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            ToastUtils.show(getContext().getString(R.string.sticker_input_hint));
            return;
        }
        KeyValueStore.putString(AppHolder.getInstance().getUserIdx() + "sticker_text", editText.getText().toString());
        if (isSendStick) {
            // Posted only when a send is requested; saveText(false) just stores the text.
            EventBus.getDefault().post(new StickerEvent(-1, 2));
        }
    }

}
