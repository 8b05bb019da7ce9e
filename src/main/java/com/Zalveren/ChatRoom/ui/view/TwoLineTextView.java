/*
 * Vertical pair of text lines inflated from view_two_line into this layout: a number line above a
 * text line, each set separately.
 */
package com.Zalveren.ChatRoom.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zalveren.ChatRoom.R;

public class TwoLineTextView extends LinearLayout {
    private TextView numberView;
    private TextView textView;

    private void bindViews() {
        numberView = findViewById(R.id.tv_num);
        textView = findViewById(R.id.tv);
    }

    public TwoLineTextView(Context context) {
        this(context, null);
    }
    public TwoLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_two_line, this, true);
        bindViews();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextNum(String text) {
        numberView.setText(text);

    }

    /**
     * Returns 0 unless the number line holds only digits. The empty check is needed because
     * isDigitsOnly accepts an empty string. For example, "12" gives 12, while "1.5" and "" give 0.
     */
    public int getTextNum() {
        int num = 0;
        String numText = numberView.getText().toString();
        if (TextUtils.isDigitsOnly(numberView.getText())
                && !"".equals(numText)) {
            num = Integer.valueOf(numText);
        }
        return num;
    }
}
