/*
 * Builds an untitled dialog entirely in code: a centred vertical column holding a spinner above a
 * white message line, padded 20dp on every side. Callers get it only through create and set its
 * text with setMessage. The window background is made transparent so that only the column's dark
 * backdrop shows.
 */
package com.tg.live.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tg.live.util.DensityUtil;

/**
 * A small dialog with a spinner and a message, shown while something loads.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageText;

    private LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp(20);
        content.setPadding(padding, padding, padding, padding);
        // Alpha 0xcc is 204 of 255, so the black panel is about 80% opaque.
        content.setBackgroundColor(0xcc000000);
        content.addView(new ProgressBar(context));
        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        content.addView(messageText);
        setContentView(content);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }
}
